/*
 * Pairs a cekId with its topicDid and a Long creation time.
 */
package com.lannevel.android.data.entity

data class Cek(
    val cekId: String,
    val topicDid: String,
    val cekCreatedTime: Long,
)
