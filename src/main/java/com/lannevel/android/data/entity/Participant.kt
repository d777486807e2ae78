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
)
