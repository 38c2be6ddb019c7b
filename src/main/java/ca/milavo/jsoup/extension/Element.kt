/*
 * Exposes jsoup Element getters and setters as Kotlin properties and operators. Several getters
 * turn empty results into null. appendHTML connects the element to kotlinx.html by returning a
 * JsoupBuilder built on a Document.
 */
package ca.milavo.jsoup.extension

import ca.milavo.jsoup.dsl.JsoupBuilder
import kotlinx.html.TagConsumer
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

val Element.attributes get() = attributes()
val Element.id get() = id().ifEmpty { null }
val Element.data get() = data().ifEmpty { null }
val Element.parent get() = parent()
val Element.owner get() = ownerDocument()
val Element.parents get() = parents()
val Element.dataset get() = dataset()
val Element.dataNodes get() = dataNodes()

val Element.children get() = children()
val Element.ownText get() = ownText().ifEmpty { null }

/**
 * Reads the raw href attribute; an absent or empty href reads as null.
 */
var Element.hyperlink
    get() = attr("href").ifEmpty { null }
    set(value) {
        attr("href", value)
    }

var Element.html: String
    get() = html()
    set(value) {
        html(value)
    }

var Element.text: String
    get() = text()
    set(value) {
        text(value)
    }

var Element.tagName: String
    get() = tagName()
    set(value) {
        tagName(value)
    }

var Element.classNames: Set<String>
    get() = classNames()
    set(value) {
        classNames(value)
    }

var Element.value: String?
    get() = `val`().ifEmpty { null }
    set(value) {
        `val`(value)
    }

operator fun Element.plusAssign(node: Node) {
    appendChild(node)
}
/**
 * Appends the string parsed as HTML, not a single ready node.
 */
operator fun Element.plusAssign(html: String) {
    append(html)
}

/**
 * Indexes element children only; text nodes are not counted.
 */
operator fun Element.get(index: Int) = child(index)

/**
 * A Document is passed as itself; any other element uses its owner document and throws when it has
 * none.
 */
fun Element.appendHTML(): TagConsumer<Element> = if (this is Document)
    JsoupBuilder(this)
else owner?.let { JsoupBuilder(it) }
    ?: throw IllegalArgumentException("There is no owner document associated with this elemenet.")

/**
 * Builder choice matches the overload above; action runs on the builder before it is returned.
 */
fun Element.appendHTML(action: TagConsumer<Element>.() -> Unit): TagConsumer<Element> = if (this is Document) {
    JsoupBuilder(this).apply(action)
} else owner?.let { JsoupBuilder(it).apply(action) }
    ?: throw IllegalArgumentException("There is no owner document associated with this elemenet.")
