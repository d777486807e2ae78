/*
 * Declares how a file is encrypted under a content-encryption key looked up by `cekId`, and
 * decrypted back from a given IV and tag into a second file. `encrypt` hands back an
 * `EncryptResult` with the key id, IV, authentication tag and output file, or null. `decrypt`
 * needs those same IV and tag values, passed as strings. `ENCRYPTION_TYPE` names the AES-GCM
 * transformation, and `MessageJWTEncryptorImpl` compares a file's recorded type against it.
 */
package com.lannevel.android.data.jwt.encrypt.file

import java.io.File
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface FileCryptor {

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * The optional `onFailedToGetCek` callback is for the case where the key for `cekId` can't be
     * obtained. The nullable result lets an implementation report failure without throwing.
     */
    fun encrypt(cekId: String, file: File, onFailedToGetCek: (() -> Unit)? = null): EncryptResult?

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The IV and tag come in as strings, while `EncryptResult` holds them as bytes, so callers
     * must convert between the two forms.
     */
    fun decrypt(cekId: String, iv: String, tag: String, encFile: File, decFile: File, onFailedToGetCek: (() -> Unit)? = null)


    data class EncryptResult(val cekId: String, val iv: ByteArray, val tag: ByteArray, val file: File) {
        override fun toString(): String {
            return "EncryptResult(cekId=$cekId, iv=${iv.contentToString()}, tag=${tag.contentToString()}, file=$file)"
        }

        // The IV and tag are compared by content, because `ByteArray` equality is otherwise
        // identity and two equal results would never match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncryptResult

            if (!iv.contentEquals(other.iv)) return false
            if (!tag.contentEquals(other.tag)) return false
            if (file != other.file) return false

            return true
        }

        // The content hashes are combined with the usual multiplier of 31, over the same IV, tag
        // and file that `equals` compares.
        override fun hashCode(): Int {
            var result = iv.contentHashCode()
            result = 31 * result + tag.contentHashCode()
            result = 31 * result + file.hashCode()
            return result
        }
    }

    companion object {
        const val ENCRYPTION_TYPE = "AES/GCM/NoPadding"
    }
}
