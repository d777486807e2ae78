/*
 * A stateless singleton producer that builds a new AddMediaDialog on each invoke; the lazy that
 * wraps it keeps the first one.
 */
package com.lannevel.android.ui.media;

import app.mediapicker.AddMediaDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RoomDialogFactory extends Lambda implements Function0 {
    public static final RoomDialogFactory INSTANCE = new RoomDialogFactory();

    public RoomDialogFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AddMediaDialog();
    }
}
