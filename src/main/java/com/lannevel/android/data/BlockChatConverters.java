/*
 * Turns message alignment and text size values into JSON strings and back through the shared Gson
 * instance in JsonConfig, so each can be stored as one string.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.data.entity.MessageTextSize;

import app.util3.JsonConfig;

public final class BlockChatConverters {

    public final MessageAlignment toMessageAlignment(String data) {
        // The TypeToken subclass supplies the target type. A null string comes back from Gson as
        // null, which the cast passes through.
        Object parsed = JsonConfig.json.fromJson(data,
                (new BlockChatConverters$fromMessageAlignment$1()).getType());
        MessageAlignment messageAlignment = (MessageAlignment) parsed;

        return messageAlignment;
    }

    public final MessageTextSize toMessageTextSize(String data) {
        Object parsed = JsonConfig.json.fromJson(data,
                (new BlockChatConverters$fromMessageTextSize$1()).getType());
        MessageTextSize messageTextSize = (MessageTextSize) parsed;

        return messageTextSize;
    }

    public final String fromMessageAlignment(MessageAlignment data) {
        // Null stays null instead of the string "null", which keeps the round trip with
        // toMessageAlignment symmetric.
        return data != null ? JsonConfig.json.toJson(data) : null;
    }

    public final String fromMessageTextSize(MessageTextSize data) {
        return data != null ? JsonConfig.json.toJson(data) : null;
    }
}
