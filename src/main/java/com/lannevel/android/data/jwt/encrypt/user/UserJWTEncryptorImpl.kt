/*
 * Builds signed JWS strings for a user: one to register the user, and one to answer a challenge.
 * Each public method rebuilds the user's private and public keys from their stored encoded bytes
 * with the injected KeyFactory. It then combines the keys and the DID through EncryptorUtils,
 * builds claims with JWTClaimsSetGenerator, signs them and serializes the result. The
 * authentication path parses the challenge as a JWS to read its exp claim, then derives the
 * token's expiry from it.
 */
package com.lannevel.android.data.jwt.encrypt.user

import android.util.Log

import com.google.gson.JsonParser

import com.lannevel.android.data.entity.User
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils
import com.lannevel.android.data.jwt.encrypt.JWTClaimsSetGenerator

import java.security.KeyFactory
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import com.nimbusds.jose.JWSObject as JwsParser


import com.nimbusds.jwt.JWTClaimsSet as ClaimsSet

internal class UserJWTEncryptorImpl(
    private val keyFactory: KeyFactory
) : UserJWTEncryptor {

    override fun generateAuthenticatingUserJWT(userDid: String, userKey: User.Key, challenge: String): String? {
        val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(userKey.privateKeyBytes))
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(userKey.publicKeyBytes))
        // Only an EC public key continues; any other key type is logged and yields null instead of
        // an exception.
        return when (publicKey) {
            is ECPublicKey -> {
                val ecKey = EncryptorUtils.generateECKey(publicKey, privateKey, userDid)
                val claimsSet = generateAuthenticatingUserClaimsSet(challenge, userDid)
                EncryptorUtils.createAndSignJWS(ecKey, claimsSet).serialize()
            }
            else -> {
                Log.e(TAG, "cannot generate public key in generateUserAuthenticationJWS")
                null
            }
        }
    }

    override fun generateCreatingUserJWT(userDid: String, userKey: User.Key, now: Long, pushToken: String): String? {
        // Here the casts throw ClassCastException when the decoded keys are not EC, unlike the
        // null return in the authenticating path.
        val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(userKey.privateKeyBytes)) as ECPrivateKey
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(userKey.publicKeyBytes)) as ECPublicKey
        val ecKey = EncryptorUtils.generateECKey(publicKey, privateKey, userDid)
        // Expiry is now plus 30000; for example, now = 1000 gives exp 31000.
        val claimsSet = generateCreatingUserClaimsSet(now + 30000, userDid, pushToken)
        val jws = EncryptorUtils.createAndSignJWS(ecKey, claimsSet)
        return jws.serialize()
    }

    /**
     * Creation claims always carry push token type "G" alongside the given push token.
     */
    private fun generateCreatingUserClaimsSet(exp: Long, userDid: String, pushToken: String): ClaimsSet =
        JWTClaimsSetGenerator()
            .method("create_user")
            .exp(exp)
            .userDid(userDid)
            .pushTokenType("G")
            .pushToken(pushToken)
            .build()

    private fun generateAuthenticatingUserClaimsSet(challenge: String, userDid: String): ClaimsSet {
        // Expiry is the challenge's own exp plus 100000; for example, a challenge exp of 5000
        // gives 105000.
        return JWTClaimsSetGenerator()
            .method("authenticate_user_did")
            .exp(getExpFromChallenge(challenge) + 100000)
            .userDid(userDid)
            .challenge(challenge)
            .secret("SECRET_PLACEHOLDER")
            .build()
    }

    // Reads the "exp" claim from the decoded challenge payload
    private fun getExpFromChallenge(base64URL: String): Long {
        // A malformed challenge makes parse throw, and a payload without exp fails at asLong, so
        // neither case returns a value.
        val jws = JwsParser.parse(base64URL)
        return JsonParser.parseString(jws.payload.toBytes().toString(charset = Charsets.UTF_8))
            .asJsonObject
            .get("exp")
            .asLong
    }

    companion object {
        private const val TAG = "UserJWTEncryptor"
    }
}
