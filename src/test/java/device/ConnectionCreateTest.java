/*
 * Device tests for creating a 1:1 connection from the "+" sheet, checked through navigation
 * destinations, shown views, started intents and the fake server's list of handled methods. The
 * first test walks the whole path: code and QR are shown, a share link is built, the peer accepts,
 * the room is named and the chat opens. The second has the server refuse create_connection, then
 * checks that Retry sends it again.
 */
package device;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConnectionCreateTest extends PeerDevice {

    /** A 1:1 invitation made from the "+" sheet, shared, accepted by the peer, named, and the chat opens. */
    @Test
    public void invitationIsSharedAcceptedNamedAndOpensTheChat() throws Exception {
        MainActivity main = mainScreen();
        // The peer is set up before the invitation exists, because it accepts the code later in
        // the test.
        peer();
        plusSheet(main, R.id.create_dm_connection_container);
        assertEquals(R.id.createConnectionFragment, destination(main));
        waitUntil("code", 20, () -> destination(main) == R.id.createConnectionCompleteFragment);
        String code = ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString();
        assertTrue(code, code.matches("[A-Z0-9]{8}"));
        String countdown = ((TextView) main.findViewById(R.id.expiration_time_text)).getText().toString();
        // Only 10:00 or 09:5x is accepted, so the countdown must have started at ten minutes and
        // run for no more than about ten seconds.
        assertTrue(countdown, countdown.matches("(09:5\\d|10:00)"));
        waitUntil("QR", 5, () -> ((ImageView) main.findViewById(R.id.qr_code_image)).getDrawable() != null);

        click(main, R.id.share_link_button);
        assertEquals(R.id.ShareInvitationCodeFragment, destination(main));
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(chooser);
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the message containing the code.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(code));
        // The greedy leading pattern picks the last https URL in the text, which is then looked up
        // in the recorded short links to get its long form.
        String shortLink = text.replaceAll("(?s).*(https://\\S+).*", "$1");
        Uri longLink = links.shortLinks.get(shortLink);
        assertEquals("https://invite.example/connection?code=" + code + "&type=T", longLink.getQueryParameter("link"));
        main.onBackPressed();
        idle(300);
        // Going back from the share screen returns to the screen that shows the code.
        assertEquals(R.id.createConnectionCompleteFragment, destination(main));

        assertNull(peerAccepts(code).getError());
        waitUntil("connected", 10, () -> destination(main) == R.id.createConnectionConnectedFragment);
        EditText name = main.findViewById(R.id.room_title_edit_text);
        name.setText("Room with a name too long");
        idle(200);
        // The 25-character name is cut to its first 20 characters, "Room with a name too".
        assertEquals("Room with a name too", name.getText().toString());
        click(main, R.id.complete_button);
        waitUntil("chat", 10, () -> destination(main) == R.id.messageFragment);
        waitUntil("room title", 5, () -> texts(main.getWindow().getDecorView()).contains("Room with a name too\n"));
    }

    /** A refused create_connection shows the failed screen; Retry makes the code once the server takes it. */
    @Test
    public void refusedCreationFailsAndRetryMakesTheCode() throws Exception {
        MainActivity main = mainScreen();
        server.options().refused.add("create_connection");
        try {
            plusSheet(main, R.id.create_dm_connection_container);
            waitUntil("failed", 20, () -> destination(main) == R.id.createConnectionFailedFragment);
        } finally {
            // The refusal is lifted in finally, so a failed wait does not leave the server
            // refusing create_connection.
            server.options().refused.remove("create_connection");
        }
        assertEquals(1, Collections.frequency(server.handled, "create_connection"));
        click(main, R.id.action_button);
        waitUntil("code", 20, () -> destination(main) == R.id.createConnectionCompleteFragment);
        // One request before Retry and two after show that the failure was not retried on its own
        // and that Retry sent exactly one more request.
        assertEquals(2, Collections.frequency(server.handled, "create_connection"));
    }
}
