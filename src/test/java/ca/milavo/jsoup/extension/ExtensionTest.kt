/*
 * Checks the jsoup extension helpers by comparing serialized HTML and read-back values. The tests
 * cover attribute operators and conversions, element accessors that give null for absent values,
 * and mutators including += and tag renaming. They also cover appendHTML, which builds
 * kotlinx.html into a document or one of its elements.
 */
package ca.milavo.jsoup.extension

import kotlinx.html.*
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import kotlin.test.*

class ExtensionTest {
    @Test
    fun attributes() {
        val attributes = Jsoup.parse("<a id=x>").selectFirst("a")!!.attributes
        attributes["href"] = "/"
        attributes["hidden"] = true
        // False removes the attribute, so id=x disappears, and true writes hidden as a bare
        // attribute.
        attributes["id"] = false
        assertEquals(" href=\"/\" hidden", attributes.html())
        assertTrue(attributes.contains("href") && attributes.contains("href" to "/"))
        assertFalse(attributes.contains("href" to "/x") || attributes.contains("title" to ""))
        assertEquals(mapOf("href" to "/", "hidden" to ""), attributes.toMap())
        assertEquals("k=\"v\"", ("k" to "v").toAttribute().html)
    }

    @Test
    fun reading() {
        val body = Jsoup.parse("<p id=a>t<b></b></p><input><a href>").body()
        val p = body[0]
        assertEquals("a" to "t", p.id to p.ownText)
        // Missing values read as null, not empty strings: b has no id or text, input has no value,
        // and the valueless href gives no hyperlink.
        assertEquals(listOf(null, null, null, null), listOf(p[0].id, p[0].ownText, body[1].value, body[2].hyperlink))
        assertEquals(body, p.parent)
        assertEquals(listOf("b"), p.children.map { it.tagName })
    }

    @Test
    fun changing() {
        val a = Jsoup.parse("<a>").body()[0]
        a.hyperlink = "/"
        a.classNames = setOf("c")
        a.value = "v"
        a.text = "t"
        a += TextNode("!")
        // A string is parsed as HTML, so b becomes a child element rather than escaped text.
        a += "<b>x</b>"
        a.tagName = "span"
        assertEquals("<span href=\"/\" class=\"c\" value=\"v\">t!<b>x</b></span>", a.outerHtml())
        a.html = "<i></i>"
        assertEquals("<i></i>", a.html)
    }

    @Test
    fun appendHTML() {
        val document = Document("")
        // Pretty printing is off so the compared string has no added whitespace.
        document.outputSettings().prettyPrint(false)
        document.appendHTML().div {
            id = "d"
            a("/") { +"a < b" }
            comment("c")
            unsafe { +"<i>raw</i>" }
        }
        assertEquals("<div id=\"d\"><a href=\"/\">a &lt; b</a><!--c--><i>raw</i></div>", document.html())
        val parsed = Jsoup.parse("<p>")
        parsed.body().appendHTML { span {} }
        assertEquals(listOf("html", "span"), parsed.children.map { it.tagName })
        // A standalone element has no owner document, so appendHTML rejects it.
        assertFailsWith<IllegalArgumentException> { Element("p").appendHTML() }
    }
}
