/*
 * Captures the MessageTextSize type for Gson; BlockChatConverters uses it to parse text-size JSON.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.entity.MessageTextSize;
import com.google.gson.reflect.TypeToken;

public final class
BlockChatConverters$fromMessageTextSize$1 extends TypeToken<MessageTextSize> {}
