/*
 * Pairs a user DID with a serial key; neither field may be null.
 */
package com.lannevel.android.data.dto.user

data class ActivateSerialKeyParams(
    val userDID: String,
    val serialKey: String
)
