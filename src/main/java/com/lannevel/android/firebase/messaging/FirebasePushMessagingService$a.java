/*
 * Kotlin function object whose invoke returns a fresh CompositeDisposable on each call. Its single
 * shared INSTANCE is handed to LazyKt.lazy as the initializer of the service's disposable
 * container.
 */
package com.lannevel.android.firebase.messaging;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.CompositeDisposable;

public final class FirebasePushMessagingService$a extends Lambda implements Function0 {
    public static final FirebasePushMessagingService$a INSTANCE;

    static {
        INSTANCE = new FirebasePushMessagingService$a();
    }

    public FirebasePushMessagingService$a() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CompositeDisposable();
    }
}
