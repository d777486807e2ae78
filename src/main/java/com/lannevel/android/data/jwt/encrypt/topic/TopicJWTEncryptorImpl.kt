/*
 * Builds signed messages (JWS) for topic flows: creating a topic, creating and accepting an
 * invitation, updating the next key, and removing a connection. The last three also encrypt the
 * JWS as an AES-256-GCM JWE. Subscription-DID key pairs are saved to and read back from the
 * PreferenceStore, and a content encryption key (CEK) is stored under a "urn:uuid:" id. Accepting
 * an invitation creates and saves that CEK; updating the next key and removing a connection read
 * it back by id. Each public method prepares keys, builds claims with a private generator, signs
 * them with EncryptorUtils.createAndSignJWS, and for encrypted flows wraps the result with
 * EncryptorUtils.createJWE. Lookup, cast and storage failures are logged and return null.
 */
package com.lannevel.android.data.jwt.encrypt.topic

import android.content.Context
import android.util.Base64
import android.util.Log
import com.nimbusds.jose.util.BigIntegerUtils
import com.nimbusds.jose.crypto.impl.ECDH
import app.prefs.PreferenceStore
import app.util3.JsonConfig
import app.util3.ParamMap
import com.lannevel.android.R
import com.lannevel.android.data.dto.message.MessageDto
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils
import com.lannevel.android.data.jwt.encrypt.JWTClaimsSetGenerator
import com.lannevel.android.model.SubscriptionDidWithKeys
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.crypto.impl.AuthenticatedCipherText
import com.nimbusds.jose.crypto.impl.ContentCryptoProvider
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.KeyType
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jose.crypto.impl.AESGCM
import com.lannevel.android.data.jwt.encrypt.JsonObject as d_2
import eos.EosKeyConverter
import com.nimbusds.jose.util.Container
import com.nimbusds.jose.crypto.impl.ConcatKDF
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

/**
 * keyFactory rebuilds keys from stored PKCS#8 and X.509 bytes, so it must produce EC keys or the
 * ECPublicKey casts below return null. provider is used to generate secp256k1 key pairs, for ECDH
 * and for AES key wrapping.
 */
