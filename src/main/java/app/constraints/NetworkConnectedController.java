/*
 * Tracks work whose required network type is `CONNECTED`. It reports the constraint as not met
 * when the `NetworkState` is disconnected, or on API 26 and above when the network is also not
 * validated.
 */
package app.constraints;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class NetworkConnectedController extends ConstraintController {

    public NetworkConnectedController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
        Intrinsics.checkNotNullParameter(constraintTracker, "tracker");
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec responseMapper) {
        Intrinsics.checkNotNullParameter(responseMapper, "workSpec");
        return responseMapper.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public final boolean matchesValue(Object value) {
        NetworkState state = (NetworkState) value;
        Intrinsics.checkNotNullParameter(state, "value");

        // For example, a connected but unvalidated network gives true (not met) on API 26 and
        // above, while older devices check only `isConnected`.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? !state.isConnected || !state.isValidated
                    : !state.isConnected;
    }
}
