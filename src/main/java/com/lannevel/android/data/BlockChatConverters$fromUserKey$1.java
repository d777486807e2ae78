/*
 * Captures the nested User.Key type so Gson can parse JSON into it at runtime.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.entity.User;
import com.google.gson.reflect.TypeToken;

public final class BlockChatConverters$fromUserKey$1 extends TypeToken<User.Key> {

    public BlockChatConverters$fromUserKey$1() {
    }
}
