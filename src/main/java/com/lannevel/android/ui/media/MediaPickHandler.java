package com.lannevel.android.ui.media;

import android.content.Context;

import ej.a_2;
import ej.l_2;

import fj.j_2;

import java.util.List;

import app.media.MediaItem;

import sg.h_2;

/**
 * Toggles the first item of the emitted list, then notifies the caller.
 */
public final class MediaPickHandler extends j_2 implements l_2 {

    public final a_2<ui.l_2> onComplete;
    public final AddMediaViewModel viewModel;
    public final Context context;

    public MediaPickHandler(a_2<ui.l_2> onComplete, AddMediaViewModel viewModel, Context context) {
        super(1);
        this.onComplete = onComplete;
        this.viewModel = viewModel;
        this.context = context;
    }

    /**
     * An emission with no pending item toggles nothing. onComplete still runs once per emission,
     * and a null callback is skipped.
     */
    @Override
    public final Object invoke(Object obj) {
        List<MediaItem> mediaItems = (List<MediaItem>) obj;
        h_2.p(mediaItems, "it");

        MediaItem pending = (MediaItem) vi.l_2.B0(mediaItems);
        if (pending != null) {
            viewModel.toggleMedia(context, pending);
        }

        a_2<ui.l_2> cb = onComplete;
        if (cb != null) {
            cb.c();
        }

        return ui.l_2.a;
    }
}
