/*
 * Holds one topic's key fields and creation time; nextKeyId is assigned after construction.
 */
package com.lannevel.android.data.entity

data class NextKey(
    val topicDid: String,
    val crv: String,
    val d: String,
    val kid: String,
    val kty: String,
    val x: String,
    val y: String,
    val nextKeyCreatedTime: Long,
) {
    // Kept out of equals/hashCode/toString
    var nextKeyId: Long? = null
}
