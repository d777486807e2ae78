/*
 * Pairs a signed JWS with a sub-DID and a topic DID.
 */
package com.lannevel.android.data.jwt.encrypt.topic

data class CreatingTopicJWTWithDids(
    val jws: String,
    val subDid: String,
    val topicDid: String
)
