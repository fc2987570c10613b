/*
 * Pretty-prints JSON text in one pass that tracks only the nesting depth and whether the current
 * character is inside a string literal. It adds line breaks around brackets and commas, and
 * makeIndent supplies each line's leading spaces. Other characters outside strings, including
 * whitespace, are copied unchanged.
 */
package com.dravenix.kotlinframe.utils

private val INDENT = "   "

/**
 * 返回格式化JSON字符串。
 *
 * @param json 未格式化的JSON字符串。
 * @return 格式化的JSON字符串。
 */
fun formatJson(json: String): String {
    var indent = 0
    val buffer = StringBuffer()
    val length = json.length
    val lastIndex = length - 1
    var inString = false
    var escaped = false
    for (i in 0..lastIndex) {
        val c = json[i]
        // Inside a string value every character is copied as it is, up to the closing quote that
        // no backslash escapes.
        if (inString || c == '"') {
            buffer.append(c)
            if (c == '"' && !escaped) inString = !inString
            // Inside a string, a backslash sets escaped for exactly the next character. So \" does
            // not close the string, while a doubled backslash clears the flag and lets a following
            // quote close it.
            escaped = !escaped && inString && c == '\\'
            continue
        }

        when (c) {
            '{', '[' -> {
                if (i - 1 > 0 && json[i - 1] == ':') {
                    buffer.append('\n')
                    buffer.append(makeIndent(indent))
                }
                buffer.append(c)
                buffer.append('\n')
                indent++
                buffer.append(makeIndent(indent))
            }
            '}', ']' -> {
                buffer.append('\n')
                indent--
                buffer.append(makeIndent(indent))
                buffer.append(c)
                // The closing bracket gets its own newline unless a comma follows, since the comma
                // adds one, or it is the last character.
                if (i + 1 < length && json[i + 1] != ',')
                    buffer.append('\n')
            }
            ',' -> {
                buffer.append(c)
                buffer.append('\n')
                buffer.append(makeIndent(indent))
            }
            else -> buffer.append(c)
        }
    }
    return buffer.toString()
}

/**
 * 缩进构建
 */
private fun makeIndent(indent: Int): String {
    val buffer = StringBuffer()
    for (i in 0..indent - 1) {
        buffer.append(INDENT)
    }
    return buffer.toString()
}
