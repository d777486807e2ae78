/*
 * Captures the MessageColor type so Gson can parse JSON into it.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.entity.MessageColor;
import com.google.gson.reflect.TypeToken;

public final class
BlockChatConverters$fromMessageColor$1 extends TypeToken<MessageColor> {}
