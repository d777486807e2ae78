package com.lannevel.android.ui.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A media message found for a tapped file: the (media list, index) pair opens the full-screen
 * viewer (OpenImageListAction has this body).
 */
public final class TopicLookupAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MessageFragment fragment;

    public TopicLookupAction(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object mediaAndIndex) {
        new OpenImageListAction(fragment).invoke(mediaAndIndex);
        return Unit.INSTANCE;
    }
}
