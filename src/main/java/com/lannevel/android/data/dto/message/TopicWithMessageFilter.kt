/*
 * Filters by subDID and a timestamp range, with limit defaulting to 1000.
 */
package com.lannevel.android.data.dto.message

data class TopicWithMessageFilter (
    val subDID : String,
    val fromTimestamp : String,
    val toTimestamp : String,
    val limit: Int = 1000,
    val sort: String = "desc" //기본이 desc
)
