/*
 * Pairs a JWS with message id and type; the body defaults to empty.
 */
package com.lannevel.android.data.jwt.encrypt.topic

data class JWSWithMessage(
    val jws: String,
    val messageId: String,
    val messageBody: String = "",
    val messageType: String)
