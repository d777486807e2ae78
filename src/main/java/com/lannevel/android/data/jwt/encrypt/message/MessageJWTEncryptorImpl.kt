/*
 * Builds compact JWT strings for publishing a message and for authorizing a file upload. For
 * publishing, a claims set is signed with the sender subscription's EC key pair. The serialized
 * JWS is then encrypted with AES-256-GCM under a stored content key, using direct key mode so no
 * key is wrapped, and assembled into a JWE. For uploads, the user's key pair signs a claims set
 * that is not encrypted. Keys come from the `PreferenceStore`. Either path logs and returns null
 * when a key is missing or a public key is not EC.
 */
package com.lannevel.android.data.jwt.encrypt.message

import android.util.Log
import app.prefs.PreferenceStore
import app.util3.JsonConfig
import com.lannevel.android.data.entity.FileInfo
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils
import com.lannevel.android.data.jwt.encrypt.JWTClaimsSetGenerator
import com.lannevel.android.data.jwt.encrypt.file.FileCryptor
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptor.Type
import com.nimbusds.jose.crypto.impl.AESGCM
import com.lannevel.android.data.jwt.encrypt.JsonObject as d_2
import com.nimbusds.jose.util.Container
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import com.nimbusds.jose.crypto.impl.AuthenticatedCipherText
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.JOSEException as c_2
import okio.Buffer as e_2
import kotlin.text.Charsets
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm

