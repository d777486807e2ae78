/*
 * Captures UserResponseDto<AuthenticatedUserResponseDto> as a full generic type, so Gson can
 * deserialize into it despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.user.AuthenticatedUserResponseDto;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$2 extends TypeToken<UserResponseDto<AuthenticatedUserResponseDto>> { }
