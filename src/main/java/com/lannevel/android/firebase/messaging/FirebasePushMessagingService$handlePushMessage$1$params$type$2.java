/*
 * Gson TypeToken subclass that captures PushMessageResponseDto<TopicWithMessagesWrapper> so the
 * generic argument survives erasure during deserialization.
 */
package com.lannevel.android.firebase.messaging;

import com.lannevel.android.data.dto.message.PushMessageResponseDto;
import com.lannevel.android.data.dto.message.TopicWithMessagesWrapper;
import com.google.gson.reflect.TypeToken;

public final class FirebasePushMessagingService$handlePushMessage$1$params$type$2 extends TypeToken<PushMessageResponseDto<TopicWithMessagesWrapper>> {
}
