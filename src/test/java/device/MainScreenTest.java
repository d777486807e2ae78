/*
 * Checks the main screen that a first-run user reaches after creating the DID: the tabs and the
 * round trip to settings, the three flows of the "+" sheet, the snackbar shown after a denied
 * notification permission, and the redirect-fallback settings written from Remote Config. Each
 * test builds its user through the MainDevice helpers, so the permission answer given there
 * decides whether the snackbar may show.
 */
package device;

import android.app.Dialog;
import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainContainerFragment;

import app.prefs.PreferenceStoreImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends MainDevice {

    /** The main container shows the 1:1 and group tabs; settings opens the settings screen and back returns. */
    @Test
    public void mainContainerShowsTabsAndOpensSettings() throws Exception {
        MainActivity main = mainWithDid(true);
        MainContainerFragment container = (MainContainerFragment) shown(main);
        String shownTexts = texts(container.requireView());
        // Matching "1:1\n" and "Group\n" with the newline requires each label to end a line of the
        // collected text.
        assertTrue(shownTexts, shownTexts.contains("1:1\n") && shownTexts.contains("Group\n"));
        assertEquals(2, container.getBinding().viewPager.getAdapter().getItemCount());
        // Notifications were allowed, so the no-permission snackbar text must be absent.
        assertFalse(shownTexts.contains(main.getString(R.string.main_snackbar_no_push_permissions)));

        container.getBinding().settingsButton.performClick();
        idle(300);
        assertEquals(R.id.settingsFragment, destination(main));
        main.onBackPressed();
        idle(300);
        assertEquals(R.id.mainContainerFragment, destination(main));
    }

    /** Each option of the "+" sheet closes it and opens its flow: 1:1 connection, group, enter a code. */
    @Test
    public void plusSheetOpensTheThreeFlows() throws Exception {
        MainActivity main = mainWithDid(true);
        // Each row pairs a sheet option with the nested navigation graph its flow opens in. The
        // check reads the current destination's parent, because the flow's first screen lies
        // inside that graph.
        int[][] options = {
                {R.id.create_dm_connection_container, R.id.navigationCreateConnection},
                {R.id.create_group_connection_container, R.id.navigationCreateTopic},
                {R.id.enter_connection_container, R.id.navigateConnectConnection}};
        for (int[] option : options) {
            ((MainContainerFragment) shown(main)).getBinding().addConnectionButton.performClick();
            idle(300);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            View item = sheet.findViewById(option[0]);
            item.performClick();
            idle(500);
            assertFalse(sheet.isShowing());
            assertEquals(option[1], main.navController.getCurrentDestination().getParent().getId());
            // Pops back to the main container and keeps it (inclusive is false), so the next pass
            // finds the "+" button again.
            main.navController.popBackStack(R.id.mainContainerFragment, false);
            idle(300);
        }
    }

    /** A denied notification permission shows the snackbar saying notifications are off. */
    @Test
    public void deniedNotificationsShowTheSnackbar() throws Exception {
        MainActivity main = mainWithDid(false);
        String message = main.getString(R.string.main_snackbar_no_push_permissions);
        waitUntil("the snackbar", 3, () -> texts(main.getWindow().getDecorView()).contains(message));
    }

    /** MainActivity's Remote Config defaults, fetched and activated, become the redirect-fallback settings. */
    @Test
    public void remoteConfigSetsTheRedirectFallback() throws Exception {
        // Read before the app starts, so the later wait shows that the URL was written during this
        // run and was not left over.
        String before = PreferenceStoreImpl.sharedPreferences.getString("redirect_fallback_url", null);
        firstRunMain();
        String url = "https://appinstall.example/android/production-release-1.0.4.apk";
        assertNotEquals(url, before);
        waitUntil("the fallback URL", 3, () -> url.equals(PreferenceStoreImpl.sharedPreferences.getString("redirect_fallback_url", null)));
        // The default passed is true, so this check passes only if a false value was actually
        // stored.
        assertFalse(PreferenceStoreImpl.sharedPreferences.getBoolean("is_redirect_fallback_url", true));
    }
}
