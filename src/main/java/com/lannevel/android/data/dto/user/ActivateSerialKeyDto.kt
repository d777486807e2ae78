/*
 * Data class holding a user DID, with an optional plan type and plan end time.
 */
package com.lannevel.android.data.dto.user

data class ActivateSerialKeyDto(
    val userDID: String,
    val planType: String? = null,
    val planEndTime: String? = null
)
