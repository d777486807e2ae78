/*
 * Captures MessageResponseDto with TopicsWithMessage first and a wildcard second for Gson
 * deserialization despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$18 extends TypeToken<MessageResponseDto<TopicsWithMessage, ?>> { }
