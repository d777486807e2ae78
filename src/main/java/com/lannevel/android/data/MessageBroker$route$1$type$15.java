/*
 * Captures TopicResponseDto with a wildcard first and NotifyingInvitationAcceptanceParams second,
 * so Gson receives the parameterized type at runtime.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParams;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$15 extends TypeToken<TopicResponseDto<?, NotifyingInvitationAcceptanceParams>> { }
