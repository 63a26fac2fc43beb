// Thin adapters: Kotlin stdlib functions under the names and call shapes that the decompiled
// files use; each hands on to the stdlib.
package unnamed

import java.util.regex.Matcher

/** The stdlib's check whether a text is a valid floating-point number. */
object FloatSyntax {
    @JvmStatic
    fun isValidDouble(text: String): Boolean = text.toDoubleOrNull() != null
}

/** kotlin.text.Regex, with find handing out the underlying matcher. */
class RegexPattern(pattern: String) {
    val regex = Regex(pattern)

    companion object {
        @JvmStatic
        fun find(pattern: RegexPattern, input: CharSequence): MatchHolder? {
            val match = pattern.regex.find(input) ?: return null
            val matcher = pattern.regex.toPattern().matcher(input)
            matcher.find(match.range.first)
            return MatchHolder(matcher)
        }
    }
}

class MatchHolder(@JvmField val matcher: Matcher)

/** A value built on first use by the given function (the stdlib's lazy). */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

/** The stdlib's sortWith, with the comparator first. */
object ListSorting {
    @JvmStatic
    fun sortWith(comparator: Comparator<Any?>, list: MutableList<Any?>) = list.sortWith(comparator)
}

/** The stdlib's toIntOrNull. */
object Numbers {
    @JvmStatic
    fun parseIntOrNull(text: String): Int? = text.toIntOrNull()
}
