package keyutil

import exception.EncodingException
import org.bouncycastle.crypto.digests.RIPEMD160Digest

/**
 * Encodes EC public keys as the method-specific part of a DID: the EOS key format
 * `PUB_<curve>_<base58(compressed key + checksum)>`, where the checksum is the first four bytes
 * of RIPEMD-160(compressed key + curve name). [eos.EosKeyConverter] reverses it.
 */
object KeyUtils {

    /** Key type of a secp256r1 (P-256) key. */
    const val KEY_TYPE_R1 = 1

    /** Key type of a secp256k1 key. */
    const val KEY_TYPE_K1 = 2

    private const val COMPRESSED_KEY_LENGTH = 33
    private const val UNCOMPRESSED_KEY_LENGTH = 65
    private const val CHECKSUM_LENGTH = 4
    private const val BASE58_ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    /**
     * Compresses an uncompressed SEC1 point (0x04 | X | Y) to 0x02/0x03 | X, by the parity of Y.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun getCompressedPublicKey(publicKey: ByteArray, keyType: Int): ByteArray {
        curveName(keyType)
        if (publicKey.size != UNCOMPRESSED_KEY_LENGTH || publicKey[0] != 4.toByte()) {
            throw EncodingException("not an uncompressed EC public key")
        }
        val yIsOdd = publicKey[UNCOMPRESSED_KEY_LENGTH - 1].toInt() and 1 == 1
        return byteArrayOf(if (yIsOdd) 3 else 2) + publicKey.copyOfRange(1, COMPRESSED_KEY_LENGTH)
    }

    /**
     * Returns `PUB_K1_...` or `PUB_R1_...` for a compressed public key.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeDid(compressedPublicKey: ByteArray, keyType: Int): String {
        val curve = curveName(keyType)
        if (compressedPublicKey.size != COMPRESSED_KEY_LENGTH) {
            throw EncodingException("not a compressed EC public key")
        }
        return "PUB_${curve}_" + encodeBase58(compressedPublicKey + checksum(compressedPublicKey, curve))
    }

    @JvmStatic
    @Throws(EncodingException::class)
    fun curveName(keyType: Int): String = when (keyType) {
        KEY_TYPE_R1 -> "R1"
        KEY_TYPE_K1 -> "K1"
        else -> throw EncodingException("unknown key type $keyType")
    }

    /** The first four bytes of RIPEMD-160(key + curve name). */
    @JvmStatic
    fun checksum(key: ByteArray, curve: String): ByteArray {
        val digest = RIPEMD160Digest()
        val input = key + curve.toByteArray(Charsets.US_ASCII)
        digest.update(input, 0, input.size)
        val hash = ByteArray(digest.digestSize)
        digest.doFinal(hash, 0)
        return hash.copyOf(CHECKSUM_LENGTH)
    }

    @JvmStatic
    fun encodeBase58(input: ByteArray): String {
        val zeros = input.takeWhile { it == 0.toByte() }.size
        var value = java.math.BigInteger(1, input)
        val base = java.math.BigInteger.valueOf(58)
        val sb = StringBuilder()
        while (value.signum() > 0) {
            val qr = value.divideAndRemainder(base)
            sb.append(BASE58_ALPHABET[qr[1].toInt()])
            value = qr[0]
        }
        repeat(zeros) { sb.append(BASE58_ALPHABET[0]) }
        return sb.reverse().toString()
    }

    @JvmStatic
    @Throws(EncodingException::class)
    fun decodeBase58(input: String): ByteArray {
        var value = java.math.BigInteger.ZERO
        val base = java.math.BigInteger.valueOf(58)
        for (c in input) {
            val digit = BASE58_ALPHABET.indexOf(c)
            if (digit < 0) throw EncodingException("invalid base58 character '$c'")
            value = value.multiply(base).add(java.math.BigInteger.valueOf(digit.toLong()))
        }
        val zeros = input.takeWhile { it == BASE58_ALPHABET[0] }.length
        val bytes = value.toByteArray().let { if (it.size > 1 && it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }
        val body = if (value.signum() == 0) ByteArray(0) else bytes
        return ByteArray(zeros) + body
    }
}
