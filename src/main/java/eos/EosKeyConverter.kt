package eos

import exception.EncodingException
import keyutil.KeyUtils
import org.bouncycastle.util.encoders.Base64
import org.bouncycastle.util.encoders.Hex

/**
 * Turns an EOS-format public key (`PUB_K1_...`, `PUB_R1_...`, as made by [KeyUtils.encodeDid])
 * back into a PEM "PUBLIC KEY" (X.509 SubjectPublicKeyInfo with the compressed point).
 */
object EosKeyConverter {

    private const val PEM_PREFIX = "-----BEGIN PUBLIC KEY-----\n"
    private const val PEM_SUFFIX = "\n-----END PUBLIC KEY-----"

    /** DER headers of SubjectPublicKeyInfo for a 33-byte compressed point, by curve. */
    private val DER_HEADERS = mapOf(
        "K1" to "3036301006072a8648ce3d020106052b8104000a032200",
        "R1" to "3039301306072a8648ce3d020106082a8648ce3d030107032200"
    )

    @JvmStatic
    @Throws(EncodingException::class)
    fun convertEOSPublicKeyToPEM(eosPublicKey: String): String {
        val parts = eosPublicKey.split("_")
        if (parts.size != 3 || parts[0] != "PUB") {
            throw EncodingException("not an EOS public key: $eosPublicKey")
        }
        val curve = parts[1]
        val header = DER_HEADERS[curve] ?: throw EncodingException("unsupported curve $curve")
        val decoded = KeyUtils.decodeBase58(parts[2])
        if (decoded.size != 33 + 4) {
            throw EncodingException("wrong EOS public key length")
        }
        val key = decoded.copyOf(33)
        if (!KeyUtils.checksum(key, curve).contentEquals(decoded.copyOfRange(33, decoded.size))) {
            throw EncodingException("EOS public key checksum mismatch")
        }
        val der = Hex.decode(header) + key
        return PEM_PREFIX + Base64.toBase64String(der) + PEM_SUFFIX
    }
}
