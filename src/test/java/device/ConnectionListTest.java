/*
 * Drives the main screen's connection lists: the 1:1 tab with its pending invitations and
 * connected rooms, and the group tab. Helpers find a row by the text it shows and then a button
 * inside that row, so the tests work on laid-out views as a user would, not on adapter data.
 * Confirmation happens through the bottom sheet that the row's button opens. The tests move
 * between the list and the chat and wait for each screen or row state before acting on it.
 */
package device;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;
import app.connections.GroupConnectionListFragment;

import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;

import com.lannevel.android.data.dto.topic.TopicResponseDto;

import io.reactivex.Single;

import messaging.broker.ChatDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConnectionListTest extends PeerDevice {

    /** The 1:1 tab's list. */
    private static View dmList(MainActivity main) {
        // The 1:1 list belongs to a child fragment of the main container; if no such page is
        // attached, the test fails with an AssertionError.
        MainContainerFragment container = (MainContainerFragment) main.getCurrentFragment();
        for (Fragment page : container.getChildFragmentManager().getFragments())
            if (page instanceof DmConnectionListFragment) return ((DmConnectionListFragment) page).getBinding20().connectionRecyclerView;
        throw new AssertionError("no 1:1 list");
    }

    /** The group tab, shown. */
    private static GroupConnectionListFragment groups(MainActivity main) {
        MainContainerFragment container = (MainContainerFragment) main.getCurrentFragment();
        // Page 1 is the group tab. It is switched without animation and given time to attach
        // before its fragment is looked up.
        container.getBinding().viewPager.setCurrentItem(1, false);
        idle(300);
        for (Fragment page : container.getChildFragmentManager().getFragments())
            if (page instanceof GroupConnectionListFragment) return (GroupConnectionListFragment) page;
        throw new AssertionError("no group list");
    }

    /** The view with this id in the row of the list that shows text; null when no row shows it. */
    private static View inRow(View list, String text, int id) {
        // The search starts at the text view showing the text and walks up through its parents;
        // the first ancestor whose subtree holds the id is taken as the row. If the text is not
        // found, shown is null, the loop does not run and null is returned.
        TextView shown = find(list, text);
        for (View row = shown; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            View view = row.findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // Views that are not VISIBLE, and all their children, are skipped, so rows in a folded
        // block or a hidden container are not found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matching is exact on the whole text, so "First" does not match a longer title that
        // merely contains it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Whether the room's row offers Disconnect. */
    private static boolean connected(MainActivity main, String room) {
        View button = inRow(dmList(main), room, R.id.disconnect_button);
        // The row keeps its button once the peer leaves or the room is disconnected, so what
        // counts is whether the button is shown, not whether it exists.
        return button != null && button.isShown();
    }

    private static void tap(View view) {
        // Failing here makes a missing row or button an assertion error instead of a null pointer.
        assertNotNull(view);
        view.performClick();
        idle(300);
    }

    /** Confirms the bottom sheet that is showing with its button. */
    private static void confirm(int button) {
        // The latest dialog must be the sheet the last tap opened, and it must be showing before
        // its button is pressed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(button));
    }

    /** The app's own invitation, made from the "+" sheet and left for the main screen; its code. */
    private static String invite(MainActivity main) {
        plusSheet(main, R.id.create_dm_connection_container);
        waitUntil("code", 20, () -> destination(main) == R.id.createConnectionCompleteFragment);
        String code = ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString();
        // Closing returns to the main screen with the invitation left pending.
        click(main, R.id.close_button);
        waitUntil("main screen", 5, () -> destination(main) == R.id.mainContainerFragment);
        return code;
    }

    /**
     * The app's own invitation waits in the pending block with its expiry counting down; the
     * block folds and unfolds, and the invitation is cancelled from its sheet.
     */
    @Test
    public void pendingInvitationCountsDownFoldsAndIsCancelled() throws Exception {
        MainActivity main = mainScreen();
        String code = invite(main);
        waitUntil("pending row", 5, () -> find(dmList(main), code) != null);
        TextView timer = (TextView) inRow(dmList(main), code, R.id.timer_view);
        String first = timer.getText().toString();
        // Just after creation the timer reads 09:50 to 09:59, for example "09:58", so it counts
        // down from ten minutes and less than ten seconds have passed.
        assertTrue(first, first.matches("09:5\\d"));
        // The text has to change, which shows the timer is ticking and not fixed.
        waitUntil("countdown", 5, () -> !first.equals(((TextView) inRow(dmList(main), code, R.id.timer_view)).getText().toString()));
        assertTrue(texts(dmList(main)), texts(dmList(main)).contains("Waiting for connection"));

        tap(dmList(main).findViewById(R.id.pending_toggle_container));
        // Folding hides the pending rows, so find no longer reaches the code.
        waitUntil("folded", 5, () -> find(dmList(main), code) == null);
        tap(dmList(main).findViewById(R.id.pending_toggle_container));
        waitUntil("unfolded", 5, () -> find(dmList(main), code) != null);

        tap(inRow(dmList(main), code, R.id.remove_button));
        // The sheet's removal button cancels the invitation, and its row then leaves the list.
        confirm(R.id.removal_button);
        waitUntil("cancelled", 5, () -> find(dmList(main), code) == null);
    }

    /** The app joins the peer's code from the "+" sheet, names the room and comes back to the list from the chat. */
    private void join(MainActivity main, String code, String room) {
        plusSheet(main, R.id.enter_connection_container);
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText(code);
        idle(300);
        click(main, R.id.enter_button);
        waitUntil("joined", 25, () -> destination(main) == R.id.connectConnectionSucceedFragment);
        ((EditText) main.findViewById(R.id.input_room_title)).setText(room);
        idle(300);
        click(main, R.id.complete_button);
        waitUntil("chat", 10, () -> destination(main) == R.id.messageFragment);
        // Back from the chat lands on the main screen, where the list helpers expect to start.
        main.onBackPressed();
        waitUntil("list", 5, () -> destination(main) == R.id.mainContainerFragment);
    }

    /**
     * Connected rooms open their chat; the peer leaving shows in the list; Disconnect tells
     * the server (remove_connection, passed on to the peer) and Delete takes the room off the list.
     */
    @Test
    public void roomsOpenFollowThePeerDisconnectAndAreRemoved() throws Exception {
        MainActivity main = mainScreen();
        peer();
        String code = peerInvites();
        Single<TopicResponseDto<?, ?>> acceptance = peerAwaitsAcceptance();
        join(main, code, "First");
        waitUntil("row", 5, () -> find(dmList(main), "First") != null);
        // cekId names the content key the peer opened; peerDisconnects needs it later.
        String cekId = peerOpens(acceptance);
        String first = peerTopicDid;
        tap(inRow(dmList(main), "First", R.id.topic_container));
        waitUntil("chat", 5, () -> destination(main) == R.id.messageFragment);
        assertEquals(first, main.navController.getCurrentBackStackEntry().getArguments().getString("topic_did"));
        main.onBackPressed();
        waitUntil("list", 5, () -> destination(main) == R.id.mainContainerFragment && find(dmList(main), "First") != null);
        assertTrue(connected(main, "First"));

        // A null error means the server accepted the peer's disconnect.
        assertNull(peerDisconnects(cekId).getError());
        // The room stays in the list but no longer offers Disconnect.
        waitUntil("peer left", 10, () -> find(dmList(main), "First") != null && !connected(main, "First"));

        join(main, peerInvites(), "Second");
        waitUntil("row", 5, () -> find(dmList(main), "Second") != null);
        // The wait for the peer's notice is set up before the tap, so a notice that arrives at
        // once is not missed.
        Single<TopicResponseDto<?, ?>> told = ChatDevice.next(peer.topics.encryptedTopicFlow,
                r -> "notify_remove_connection".equals(r.getMethod()));
        tap(inRow(dmList(main), "Second", R.id.disconnect_button));
        confirm(R.id.disconnect_button);
        waitUntil("disconnected", 10, () -> find(dmList(main), "Second") != null && !connected(main, "Second"));
        assertTrue(server.handled.contains("remove_connection"));
        // blockingGet waits until the peer receives notify_remove_connection.
        assertNotNull(told.blockingGet());

        // The room the peer left is deleted, while the one the app disconnected stays listed.
        tap(inRow(dmList(main), "First", R.id.delete_button));
        confirm(R.id.removal_button);
        waitUntil("removed", 5, () -> find(dmList(main), "First") == null);
        assertNotNull(find(dmList(main), "Second"));
    }

    /**
     * The group tab shows its empty text, then the group the app joined with the peer's code,
     * with its member count; the group opens its chat, is disconnected (remove_connection) and
     * deleted from the list.
     */
    @Test
    public void groupRoomsOpenDisconnectAndAreRemoved() throws Exception {
        MainActivity main = mainScreen();
        // Before any group is joined, the group tab shows its empty text.
        assertTrue(groups(main).getBinding().emptyTextContainer.emptyTextContainer.isShown());
        peer();
        join(main, peerInvitesToGroup(), "Team");
        View list = groups(main).getBinding().connectionRecyclerView;
        waitUntil("group row", 5, () -> find(list, "Team") != null);
        // The two members are the app and the peer.
        assertNotNull(find(list, "2 members"));
        tap(inRow(list, "Team", R.id.card_layout));
        waitUntil("chat", 5, () -> destination(main) == R.id.messageFragment);
        assertEquals(peerTopicDid, main.navController.getCurrentBackStackEntry().getArguments().getString("topic_did"));
        main.onBackPressed();
        waitUntil("list", 5, () -> destination(main) == R.id.mainContainerFragment);

        View groupList = groups(main).getBinding().connectionRecyclerView;
        tap(inRow(groupList, "Team", R.id.disconnect_button));
        confirm(R.id.disconnect_button);
        // The group's row keeps its Disconnect button but hides it once disconnected.
        waitUntil("disconnected", 10, () -> {
            View button = inRow(groupList, "Team", R.id.disconnect_button);
            return button != null && !button.isShown();
        });
        assertTrue(server.handled.contains("remove_connection"));
        tap(inRow(groupList, "Team", R.id.delete_button));
        confirm(R.id.removal_button);
        // Deleting the only group brings the empty text back.
        waitUntil("removed", 5, () -> groups(main).getBinding().emptyTextContainer.emptyTextContainer.isShown());
    }
}
