/*
 * Lets one controller class check either of two constraints, chosen by `mode`. Mode 0 checks the
 * battery-not-low flag on work specs, and any other mode checks for an unmetered network.
 * `matchesWorkSpec` picks out the work that needs the chosen constraint. `matchesValue` returns
 * true when the tracked value fails that constraint, and the base class turns this into not-met
 * callbacks.
 */
package app.constraints;

import android.os.Build;

import androidx.work.NetworkType;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class BatteryOrUnmeteredController extends ConstraintController {
    /**
     * Chooses the checks in both overridden methods: 0 selects the battery flag on a Boolean
     * value, and any other value selects the network type on a `NetworkState`.
     */
    public final int mode;

    public BatteryOrUnmeteredController(ConstraintTracker constraintTracker, int mode) {
        super(constraintTracker);
        this.mode = mode;

        switch (mode) {
            case 1 -> Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
            default -> Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
        }
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec responseMapper) {
        switch (mode) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
                return responseMapper.constraints.requiresBatteryNotLow();
            }
            default -> {
                Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
                NetworkType requiredNetworkType = responseMapper.constraints.getRequiredNetworkType();
                Intrinsics.checkNotNullExpressionValue(requiredNetworkType, "workSpec.constraints.requiredNetworkType");
                // `TEMPORARILY_UNMETERED` counts only on API 30 and above, so on API 29 a spec
                // with that type is not tracked here.
                return requiredNetworkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED);
            }
        }
    }

    @Override
    public final boolean matchesValue(Object value) {
        switch (mode) {
            case 0 -> {
                Boolean bool = (Boolean) value;
                return !bool;
            }
            default -> {
                NetworkState state = (NetworkState) value;
                Intrinsics.checkNotNullParameter(state, "value");
                // Not met unless the network is both connected and unmetered; for example,
                // connected but metered gives true.
                return !(state.isConnected && !state.isMetered);
            }
        }
    }
}
