/*
 * Recovers the plaintext of JWE compact tokens and keeps content keys in a PreferenceStore,
 * indexed by the protected header's kid. decryptMessage works only once a key is stored for that
 * kid. decryptAcceptingInvitationMessage can also obtain the key by ECDH between the invitee
 * public key from the header's epk and a NextKey's private scalar, followed by a Concat KDF and an
 * AES key unwrap. It then stores that key so later tokens can go through decryptMessage. Both
 * methods finish with AES-GCM, using the protected header as authenticated data.
 */
package com.lannevel.android.data.jwt.decrypt

import android.util.Base64
import android.util.Log

import com.nimbusds.jose.crypto.impl.ECDH

import com.lannevel.android.data.entity.NextKey
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils
import com.lannevel.android.data.jwt.decodeBase64
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.util.KeyUtils
import eos.EosKeyConverter

import com.nimbusds.jose.crypto.impl.AESGCM

import com.nimbusds.jose.util.JSONObjectUtils

import com.nimbusds.jose.crypto.impl.ConcatKDF

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import com.nimbusds.jose.util.Base64URL

import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec

import app.prefs.PreferenceStore

import com.nimbusds.jose.JWEAlgorithm

/**
 * provider is used for every AES-GCM, ECDH and unwrap call. keyFactory must turn X.509 bytes into
 * BouncyCastle EC public keys, or the invitation path returns null.
 */
