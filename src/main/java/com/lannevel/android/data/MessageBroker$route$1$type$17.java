/*
 * Captures MessageResponseDto with PublishingMessage first and a wildcard second for Gson
 * deserialization despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.PublishingMessage;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$17 extends TypeToken<MessageResponseDto<PublishingMessage, ?>> { }
