/*
 * Checks the minimum-version check across a return from the background. The server's minimum is
 * changed while the app is stopped, and the test then reads the dialog that shows over
 * MainActivity. It checks the dialog's texts and that it can't be cancelled, then presses its
 * positive button and inspects the intent that button starts.
 */
package device;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AuthUpdateTest extends MainDevice {

    private static final String STORE = "https://store.example/lannevel";

    /**
     * The server is static and shared by every test of the class, so its minimum version and store
     * URL are put back to defaults after each test.
     */
    @After
    public void serverDefaults() {
        server.setMinVersion("1.0.0");
        server.options().storeRedirectUrl = null;
    }

    /**
     * With the server's minimum at the app's own version (1.2.2) nothing shows. Once the server
     * asks for 1.2.3, the challenge on the app's next start brings the non-cancelable forcing-update
     * dialog over MainActivity, and its button opens the store URL the server gave.
     */
    @Test
    public void newerMinimumVersionForcesTheUpdate() throws Exception {
        server.setMinVersion("1.2.2");
        server.options().storeRedirectUrl = STORE;
        MainActivity main = firstRunMain();
        BlockChatApplication app = (BlockChatApplication) context;
        waitUntil("signed in", 10, () -> app.userRepository.userAuthentication.subject.getValue());
        // Half a second more lets the check that follows sign-in finish, so the null assertion
        // means no dialog came, not merely none yet.
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());

        background();
        // Raised between background() and foreground(), so only the return to the foreground can
        // see 1.2.3.
        server.setMinVersion("1.2.3");
        foreground();
        waitUntil("forcing-update dialog", 10, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(Shadows.shadowOf((Dialog) dialog).isCancelable());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(context.getString(R.string.forcing_update_title)));
        assertTrue(shown, shown.contains(context.getString(R.string.forcing_update_description)));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // The dialog stays up after the click, so the user can't get past it without updating.
        assertTrue(dialog.isShowing());
    }
}
