package app.dialog;

import androidx.lifecycle.LifecycleObserver;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The dialog navigator state that PendingDismissObserver reads: the tags of restored dialogs that
 * are not attached yet, and the observer each of them gets once it is attached. Navigation's own
 * DialogFragmentNavigator keeps these two fields private.
 */
public final class DialogTagRegistry {
    public final Set<String> pendingTags = new LinkedHashSet<>();
    public final LifecycleObserver observer;

    public DialogTagRegistry(LifecycleObserver observer) {
        this.observer = observer;
    }
}
