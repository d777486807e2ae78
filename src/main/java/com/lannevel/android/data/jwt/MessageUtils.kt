/*
 * Turns received MessageDto tokens into Message entities. Each helper gets a compact JWS string,
 * either directly or by decrypting a JWE through MessageDecryptor. It then takes the decoded
 * payload, parses it as MessageContentDto JSON via JsonConfig, and maps it with toMessage using
 * the DTO's timestamp and the topic DID. The invitation path also returns the next key, a Cek and
 * a Participant built from an invitation that the caller supplies. Failures mostly return null,
 * but exceptions from indexing or decryption are not caught here.
 */
package com.lannevel.android.data.jwt

import android.util.Log

import com.lannevel.android.data.dto.message.MessageContentDto
import com.lannevel.android.data.dto.message.MessageDto
import com.lannevel.android.data.dto.message.toMessage
import com.lannevel.android.data.dto.message.toNextKey
import com.lannevel.android.data.entity.Cek
import com.lannevel.android.data.entity.Invitation
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.NextKey
import com.lannevel.android.data.entity.Participant
import com.lannevel.android.data.jwt.decrypt.MessageDecryptor

import app.util3.JsonConfig

/**
 * The extension functions need MessageUtils in scope, for example via with(MessageUtils), to be
 * called on a MessageDto; the wrappers at the end avoid that.
 */
object MessageUtils {

    private const val TAG = "MessageUtils"

    /**
     * Kotlin view of [MessageUtilsKt.subtractPayload]: the decoded payload of a compact JWS, or
     * null.
     */
    private fun subtractPayload(token: String): String? = MessageUtilsKt.subtractPayload(token)

    /**
     * A five-part token counts as encrypted and yields null. Any other token is read as a JWS, and
     * its payload is parsed as message content.
     */
    fun MessageDto.decryptNonEncryptedJWS(topicDid: String): Message? {
        return if (MessageDecryptor.isJWEFormat(this.data)) {
            null
        } else {
            val decryptedJWS = subtractPayload(this.data) ?: return null
            val content =
                JsonConfig.json.fromJson(decryptedJWS, MessageContentDto::class.java)
            content?.toMessage(timestamp, topicDid)
        }
    }

    /**
     * The content key may first have to be unwrapped with key. getOrInsertInvitation runs once per
     * successful decryption, even when the message has no sender.
     */
    fun MessageDto.decryptAcceptInvitationMessage(
        messageDecryptor: MessageDecryptor, topicDid: String, key: NextKey?,
        participantColor: String, getOrInsertInvitation: (Invitation) -> Invitation?
    ): DecryptAcceptingInvitationResult? {
        // A missing key is logged, and the call ends with null before any parsing.
        if (key == null) {
            Log.e(TAG, "nextKey must not be null")
        }

        if (key == null) {
            return null
        }

        // The token is split on dots; with fewer than two segments, the index below throws instead
        // of returning null.
        val rawContents = this.data.split(".").map { it.decodeBase64() }
        val sha256Hash = rawContents[1]
        // If the second segment is missing after decoding or is empty, the call returns null
        // before any key work.
        if (sha256Hash == null || sha256Hash.isEmpty())
            return null
        else {
            // Uses the key stored for the header kid when there is one, or else unwraps it with
            // key; the returned cekId goes into the Cek below.
            val decryptedData = messageDecryptor.decryptAcceptingInvitationMessage(
                this.data, key
            ) ?: return null
            val decryptedJWS = subtractPayload(decryptedData.jws) ?: return null
            val content =
                JsonConfig.json.fromJson(decryptedJWS, MessageContentDto::class.java) ?: return null
            val message = content.toMessage(timestamp, topicDid)
            // Cek takes the timestamp as a Long, so a missing or non-numeric timestamp such as
            // "abc" becomes 0L. The next key is null when the body has no nextPrivateKey.
            return DecryptAcceptingInvitationResult(
                message,
                content.body?.nextPrivateKey?.toNextKey(
                    topicDid, timestamp
                ),
                Cek(
                    decryptedData.cekId, topicDid, timestamp?.toLongOrNull() ?: 0L
                ),
                getOrInsertInvitation(
                    Invitation(invitationDid = content.body?.invitationDID, topicDid = topicDid)
                ).let { invitation ->
                    message
                        .from?.let {
                            // Built only when the message has a sender. A null invitation leaves
                            // the id null, and the name then falls back to the fixed literal.
                            Participant(
                                it,
                                topicDid,
                                invitation?.invitationId,
                                invitation?.invitationName ?: "e255e16453f5",
                                false,
                                participantColor
                            )
                        }
                }
            )
        }
    }

