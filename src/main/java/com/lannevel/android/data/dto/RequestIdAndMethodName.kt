/*
 * Formats a request id and method name as one tag string.
 */
package com.lannevel.android.data.dto

data class RequestIdAndMethodName(val requestId: Long, val methodName: String) {
    /**
     * For example, id 7 with method ping gives #7-ping.
     */
    override fun toString(): String {
        return "$PREFIX$requestId$DIVIDER$methodName"
    }

    companion object {
        const val PREFIX = "#"
        const val DIVIDER = "-"
    }
}
