package com.lannevel.android.data.dto.user

import com.lannevel.android.data.entity.User

/**
 * Kotlin extension view of UserResponseDtoKt.toPeriod.
 */
fun PeriodDto.toPeriod(): User.Period = UserResponseDtoKt.toPeriod(this)
