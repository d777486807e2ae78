/*
 * Holds optional update and confirm texts, which AndroidInfo keeps as its forceText field.
 */
package com.lannevel.android.data.dto.user

data class ForceText(
    val update: String? = null,
    val confirm: String? = null
)
