/*
 * Captures UserResponseDto<VerifySerialKeyDto> as a full generic type, so Gson can deserialize
 * into it despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.dto.user.VerifySerialKeyDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$3 extends TypeToken<UserResponseDto<VerifySerialKeyDto>> { }
