package com.lannevel.android.data.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * isMe, messageTextColor and isDeleted are not stored, so rows read back from the database carry
 * their defaults.
 */
@Entity(tableName = "participant")
data class Participant(
    @NonNull @PrimaryKey val subDid: String,
    @NonNull val topicDid: String,
    val invitationId: Long? = null,
    @NonNull val name: String, // name of user
    @Ignore val isMe: Boolean = false, // to check message is ours
    @Ignore val messageTextColor: String = MessageColor.createDefaultOtherColor(),
    @Ignore val isDeleted: Boolean = false,
) {
    /**
     * Java form of the constructor with Kotlin's default-argument mask: where bit i of mask is set,
     * parameter i takes its default and the value passed for it is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        subDid: String, topicDid: String, invitationId: Long?, name: String, isMe: Boolean,
        messageTextColor: String?, isDeleted: Boolean, mask: Int, marker: Any?
    ) : this(
        subDid,
        topicDid,
        if (mask and 4 != 0) null else invitationId,
        name,
        mask and 16 == 0 && isMe,
        if (mask and 32 != 0 || messageTextColor == null) MessageColor.createDefaultOtherColor() else messageTextColor,
        mask and 64 == 0 && isDeleted
    )
}
