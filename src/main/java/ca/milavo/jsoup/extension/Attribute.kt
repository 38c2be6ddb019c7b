/*
 * Kotlin property and pair-to-Attribute shortcuts over jsoup's Attribute.
 */
package ca.milavo.jsoup.extension

import org.jsoup.nodes.Attribute

val Attribute.html get() = html()
fun Pair<String, String>.toAttribute() = Attribute(first, second)
