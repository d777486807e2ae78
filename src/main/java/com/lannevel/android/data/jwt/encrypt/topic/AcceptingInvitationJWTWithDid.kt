/*
 * Bundles an encrypted JWE with its message id, body and type, the sub-DID, a next EC key pair and
 * a CEK id.
 */
package com.lannevel.android.data.jwt.encrypt.topic

import com.lannevel.android.data.jwt.encrypt.EncryptorUtils
import java.security.interfaces.ECPublicKey

data class AcceptingInvitationJWTWithDid(
    val jwe: String,
    val messageId: String,
    val messageBody: String,
    val messageType: String,
    val mySubDid: String,
    val nextPublicKey: ECPublicKey,
    val nextPrivateKey: EncryptorUtils.JsonStyledPrivateKey,
    val cekId: String
)
