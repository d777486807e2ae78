/*
 * Converts file DTOs into entity types. toFile copies a FileContentDto's id, name, extension,
 * media type and size into a FileInfo, and builds its Encryption through toEncryption from the
 * nested encryption DTO, which copies enc, iv and tag in that order.
 */
package com.lannevel.android.data.dto.file;

import com.lannevel.android.data.entity.Encryption;
import com.lannevel.android.data.entity.FileInfo;

import kotlin.jvm.internal.Intrinsics;

public final class FileResponseDtoKt {
    public static final com.lannevel.android.data.entity.Encryption toEncryption(EncryptionContentDto $this$toEncryption) {
        Intrinsics.checkNotNullParameter($this$toEncryption, "<this>");
        return new com.lannevel.android.data.entity.Encryption($this$toEncryption.getEnc(), $this$toEncryption.getIv(), $this$toEncryption.getTag());
    }

    /**
     * A null receiver fails at checkNotNullParameter; the nested encryption DTO goes straight to
     * toEncryption, which checks it the same way.
     */
    public static final com.lannevel.android.data.entity.FileInfo toFile(FileContentDto $this$toFile) {
        Intrinsics.checkNotNullParameter($this$toFile, "<this>");
        return new com.lannevel.android.data.entity.FileInfo($this$toFile.getId(), $this$toFile.getName(), $this$toFile.getExtension(), $this$toFile.getMediaType(), $this$toFile.getSizeInBytes(), toEncryption($this$toFile.getEncryption()));
    }
}
