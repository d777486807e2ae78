package com.lannevel.android.data.jwt.encrypt.message

import com.lannevel.android.data.entity.FileInfo
import java.security.spec.InvalidKeySpecException
import com.nimbusds.jose.JOSEException as c_2

/**
 * Builds the signed tokens used to publish messages and to upload files.
 */
interface MessageJWTEncryptor {

    /**
     * @param subDid The Did of sender.
     * @param topicDid The Did of the receiving topic.
     */
    @Throws(c_2::class)
    fun generatePublishingMessageJWT(
        topicDid: String, subDid: String, cekId: String,
        messageId: String, messageBody: String, info: FileInfo? = null
    ): String?

    /**
     * @param userDid user did, not subscription did
     * @param subDid The Did of sender.
     * @param topicDid The Did of the receiving topic.
     */
    @Throws(InvalidKeySpecException::class)
    fun generateUploadFileJWT(
        cekId: String,
        exp: Long,
        userDid: String,
        userPublicKeyBytes: ByteArray,
        userPrivateKeyBytes: ByteArray,
        subDid: String,
        topicDid: String
    ): String?

    object Type {
        // Sent as the method claim of the upload token. The two URIs below are message types; the
        // file variant is used when FileInfo is given.
        const val UPLOAD_FILE = "upload_file"
        const val PUBLISH_MESSAGE = "https://infrablockchain.io/didcomm/1.0/message"
        const val PUBLISH_FILE_MESSAGE = "https://infrablockchain.io/didcomm/1.0/file-message"
    }
}
