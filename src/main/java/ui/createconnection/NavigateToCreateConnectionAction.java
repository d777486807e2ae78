/*
 * No-argument Kotlin callback that, when run, navigates from the failed fragment's NavController
 * to the createConnectionFragment destination with no arguments and no navigation options.
 */
package ui.createconnection;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionFailedFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;

public final class NavigateToCreateConnectionAction extends Lambda implements Function0 {

    // region Param
    public final CreateConnectionFailedFragment fragment;
    // endregion Param

    public NavigateToCreateConnectionAction(final CreateConnectionFailedFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    // region Super
    @Override
    public final Object invoke() {
        // Must run while the fragment is inside a NavHost; findNavController throws
        // IllegalStateException otherwise.
        NavHostFragment.findNavController(fragment).navigate(R.id.createConnectionFragment, null, null);
        return Unit.INSTANCE;
    }
    // endregion Super
}
