/*
 * Keeps the ids of the work specs that need one constraint and tells a listener whether that
 * constraint currently holds. `track` rebuilds the id list from the given specs. It registers with
 * the tracker only while some id matches, and then reports using the last known value.
 * `onConstraintChanged` stores each new tracker value and reports again. Subclasses supply
 * `matchesWorkSpec` and `matchesValue`, and both callbacks receive the shared `matchingIds` list
 * itself, not a copy.
 */
package app.constraints;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.constraints.ConstraintListener;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    public final ConstraintTracker<T> tracker;

    /**
     * Rebuilt in place by `track` and passed directly to the listener callbacks, so a receiver
     * holding it sees later rebuilds.
     */
    public final ArrayList matchingIds;
    public ConstraintListener listener;
    /**
     * Last value pushed by the tracker; it stays null until the first change, and `notifyListener`
     * treats null as not met.
     */
    public T value;

    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    // True while the given value does not satisfy the constraint
    public abstract boolean matchesValue(T value);

    public ConstraintController(ConstraintTracker<T> constraintTracker) {
        Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
        this.tracker = constraintTracker;
        matchingIds = new ArrayList();
    }

    /**
     * Does nothing when no ids match or no listener is set, and it calls `matchesValue` only with
     * a non-null value.
     */
    public final void notifyListener(ConstraintListener constraintListener, T obj) {
        if (!matchingIds.isEmpty() && constraintListener != null) {
            if (obj == null || matchesValue(obj)) {
                constraintListener.onConstraintsNotMet(matchingIds);
            } else {
                constraintListener.onConstraintsMet(matchingIds);
            }
        }
    }

    @Override
    public final void onConstraintChanged(T value) {
        this.value = value;
        notifyListener(listener, value);
    }

    public final void track(Iterable<WorkSpec> workSpecs) {
        Intrinsics.checkNotNullParameter(workSpecs, "workSpecs");

        // The list is cleared in place rather than replaced, so the reference already handed to
        // listeners stays the same object.
        matchingIds.clear();
        ArrayList matchingIds = this.matchingIds;

        for (WorkSpec workSpec: workSpecs) {

            final String id;

            if (matchesWorkSpec(workSpec)) {
                id = workSpec.id;
            } else {
                id = null;
            }

            if (id == null) continue;

            matchingIds.add(id);
        }

        // If no spec matches, the controller unregisters from the tracker, so later tracker
        // changes stop reaching it.
        if (this.matchingIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            ConstraintTracker<T> tracker = this.tracker;
            Objects.requireNonNull(tracker);
            tracker.addListener(this);
        }

        // Reports immediately with the cached value, so the listener learns the state of the newly
        // tracked ids without waiting for a tracker change.
        notifyListener(listener, value);
    }

    public interface ConstraintListener {
        void onConstraintsMet(List<String> workSpecs);
        void onConstraintsNotMet(List<String> workSpecs);
    }
}
