/*
 * Gson TypeToken subclass that captures PushMessageResponseDto<TopicsWithMessage> so the generic
 * argument survives erasure during deserialization.
 */
package com.lannevel.android.firebase.messaging;

import com.lannevel.android.data.dto.message.PushMessageResponseDto;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.google.gson.reflect.TypeToken;

public final class FirebasePushMessagingService$handlePushMessage$1$params$type$1 extends TypeToken<PushMessageResponseDto<TopicsWithMessage>> {
}
