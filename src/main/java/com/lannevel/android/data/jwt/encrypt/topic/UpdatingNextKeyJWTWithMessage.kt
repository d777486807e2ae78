/*
 * Bundles a JWE with message id and type, plus a next EC public key and a BouncyCastle private
 * key.
 */
package com.lannevel.android.data.jwt.encrypt.topic

import java.security.interfaces.ECPublicKey
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey

data class UpdatingNextKeyJWTWithMessage(
    val jwe : String,
    val messageId: String,
    val messageType: String,
    val nextPublicKey: ECPublicKey,
    val nextPrivateKey: BCECPrivateKey
)
