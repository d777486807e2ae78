/*
 * Lets one controller class check either of two constraints, chosen by which constructor runs.
 * Passing a `StorageNotLowTracker` selects mode 0, the storage-not-low flag. Passing any other
 * tracker selects mode 1, the charging flag. In both modes the tracked Boolean is negated, so a
 * false value reports the matching work as not met.
 */
package app.constraints;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;

public final class StorageOrChargingController extends ConstraintController {
    /**
     * Set only by the constructors. Overload resolution uses the argument's static type, so a
     * `StorageNotLowTracker` passed as a plain `ConstraintTracker` gets mode 1.
     */
    public final int mode;

    public StorageOrChargingController(StorageNotLowTracker storageTracker) {
        super(storageTracker);
        mode = 0;
        Intrinsics.checkNotNullParameter(storageTracker, "tracker");
    }

    public StorageOrChargingController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
        mode = 1;
        Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec responseMapper) {
        switch (mode) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
                return responseMapper.constraints.requiresStorageNotLow();
            }
            default -> {
                Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
                return responseMapper.constraints.requiresCharging();
            }
        }
    }

    @Override
    public final boolean matchesValue(Object value) {
        boolean isValid;
        // Both branches unbox the Boolean the same way. Unboxing cannot hit null here, because the
        // base class checks the value for null before calling this method.
        switch (mode) {
            case 0 -> {
                Boolean bool = (Boolean) value;
                isValid = bool;
            }
            default -> {
                Boolean bool = (Boolean) value;
                isValid = bool;
            }
        }
        return !(isValid);
    }
}