class MessageDecryptor(
    private val sharedPreferences: PreferenceStore,
    private val provider: BouncyCastleProvider,
    private val keyFactory: KeyFactory
) {

    data class JWSWithCekId(val jws: String, val cekId: String)

    companion object {
        private const val TAG = "JWTDecryptor"
        const val DEFAULT_CHARSET_NAME = "UTF-8"

        /**
         * The check only counts dots: "h.k.iv.ct.tag" gives true and a three-part JWS "h.p.s"
         * gives false; segment contents are not examined.
         */
        fun isJWEFormat(jwt: String): Boolean =
            jwt.filter { it == '.' }.length == 4 // a JWE compact serialization has five parts
    }

    /**
     * Builds a private key from NextKey.d on the domain of the given public key, so the scalar
     * must be valid for that curve.
     */
    private fun toPrivateKey(nextKey: NextKey, publicKey: BCECPublicKey): BCECPrivateKey {
        val params = publicKey.parameters
        val spec = ECDomainParameters(
            params.curve,
            params.g, params.n, params.h,
            params.seed
        )
        val d = Base64URL(nextKey.d).decodeToBigInteger()
        val bcecPrivateKeyParameters = ECPrivateKeyParameters(d, spec)
        // The spec carries the SECP256K1 name, but its curve values are copied from the public
        // key.
        val privateKeySpec = ECNamedCurveParameterSpec(
            Curve.SECP256K1.name,
            params.curve,
            params.g, params.n, params.h,
            params.seed
        )
        return BCECPrivateKey(
            "EC",
            bcecPrivateKeyParameters, publicKey, privateKeySpec,
            BouncyCastleProvider.CONFIGURATION
        )
    }

    /**
     * Needs five segments (fewer throws on indexing) and ignores segment 1, since the key is
     * looked up by kid rather than unwrapped. A missing kid or stored key gives null, while a
     * wrong key or bad tag surfaces as an exception from AESGCM.decrypt.
     */
    fun decryptMessage(jwe: String): String? {
        val rawContents = jwe.split(".").map { it.decodeBase64() }
        // protected header
        val rawProtectedHeader = rawContents[0]
        // iv
        val rawIV = rawContents[2]
        // cipher text
        val rawCipherText = rawContents[3]
        // tag
        val rawTag = rawContents[4]
        // contents
        val headers = String(rawProtectedHeader, Charset.forName(DEFAULT_CHARSET_NAME))
        val headerMap = JSONObjectUtils.parse(headers)

        val cekId = headerMap["kid"] as? String
        if (cekId == null) {
            Log.e(TAG, "cannot get cek id in decodeNotifiedMessage")
            return null
        }

        // The stored value is the base64 text of the raw key bytes, as saved by
        // decryptAcceptingInvitationMessage.
        val cekText = sharedPreferences.getStoredString(cekId)
        if (cekText != null) {
            val cek = cekText.decodeBase64()
            // The authenticated data is the base64url re-encoding of the decoded header as ASCII.
            // The tag verifies only if this re-encoding matches the header segment the sender
            // protected.
            val decryptedThreadData = AESGCM.decrypt(
                SecretKeySpec(
                    cek, 0, cek.size,
                    "AES"
                ),
                rawIV, rawCipherText,
                Base64URL.encode(headers).toString().toByteArray(StandardCharsets.US_ASCII),
                rawTag, provider
            )
            return String(
                decryptedThreadData,
                Charsets.UTF_8
            )
        } else {
            Log.e(TAG, "cannot get cek text in decodeNotifiedMessage")
            return null
        }
    }

    // return jws & cekId
    fun decryptAcceptingInvitationMessage(
        jwe: String, currentNextKey: NextKey
    ): JWSWithCekId? {
        // Segment 1 holds the wrapped key and is used only when no key is stored for kid.
        val rawContents = jwe.split(".").map { it.decodeBase64() }
        // protected header
        val rawProtectedHeader = rawContents[0]
        // wrapped cek
        val rawWrappedCek = rawContents[1]
        // iv
        val rawIV = rawContents[2]
        // cipher text
        val rawCipherText = rawContents[3]
        // tag
        val rawTag = rawContents[4]
        // contents
        val headers = String(rawProtectedHeader, Charset.forName(DEFAULT_CHARSET_NAME))
        val headerMap = JSONObjectUtils.parse(headers)
        // get cekId in protected header
        val cekId = headerMap["kid"] as? String
        if (cekId == null) {
            Log.e(
                TAG,
                "cannot get cekId in decodeNotifiedAcceptanceInvitation"
            )
            return null
        }

        var cek: SecretKey
        // use the stored cek if there is one
        val cekText = sharedPreferences.getStoredString(cekId)
        // A stored key takes priority, so currentNextKey plays no part for a kid seen before.
        if (cekText != null) {
            val rawCek = cekText.decodeBase64()
            cek = SecretKeySpec(rawCek, 0, rawCek.size, "AES")
        } else {
            // The header is parsed again to reach epk, whose kid is the invitee DID that serves as
            // the peer public key.
            val epk = JSONObjectUtils.parse(headers)["epk"] as? Map<*, *>
            val inviteeSubDID = epk?.get("kid") as? String
            if (inviteeSubDID == null) {
                Log.e(
                    TAG,
                    "cannot find invitee sub did in decodeNotifiedAcceptanceInvitation"
                )
                return null
            }
            // Every occurrence of the prefix is removed, and EosKeyConverter turns the rest into
            // PEM text.
            val inviteeEPKString = EosKeyConverter.convertEOSPublicKeyToPEM(
                inviteeSubDID.replace("did:infra:01:", "")
            )
            // EncryptorUtils reduces the PEM text, and base64 decoding then gives the X.509 bytes
            // used below.
            val subjectEPKData = with(EncryptorUtils) {
                inviteeEPKString.subtractPEMFormattedText()
            }.decodeBase64()
            val subjectEPKPublicKey = keyFactory.generatePublic(
                X509EncodedKeySpec(subjectEPKData)
            ) as? BCECPublicKey
            if (subjectEPKPublicKey == null) {
                Log.e(
                    TAG,
                    "cannot generate publicKey in decodeNotifiedAcceptanceInvitation"
                )
                return null
            }

            val privateKey = toPrivateKey(
                currentNextKey, subjectEPKPublicKey
            )
            // generate shared key
            val agreement = ECDH.deriveSharedSecret(
                subjectEPKPublicKey, privateKey,
                provider
            )
            // The Concat KDF uses SHA-256 for 256 bits, with algorithm ID "ECDH-ES+A256KW", empty
            // PartyU and PartyV info, 256 as SuppPubInfo and no SuppPrivInfo. The sender must use
            // the same inputs, or the unwrap fails.
            val derivedKey = ConcatKDF("SHA-256").deriveKey(
                agreement,
                256, ConcatKDF.encodeStringData(JWEAlgorithm.ECDH_ES_A256KW.name),
                ConcatKDF.encodeStringData(""),
                ConcatKDF.encodeStringData(""),
                ConcatKDF.encodeIntData(256),
                ByteArray(0)
            )
            // Only the unwrap is guarded: a wrong derived key or an altered segment 1 is logged
            // and gives null.
            try {
                // start unwrapping wrapped cek
                val unwrapCipher =
                    Cipher.getInstance("AESWrap", provider)
                unwrapCipher.init(Cipher.UNWRAP_MODE, KeyUtils.toAESKey(derivedKey))
                cek = unwrapCipher.unwrap(rawWrappedCek, "AES", Cipher.SECRET_KEY) as SecretKey
            } catch (e: Exception) {
                Log.e("JWTDecryptor", "unwrap cek error", e)
                return null
            }
        }

        // The key is stored before the content is decrypted, so it stays saved under kid even if
        // the AES-GCM step below throws. A failed save returns null.
        if (!sharedPreferences.saveString(cekId, Base64.encodeToString(cek.encoded, 0))) {
            Log.e(
                TAG,
                "cannot save cek by keyId, cekId: $cekId"
            )
            return null
        }
        // decrypt cipher text now
        val decryptedThreadData = AESGCM.decrypt(
            cek, rawIV, rawCipherText, Base64URL.encode(
                headers
            ).toString().toByteArray(StandardCharsets.US_ASCII),
            rawTag, provider
        )

        // cekId is returned so MessageUtils can build a Cek entity that refers to the stored key.
        return JWSWithCekId(
            String(
                decryptedThreadData,
                Charsets.UTF_8
            ), cekId
        )
    }
}
