/*
 * Turns a mask format string into a normalized pattern through a fixed pipeline that formatPattern
 * runs. It first rejects nested groups, then cuts the string into literal runs and bracketed
 * groups. Next it splits square-bracket groups wherever their characters change between digit,
 * letter and symbol kinds. Finally it rewraps each bracket group and joins the tokens back into
 * one string.
 */
package formatting

class FormatParser {

    /**
     * Throws FormatError.NestedBrackets when a second [ appears before a ] closes the first, and
     * likewise for {; a stray closing sign only resets the flag, and the two kinds are tracked
     * apart, so "[{" passes.
     */
    fun validateBrackets(formatString: String) {
        var inBrackets = false
        var inBraces = false
        for (c in formatString.toCharArray()) {
            if ('[' == c) {
                if (!inBrackets) {
                    inBrackets = true
                } else {
                    throw FormatError.NestedBrackets()
                }
            }
            if (']' == c) {
                inBrackets = false
            }
            if ('{' == c) {
                if (!inBraces) {
                    inBraces = true
                } else {
                    throw FormatError.NestedBrackets()
                }
            }
            if ('}' == c) {
                inBraces = false
            }
        }
    }

    /**
     * Splits each token that starts with [ wherever its characters switch between the digit kind
     * (0, 9), the letter kind (A, a) and the symbol kind (_, -), so "[00AA]" becomes "[00]" and
     * "[AA]". Other characters join the current group without forcing a split, and all other
     * tokens pass through unchanged.
     */
    fun normalizeBrackets(tokens: List<String>): List<String> {
        val newList = mutableListOf<String>()
        tokens.forEach {
            if (it.startsWith("[")) {
                var accumulator = ""
                for (c in it) {
                    when (c) {
                        '[' -> {
                            accumulator += c
                        }

                        ']' -> {
                            accumulator += c
                            newList.add(accumulator)
                            break
                        }

                        '0', '9' -> {
                            if (accumulator.contains("A") || accumulator.contains("a") || accumulator.contains("-") || accumulator.contains(
                                    "_"
                                )
                            ) {
                                // Closes the group of the other kind and starts a new one with
                                // this character and its own opening [.
                                accumulator += ']'
                                newList.add(accumulator)
                                accumulator = "[$c"
                            } else {
                                accumulator += c
                            }
                        }

                        'A', 'a' -> {
                            if (accumulator.contains("0") || accumulator.contains("9") || accumulator.contains("-") || accumulator.contains(
                                    "_"
                                )
                            ) {
                                accumulator += ']'
                                newList.add(accumulator)
                                accumulator = "[$c"
                            } else {
                                accumulator += c
                            }
                        }

                        '_', '-' -> {
                            if (accumulator.contains("0") || accumulator.contains("9") || accumulator.contains("A") || accumulator.contains(
                                    "a"
                                )
                            ) {
                                accumulator += ']'
                                newList.add(accumulator)
                                accumulator = "[$c"
                            } else {
                                accumulator += c
                            }
                        }

                        else -> {
                            accumulator += c
                        }
                    }
                }
                // An unterminated token such as a trailing "[00" never reaches the ] branch, so
                // its last group is added here.
                if (!it.contains(']')) {
                    newList.add(accumulator)
                }
            } else {
                newList.add(it)
            }
        }

        return newList
    }

    /**
     * An opening [ or { flushes the pending literal, and a closing ] or } ends the group, so "+7
     * [000]{x}" gives "+7 ", "[000]" and "{x}"; an unclosed trailing group is kept as it is.
     */
    fun splitTokens(formatString: String): List<String> {
        val mutableList = mutableListOf<String>()
        var accumulator = ""
        formatString.toCharArray().forEach {
            if ('[' == it || '{' == it) {
                if (accumulator.count() > 0) {
                    mutableList.add(accumulator)
                }
                accumulator = ""
            }

            accumulator += it

            if (']' == it || '}' == it) {
                mutableList.add(accumulator)
                accumulator = ""
            }
        }

        if (accumulator.count() != 0) {
            mutableList.add(accumulator)
        }

        return mutableList
    }

    fun formatPattern(formatString: String): String {
        validateBrackets(formatString)
        return sanitizeTokens(normalizeBrackets(splitTokens(formatString))).joinToString("")
    }

    /**
     * For every token starting with [, each branch strips all [ and ] and wraps what remains in
     * one pair of brackets. In the last branch, the reverse replacements undo the _/- to A/a
     * swaps, because that branch only sees tokens without A or a. Other tokens stay unchanged.
     */
    fun sanitizeTokens(tokens: List<String>): List<String> {
        val newList = mutableListOf<String>()
        tokens.forEach {
            var mutableToken = it
            if (mutableToken.startsWith("[")) {
                if (mutableToken.contains("0") || mutableToken.contains("9")) {
                    mutableToken = "[${mutableToken.replace("[", "").replace("]", "").toCharArray()
                        .toList().joinToString("")}]"
                } else if (mutableToken.contains("a") || mutableToken.contains("A")) {
                    mutableToken = "[${mutableToken.replace("[", "").replace("]", "").toCharArray()
                        .toList().joinToString("")}]"
                } else {
                    mutableToken = "[${mutableToken.replace("[", "").replace("]", "")
                        .replace("_", "A")
                        .replace("-", "a")
                        .toCharArray().toList().joinToString("")}]".replace("A", "_")
                        .replace("a", "-")
                }
            }

            newList.add(mutableToken)
        }

        return newList
    }
}
