/*
 * Glide module applied across the app, setting the default options every image request starts
 * from.
 */
package com.lannevel.android.base.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class BlockChatGlideModule extends AppGlideModule {

    public BlockChatGlideModule() {
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        // ARGB_8888 uses four bytes per pixel, so a 100 by 100 image decodes to 40,000 bytes.
        RequestOptions options = (new RequestOptions()).format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(options);
    }
}
