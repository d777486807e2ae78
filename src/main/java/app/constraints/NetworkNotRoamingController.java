/*
 * Tracks work whose required network type is `NOT_ROAMING`. It reports the constraint as not met
 * when the network is disconnected, or on API 24 and above when the network is roaming. Older
 * devices fall back to a connection check only.
 */
package app.constraints;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.Logger;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController {

    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
        Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec responseMapper) {
        Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
        return responseMapper.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean matchesValue(Object value) {
        NetworkState state = (NetworkState) value;
        Intrinsics.checkNotNullParameter(state, "value");

        // Below API 24 the debug message is logged on every evaluation, and the roaming state is
        // not consulted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !state.isConnected;
        }
        // For example, a connected network with `isNotRoaming` false gives true, so the work is
        // reported as not met.
        return !state.isConnected || !state.isNotRoaming;
    }
}
