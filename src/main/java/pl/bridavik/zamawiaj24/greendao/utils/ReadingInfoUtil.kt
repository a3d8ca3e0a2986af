/*
 * Evaluates a reading's arithmetic pattern against the answers recorded in a visit, and filters
 * readings down to those that carry a pattern. The pattern is split into names and
 * single-character operators. Each name is resolved to a number from the visit's pool answers, and
 * the pieces are folded strictly left to right with no operator precedence.
 */
package pl.bridavik.zamawiaj24.greendao.utils

import pl.bridavik.zamawiaj24.greendao.model.ReadingInfo
import pl.bridavik.zamawiaj24.greendao.model.Visit

/**
 * Example: "A+B*C" splits to [A, +, B, *, C] and yields (A+B)*C, not A+(B*C). A null visit returns
 * 0.0 outright.
 */
fun ReadingInfo.interpretePatternForVisit(visit: Visit?): Double {
    var out = 0.0
    if (visit == null)
        return out
    val pattern = this.pattern
    val items = splitPatternByOperator(pattern)
    val operators = arrayOf("+", "-", "/", "*")
    var operator: String? = null
    for (item in items) {
        if (item in operators) {
            operator = item
            continue
        }
        if (operator != null) {
            out = interpreteOperator(operator, out, getDeviceValue(visit, item))
            operator = null
        } else {
            out += getDeviceValue(visit, item)
        }
    }
    return out
}

private fun interpreteOperator(operator: String, left: Double, right: Double): Double = when (operator) {
    "+" -> left + right
    "-" -> left - right
    "/" -> left / right
    "*" -> left * right
    else -> 0.0
}

/**
 * Takes the first pool answer whose device name equals the term exactly, then its first question,
 * preferring doubleValue over intValue and falling back to 0.0.
 */
private fun getDeviceValue(visit: Visit, deviceName: String): Double =
        visit.poolAnswers
                .firstOrNull { it.device?.name == deviceName }
                ?.poolAnswerQuestions
                ?.firstOrNull()
                ?.let { it.doubleValue ?: (it.intValue?.toDouble() ?: 0.0) }
                ?: 0.0

// Splits e.g. "A+B" into ["A", "+", "B"]
private fun splitPatternByOperator(pattern: String): java.util.ArrayList<String> {
    val operators = arrayOf('+', '-', '/', '*')
    val result = java.util.ArrayList<String>()
    var d = ""
    // Only the outer ends are trimmed, so spaces around an operator stay inside the neighbouring
    // name.
    for (symbolToCompare in pattern.trim()) {
        if (symbolToCompare in operators) {
            result.add(d)
            result.add(symbolToCompare.toString())
            d = ""
        } else {
            d += symbolToCompare
        }
    }
    result.add(d)
    return result
}

fun List<ReadingInfo>.getInfosWithPatterns(): List<ReadingInfo> {
    val out = mutableListOf<ReadingInfo>()
    forEach {
        if (it.pattern != null && it.pattern?.length ?: 0 > 0)
            out.add(it)
    }
    return out
}
