/*
 * Turns kotlinx.html builder callbacks into a jsoup node tree inside the given document. Each tag
 * start appends a new element to the innermost open element and pushes it onto a stack. Each tag
 * end pops it, so text, comments, raw strings and attribute changes land on whatever is open, or
 * on the document. Start and end calls must be balanced, and finalize returns that same document.
 */
package ca.milavo.jsoup.dsl

import ca.milavo.jsoup.extension.plusAssign
import kotlinx.html.Entities
import kotlinx.html.Tag
import kotlinx.html.TagConsumer
import kotlinx.html.Unsafe
import kotlinx.html.org.w3c.dom.events.Event
import org.jsoup.nodes.Comment
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

/**
 * Builds kotlinx.html tags into [document]: a top-level tag is appended to the document,
 * a nested one to the tag open around it.
 */
class JsoupBuilder(private val document: Document) : TagConsumer<Element> {
    private val open = ArrayDeque<Element>()
    /**
     * Falls back to the document when no tag is open, which makes top-level tags its children.
     */
    private val current get() = open.lastOrNull() ?: document

    override fun onTagStart(tag: Tag) {
        val element = document.createElement(tag.tagName)
        tag.attributesEntries.forEach { (key, value) -> element.attr(key, value) }
        current += element
        open.addLast(element)
    }

    override fun onTagAttributeChange(tag: Tag, attribute: String, value: String?) {
        // The tag argument is ignored, so the change goes to the innermost open element; a null
        // value removes the attribute.
        if (value == null) current.removeAttr(attribute) else current.attr(attribute, value)
    }

    override fun onTagEvent(tag: Tag, event: String, value: (Event) -> Unit) =
        throw UnsupportedOperationException("A jsoup tree can't hold an event handler.")

    override fun onTagEnd(tag: Tag) {
        open.removeLast()
    }

    override fun onTagContent(content: CharSequence) {
        current += TextNode(content.toString())
    }

    override fun onTagContentEntity(entity: Entities) {
        current += entity.text
    }

    override fun onTagContentUnsafe(block: Unsafe.() -> Unit) {
        object : Unsafe {
            override fun String.unaryPlus() {
                current += this
            }
        }.block()
    }

    override fun onTagComment(content: CharSequence) {
        current += Comment(content.toString())
    }

    override fun finalize() = document
}
