/*
 * Drives the group participants screen through its UI and checks the list against server state the
 * test sets. One test renames the user within the name limit and waits until the participant data
 * holds the saved name. The other makes one short-lived and one long-lived invitation, and
 * withdraws the pending one through its sheet. Both tests start from the main screen, create a
 * group and open its participants before any check, because the rows and the helpers read that
 * screen.
 */
package device;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import message.participants.list.ParticipantsListItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import status.ParticipantStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupParticipantsTest extends GroupDevice {

    /**
     * The chat menu opens the group's participants: the guide, the user ("Me"), Invite and
     * the footer; the user's name is edited there (Edit, the counter, Save) and kept locally.
     */
    @Test
    public void participantsListTheUserWhoRenamesThemselves() throws Exception {
        MainActivity main = mainScreen();
        createGroup(main, "Team room");
        openParticipants(main);
        // The list opens with the connection guide row and ends with the footer, so the
        // participant rows sit between them.
        assertEquals(new ParticipantsListItem.DescriptionItem(R.string.members_group_connection_guide), rows(main).get(0));
        assertTrue(rows(main).get(rows(main).size() - 1) instanceof ParticipantsListItem.ParticipantsFooterItem);
        View me = row(main, status(ParticipantStatus.ME));
        assertEquals("Me", ((EditText) me.findViewById(R.id.inputNameView)).getText().toString());
        // Exactly one row has the ADD status.
        assertEquals(1, participants(main, ParticipantStatus.ADD).size());

        me.findViewById(R.id.editButton).performClick();
        idle(500);
        // The row is looked up again after the click rather than reusing me, so the checks read
        // the row as it is shown now.
        me = row(main, status(ParticipantStatus.ME));
        assertEquals("Save", ((TextView) me.findViewById(R.id.editButton)).getText().toString());
        EditText name = me.findViewById(R.id.inputNameView);
        name.setText("Captain of the good ship");
        idle(300);
        // The input keeps at most 20 characters. "Captain of the good ship" is cut after "good "
        // (7+1+2+1+3+1+4+1 = 20), which is also why the counter reads 20/20.
        assertEquals("Captain of the good ", name.getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.nameCountView).getVisibility());
        assertEquals("20/20", ((TextView) me.findViewById(R.id.nameCountView)).getText().toString());
        me.findViewById(R.id.editButton).performClick();
        // The stored name is the cut one, not the typed text. Waiting on the participant data
        // rather than on the view shows that Save stored it.
        waitUntil("the new name", 5, () -> "Captain of the good ".equals(participants(main, ParticipantStatus.ME).get(0).participantName));
        me = row(main, status(ParticipantStatus.ME));
        assertEquals("Edit", ((TextView) me.findViewById(R.id.editButton)).getText().toString());
    }

    /**
     * An open invitation is listed as pending and withdrawn through its sheet
     * (remove_invitation); an expired one is listed apart, under its header.
     */
    @Test
    public void pendingInvitationIsRemovedAndExpiredOnesListedApart() throws Exception {
        MainActivity main = mainScreen();
        createGroup(main, "Team room");
        openParticipants(main);
        // A 2000 ms lifetime makes this one invitation expire during the test. The finally block
        // restores 600_000 ms (10 minutes) even if invite fails, so every later invitation lives
        // long.
        server.options().invitationTtlMs = 2000;
        String expiring;
        try {
            expiring = invite(main);
        } finally {
            server.options().invitationTtlMs = 600_000;
        }
        click(main, R.id.close_button);
        String pending = invite(main);
        click(main, R.id.close_button);
        // Closing the invitation screen returns to the participants list, where the next checks
        // read their rows.
        assertEquals(R.id.participantsFragment, destination(main));
        waitUntil("the expired invitation", 10, () -> rows(main).stream().anyMatch(row -> row instanceof ParticipantsListItem.ExpiredInvitationItem));
        String list = texts(main.findViewById(R.id.participants_recycler_view));
        // (?s) lets . match across the newlines. The expired section, headed with its count of 1,
        // shows the short-lived code at 00:00 before the Me row. The pending code shows 09:5x,
        // because it was made moments ago with a 10-minute lifetime.
        assertTrue(list, list.matches("(?s).*\nExpired requests \\(1\\)\n" + expiring + "\n00:00\nMe\nEdit\n" + pending + "\n09:5\\d\n.*"));

        row(main, status(ParticipantStatus.PENDING)).findViewById(R.id.pendingRemoveButton).performClick();
        idle(300);
        // The remove button opens a sheet, which is taken as the newest dialog; it names the
        // pending code it would remove.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(pending, ((TextView) sheet.findViewById(R.id.connection_code)).getText().toString());
        sheet.findViewById(R.id.removal_button).performClick();
        // The server must receive remove_invitation before the list is checked, so the empty
        // pending list comes from the server and not from a local change.
        waitUntil("remove_invitation", 5, () -> server.handled.contains("remove_invitation"));
        waitUntil("no pending invitation", 5, () -> participants(main, ParticipantStatus.PENDING).isEmpty());
        assertFalse(sheet.isShowing());
        // Only the pending invitation goes; the expired code is still listed.
        assertTrue(texts(main.findViewById(R.id.participants_recycler_view)).contains(expiring));
    }
}
