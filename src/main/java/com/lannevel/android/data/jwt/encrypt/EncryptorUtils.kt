/*
 * Derives a DID string from an EC public key, converts keys between JCA objects, Nimbus ECKey and
 * JSON-shaped data classes, and builds ES256K-signed JWTs. createDidByPublicKey is the hub: every
 * JSON and NextKey form takes its kid from it, so each conversion re-encodes the public key to
 * PEM, strips a DER header and encodes the point through KeyUtils. Stored material goes from
 * PreferenceStore through a KeyFactory into JsonStyledPrivateKey and then NextKey, or from a
 * stored Base64 string into an AES SecretKey. Signing goes through createAndSignJWS, which builds
 * a fresh unsigned JWS before sign checks its state.
 */
package com.lannevel.android.data.jwt.encrypt

import com.nimbusds.jose.util.BigIntegerUtils

import com.lannevel.android.data.entity.NextKey

import com.google.gson.reflect.TypeToken

import exception.EncodingException
import exception.KeyFormatException

import app.util3.JsonConfig

import keyutil.KeyUtils

import app.prefs.PreferenceStore

import java.io.ByteArrayInputStream
import java.io.CharArrayReader
import java.io.StringWriter
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.crypto.impl.AuthenticatedCipherText
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.KeyType
import com.nimbusds.jose.jwk.KeyUse
import com.nimbusds.jose.util.Base64
import com.nimbusds.jose.util.JSONObjectUtils

import com.nimbusds.jose.util.Base64URL

import com.nimbusds.jwt.JWTClaimsSet as a_2
import com.nimbusds.jwt.SignedJWT as b_2

import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
import org.bouncycastle.util.encoders.Hex
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemReader
import org.bouncycastle.util.io.pem.PemWriter

import com.nimbusds.jose.JOSEException as g_2
import com.nimbusds.jose.JOSEObjectType as i_2
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.Algorithm
import com.nimbusds.jose.JWSObject

/**
 * Holds no mutable state; every member is a constant or a function that works only on its
 * arguments.
 */
object EncryptorUtils {

    /**
     * Label used when re-encoding a public key in createDidByPublicKey; it passes the later
     * case-insensitive check that the PEM type contains "PUBLIC KEY".
     */
    private const val DID_PUBLIC_KEY_TYPE = "EC PUBLIC KEY"
    /**
     * The prefix includes its trailing newline but the suffix has none, so stripping leaves the
     * body's own line breaks in place.
     */
    private const val PEM_PREFIX = "-----BEGIN PUBLIC KEY-----\n"
    private const val PEM_SUFFIX = "-----END PUBLIC KEY-----"

    const val DEFAULT_CHALLENGE_TIME_LIMIT = 100000

    /**
     * Challenge 인증 gap
     */
    const val AUTHENTICATE_USER_TIME_LIMIT = 30000

    /**
     * Upload Timestamp gap
     */
    const val UPLOAD_EXPIRE_TIME_LIMIT = 60 * 60 * 1000

    /**
     * Constants for secp256k1 algorithm
     */
    const val ALGORITHM_ECDSA = "ECDSA"

    const val ALGORITHM_SHA_256 = "SHA-256"

    /**
     * Constants for did prefix
     */
    const val DID_PREFIX = "did:infra:01:"

    const val UUID_PREFIX = "urn:uuid:"

    /**
     * Constants for aes algorithm
     */
    const val ALGORITHM_AES = "AES"

    const val ALGORITHM_ENCRYPTION_LENGTH = 256

    /**
     * 인증 Push 토큰 종류
     */
    const val PUSH_TOKEN_TYPE_GOOGLE = "G"

    /**
     * Fields mirror JWK members: kid carries the DID from createDidByPublicKey, and x and y are
     * Base64URL text as built by toJsonStylePublicKey.
     */
    data class JsonStyledPublicKey(
        val crv: String,
        val kid: String,
        val kty: String,
        val x: String,
        val y: String
    ) {
        /**
         * 해당 객체를 Json 포멧으로 변경한다.
         *
         * @return 키에 대한 json 값
         */
        fun toJSONString(): String {
            // Writes the five fields as strings, so x and y keep whatever encoding the instance
            // was built with.
            val jsonObject = JsonObject()

            jsonObject.put("crv", crv)
            jsonObject.put("kid", kid)
            jsonObject.put("kty", kty)
            jsonObject.put("x", x)
            jsonObject.put("y", y)

            return JSONObjectUtils.toJSONString(jsonObject)
        }

    }

