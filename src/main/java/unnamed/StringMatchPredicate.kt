package unnamed

// Tests whether a value (or a pair's first element) equals the expected string.
class StringMatchPredicate(
    val expected: String,
    val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0 compares the value itself, and null never matches.
     */
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        0 -> (value as kotlin.Pair<*, *>).first == expected
        else -> (value as String?) == expected
    }
}
