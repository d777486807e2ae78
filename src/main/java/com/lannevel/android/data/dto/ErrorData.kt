/*
 * Holds an error's code, message, timestamp, detail text and stack text.
 */
package com.lannevel.android.data.dto

data class ErrorData(val errorCode: String, val errorMessage: String, val errorTimestamp: Long, val errorDetail: String, val errorStack: String)
