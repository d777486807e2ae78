/*
 * Captures TopicResponseDto with CreatingTopicResult first and a wildcard second for Gson
 * deserialization despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$6 extends TypeToken<TopicResponseDto<CreatingTopicResult, ?>> { }
