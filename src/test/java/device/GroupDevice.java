/*
 * Shared steps for group tests, building on the peer device: create a group from the main screen,
 * open its participants, and invite from them. The participants helpers read the adapter's current
 * list for data and scroll to a row to get its laid-out view. The order is createGroup, then
 * openParticipants from the chat, then invite from the participants screen. Each helper ends by
 * waiting for the screen the next one needs.
 */
package device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import message.participants.list.ParticipantsAdapter;
import message.participants.list.ParticipantsListItem;

import status.ParticipantStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A group made from the main screen, its participants screen and its invitations, as the user goes. */
public abstract class GroupDevice extends PeerDevice {

    /** "+" sheet, Create group, the title typed and Create: through the creation screen to the group's chat. */
    protected static void createGroup(MainActivity main, String title) {
        plusSheet(main, R.id.create_group_connection_container);
        ((EditText) main.findViewById(R.id.input_room_title)).setText(title);
        idle(300);
        click(main, R.id.create_button);
        waitUntil("the group's chat", 25, () -> destination(main) == R.id.messageFragment);
    }

    /** The topic DID the shown fragment was opened with. */
    protected static String topicDid(MainActivity main) {
        // Reads the topic_did argument; requireArguments fails when the fragment was opened
        // without arguments.
        return fragment(main).requireArguments().getString("topic_did");
    }

    /** From the group's chat, the menu's participants entry. */
    protected static void openParticipants(MainActivity main) {
        click(main, R.id.message_add_participant_button);
        waitUntil("participants", 5, () -> destination(main) == R.id.participantsFragment);
        // The participants are ready once the user's own ME row has arrived.
        waitUntil("the user's row", 5, () -> !participants(main, ParticipantStatus.ME).isEmpty());
    }

    protected static List<ParticipantsListItem> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.participants_recycler_view);
        // The adapter's current list is copied, so later list updates do not change what the
        // caller holds.
        return new ArrayList<>(((ParticipantsAdapter) list.getAdapter()).getCurrentList());
    }

    protected static List<ParticipantsListItem.ParticipantItem> participants(MainActivity main, ParticipantStatus status) {
        List<ParticipantsListItem.ParticipantItem> out = new ArrayList<>();
        for (ParticipantsListItem row : rows(main))
            if (row instanceof ParticipantsListItem.ParticipantItem && ((ParticipantsListItem.ParticipantItem) row).status == status.value())
                out.add((ParticipantsListItem.ParticipantItem) row);
        return out;
    }

    /** The view of the first row that matches, laid out on screen. */
    protected static View row(MainActivity main, Predicate<ParticipantsListItem> which) {
        RecyclerView list = main.findViewById(R.id.participants_recycler_view);
        List<ParticipantsListItem> rows = rows(main);
        for (int i = 0; i < rows.size(); i++) {
            if (!which.test(rows.get(i))) continue;
            // The list is scrolled first because a row off screen has no view holder; if the
            // holder is still missing after the scroll, the assertion fails.
            list.scrollToPosition(i);
            idle(200);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertTrue("row " + i + " laid out", holder != null);
            return holder.itemView;
        }
        // The message lists every row, which shows what the list held when no row matched.
        throw new AssertionError("no such row in " + rows);
    }

    protected static Predicate<ParticipantsListItem> status(ParticipantStatus status) {
        // Works as a filter for row(), for example picking the ADD row that starts an invitation.
        return row -> row instanceof ParticipantsListItem.ParticipantItem && ((ParticipantsListItem.ParticipantItem) row).status == status.value();
    }

    /** Participants' Add (Invite) row: through the creating screen to the invitation's code. */
    protected static String invite(MainActivity main) {
        // Tapping the ADD row opens the invitation creation screen first; the code appears on the
        // next screen.
        row(main, status(ParticipantStatus.ADD)).performClick();
        idle(300);
        assertEquals(R.id.createInvitationFragment, destination(main));
        waitUntil("the invitation's code", 25, () -> destination(main) == R.id.createInvitationCompleteFragment);
        // The complete screen can show before its code is filled, so the wait is for a non-empty
        // code.
        waitUntil("code shown", 5, () -> ((TextView) main.findViewById(R.id.invitation_code_text)).length() > 0);
        return ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString();
    }

}