class TopicJWTEncryptorImpl(
    private val context: Context,
    private val provider: BouncyCastleProvider,
    private val keyFactory: KeyFactory,
    private val sharedPreferences: PreferenceStore,
) : TopicJWTEncryptor {
    /**
     * Builds the accept-invitation claims with createdTime in whole seconds, e.g. 1700000000123 ms
     * becomes 1700000000. The body carries the invitation DID, the message text and the full next
     * key (private scalar included) as a JWK-shaped map.
     */
    private fun generateAcceptingInvitationClaimsSet(
        claimId: String,
        message: String,
        type: String,
        from: String,
        invitationDid: String,
        to: String,
        nextPublicKey: ECPublicKey,
        nextPrivateKey: BCECPrivateKey,
    ) = JWTClaimsSetGenerator()
        .id(claimId)
        .type(type)
        .from(from)
        .to(arrayOf(to))
        .createdTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        .body(d_2().apply {
            put("invitationDID", invitationDid)
            put("next_private_key", d_2().apply {
                put("crv", Curve.SECP256K1.name)
                // toBytesUnsigned drops the sign byte that BigInteger adds when the top bit is
                // set, so a 33-byte array starting with 0x00 becomes 32 bytes before base64url
                // encoding.
                put("d", Base64URL.encode(BigIntegerUtils.toBytesUnsigned(nextPrivateKey.d)).toString())
                // The key id is the DID derived from the next public key, so the receiver can
                // match this JWK to a DID.
                put("kid", EncryptorUtils.createDidByPublicKey(nextPublicKey))
                put("kty", KeyType.EC.value)
                put("x", Base64URL.encode(BigIntegerUtils.toBytesUnsigned(nextPublicKey.w.affineX)).toString())
                put("y", Base64URL.encode(BigIntegerUtils.toBytesUnsigned(nextPublicKey.w.affineY)).toString())
            })
            put("message", message)
        })
        .build()

    /**
     * Unlike the other builders, createdTime comes from the caller, so
     * generateRemovingConnectionJWT can return the exact millisecond value whose seconds form is
     * signed here.
     */
    private fun generateRemovingConnectionClaimsSet(
        id: String,
        from: String,
        to: String,
        createdTime: Long,
    ) = JWTClaimsSetGenerator()
        .type("https://infrablockchain.io/didcomm/1.0/remove-connection")
        .id(id)
        .from(from)
        .to(arrayOf(to))
        .createdTime(TimeUnit.MILLISECONDS.toSeconds(createdTime))
        .body(d_2().apply {
            // The text comes from app resources, so it follows the device locale at the moment of
            // the call.
            put("message", context.getString(R.string.message_disconnected))
        })
        .build()

    /**
     * Carries the same JWK fields as the accept-invitation body, but they come from
     * EncryptorUtils.toJsonStyledPrivateKey rather than being encoded inline, and there is no
     * message text.
     */
    private fun generateUpdatingNextKeyClaimSet(
        jwtId: String,
        type: String,
        from: String,
        to: String,
        nextPublicKey: ECPublicKey,
        nextPrivateKey: BCECPrivateKey,
    ): JWTClaimsSet {
        val nextJsonPrivateKey = EncryptorUtils.toJsonStyledPrivateKey(
            nextPrivateKey,
            nextPublicKey,
        )
        return JWTClaimsSetGenerator()
            .id(jwtId)
            .type(type)
            .from(from)
            .to(arrayOf(to))
            .body(d_2().apply {
                put("next_private_key", d_2().apply {
                    put("crv", nextJsonPrivateKey.crv)
                    put("d", nextJsonPrivateKey.d)
                    put("kid", nextJsonPrivateKey.kid)
                    put("kty", nextJsonPrivateKey.kty)
                    put("x", nextJsonPrivateKey.x)
                    put("y", nextJsonPrivateKey.y)
                })
            })
            .createdTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
            .build()
    }

    /**
     * Returns null on any failure, except that an AES key-wrap error throws JOSEException. Side
     * effects that stay in place even if a later step fails: the new subscription DID keys and the
     * CEK are saved to preferences. The result carries the JWE, message details, the new sub-DID
     * and the next key pair for the caller to keep.
     */
    override fun generateAcceptingInvitationJWT(
        invitationDid: String,
        inviterSubDid: String,
        nextPublicKey: String,
    ): AcceptingInvitationJWTWithDid? {
        // Only the kid of the parsed JSON key is used below; its coordinates are not read.
        val receivedPublicKey = EncryptorUtils.fromJsonStyledPublicKey(
            nextPublicKey,
        ) ?: run {
            Log.e(TAG, "failed to convert nextPublicKey in generateAcceptingInvitationJWT")
            return null
        }

        // Recovers the receiver's key from the kid: strip the DID prefix, convert the EOS-format
        // key to PEM, strip the PEM armor, then Base64-decode to X.509 bytes. A non-EC result
        // returns null without logging.
        val receiverSubDidPublicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(
                com.nimbusds.jose.util.Base64(
                    EncryptorUtils.subtractPEMFormattedText(
                        EosKeyConverter.convertEOSPublicKeyToPEM(
                            EncryptorUtils.subtractDidPrefix(
                                receivedPublicKey.kid
                            )
                        )
                    )
                ).decode()
            )
        ) as? ECPublicKey ?: return null

        // One id serves both as the JWE "kid" header and as the preference key under which the CEK
        // is saved, so later DIR-mode messages can find the CEK again by this id.
        val cekId = "urn:uuid:${UUID.randomUUID()}"

        // This fresh pair becomes the new subscription identity: its DID is the sender and the
        // "apu" value, its public key is sent as "epk", and its private key signs the JWS and
        // feeds ECDH.
        val newKeyPair = EncryptorUtils.createSECP256k1KeyPair(provider)
        val newPublicKey = newKeyPair.public as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "newPublicKey cannot cast to ECPublicKey in generateAcceptingInvitationJWT"
            )
            return null
        }
        val newSubDid = EncryptorUtils.createDidByPublicKey(newPublicKey)

        // The next pair's private key travels inside the signed body and is also returned, so both
        // sides hold it.
        val newNextKeyPair =
            EncryptorUtils.createSECP256k1KeyPair(provider, random = SecureRandom())
        val newNextPublicKey = newNextKeyPair.public as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "newNextPublicKey cannot cast to ECPublicKey in generateAcceptingInvitationJWT"
            )
            return null
        }
        val newNextPrivateKey = newNextKeyPair.private as? BCECPrivateKey ?: run {
            Log.e(
                TAG,
                "newNextPrivateKey cannot cast to BCECPrivateKey in generateAcceptingInvitationJWT"
            )
            return null
        }

        // jws
        val (jws, messageId, messageBody, messageType) = generateAcceptanceInvitationJWS(
            invitationDid,
            nextPublicKey,
            newSubDid,
            newPublicKey,
            newKeyPair.private,
            newNextPublicKey,
            newNextPrivateKey,
        ) ?: return null

        // jwe
        val jweHeader = mapOf(
            "alg" to JWEAlgorithm.ECDH_ES_A256KW.name,
            "apu" to Base64URL.encode(newSubDid).toString(),
            "apv" to Base64URL.encode(inviterSubDid).toString(),
            "enc" to EncryptionMethod.A256GCM.name,
            "epk" to ParamMap().apply {
                put("crv", Curve.SECP256K1.name)
                put("kid", newSubDid)
                put("kty", KeyType.EC.value)
                put("x", Base64URL.encode(BigIntegerUtils.toBytesUnsigned(newPublicKey.w.affineX)).toString())
                put("y", Base64URL.encode(BigIntegerUtils.toBytesUnsigned(newPublicKey.w.affineY)).toString())
            }.entries,
            "kid" to cekId,
        )
        // The header map is turned into JSON text through an OkHttp RequestBody and an Okio
        // Buffer. This one string is parsed into the JWEHeader, base64url-encoded as the AAD and
        // passed to createJWE. All three must use identical bytes, or GCM tag checks on the
        // receiver fail.
        val headerText = JsonConfig.json.toJson(jweHeader)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val headerBuffer = Buffer()
        headerText.writeTo(headerBuffer)
        val headerTextString = headerBuffer.readUtf8()
        val header = JWEHeader.parse(headerTextString)
        // The CEK is a random key sized for the header's method; for A256GCM that is 256 bits (32
        // bytes).
        val aesKey = ContentCryptoProvider.generateCEK(header.encryptionMethod, SecureRandom())
        // Stored with Android's Base64.DEFAULT flags, so EncryptorUtils.getCekSecretKey must
        // decode with compatible settings.
        val aesKeyEncodeBase64 = Base64.encodeToString(aesKey.encoded, Base64.DEFAULT)

        // The CEK is saved before encryption so later messages can reuse it. By this point
        // generateAcceptanceInvitationJWS has already saved the subscription DID, and that entry
        // stays when this save fails.
        if (!sharedPreferences.saveString(cekId, aesKeyEncodeBase64)) {
            Log.e(
                TAG,
                "cannot save cek by keyId, cekId: $cekId"
            )
            return null
        }
        // The ECDH secret comes from the receiver's public key and the new subscription private
        // key, so the receiver can recompute it from "epk" and its own private key.
        val sharedSecret = ECDH.deriveSharedSecret(
            receiverSubDidPublicKey,
            newKeyPair.private,
            provider
        )
        // ECDH-ES key agreement output is run through the KDF to get the AES key-wrapping key
        val derivedKey = ConcatKDF("SHA-256").deriveKey(
            sharedSecret,
            256, ConcatKDF.encodeStringData(JWEAlgorithm.ECDH_ES_A256KW.name),
            ConcatKDF.encodeStringData(""),
            ConcatKDF.encodeStringData(""),
            ConcatKDF.encodeIntData(256),
            ByteArray(0),
        )

        // The 12-byte (96-bit) IV is the usual GCM size. A new random value per message is needed
        // because reusing an IV with the same key breaks GCM.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }

        // The IV is held in a Container because AESGCM.encrypt may replace it with the IV actually
        // used; that is why it is read back with get() rather than reusing iv.
        val ivParams = Container(iv)

        // The AAD is the ASCII bytes of the base64url-encoded header, which binds the header to
        // the ciphertext's authentication tag.
        val jwtTextEncoded = Base64URL.encode(headerTextString).toString()
        val additionalAuthenticatedData = jwtTextEncoded.toByteArray(StandardCharsets.US_ASCII)

        val payload = jws.toByteArray(Charsets.UTF_8)
        // With a null provider argument, encryption uses the default JCA provider, not the
        // BouncyCastle instance.
        val encryptionResult = AESGCM.encrypt(
            aesKey,
            ivParams,
            payload,
            additionalAuthenticatedData, null,
        )

        val iv1 = ivParams.get()
        val composedData: AuthenticatedCipherText = encryptionResult

        // AES key wrap of the 32-byte CEK under the 256-bit KDF output gives 40 bytes, since
        // wrapping adds one 8-byte block. Unlike other failures here, a wrap error is rethrown as
        // JOSEException, so callers must catch it.
        val wrappedKey: ByteArray = try {
            val cipher = if (provider != null)
                Cipher.getInstance("AESWrap", provider)
            else
                Cipher.getInstance("AESWrap")
            cipher.init(Cipher.WRAP_MODE, derivedKey)
            cipher.wrap(aesKey)
        } catch (e: GeneralSecurityException) {
            throw JOSEException(("Couldn't wrap AES key: " + e.message), e)
        }

        // createJWE joins the header, wrapped key, IV and the ciphertext with its tag into the
        // compact JWE string.
        val jweString =
            EncryptorUtils.createJWE(headerTextString, wrappedKey, iv1, composedData)

        // The next private key is returned in JSON form, while the next public key stays an
        // ECPublicKey.
        val nextJsonPrivateKey =
            EncryptorUtils.toJsonStyledPrivateKey(newNextPrivateKey, newNextPublicKey)
        return AcceptingInvitationJWTWithDid(
            jwe = jweString,
            messageId = messageId,
            messageBody = messageBody,
            messageType = messageType,
            mySubDid = newSubDid,
            nextPublicKey = newNextPublicKey,
            nextPrivateKey = nextJsonPrivateKey,
            cekId = cekId,
        )
    }

    /**
     * Uses "dir" mode: the stored CEK encrypts the content directly and no key is wrapped. Returns
     * the JWE, the message id and the creation time in milliseconds; the same time appears in the
     * claims in seconds. It needs a subscription DID and a CEK saved by an earlier flow.
     */
    override fun generateRemovingConnectionJWT(
        topicDid: String,
        subDid: String,
        cekId: String,
    ): Triple<String, String, Long>? {
        // The sender's keys must have been saved earlier by generateAcceptanceInvitationJWT or
        // generateCreatingTopicJWT under this DID.
        val subscriptionDidWithKeys = sharedPreferences.getSubscriptionDid(subDid) ?: run {
            Log.e(TAG, "cannot get subscriptionDidWithKeys in generateRemovingConnectionJWT")
            return null
        }
        val cek = EncryptorUtils.getCekSecretKey(sharedPreferences, cekId) ?: run {
            Log.e(TAG, "cannot get cek by keyId in generateRemovingConnectionJWT")
            return null
        }
        val privateKey = keyFactory.generatePrivate(
            PKCS8EncodedKeySpec(subscriptionDidWithKeys.priKeyBytes)
        )
        val publicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(subscriptionDidWithKeys.pubKeyBytes)
        ) as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "publicKey cannot cast to ECPublicKey in generateRemovingConnectionJWT"
            )
            return null
        }

        // The stored public and private keys are combined with the DID into the signing key for
        // the JWS.
        val ecKey: ECKey =
            EncryptorUtils.generateECKey(publicKey, privateKey, subscriptionDidWithKeys.did)
        val messageId = "urn:uuid:${UUID.randomUUID()}"
        // The time is captured once so that the signed createdTime and the returned value come
        // from the same instant.
        val currentTime = System.currentTimeMillis()
        val claimsSet = generateRemovingConnectionClaimsSet(
            id = messageId,
            from = subscriptionDidWithKeys.did,
            to = topicDid,
            createdTime = currentTime,
        )
        val jws = EncryptorUtils.createAndSignJWS(ecKey, claimsSet).serialize()

        // jwe
        val jweHeaders = mapOf(
            "alg" to JWEAlgorithm.DIR.name,
            "apu" to Base64URL.encode(subDid.encodeUtf8().toByteArray()).toString(),
            "apv" to Base64URL.encode(topicDid.encodeUtf8().toByteArray()).toString(),
            "enc" to EncryptionMethod.A256GCM.name,
            "kid" to cekId,
        )
        // The same header-text path as in the accept flow; the resulting string is reused for the
        // AAD and the JWE, so those bytes must stay unchanged.
        val headerText = JsonConfig.json.toJson(jweHeaders)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val headerBuffer = Buffer()
        headerText.writeTo(headerBuffer)
        val headerTextString = headerBuffer.readUtf8()

        val aesKey = cek
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val ivParams = Container(iv)
        val additionalAuthenticatedData =
            Base64URL.encode(headerTextString).toString().toByteArray(StandardCharsets.US_ASCII)
        val payload = jws.toByteArray(Charsets.UTF_8)
        val encryptionResult =
            AESGCM.encrypt(aesKey, ivParams, payload, additionalAuthenticatedData, null)

        // In "dir" mode the encrypted-key segment of the JWE is empty.
        val keyCipherText = ByteArray(0)
        val iv1 = ivParams.get()
        val composedData: AuthenticatedCipherText = encryptionResult

        val jws2 =
            EncryptorUtils.createJWE(headerTextString, keyCipherText, iv1, composedData)
        // jws2 holds the compact JWE, not a JWS.
        return Triple(jws2, messageId, currentTime)
    }

    /**
     * Makes a new next key pair, signs an update-next-key JWS with the stored sub-DID keys, and
     * encrypts it in "dir" mode under the CEK stored as currentCekId. The CEK is loaded before
     * signing, so a missing CEK returns null before any JWS is built. The next private key is
     * returned as a BCECPrivateKey object, not in JSON form.
     */
    override fun generateUpdatingNextKeyJWT(
        topicDid: String,
        subDid: String,
        currentCekId: String,
    ): UpdatingNextKeyJWTWithMessage? {
         val newNextKeyPair =
            EncryptorUtils.createSECP256k1KeyPair(provider, random = SecureRandom())
        val newNextPublicKey = newNextKeyPair.public as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "newNextPublicKey cannot cast to ECPublicKey in generateUpdatingNextKeyJWT",
            )
            return null
        }
        val newNextPrivateKey = newNextKeyPair.private as? BCECPrivateKey ?: run {
            Log.e(
                TAG,
                "newNextPrivateKey cannot cast to BCECPrivateKey in generateUpdatingNextKeyJWT",
            )
            return null
        }

        val cekSecretKey =
            EncryptorUtils.getCekSecretKey(sharedPreferences, currentCekId) ?: run {
                Log.e(TAG, "cannot get cek by keyId in generateUpdatingNextKeyJWT")
                return null
            }

        // The message body is dropped because this message type carries no text.
        val (jws, messageId, _, messageType) = generateUpdatingNextKeyJWS(
            topicDid, subDid,
            newNextPublicKey, newNextPrivateKey,
        ) ?: run {
            Log.e(
                TAG, "cannot generate updatingNextKeyJWS in generateUpdatingNextKeyJWT"
            )
            return null
        }

        // jwe
        val jweHeaders = mapOf(
            "alg" to JWEAlgorithm.DIR.name,
            "apu" to Base64URL.encode(subDid.encodeUtf8().toByteArray()).toString(),
            "apv" to Base64URL.encode(topicDid.encodeUtf8().toByteArray()).toString(),
            "enc" to EncryptionMethod.A256GCM.name,
            "kid" to currentCekId,
        )
        val headerText = JsonConfig.json.toJson(jweHeaders)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val headerBuffer = Buffer()
        headerText.writeTo(headerBuffer)
        val headerTextString = headerBuffer.readUtf8()

        val aesKey = cekSecretKey
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val ivParams = Container(iv)
        val additionalAuthenticatedData =
            Base64URL.encode(headerTextString).toString().toByteArray(StandardCharsets.US_ASCII)
        val payload = jws.toByteArray(Charsets.UTF_8)
        val encryptionResult =
            AESGCM.encrypt(aesKey, ivParams, payload, additionalAuthenticatedData, null)

        val keyCipherText = ByteArray(0)
        val iv1 = ivParams.get()
        val composedData: AuthenticatedCipherText = encryptionResult

        val jweString =
            EncryptorUtils.createJWE(headerTextString, keyCipherText, iv1, composedData)
        return UpdatingNextKeyJWTWithMessage(
            jweString, messageId, messageType, newNextPublicKey, newNextPrivateKey
        )
    }

    /**
     * Saves the new sub-DID key pair before signing. The save is a side effect that stays even if
     * the caller later fails, and later flows find the keys under newSubDid. The localized
     * "connected" text is both signed in the body and returned as messageBody.
     */
    private fun generateAcceptanceInvitationJWS(
        invitationDid: String,
        nextPublicKeyJson: String,
        newSubDid: String,
        publicKey: ECPublicKey,
        privateKey: PrivateKey,
        nextPublicKey: ECPublicKey,
        nextPrivateKey: BCECPrivateKey,
    ): JWSWithMessage? {
        val didWithKeys = SubscriptionDidWithKeys(
            did = newSubDid,
            priKeyBytes = privateKey.encoded,
            pubKeyBytes = publicKey.encoded
        )
        if (!sharedPreferences.saveSubscriptionDid(newSubDid, didWithKeys)) {
            Log.e(
                TAG,
                "cannot save subscriptionDidWithKeys in generateAcceptanceInvitationJWS",
            )
            return null
        }
        // Signs with the freshly generated subscription key, tagged with its DID.
        val ecKey: ECKey = EncryptorUtils.generateECKey(publicKey, privateKey, newSubDid)
        val jwtId = "urn:uuid:${UUID.randomUUID()}"
        val messageBody = context.getString(R.string.message_connected)
        val messageType = "https://infrablockchain.io/didcomm/1.0/accept-invitation"
        val claimsSet = generateAcceptingInvitationClaimsSet(
            jwtId,
            messageBody,
            messageType,
            newSubDid,
            invitationDid,
            nextPublicKeyJson,
            nextPublicKey,
            nextPrivateKey,
        )

        val jws = EncryptorUtils.createAndSignJWS(ecKey, claimsSet).serialize()

        return JWSWithMessage(jws, jwtId, messageBody, messageType)
    }

    /**
     * The first argument becomes the JWT id (the message id). There is no body; the claims hold
     * only type, sender, recipient and time.
     */
    private fun generateCreatingInvitationClaimsSet(
        did: String,
        type: String,
        from: String,
        to: String,
    ) = JWTClaimsSetGenerator()
        .type(type)
        .id(did)
        .from(from)
        .to(arrayOf(to))
        .createdTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        .build()

    /**
     * Builds the same claims as generateCreatingInvitationClaimsSet; only the message type given
     * by the caller differs.
     */
    private fun generateCreatingTopicClaimsSet(
        did: String,
        type: String,
        from: String,
        to: String,
    ) = JWTClaimsSetGenerator()
        .type(type)
        .id(did)
        .from(from)
        .to(arrayOf(to))
        .createdTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        .build()

    /**
     * Signs with the sender's stored sub-DID keys. The new next key pair goes into the body, and
     * no message text is passed to JWSWithMessage.
     */
    private fun generateUpdatingNextKeyJWS(
        receiverTopicDid: String,
        senderSubDid: String,
        nextPublicKey: ECPublicKey,
        nextPrivateKey: BCECPrivateKey,
    ): JWSWithMessage? {
        // Returns null if no keys were saved under senderSubDid.
        val subscriptionDidWithKeys = sharedPreferences.getSubscriptionDid(senderSubDid) ?: run {
            Log.e(
                TAG,
                "cannot get subscriptionDidWithKeys in generateUpdatingNextKeyJWS",
            )
            return null
        }
        val privateKey = keyFactory.generatePrivate(
            PKCS8EncodedKeySpec(subscriptionDidWithKeys.priKeyBytes)
        )
        val publicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(subscriptionDidWithKeys.pubKeyBytes)
        ) as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "publicKey cannot cast to ECPublicKey in generateUpdatingNextKeyJWS",
            )
            return null
        }

        val ecKey: ECKey =
            EncryptorUtils.generateECKey(publicKey, privateKey, senderSubDid)
        val messageId = "urn:uuid:${UUID.randomUUID()}"
        val messageType = "https://infrablockchain.io/didcomm/1.0/update-next-key"
        val claimSet = generateUpdatingNextKeyClaimSet(
            jwtId = messageId,
            type = messageType,
            from = senderSubDid,
            to = receiverTopicDid,
            nextPublicKey = nextPublicKey,
            nextPrivateKey = nextPrivateKey,
        )
        val jws = EncryptorUtils.createAndSignJWS(ecKey, claimSet).serialize()

        return JWSWithMessage(jws, messageId, messageType = messageType)
    }

    /**
     * Signs a create-invitation JWS with the stored keys for subDid, addressed to topicDid. It
     * also derives a DID from a freshly generated key pair and returns it; that pair's keys are
     * neither saved nor returned. The JWS is returned unencrypted as the text of a TextMessageDto
     * with the same message id.
     */
    override fun generateCreatingInvitationJWT(
        subDid: String,
        topicDid: String,
    ): Pair<String, MessageDto.TextMessageDto>? {
        val subscriptionDidWithKeys = sharedPreferences.getSubscriptionDid(subDid) ?: run {
            Log.e(
                TAG,
                "cannot get subscription did with keys by did in generateCreatingInvitationJWT",
            )
            return null
        }
        val privateKey = keyFactory.generatePrivate(
            PKCS8EncodedKeySpec(subscriptionDidWithKeys.priKeyBytes)
        )
        val publicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(subscriptionDidWithKeys.pubKeyBytes)
        ) as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "publicKey cannot cast to ECPublicKey in generateCreatingInvitationJWT",
            )
            return null
        }

        val messageId = "urn:uuid:${UUID.randomUUID()}"
        val ecKey = EncryptorUtils.generateECKey(
            publicKey,
            privateKey,
            subscriptionDidWithKeys.did,
        )
        val claimSet = generateCreatingInvitationClaimsSet(
            messageId,
            "https://infrablockchain.io/didcomm/1.0/create-invitation",
            subscriptionDidWithKeys.did,
            topicDid
        )
        val newSubDid = EncryptorUtils.createDidByPublicKey(
            EncryptorUtils.createSECP256k1KeyPair(provider).public
        )
        val jws = EncryptorUtils.createAndSignJWS(ecKey, claimSet).serialize()
        return newSubDid to MessageDto.TextMessageDto(
            messageId,
            jws,
            type = "https://infrablockchain.io/didcomm/1.0/create-invitation",
        )
    }

    /**
     * Creates and saves a new subscription key pair and derives a topic DID from another fresh key
     * pair whose keys are not kept. It then signs a create-topic JWS from the subscription DID to
     * that topic DID. The same JWS string is returned both in CreatingTopicJWTWithDids and as a
     * TextMessageDto text, together with the subscription public key in JSON form.
     */
    override fun generateCreatingTopicJWT(): Triple<CreatingTopicJWTWithDids, MessageDto.TextMessageDto, String>? {
        val keyPair = EncryptorUtils.createSECP256k1KeyPair(provider, random = SecureRandom())
        val privateKey = keyPair.private
        val publicKey = keyPair.public as? ECPublicKey ?: run {
            Log.e(
                TAG,
                "sub public key cannot cast to ECPublicKey in generateCreatingTopicJWT",
            )
            return null
        }

        val subscriptionDidWithKeys = SubscriptionDidWithKeys(
            did = EncryptorUtils.createDidByPublicKey(publicKey),
            priKeyBytes = privateKey.encoded,
            pubKeyBytes = publicKey.encoded,
        )
        // Keys are saved before signing, so later flows can load them by this DID; a failed save
        // returns null before any JWS is built.
        if (!sharedPreferences.saveSubscriptionDid(
                subscriptionDidWithKeys.did,
                subscriptionDidWithKeys,
            )
        ) {
            Log.e(TAG, "cannot save subscriptionDidWithKeys")
            return null
        }

        val jwtId = "urn:uuid:${UUID.randomUUID()}"

        // when CreatingTopic, there is no topic did, so generate the new did
        val topicDid = EncryptorUtils.createDidByPublicKey(
            EncryptorUtils.createSECP256k1KeyPair(provider, random = SecureRandom()).public
        )
        // DIDComm Message
        val jws = EncryptorUtils.createAndSignJWS(
            EncryptorUtils.generateECKey(
                publicKey,
                privateKey,
                subscriptionDidWithKeys.did
            ),
            generateCreatingTopicClaimsSet(
                jwtId,
                "https://infrablockchain.io/didcomm/1.0/create-topic",
                subscriptionDidWithKeys.did,
                topicDid,
            ),
        ).serialize()

        return Triple(
            CreatingTopicJWTWithDids(
                jws,
                subscriptionDidWithKeys.did,
                topicDid,
            ),
            MessageDto.TextMessageDto(
                jwtId,
                jws,
                type = "https://infrablockchain.io/didcomm/1.0/create-topic",
            ),
            EncryptorUtils.createPublicKeyToJSONString(publicKey),
        )
    }

    /**
     * TAG labels every Log.e call in this class.
     */
    companion object {
        private const val TAG = "TopicJWTEncryptor"
    }
}
