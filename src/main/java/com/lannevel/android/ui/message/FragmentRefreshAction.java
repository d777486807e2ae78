/*
 * A no-argument callback bound to one MessageFragment: each invoke makes that fragment scroll to
 * its latest message and returns Unit.
 */
package com.lannevel.android.ui.message;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentRefreshAction extends Lambda implements Function0 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke() {
        MessageFragment messageFragment = fragment;
        KProperty<Object>[] delegatedProperties = MessageFragment.delegatedProperties;
        messageFragment.scrollToLatest();
        return Unit.INSTANCE;
    }

    public FragmentRefreshAction(MessageFragment fragment) {
        // The 0 passed to Lambda is the arity, matching Function0's invoke with no arguments.
        super(0);
        this.fragment = fragment;
    }
}
