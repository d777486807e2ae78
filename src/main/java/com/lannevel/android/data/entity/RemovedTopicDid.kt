/*
 * Room table of topic DIDs marked as removed, one row per DID.
 */
package com.lannevel.android.data.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "removed_topic_did")
data class RemovedTopicDid(@NonNull @PrimaryKey val topicDid: String)
