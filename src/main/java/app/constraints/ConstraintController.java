package app.constraints;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import model.ResponseMapper;

import trackers.ConstraintTracker;
import trackers.TrackerTags;

import work.constraints.Constraint;

/**
 * Keeps the ids of specs that depend on one constraint and reports them as met or unmet whenever
 * the tracker value changes.
 */
public abstract class ConstraintController<T> implements Constraint<T> {
    public final ConstraintTracker<T> tracker;

    public final ArrayList matchingIds;
    public ConstraintListener listener;
    public T value;

    public abstract boolean matchesWorkSpec(ResponseMapper workSpec);

    // True while the given value does not satisfy the constraint
    public abstract boolean matchesValue(T value);

    public ConstraintController(ConstraintTracker<T> constraintTracker) {
        Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
        this.tracker = constraintTracker;
        matchingIds = new ArrayList();
    }

    public final void notifyListener(ConstraintListener constraintListener, T obj) {
        // Nothing is reported when no spec matches or no listener is set.
        if (!matchingIds.isEmpty() && constraintListener != null) {
            // A null value counts as unmet, so specs stay blocked until a state is known.
            if (obj == null || matchesValue(obj)) {
                constraintListener.onConstraintsNotMet(matchingIds);
            } else {
                constraintListener.onConstraintsMet(matchingIds);
            }
        }
    }

    @Override
    public final void onValueChanged(T value) {
        this.value = value;
        notifyListener(listener, value);
    }

    public final void track(Iterable<ResponseMapper> workSpecs) {
        Intrinsics.checkNotNullParameter(workSpecs, "workSpecs");

        // The list is rebuilt from scratch, so specs missing from the new iterable drop out.
        matchingIds.clear();
        ArrayList matchingIds = this.matchingIds;

        for (ResponseMapper workSpec: workSpecs) {

            final String id;

            if (matchesWorkSpec(workSpec)) {
                id = workSpec.id;
            } else {
                id = null;
            }

            if (id == null) continue;

            matchingIds.add(id);
        }

        // With no matching specs the controller unsubscribes from the tracker.
        if (this.matchingIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            ConstraintTracker<T> tracker = this.tracker;
            Objects.requireNonNull(tracker);
            synchronized(tracker.lock) {
                // Only a newly added listener is pushed the current state; re-tracking while
                // already registered skips this.
                if (tracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts tracking, inside the
                    // lock so two concurrent adds cannot both start it.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.readState();
                        Logger.get().log(TrackerTags.TAG, tracker.getClass().getSimpleName() + ": initial state = " +
                                tracker.currentState);
                        tracker.startTracking();
                    }
                    onValueChanged(tracker.currentState);
                }
            }
        }

        // Reports again with the stored value, which covers the already-registered case where
        // onValueChanged was skipped.
        notifyListener(listener, value);
    }

    public interface ConstraintListener {
        void onConstraintsMet(List<String> workSpecs);
        void onConstraintsNotMet(List<String> workSpecs);
    }
}
