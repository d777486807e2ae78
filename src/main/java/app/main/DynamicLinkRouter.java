package app.main;

import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.main.MainActivity;

import app.dynamiclink.DynamicLinkWrapper;

import java.util.Objects;

/**
 * Bound reference to MainActivity.handleDynamicLinks; the activity is held in b.
 */
public final class DynamicLinkRouter extends fj.i_2 implements ej.l_2 {

    public DynamicLinkRouter(Object obj) {
        super(1, obj, MainActivity.class, "handleDynamicLinks", "handleDynamicLinks(Lcom/lannevel/android/ui/dynamiclink/DynamicLinkWrapper;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        DynamicLinkWrapper p0 = (DynamicLinkWrapper) obj;

        sg.h_2.q(p0, "p0");
        MainActivity activity = (MainActivity) this.b;
        int companion = MainActivity.Companion;
        Objects.requireNonNull(activity);

        int type = p0.type;
        // Only the link type mapped to case 1 navigates; every other type is ignored.
        switch (MainActivity.WhenMappings.$EnumSwitchMapping$0[q.k_2.b(type)]) {
            case 1:
                // opens the invitation code screen unless it is already shown
                if (!(activity.getCurrentFragment() instanceof InputInvitationCodeFragment)) {
                    d2.i_2 navController = activity.navController;
                    // navController must be set before links arrive, or c0 reports it and throw
                    // null raises a NullPointerException.
                    if (navController == null) {
                        sg.h_2.c0("navController");
                        throw null;
                    }
                    navController.k(com.lannevel.android.R.id.navigateConnectConnection, null, null);
                }
                break;
            default:
                break;
        }

        return ui.l_2.a;
    }
}
