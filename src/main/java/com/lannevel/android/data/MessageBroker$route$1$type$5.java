/*
 * Captures UserResponseDto<FetchUserDto> as a full generic type, so Gson can deserialize despite
 * erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.user.FetchUserDto;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$5 extends TypeToken<UserResponseDto<FetchUserDto>> { }
