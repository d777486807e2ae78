/*
 * Captures FileResponseDto<GetFileUploadUrlResult> as a full generic type, so Gson can deserialize
 * into it despite erasure.
 */
package com.lannevel.android.data;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult;
import com.google.gson.reflect.TypeToken;

public final class MessageBroker$route$1$type$20 extends TypeToken<FileResponseDto<GetFileUploadUrlResult>> { }
