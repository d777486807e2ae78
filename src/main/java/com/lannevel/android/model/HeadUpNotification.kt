package com.lannevel.android.model

/**
 * Equality covers all four fields, so notifications that differ only in messageId are distinct.
 */
data class HeadUpNotification(
    val topicDid: String,
    val topicTitle: String,
    val messageId: String,
    /**
     * resource id for notification content text
     */
    val contentTextId: Int
)