    /**
     * Works only when a content key is already stored for the header kid, and returns the message
     * with the body's next key, if any.
     */
    fun MessageDto.decryptUpdateNextKey(
        messageDecryptor: MessageDecryptor, topicDid: String
    ): Pair<Message, NextKey?>? {
        val decryptedData = messageDecryptor.decryptMessage(this.data)
            ?: return null
        val decryptedJWS = subtractPayload(decryptedData) ?: return null

        val content = JsonConfig.json.fromJson(decryptedJWS, MessageContentDto::class.java) ?: return null
        return Pair(
            content.toMessage(timestamp, topicDid),
            content.body?.nextPrivateKey?.toNextKey(topicDid, timestamp)
        )
    }

    /**
     * Same stored-key path as decryptUpdateNextKey, but returns only the message; participantDid
     * is passed on to toMessage.
     */
    fun MessageDto.decryptMessage(
        messageDecryptor: MessageDecryptor,
        topicDid: String,
        participantDid: String? = null
    ): Message? {
        val decryptedData = messageDecryptor.decryptMessage(this.data)
            ?: return null
        val decryptedJWS = subtractPayload(decryptedData) ?: return null

        val content =
            JsonConfig.json.fromJson(decryptedJWS, MessageContentDto::class.java)

        val message = content?.toMessage(timestamp, topicDid, participantDid)
        return message
    }

    /**
     * Non-extension forms of the decrypt helpers above, for callers that pass the raw message as
     * the first argument.
     */
    @JvmName("decryptAcceptInvitationRawMessage")
    fun decryptAcceptInvitationMessage(
        rawMessage: MessageDto, messageDecryptor: MessageDecryptor, topicDid: String,
        latestNextKey: NextKey?, defaultColor: String,
        generateInvitationFunction: (Invitation) -> Any?
    ): DecryptAcceptingInvitationResult? = rawMessage.decryptAcceptInvitationMessage(
        messageDecryptor, topicDid, latestNextKey, defaultColor
    ) { generateInvitationFunction(it) as Invitation? }

    /**
     * An extension's receiver becomes its first JVM parameter, so without JvmName this function
     * and its extension twin would have the same JVM signature.
     */
    @JvmName("decryptUpdateNextKeyRawMessage")
    fun decryptUpdateNextKey(
        rawMessage: MessageDto, messageDecryptor: MessageDecryptor, topicDid: String
    ): Pair<Message, NextKey?>? = rawMessage.decryptUpdateNextKey(messageDecryptor, topicDid)

    /**
     * JvmName is needed here for the same signature clash, and participantDid keeps its null
     * default.
     */
    @JvmName("decryptRawMessage")
    fun decryptMessage(
        rawMessage: MessageDto, messageDecryptor: MessageDecryptor, topicDid: String,
        participantDid: String? = null
    ): Message? = rawMessage.decryptMessage(messageDecryptor, topicDid, participantDid)

    @JvmName("decryptNonEncryptedRawJWS")
    fun decryptNonEncryptedJWS(rawMessage: MessageDto, topicDid: String): Message? =
        rawMessage.decryptNonEncryptedJWS(topicDid)
}
