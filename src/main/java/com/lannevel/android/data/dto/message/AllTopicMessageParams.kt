/*
 * Bundles the user's DID string with the time filter for an all-topic message request.
 */
package com.lannevel.android.data.dto.message

data class AllTopicMessageParams(val userDID: String, val filter: AllTopicMessageFilter)
