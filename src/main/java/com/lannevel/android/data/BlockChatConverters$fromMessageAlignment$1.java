/*
 * Captures the MessageAlignment type for Gson; BlockChatConverters uses it to parse alignment
 * JSON.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.entity.MessageAlignment;
import com.google.gson.reflect.TypeToken;

public final class
BlockChatConverters$fromMessageAlignment$1 extends TypeToken<MessageAlignment> {}
