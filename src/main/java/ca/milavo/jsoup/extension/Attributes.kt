/*
 * Lets jsoup Attributes use Kotlin indexed assignment for string or boolean values, test whether a
 * key or a key-value pair is present, and be copied into a Kotlin map.
 */
package ca.milavo.jsoup.extension

import org.jsoup.nodes.Attributes

val Attributes.size get() = size()
operator fun Attributes.set(key: String, value: String) {
    put(key, value)
}
operator fun Attributes.set(key: String, value: Boolean) {
    put(key, value)
}
fun Attributes.contains(key: String) = hasKey(key)
/**
 * A pair matches only when the key exists and its stored value equals the pair's second.
 */
fun Attributes.contains(attribute: Pair<String, String>) =
    hasKey(attribute.first) && get(attribute.first) == attribute.second

fun Attributes.toMap() = associate { it.key to it.value }
