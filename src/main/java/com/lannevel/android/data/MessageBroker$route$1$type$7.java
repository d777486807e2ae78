/*
 * Captures TopicResponseDto with InvitationCreationResult first and a wildcard second, giving Gson
 * the parameterized type at runtime.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$7 extends TypeToken<TopicResponseDto<InvitationCreationResult, ?>> { }
