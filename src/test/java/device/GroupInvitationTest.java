package device;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Shadows;

import status.ParticipantStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GroupInvitationTest extends GroupDevice {

    /**
     * Add on the participants sends create_invitation and shows the code; when the peer joins
     * with it, the connected screen names the peer and returns to the chat, and the peer is a
     * participant under that name.
     */
    @Test
    public void peerJoinsWithTheCode() throws Exception {
        MainActivity main = mainScreen();
        peer();
        createGroup(main, "Team room");
        openParticipants(main);
        String code = invite(main);
        assertTrue(server.handled.contains("create_invitation"));
        // The result is shown once: the code's screen stands once on the back stack.
        idle(500);
        assertEquals(1, main.navController.getCurrentBackStack().getValue().stream()
                .filter(entry -> entry.getDestination().getId() == R.id.createInvitationCompleteFragment).count());

        assertNull(peerAccepts(code).getError());
        waitUntil("the connected screen", 10, () -> destination(main) == R.id.createInvitationConnectedFragment);
        assertEquals(code, ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString());
        ((EditText) main.findViewById(R.id.room_title_edit_text)).setText("Peer");
        idle(300);
        click(main, R.id.complete_button);
        waitUntil("the chat", 5, () -> destination(main) == R.id.messageFragment);

        openParticipants(main);
        assertEquals("Peer", participants(main, ParticipantStatus.MEMBER).get(0).participantName);
    }

    /**
     * Share opens the share screen with the code and a room title of at most 20 characters,
     * and hands the link and the code to the system's chooser; Back returns to the participants.
     */
    @Test
    public void shareShowsTheCodeAndTheLink() throws Exception {
        MainActivity main = mainScreen();
        createGroup(main, "Team room");
        openParticipants(main);
        String code = invite(main);
        waitUntil("the link", 10, () -> main.findViewById(R.id.share_link_button).isEnabled());
        click(main, R.id.share_link_button);
        assertEquals(R.id.shareInvitationFragment, destination(main));
        assertEquals(code, ((TextView) main.findViewById(R.id.title)).getText().toString());
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.matches("(?s)Join my group chat: https?://\\S+\nInvitation code: " + code));
        EditText title = main.findViewById(R.id.input_room_title);
        title.setText("Friends from the office");
        idle(300);
        assertEquals("Friends from the off", title.getText().toString());
        assertEquals("20/20", ((TextView) main.findViewById(R.id.room_title_count)).getText().toString());

        main.onBackPressed();
        idle(300);
        assertEquals(R.id.participantsFragment, destination(main));
    }

    /**
     * A group the server finds full (E1017) gives USER_LIMIT, "already full"; any other
     * refusal "network error", where Try again creates the invitation once the server takes it.
     */
    @Test
    public void refusedInvitationsSayWhy() throws Exception {
        MainActivity main = mainScreen();
        createGroup(main, "Team room");
        openParticipants(main);
        server.options().maxTopicMembers = 1;
        try {
            assertEquals("This chat room is already full.", failure(main));
        } finally {
            server.options().maxTopicMembers = 50;
        }
        click(main, R.id.back_button);
        assertEquals(R.id.participantsFragment, destination(main));

        server.options().refused.add("create_invitation");
        try {
            assertEquals("Network error. Please try again.", failure(main));
        } finally {
            server.options().refused.remove("create_invitation");
        }
        click(main, R.id.action_button);
        waitUntil("the invitation's code", 25, () -> destination(main) == R.id.createInvitationCompleteFragment);
        assertEquals(3, Collections.frequency(server.handled, "create_invitation"));
    }

    /** Participants' Add, up to the failure screen; its reason. */
    private static String failure(MainActivity main) {
        row(main, status(ParticipantStatus.ADD)).performClick();
        idle(300);
        waitUntil("failure", 10, () -> destination(main) == R.id.createInvitationFailedFragment);
        idle(300);
        return ((TextView) main.findViewById(R.id.guide_message_text_view)).getText().toString();
    }
}