internal class MessageJWTEncryptorImpl(
    private val keyFactory: KeyFactory,
    private val sharedPreferences: PreferenceStore
) : MessageJWTEncryptor {

    /**
     * Returns null when no content key is stored for `cekId` or the inner JWS can't be built.
     * Otherwise returns the compact JWE from `EncryptorUtils.createJWE`.
     */
    @Throws(c_2::class)
    override fun generatePublishingMessageJWT(
        topicDid: String, subDid: String, cekId: String,
        messageId: String, messageBody: String, info: FileInfo?
    ): String? {
        val cekSecretKey = EncryptorUtils.getCekSecretKey(sharedPreferences, cekId)
        if (cekSecretKey == null) {
            Log.e(TAG, "cannot get cek by keyId in generateMessagePublishingJWE")
            return null
        }
        // `LinkedHashMap` keeps insertion order, so the header JSON always comes out as alg, apu,
        // apv, enc, kid. That exact text matters because its Base64URL form becomes the GCM
        // additional authenticated data.
        val header = LinkedHashMap<String, Any>()
        header["alg"] = JWEAlgorithm.DIR.name
        header["apu"] = Base64URL.encode(subDid.toByteArray(Charsets.UTF_8)).toString()
        header["apv"] = Base64URL.encode(topicDid.toByteArray(Charsets.UTF_8)).toString()
        header["enc"] = EncryptionMethod.A256GCM.name
        header["kid"] = cekId

        // Passing the header through a request body and an okio buffer yields its UTF-8 JSON text.
        // That same string feeds both the AAD and `createJWE`, so the two stay identical.
        val headerJson = JsonConfig.json.toJson(header).toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        val headerBuffer = e_2()
        headerJson.writeTo(headerBuffer)
        val headerJsonString = headerBuffer.readUtf8()

        // A fresh 12-byte (96-bit) random IV is drawn for every message. Reusing an IV under the
        // same key would break GCM's confidentiality and integrity.
        val rand = SecureRandom()
        val ivBytes = ByteArray(12)
        rand.nextBytes(ivBytes)
        // The IV is wrapped in a `Container` because `AESGCM.encrypt` treats it as both input and
        // output. `ivBuffer` is read back afterwards so the IV the cipher actually used is the one
        // that goes into the JWE.
        val encrypter =
            Container(ivBytes)
        // The AAD is the ASCII bytes of the Base64URL-encoded protected header, as the JWE format
        // requires.
        val bytes = Base64URL.encode(headerJsonString).toString().toByteArray(StandardCharsets.US_ASCII)

        val signedEncryptionFile = generatePublishingMessageJWS(
            topicDid,
            subDid,
            messageId,
            messageBody,
            info
        ) ?: return null
        val payloadText = signedEncryptionFile.toByteArray()

        // The final null selects the default JCA provider.
        val encrypt: AuthenticatedCipherText = AESGCM.encrypt(cekSecretKey, encrypter, payloadText, bytes, null)

        val ivBuffer = encrypter.get()
        // The `dir` algorithm uses the content key directly, so the encrypted-key segment of the
        // compact JWE is empty.
        val encryptedKey = byteArrayOf()

        return EncryptorUtils.createJWE(headerJsonString, encryptedKey, ivBuffer, encrypt)
    }

    /**
     * Signs the message claims with the key pair stored for `subDid`. Returns null if that
     * subscription is not stored or its public key is not EC.
     */
    private fun generatePublishingMessageJWS(
        topicDid: String, subDid: String,
        messageId: String, messageBody: String, info: FileInfo?
    ): String? {
        val subscriptionDidWithKeys = sharedPreferences.getSubscriptionDid(subDid)
        if (subscriptionDidWithKeys == null) {
            Log.e(TAG, "cannot get subscriptionDidWithKeys in generateMessagePublishingJWS")
            return null
        }
        val privateKey =
            keyFactory.generatePrivate(PKCS8EncodedKeySpec(subscriptionDidWithKeys.priKeyBytes))
        val publicKey =
            keyFactory.generatePublic(X509EncodedKeySpec(subscriptionDidWithKeys.pubKeyBytes))
                .let { it as? ECPublicKey }
        if (publicKey == null) {
            Log.e(TAG, "publicKey cannot cast to ECPrivateKey in generateMessagePublishingJWS")
            return null
        }
        val ecKey = EncryptorUtils.generateECKey(
            publicKey,
            privateKey,
            subscriptionDidWithKeys.did
        )
        return EncryptorUtils.createAndSignJWS(
            ecKey,
            generatePublishingMessageClaimsSet(
                messageId, subscriptionDidWithKeys.did,
                topicDid, messageBody, info
            )
        )
            .serialize()
    }

    /**
     * `from` receives the stored subscription's `did`. A file claim is added only when `info` is
     * present.
     */
    private fun generatePublishingMessageClaimsSet(
        messageId: String, from: String, to: String,
        messageBody: String, info: FileInfo?
    ): JWTClaimsSet {
        val claims = d_2()
        claims["message"] = messageBody
        if (info != null) {
            // Example: an encryption type of `AES/GCM/NoPadding` is written as `A256GCM`, while
            // any other string passes through unchanged.
            val encType = if (info.encryption.encryptionType == FileCryptor.ENCRYPTION_TYPE) "A256GCM" else info.encryption.encryptionType
            val file = d_2()
            file["id"] = info.fileId
            file["name"] = info.fileName
            file["sizeInBytes"] = info.fileSizeInBytes
            file["extension"] = info.fileExtension
            file["mediaType"] = info.fileMediaType
            val encryption = d_2()
            encryption["enc"] = encType
            encryption["iv"] = info.encryption.iv
            encryption["tag"] = info.encryption.tag
            file["encryption"] = encryption
            claims["file"] = file
        }
        // The type URI is the file-message one only when `info` is non-null. `createdTime` is
        // whole seconds, so for example 5,999 ms becomes 5.
        return JWTClaimsSetGenerator()
            .type(if (info != null) Type.PUBLISH_FILE_MESSAGE else Type.PUBLISH_MESSAGE)
            .id(messageId)
            .from(from)
            .to(arrayOf(to))
            .createdTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
            .body(claims)
            .build()
    }

    /**
     * Returns null when the user's public key is not EC. Malformed key bytes raise
     * `InvalidKeySpecException` to the caller.
     */
    @Throws(InvalidKeySpecException::class)
    override fun generateUploadFileJWT(
        cekId: String,
        exp: Long,
        userDid: String,
        userPublicKeyBytes: ByteArray,
        userPrivateKeyBytes: ByteArray,
        subDid: String,
        topicDid: String
    ): String? {
        val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(userPrivateKeyBytes))
        val publicKey =
            keyFactory.generatePublic(X509EncodedKeySpec(userPublicKeyBytes)).let { it as? ECPublicKey }
        if (publicKey == null) {
            Log.e(TAG, "user public key cannot cast to ECPublicKey in generateUploadFileJWT")
            return null
        }
        // The user's DID is the key id here, whereas the publishing path uses the subscription's
        // DID.
        val ecKey = EncryptorUtils.generateECKey(
            publicKey,
            privateKey,
            userDid
        )
        return EncryptorUtils.createAndSignJWS(
            ecKey,
            generateUploadFileClaimsSet(exp, userDid, subDid, topicDid),
            false
        )
            .serialize()
    }

    /**
     * `exp` is copied through unconverted, so the caller must supply it in whatever unit the
     * receiver expects.
     */
    private fun generateUploadFileClaimsSet(
        exp: Long,
        userDid: String,
        subDid: String,
        topicDid: String
    ): JWTClaimsSet {
        return JWTClaimsSetGenerator()
            .method(Type.UPLOAD_FILE)
            .exp(exp)
            .userDid(userDid)
            .subDID(subDid)
            .topicDID(topicDid)
            .secret("YOUR_UPLOAD_FILE_SECRET")
            .build()
    }

    companion object {
        private const val TAG = "MessageJWTEncryptor"
    }
}
