package com.lannevel.android.base.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.e_2;

import decoding.ImageDecodeFormat;

import glidemodule.GlideAppModule;

import glideoptions.RequestSettings;

import support.Intrinsics;

public final class BlockChatGlideModule extends GlideAppModule {

    public BlockChatGlideModule() {
    }

    /**
     * Images prefer ARGB_8888, which keeps alpha and full color at four bytes per pixel, where
     * RGB_565 uses two.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkParameterNotNull(context, "context");
        RequestSettings options = (new RequestSettings()).format(ImageDecodeFormat.PREFER_ARGB_8888);
        builder.m = new e_2(options);
    }
}
