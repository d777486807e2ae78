package app.constraints;

import android.os.Build;

import androidx.fragment.app.z0_2;

import kotlin.jvm.internal.Intrinsics;

import model.ResponseMapper;

import trackers.ConstraintTracker;

import work.constraints.NetworkState;

/**
 * Mode 0 checks the battery-not-low requirement; every other mode checks for an unmetered network.
 */
public final class BatteryOrUnmeteredController extends ConstraintController {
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
    public final boolean matchesWorkSpec(ResponseMapper responseMapper) {
        switch (mode) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
                return responseMapper.constraints.requiresBatteryNotLow;
            }
            default -> {
                Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
                int requiredNetworkType = responseMapper.constraints.requiredNetworkType;
                z0_2.f(requiredNetworkType, "workSpec.constraints.requiredNetworkType");
                // Type 3 always matches, but type 6 only counts from API 30, so older releases
                // never track such specs here.
                return requiredNetworkType == 3 || (Build.VERSION.SDK_INT >= 30 && requiredNetworkType == 6);
            }
        }
    }

    @Override
    public final boolean matchesValue(Object value) {
        switch (mode) {
            case 0 -> {
                Boolean bool = (Boolean) value;
                // Unboxing cannot see null, because notifyListener handles a null value before
                // calling this.
                return !bool;
            }
            default -> {
                NetworkState state = (NetworkState) value;
                Intrinsics.checkNotNullParameter(state, "value");
                // Unmet unless the network is both connected and unmetered.
                return !(state.isConnected && !state.isMetered);
            }
        }
    }
}
