/*
 * Holds a period's bounds, type and remaining-day count; every field defaults to null.
 */
package com.lannevel.android.data.dto.user

data class PeriodDto(
    val startTimeInMillis: Long? = null,
    val endTimeInMillis: Long? = null,
    val periodType: String? = null,
    val remainingDaysCount: Int? = null
)
