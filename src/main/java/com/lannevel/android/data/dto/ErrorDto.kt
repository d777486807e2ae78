/*
 * Wraps an integer code and message around a nested ErrorData payload.
 */
package com.lannevel.android.data.dto

data class ErrorDto(val code: Int, val message: String, val data: ErrorData)