    /**
     * Adds d, the private scalar as Base64URL text; Gson fills it in fromJsonStyledPrivateKey by
     * matching property names to JSON keys, so renaming a property changes the expected JSON.
     */
    data class JsonStyledPrivateKey(
        val crv: String,
        val d: String,
        val kid: String,
        val kty: String,
        val x: String,
        val y: String
    )

    /**
     * String.replace removes every occurrence of the header, not only a leading one.
     */
    private fun String.removePemPrefix(): String {
        return this.replace(PEM_PREFIX, "")
    }

    private fun String.removePemSuffix(): String {
        return this.replace(PEM_SUFFIX, "")
    }

    /**
     * PEM 문자열을 빼고 문자열로 반환
     *
     * @return PEM형식을 제외한 문자열
     */
    fun String.subtractPEMFormattedText(): String {
        // Example: "-----BEGIN PUBLIC KEY-----\nABC\n-----END PUBLIC KEY-----" becomes "ABC\n";
        // text without the markers is returned unchanged.
        return this.removePemPrefix().removePemSuffix()
    }

    /**
     * Builds an unsigned JWS whose header fixes ES256K and copies the key ID from ecKey; the
     * claims are not altered.
     */
    private fun createJWS(ecKey: ECKey, claimsSet: a_2, withType: Boolean = true): b_2 {
        val alg = JWSAlgorithm.ES256K
        if (alg.name == Algorithm.NONE.name) {
            throw IllegalArgumentException("The JWS algorithm \"alg\" cannot be \"none\"")
        }
        // With withType false, type(null) leaves the typ member out of the header entirely.
        val header = JWSHeader.Builder(alg).type(if (withType) i_2("JWM") else null).keyID(ecKey.keyID).build()

        return b_2(header, claimsSet)
    }

    /**
     * ECDSASigner needs the private part of ecKey; a public-only key fails here with a
     * JOSEException.
     */
    private fun sign(jws: b_2, ecKey: ECKey): b_2 {
        val signer = ECDSASigner(ecKey)

        // Locking on jws makes the state check and signing atomic for threads that lock the same
        // object, so two callers cannot both pass the UNSIGNED check.
        synchronized(jws) {
            if (jws.state !== JWSObject.State.UNSIGNED) {
                throw IllegalStateException("The JWS object must be in an unsigned state")
            }
            // A JOSEException is rethrown unchanged and any other exception is wrapped in one, so
            // callers deal with a single exception type.
            try {
                jws.sign(signer)
            } catch (e: g_2) {
                throw e
            } catch (e: Exception) {
                throw g_2(e.message, e)
            }
        }
        return jws
    }

