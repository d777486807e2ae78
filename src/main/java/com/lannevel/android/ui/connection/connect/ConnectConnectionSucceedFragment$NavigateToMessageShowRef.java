/*
 * Bound function reference to ConnectConnectionSucceedFragment.navigateToMessageShow, which lets a
 * one-shot Rx result drive navigation. Each invocation casts the value to String, rejects null
 * through the Kotlin parameter check, and navigates the bound fragment with that string.
 */
package com.lannevel.android.ui.connection.connect;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectConnectionSucceedFragment$NavigateToMessageShowRef extends FunctionReferenceImpl implements Function1 {
    public ConnectConnectionSucceedFragment$NavigateToMessageShowRef(Object obj) {
        super(1, obj, ConnectConnectionSucceedFragment.class, "navigateToMessageShow", "navigateToMessageShow(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object topicDid) {
        String str = (String) topicDid;
        Intrinsics.checkNotNullParameter(str, "p0");
        ConnectConnectionSucceedFragment.navigateToMessageShow((ConnectConnectionSucceedFragment) this.receiver, str);
        return Unit.INSTANCE;
    }
}
