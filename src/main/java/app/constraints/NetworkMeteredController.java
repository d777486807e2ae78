/*
 * Tracks work whose required network type is `METERED`. It reports the constraint as not met when
 * the network is disconnected, or on API 26 and above when the network is connected but not
 * metered. Older devices fall back to a connection check only.
 */
package app.constraints;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.Logger;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class NetworkMeteredController extends ConstraintController {

    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
        Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec responseMapper) {
        Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
        return responseMapper.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final boolean matchesValue(Object value) {
        NetworkState state = (NetworkState) value;
        Intrinsics.checkNotNullParameter(state, "value");

        // Below API 26 the debug message is logged on every evaluation, and the metered flag is
        // ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !state.isConnected;
        }
        // For example, a connected unmetered network gives true, meaning not met for metered-only
        // work.
        return !state.isConnected || !state.isMetered;
    }
}