    /**
     * 공개 키 대한 formatting된 PEM 문자열을 DID 로 변환
     *
     * @param publicKey 공개 키
     *
     * @return 공개 키의 DID
     */
    fun createDidByPublicKey(publicKey: PublicKey): String {
        // publicKey.encoded is the X.509 SubjectPublicKeyInfo DER; a non-sequence top-level object
        // makes the cast throw ClassCastException.
        val publicKeyParamSeq = ASN1InputStream(ByteArrayInputStream(publicKey.encoded))
            .readObject().toASN1Primitive() as ASN1Sequence

        // Writes the DER as PEM text, which is then read back; the round trip yields the same
        // bytes as publicKeyParamSeq.encoded.
        val pemWritter = StringWriter().apply {
            val pemWriter = PemWriter(this)
            pemWriter.writeObject(PemObject(DID_PUBLIC_KEY_TYPE, publicKeyParamSeq.encoded))
            pemWriter.flush()
        }.toString()

        val (pemObject, pemType) = try {
            CharArrayReader(pemWritter.toCharArray()).use { reader ->
                PemReader(reader).use { pemReader ->
                    val readObject = pemReader.readPemObject()
                    readObject to readObject.type
                }
            }
        } catch (e: Exception) {
            throw KeyFormatException("This is not a PEM formatted private key!", e)
        }

        if (!pemType.matches(Regex("(?i:.*PUBLIC KEY.*)"))) {
            throw KeyFormatException("This is not a PEM formatted private key!")
        }

        val publicKeyConstant: Int
        // Hex.toHexString produces lowercase text, so each match below compares uppercased forms.
        var publicKeyHex = Hex.toHexString(pemObject.content)
        val uppercaseKeyHex = publicKeyHex.uppercase()

        // DER 헤더를 제거하고 헤더에 따라 곡선 상수를 정한다
        val ecPrefix = "3059301306072a8648ce3d020106082a8648ce3d030107034200"
        val distPrefix = "3039301306072a8648ce3d020106082a8648ce3d030107032200"
        val yesPrefix = "3056301006072a8648ce3d020106052b8104000a034200"
        val taoPrefix = "3036301006072a8648ce3d020106052b8104000a032200"

        // contains plus replace removes the header wherever it appears, not only at the start; the
        // first two headers select curve constant 1, the last two constant 2, and any other input
        // throws.
        if (uppercaseKeyHex.contains(ecPrefix.uppercase())) {
            publicKeyHex = publicKeyHex.uppercase().replace(ecPrefix.uppercase(), "")
            publicKeyConstant = 1
        } else if (uppercaseKeyHex.contains(distPrefix.uppercase())) {
            publicKeyHex = publicKeyHex.uppercase().replace(distPrefix.uppercase(), "")
            publicKeyConstant = 1
        } else if (uppercaseKeyHex.contains(yesPrefix.uppercase())) {
            publicKeyHex = publicKeyHex.uppercase().replace(yesPrefix.uppercase(), "")
            publicKeyConstant = 2
        } else if (uppercaseKeyHex.contains(taoPrefix.uppercase())) {
            publicKeyHex = publicKeyHex.uppercase().replace(taoPrefix.uppercase(), "")
            publicKeyConstant = 2
        } else {
            throw KeyFormatException("DER format of private key is incorrect!")
        }
        var compressedPublicKeyHex = publicKeyHex

        // After the header is gone the hex is the bare point; a leading 0x04 byte marks an
        // uncompressed SEC1 point, which is compressed with the same curve constant, while any
        // other leading byte is passed on as is.
        if(Hex.decode(publicKeyHex)[0] == 4.toByte()) {
            try {
                compressedPublicKeyHex = Hex.toHexString(KeyUtils.getCompressedPublicKey(Hex.decode(publicKeyHex), publicKeyConstant))
            } catch (e: Exception) {
                throw KeyFormatException(e)
            }
        }

        // EncodingException is rewrapped so that every format problem leaves this method as a
        // KeyFormatException.
        val didByte = try {
            KeyUtils.encodeDid(Hex.decode(compressedPublicKeyHex), publicKeyConstant)
        } catch (ex: EncodingException) {
            throw KeyFormatException(ex)
        }

        // The result is DID_PREFIX followed by the encoded key; subtractDidPrefix strips the
        // prefix again.
        val did = DID_PREFIX + didByte
        return did
    }

    /**
     * Joins five Base64URL segments with dots in JWE compact order: protected header (UTF-8),
     * encrypted key, IV, ciphertext, tag. Nothing is validated; an empty encryptedCEK gives an
     * empty segment, e.g. "hdr..iv.ct.tag".
     */
    fun createJWE(
        utfFormattedProtectedHeader: String,
        encryptedCEK: ByteArray,
        iv: ByteArray,
        authCipherText: AuthenticatedCipherText
    ): String {
        val sb = StringBuilder()
        sb.append(Base64URL.encode(utfFormattedProtectedHeader))
        sb.append(".")
        sb.append(Base64URL.encode(encryptedCEK))
        sb.append(".")
        sb.append(Base64URL.encode(iv))
        sb.append(".")
        sb.append(Base64URL.encode(authCipherText.cipherText))
        sb.append(".")
        sb.append(Base64URL.encode(authCipherText.authenticationTag))
        return sb.toString()
    }

    fun ECPublicKey.toJsonString() : String {
        val jsonObject = JsonObject()
        jsonObject.put("crv", Curve.SECP256K1.name)
        // createDidByPublicKey may throw KeyFormatException, which propagates from here.
        jsonObject.put("kid", createDidByPublicKey(this))
        jsonObject.put("kty", KeyType.EC.value)
        // x and y go in as raw BigInteger values. toJsonStylePublicKey instead encodes them through
        // BigIntegerUtils.toBytesUnsigned and Base64URL.encode, so the two outputs are not
        // interchangeable.
        jsonObject.put("x", this.w.affineX)
        jsonObject.put("y", this.w.affineY)

        return JSONObjectUtils.toJSONString(jsonObject)

    }

    /**
     * toBytesUnsigned drops BigInteger's sign byte and also any leading zero bytes, so a
     * coordinate can encode to fewer than 32 bytes, unlike generateECKey's encodeCoordinate, which
     * pads to the field size.
     */
    fun ECPublicKey.toJsonStylePublicKey() : EncryptorUtils.JsonStyledPublicKey {
        return EncryptorUtils.JsonStyledPublicKey(
            crv = Curve.SECP256K1.name,
            kid = createDidByPublicKey(this),
            kty = KeyType.EC.value,
            x = Base64URL.encode(BigIntegerUtils.toBytesUnsigned(this.w.affineX)).toString(),
            y = Base64URL.encode(BigIntegerUtils.toBytesUnsigned(this.w.affineY)).toString()
        )
    }


