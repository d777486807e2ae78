/*
 * Captures UserResponseDto<ActivateSerialKeyDto> as a full generic type, so Gson can deserialize
 * into it despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.user.ActivateSerialKeyDto;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$4 extends TypeToken<UserResponseDto<ActivateSerialKeyDto>> { }
