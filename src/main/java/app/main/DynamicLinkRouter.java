/*
 * Function reference to MainActivity.handleDynamicLinks that carries that method's logic directly:
 * it receives a DynamicLinkWrapper and, for a CONNECTION link, navigates to the connect-connection
 * destination. Other link types are ignored, and Unit is returned in every case.
 */
package app.main;

import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.main.MainActivity;

import app.dynamiclink.DynamicLinkWrapper;

import java.util.Objects;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicLinkRouter extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {

    public DynamicLinkRouter(Object obj) {
        super(1, obj, MainActivity.class, "handleDynamicLinks", "handleDynamicLinks(Lcom/lannevel/android/ui/dynamiclink/DynamicLinkWrapper;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        DynamicLinkWrapper p0 = (DynamicLinkWrapper) obj;

        Intrinsics.checkNotNullParameter(p0, "p0");
        // receiver is the object given to the constructor; it must be a MainActivity or this cast
        // throws.
        MainActivity activity = (MainActivity) this.receiver;
        MainActivity.Companion companion = MainActivity.Companion;
        Objects.requireNonNull(activity);

        DynamicLinkWrapper.Type type = p0.type;
        switch (type) {
            case CONNECTION:
                // opens the invitation code screen unless it is already shown
                if (!(activity.getCurrentFragment() instanceof InputInvitationCodeFragment)) {
                    NavController navController = activity.navController;
                    // navController is a late-initialised property of the activity; invoking this
                    // before it is set throws UninitializedPropertyAccessException instead of
                    // navigating.
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.navigate(com.lannevel.android.R.id.navigateConnectConnection, null, null);
                }
                break;
            default:
                break;
        }

        return kotlin.Unit.INSTANCE;
    }
}
