/*
 * Kotlin no-argument function object that, when invoked, dismisses the given MediaDetailFragment
 * and returns Unit, so it can be passed wherever a Function0 callback is expected.
 */
package app.media.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DismissHandler extends Lambda implements Function0 {
    public final MediaDetailFragment fragment;

    @Override
    public final Object invoke() {
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }

    public DismissHandler(MediaDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
