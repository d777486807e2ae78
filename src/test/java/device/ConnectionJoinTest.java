/*
 * Drives the app's join-by-code flow end to end against the test server and a second device (the
 * peer). It covers typing the peer's code, scanning a QR of the peer's invitation link, and each
 * refusal the failed screen can explain. Each test starts from the main screen, uses the peer
 * helpers to make invitations, and waits on the navigation destination before reading views. The
 * refusal test runs its cases in order on one screen, returning to the Enter code screen after
 * each, and changes server options only inside try/finally blocks.
 */
package device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevel.android.R;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.zxing.client.android.Intents;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.qr.ScanQRCodeActivity;

import app.message2.TopicRepository;
import com.lannevel.android.BlockChatApplication;
import com.lannevel.android.data.entity.Invitation;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ConnectionJoinTest extends PeerDevice {

    /** The peer's code typed on the "+" sheet's Enter code screen joins the peer's topic; the room is named and the chat opens. */
    @Test
    public void typedCodeJoinsThePeer() throws Exception {
        MainActivity main = mainScreen();
        peer();
        String code = peerInvites();
        // The acceptance is taken before the app joins and is only resolved at the end through
        // peerOpens, which yields the content key the peer received.
        Single<TopicResponseDto<?, ?>> acceptance = peerAwaitsAcceptance();
        plusSheet(main, R.id.enter_connection_container);
        assertEquals(R.id.inputInvitationCodeFragment, destination(main));
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText("AB-1");
        idle(300);
        TextView error = main.findViewById(R.id.error_text_view);
        assertTrue(error.isShown());
        assertEquals("Only capital letters and numbers can be used.", error.getText().toString());
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText(code.toLowerCase());
        idle(300);
        assertFalse(error.isShown());
        click(main, R.id.enter_button);
        waitUntil("joined", 25, () -> destination(main) == R.id.connectConnectionSucceedFragment);
        assertEquals(code, ((TextView) main.findViewById(R.id.title)).getText().toString());
        ((EditText) main.findViewById(R.id.input_room_title)).setText("Peer");
        idle(300);
        click(main, R.id.complete_button);
        waitUntil("chat", 10, () -> destination(main) == R.id.messageFragment);
        // The chat was opened with the peer's topic DID as its argument, so the app joined the
        // peer's own topic.
        assertEquals(peerTopicDid, main.navController.getCurrentBackStackEntry().getArguments().getString("topic_did"));
        waitUntil("room title", 5, () -> texts(main.getWindow().getDecorView()).contains("Peer\n"));
        assertNotNull("the peer holds the content key the app made", peerOpens(acceptance));
    }

    /**
     * The QR of the peer's invitation link, scanned: the camera permission, then the
     * scanner (ScanContract starting ScanQRCodeActivity); the scanned short link is looked up
     * through Dynamic Links, its code filled in and sent.
     */
    @Test
    public void scannedInvitationLinkJoinsThePeer() throws Exception {
        MainActivity main = mainScreen();
        peer();
        String code = peerInvites();
        // The link the peer's app shares (InvitationLinkTask), made through the same Dynamic Links.
        Uri shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://invite.example/connection?code=" + code + "&type=T"))
                .setDomainUriPrefix("https://invite.example/link").buildShortDynamicLink().getResult().getShortLink();
        plusSheet(main, R.id.enter_connection_container);
        // The permission is granted before the tap, so the scanner launches at once.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.qr_code_shooting_button);
        // The scanner is started for a result, so the test takes that launch intent and answers it
        // itself instead of running a camera.
        Intent scan = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text is returned under ZXing's result extra, as a real scan would return it.
        Shadows.shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, shortLink.toString()));
        idle(500);
        waitUntil("joined", 25, () -> destination(main) == R.id.connectConnectionSucceedFragment);
        assertEquals(code, ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    /** Types a code on the Enter code screen; the reason the failed screen gives, and its button's text. */
    private static String failure(MainActivity main, String code) {
        // After OK the app is already on the Enter code screen, so the "+" sheet is opened only on
        // the first call.
        if (destination(main) != R.id.inputInvitationCodeFragment) plusSheet(main, R.id.enter_connection_container);
        ((EditText) main.findViewById(R.id.invitation_code_edit_text)).setText(code);
        idle(300);
        click(main, R.id.enter_button);
        waitUntil("failed", 25, () -> destination(main) == R.id.connectConnectionFailedFragment);
        idle(300);
        // Joins the failed screen's reason and its button label, for example "The invitation code
        // is not valid. / OK".
        return ((TextView) main.findViewById(R.id.guide_message_text_view)).getText() + " / "
                + ((TextView) main.findViewById(R.id.connect_again_button)).getText();
    }

    /**
     * Why a code is refused: unknown, expired (E1007), refused at acceptance with E1002 (what
     * the server answers to one's own code), one's own code whose room the app holds (already
     * joined), a code whose topic is the DID of an invitation the app holds (already ended), and no
     * network; OK leads back to the code, Try again to the connecting screen.
     */
    @Test
    public void refusedCodesShowTheirReasons() throws Exception {
        MainActivity main = mainScreen();
        peer();
        // Makes the app's own invitation, so the app holds that room.
        plusSheet(main, R.id.create_dm_connection_container);
        waitUntil("own code", 20, () -> destination(main) == R.id.createConnectionCompleteFragment);
        String own = ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString();
        click(main, R.id.close_button);
        waitUntil("main screen", 5, () -> destination(main) == R.id.mainContainerFragment);
        assertEquals("You have already joined this chat room. / OK", failure(main, own));
        click(main, R.id.connect_again_button);
        waitUntil("the code again", 5, () -> destination(main) == R.id.inputInvitationCodeFragment);

        // No invitation on the server has this code.
        assertEquals("The invitation code is not valid. / OK", failure(main, "ZZZZ9999"));
        click(main, R.id.connect_again_button);
        waitUntil("the code again", 5, () -> destination(main) == R.id.inputInvitationCodeFragment);

        // The one-second lifetime applies only to the next invitation; the long lifetime is
        // restored at once so later codes stay valid.
        server.options().invitationTtlMs = 1000;
        String expired = peerInvites();
        server.options().invitationTtlMs = 600_000;
        // The 1100 ms sleep outlasts the 1000 ms lifetime by 100 ms, so the code has expired when
        // it is sent.
        Thread.sleep(1100);
        assertEquals("The invitation code has expired. / OK", failure(main, expired));
        click(main, R.id.connect_again_button);
        waitUntil("the code again", 5, () -> destination(main) == R.id.inputInvitationCodeFragment);

        String ended = peerInvites();
        // An invitation whose DID is the code's topic, on the app's own pending topic.
        TopicRepository topics = ((BlockChatApplication) app()).topicRepository;
        // The query and insert run on the io scheduler, and blockingAwait holds the test until the
        // row is stored, so failure() sees it; the cursor is closed by try-with-resources.
        Completable.fromAction(() -> {
            try (Cursor first = topics.database.query("SELECT topic_did FROM topic LIMIT 1", null)) {
                first.moveToFirst();
                topics.invitationDao.insertAll(new Invitation[]{new Invitation(first.getString(0), peerTopicDid, ended, null, null, false, true)});
            }
        }).subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals("This connection has already ended. / OK", failure(main, ended));
        click(main, R.id.connect_again_button);
        waitUntil("the code again", 5, () -> destination(main) == R.id.inputInvitationCodeFragment);

        String code = peerInvites();
        // The server refuses accept_invitation while the option is set; finally clears it even
        // when the assertion fails, so the next case is not refused.
        server.options().refused.add("accept_invitation");
        try {
            assertEquals("You can't use your own invitation code. / OK", failure(main, code));
        } finally {
            server.options().refused.remove("accept_invitation");
        }
        click(main, R.id.connect_again_button);
        waitUntil("the code again", 5, () -> destination(main) == R.id.inputInvitationCodeFragment);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The count of sign-ins is taken before the network goes down, so the later wait can tell
        // when the app has signed in again.
        int signIns = Collections.frequency(server.handled, "authenticate_user_did");
        // With no active network and the server's sockets dropped, the join cannot reach the
        // server.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            server.dropSockets();
            idle(300);
            assertEquals("Network error. Please try again. / Try again", failure(main, code));
        } finally {
            // The network is restored in finally so the reconnect and retry can follow.
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // Only after a new authenticate_user_did is it known that the app is connected again, so
        // Try again can succeed.
        waitUntil("signed in again", 20, () -> Collections.frequency(server.handled, "authenticate_user_did") > signIns);
        idle(500);
        click(main, R.id.connect_again_button);
        // The code was never accepted, since the refused case blocked it, so Try again now joins
        // it.
        waitUntil("joined", 20, () -> destination(main) == R.id.connectConnectionSucceedFragment);
    }
}
