package app.dialog;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.o_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Attaches the registry observer only for a tag still in the pending set, and removing the tag
 * means a repeat call skips it unless it is pending again.
 */
public final class PendingDismissObserver implements g0_2 {
    public final DialogTagRegistry registry;

    public PendingDismissObserver(DialogTagRegistry dialogTagRegistry) {
        this.registry = dialogTagRegistry;
    }

    @Override // androidx.fragment.app.g0_2
    public final void s(c0_2 fragmentManager, o_2 fragment) {
        Intrinsics.checkNotNullParameter(this.registry, "this$0");
        // Only fragments whose tag was still pending get the observer attached
        if (TypeIntrinsics.asMutableCollection(registry.pendingTags).remove(fragment.F)) {
            fragment.h0.a(registry.observer);
        }
    }
}
