/*
 * Captures MessageResponseDto with a wildcard first and TopicsWithMessage second for Gson
 * deserialization despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$19 extends TypeToken<MessageResponseDto<?, TopicsWithMessage>> { }
