/*
 * Kotlin one-argument function bound to the failed-connection fragment. It takes a destination id
 * as any Number and navigates the fragment's NavController there.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionFailedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;

public final class ConnectFailureNavigator extends Lambda implements Function1 {
    public final ConnectConnectionFailedFragment fragment;

    public ConnectFailureNavigator(ConnectConnectionFailedFragment connectConnectionFailedFragment) {
        super(1);
        this.fragment = connectConnectionFailedFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // intValue() accepts any Number, while a non-Number argument throws ClassCastException.
        // The result is always Unit.
        NavHostFragment.findNavController(fragment).navigate(((Number) obj).intValue(), null, null);
        return Unit.INSTANCE;
    }
}