    /**
     * Removes every occurrence of DID_PREFIX; a string without it is returned unchanged.
     */
    fun String.subtractDidPrefix() : String {
        return this.replace(DID_PREFIX, "")
    }


    /**
     * kid, x and y come from the publicKey argument, not from the private key; nothing checks that
     * the two belong together, so the caller must pass the matching public key.
     */
    fun BCECPrivateKey.toJsonStyledPrivateKey(publicKey : ECPublicKey): EncryptorUtils.JsonStyledPrivateKey {
        return EncryptorUtils.JsonStyledPrivateKey(
            crv = Curve.SECP256K1.name,
            d = Base64URL.encode(BigIntegerUtils.toBytesUnsigned(this.d)).toString(),
            kid = createDidByPublicKey(publicKey),
            kty = KeyType.EC.value,
            x = Base64URL.encode(BigIntegerUtils.toBytesUnsigned(publicKey.w.affineX)).toString(),
            y = Base64URL.encode(BigIntegerUtils.toBytesUnsigned(publicKey.w.affineY)).toString()
        )
    }


    /**
     * 토픽에 관련한 NextKey 조회
     *
     * @param sharedPreferences 안드로이드 내부 스토리지
     * @param keyFactory 저장된 키를 복원할 KeyFactory
     * @param topicDid 토픽의 DID
     * @param subDid 구독자의 DID
     * @param timestamp NextKey 의 timestamp
     */
    fun subtractNextKeyBySavedSubDid(
        sharedPreferences: PreferenceStore,
        keyFactory: KeyFactory,
        topicDid: String,
        subDid: String,
        timestamp: Long
    ): NextKey? {
        // Returns null when no entry is stored or when either restored key has an unexpected type;
        // malformed key bytes instead throw from the KeyFactory.
        val subDidWithKeys = sharedPreferences.getSubscriptionDid(subDid) ?: return null

        val priKey =
            keyFactory.generatePrivate(PKCS8EncodedKeySpec(subDidWithKeys.priKeyBytes)) as? org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
                ?: return null

        val pubKey =
            keyFactory.generatePublic(X509EncodedKeySpec(subDidWithKeys.pubKeyBytes)) as? ECPublicKey
                ?: return null

        val jsonPriKey = priKey.toJsonStyledPrivateKey(pubKey)

        // subDid only selects the stored keys; the NextKey takes topicDid and timestamp from the
        // arguments and the remaining fields from the private-key JSON.
        val nextKey = NextKey(
            topicDid = topicDid,
            crv = jsonPriKey.crv,
            d = jsonPriKey.d,
            kid = jsonPriKey.kid,
            kty = jsonPriKey.kty,
            x = jsonPriKey.x,
            y = jsonPriKey.y,
            nextKeyCreatedTime = timestamp
        )

        return nextKey
    }

    /**
     * Produces the same keys and values as ECPublicKey.toJsonString, with x and y written as raw
     * BigIntegers.
     */
    fun createPublicKeyToJSONString(publicKey : ECPublicKey) : String {
        val jsonObject = JsonObject()
        jsonObject.put("crv", Curve.SECP256K1.name)
        jsonObject.put("kid", createDidByPublicKey(publicKey))
        jsonObject.put("kty", KeyType.EC.value)
        jsonObject.put("x", publicKey.w.affineX)
        jsonObject.put("y", publicKey.w.affineY)

        return JSONObjectUtils.toJSONString(jsonObject)
    }

    /**
     * The provider must recognise the "ECDSA" algorithm name and the curve's standard name, or
     * getInstance or initialize throws.
     */
    fun createSECP256k1KeyPair(provider: Provider, random : SecureRandom? = null) : KeyPair {
        val keyGen = KeyPairGenerator.getInstance(ALGORITHM_ECDSA, provider)
        val ecSpec = ECGenParameterSpec(Curve.SECP256K1.stdName)

        // Without a SecureRandom the generator falls back to the provider's default source of
        // randomness.
        if(random != null) {
            keyGen.initialize(ecSpec, random)
        } else {
            keyGen.initialize(ecSpec)
        }

        return keyGen.generateKeyPair()
    }

