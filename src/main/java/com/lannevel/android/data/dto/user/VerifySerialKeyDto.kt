/*
 * Holds a yes-or-no verdict on whether a serial key is valid.
 */
package com.lannevel.android.data.dto.user

data class VerifySerialKeyDto(
    val isValid: Boolean
)
