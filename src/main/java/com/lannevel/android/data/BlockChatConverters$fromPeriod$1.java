/*
 * Captures the nested User.Period type so Gson can parse JSON into it at runtime.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.entity.User;
import com.google.gson.reflect.TypeToken;

public final class BlockChatConverters$fromPeriod$1 extends TypeToken<User.Period> {

    public BlockChatConverters$fromPeriod$1() {
    }
}
