/*
 * Sets the time window and paging for a message query, with limit 1000 and sort "desc" as
 * defaults.
 */
package com.lannevel.android.data.dto.message

data class AllTopicMessageFilter(
    val fromTimestamp: String,
    val toTimestamp: String,
    val limit: Int = 1000,
    val sort: String = "desc",
)
