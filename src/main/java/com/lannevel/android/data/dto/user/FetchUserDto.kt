/*
 * Describes a fetched user: its DID, an optional push token and plan, sent and received connection
 * counts, and five optional PeriodDto periods.
 */
package com.lannevel.android.data.dto.user

/**
 * Only userDID and the two Int counts are required; every other field defaults to null.
 */
data class FetchUserDto(
    val userDID: String,
    val pushToken: String? = null,
    val planType: String? = null,
    val sentConnectionCnt: Int,
    val recvConnectionCnt: Int,
    val subscription: PeriodDto? = null,
    val grace: PeriodDto? = null,
    val inAppFreeTrial: PeriodDto? = null,
    val freeTrial: PeriodDto? = null,
    val consumable: PeriodDto? = null
)
