/*
 * Result holding only the user, sub and topic DID strings.
 */
package com.lannevel.android.data.dto.topic

data class DidResult(
    val userDID: String,
    val subDID: String,
    val topicDID: String
)
