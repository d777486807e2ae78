/*
 * Listens for fragment attachments and attaches the registry's lifecycle observer to a fragment
 * whose tag is still in `registry.pendingTags`. The tag is removed as part of the check, so a
 * second fragment attaching with the same tag gets no observer. The registry owns both the tag
 * collection and the shared observer.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class PendingDismissObserver implements FragmentOnAttachListener {
    public final DialogTagRegistry registry;

    public PendingDismissObserver(DialogTagRegistry dialogTagRegistry) {
        this.registry = dialogTagRegistry;
    }

    @Override // androidx.fragment.app.FragmentOnAttachListener
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(this.registry, "this$0");
        // Only fragments whose tag was still pending get the observer attached
        if (TypeIntrinsics.asMutableCollection(registry.pendingTags).remove(fragment.getTag())) {
            fragment.getLifecycle().addObserver(registry.observer);
        }
    }
}