    /**
     * 키 페어를 EC KEY 로 변환
     *
     * @param publicKey 퍼블릭 키
     * @param privateKey 프라이빗 키
     * @param keyId 키 ID
     */
    fun generateECKey(
        publicKey: ECPublicKey,
        privateKey: PrivateKey,
        keyId: String
    ): ECKey {

        val crv = Curve.SECP256K1


        // encodeCoordinate left-pads to the field size, so with a 256-bit field x is always 32
        // bytes even when affineX has leading zero bytes.
        val x = ECKey.encodeCoordinate(
            publicKey.params.curve.field.fieldSize,
            publicKey.w.affineX
        )

        val y = ECKey.encodeCoordinate(
            publicKey.params.curve.field.fieldSize,
            publicKey.w.affineY
        )

        if (crv == null) {
            throw IllegalArgumentException("The curve must not be null")
        }

        var d: Base64URL? = null
        var k: PrivateKey? = null
        // An ECPrivateKey has its scalar exported as d; another key whose algorithm is "EC" is
        // kept as a PrivateKey reference; anything else is rejected.
        if(privateKey is ECPrivateKey) {
            val ecPrivateKey = privateKey

            // The private scalar is padded using the private key's own curve field size.
            d = ECKey.encodeCoordinate(
                ecPrivateKey.params.curve.field.fieldSize,
                ecPrivateKey.s
            )
        } else if ("EC".equals(privateKey.algorithm, ignoreCase = true)) {
            k = privateKey
        } else  {
            throw IllegalArgumentException("The private key algorithm must be EC")
        }

        val alg = JWSAlgorithm.ES256K

        // Get key use
        val use = KeyUse.SIGNATURE

        try {
            if (d == null && k == null) {
                return ECKey(crv, x, y, use, null, alg, keyId, null, null, null, null, null)
            } else if (k == null) {
                // Builds an ECKey holding the exported scalar d; the next branch instead keeps the
                // PrivateKey reference.
                return ECKey(crv, x, y, d, use, null, alg, keyId, null, null, null, null, null)
            } else {
                return ECKey(crv, x, y, k, use, null, alg, keyId, null, null, null, null, null)
            }

        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException from the ECKey constructors is rethrown as
            // IllegalStateException with the same message and cause.
            throw IllegalStateException(e.message, e)
        }
    }

    /**
     * cekId로 저장된 Content Encryption Key 를 조회
     *
     * @param sharedPreferences 안드로이드 내부 스토리지
     * @param cekId cekID
     *
     * @return SecretKey 컨텐츠 암호화를 위함 대칭키
     */
    fun getCekSecretKey(sharedPreferences: PreferenceStore, cekId: String): SecretKey? {
        // Returns null when nothing is stored under cekId.
        val cekBase64 =
            sharedPreferences.getStoredString(cekId) ?: return null

        // Decodes standard Base64, not the URL-safe alphabet used elsewhere in this object.
        val cekBytes = Base64(cekBase64).decode()

        // The whole decoded array becomes the key and its length is not checked here, so a wrong
        // AES key size only surfaces when a cipher is initialised with it.
        return SecretKeySpec(cekBytes, 0, cekBytes.size, ALGORITHM_AES)
    }

    /**
     * Plain-function forms of the extensions above, for callers that are not inside
     * `with(EncryptorUtils)`.
     */
    @JvmName("subtractPEMFormattedTextOf")
    fun subtractPEMFormattedText(text: String): String = text.subtractPEMFormattedText()

    /**
     * Without a distinct JvmName this function would share its JVM signature with the String
     * extension of the same name and fail to compile.
     */
    @JvmName("subtractDidPrefixOf")
    fun subtractDidPrefix(did: String): String = did.subtractDidPrefix()

    @JvmName("toJsonStyledPrivateKeyOf")
    fun toJsonStyledPrivateKey(privateKey: BCECPrivateKey, publicKey: ECPublicKey): JsonStyledPrivateKey =
        privateKey.toJsonStyledPrivateKey(publicKey)

    /**
     * Creating and signing in one call guarantees sign always receives a fresh JWS in the UNSIGNED
     * state.
     */
    fun createAndSignJWS(ecKey : ECKey, claimsSet : a_2, withType: Boolean = true) : b_2 {
        return sign(createJWS(ecKey,claimsSet, withType), ecKey)
    }

    fun fromJsonStyledPrivateKey(jsonString : String) : JsonStyledPrivateKey {
        // The anonymous TypeToken subclass captures the target type for Gson; malformed JSON makes
        // fromJson throw.
        val type = object : TypeToken<JsonStyledPrivateKey>() {}.type
        return JsonConfig.json.fromJson(jsonString, type)
    }

    fun fromJsonStyledPublicKey(jsonString : String) : JsonStyledPublicKey {
        val type = object : TypeToken<JsonStyledPublicKey>() {}.type
        return JsonConfig.json.fromJson(jsonString, type)
    }

}
