/*
 * Handles the single list delivered by AddMediaViewModel.loadPendingMedia. It passes the list's
 * first item, with the stored context, to the view model's toggleMedia, then runs the optional
 * completion callback. Extending Kotlin's Lambda with arity 1 lets it be passed where a
 * one-argument function is expected.
 */
package com.lannevel.android.ui.media;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import app.media.MediaItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the first item of the emitted list, then notifies the caller.
 */
public final class MediaPickHandler extends Lambda implements Function1 {

    public final Function0<Unit> onComplete;
    public final AddMediaViewModel viewModel;
    public final Context context;

    public MediaPickHandler(Function0<Unit> onComplete, AddMediaViewModel viewModel, Context context) {
        super(1);
        this.onComplete = onComplete;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        List<MediaItem> mediaItems = (List<MediaItem>) obj;
        // A null list fails here with an exception naming "it", before any toggle happens.
        Intrinsics.checkNotNullExpressionValue(mediaItems, "it");

        MediaItem pending = (MediaItem) CollectionsKt.firstOrNull(mediaItems);
        if (pending != null) {
            viewModel.toggleMedia(context, pending);
        }

        // The callback runs even for an empty list, when nothing was toggled; a null callback is
        // skipped.
        Function0<Unit> cb = onComplete;
        if (cb != null) {
            cb.invoke();
        }

        return Unit.INSTANCE;
    }
}
