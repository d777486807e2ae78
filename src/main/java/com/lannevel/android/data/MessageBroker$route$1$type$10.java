/*
 * Captures TopicResponseDto with ConnectionCodeVerificationResult first and a wildcard second,
 * giving Gson the parameterized type at runtime.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$10 extends TypeToken<TopicResponseDto<ConnectionCodeVerificationResult, ?>> { }
