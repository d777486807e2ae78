/*
 * Converts a PeriodDto into a User.Period, passing the start and end times in milliseconds, the
 * period type and the remaining day count unchanged and in that order.
 */
package com.lannevel.android.data.dto.user;

import com.lannevel.android.data.entity.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserResponseDtoKt {
    public static final User.Period toPeriod(PeriodDto $this$toPeriod) {
        Intrinsics.checkNotNullParameter($this$toPeriod, "<this>");
        return new User.Period($this$toPeriod.getStartTimeInMillis(), $this$toPeriod.getEndTimeInMillis(), $this$toPeriod.getPeriodType(), $this$toPeriod.getRemainingDaysCount());
    }
}
