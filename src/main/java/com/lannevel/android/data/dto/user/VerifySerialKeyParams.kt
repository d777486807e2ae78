/*
 * Wraps the serial key string to be checked for validity.
 */
package com.lannevel.android.data.dto.user

data class VerifySerialKeyParams(
    val serialKey: String
)
