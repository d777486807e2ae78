package device;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import app.prefs.PreferenceStoreImpl;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LinkTest extends PeerDevice {

    /** The app opened from a link, as Android resolves it to the app's activity. */
    private MainActivity open(String link) throws Exception {
        PreferenceStoreImpl.instance.markOnBoardingShown();
        PreferenceStoreImpl.instance.setDidCreated(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = context.getPackageManager().resolveActivity(view, 0);
        view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        return (MainActivity) start(view);
    }

    /** An invitation link opens the code screen with its code filled in, and the code joins the peer. */
    @Test
    public void invitationLinkOpensTheCodeScreenWithItsCode() throws Exception {
        peer();
        String code = peerInvites();
        MainActivity main = open("https://invite.example/connection?code=" + code + "&type=T");
        waitUntil("code screen", 10, () -> destination(main) == R.id.inputInvitationCodeFragment);
        waitUntil("code", 5, () -> code.equals(((EditText) main.findViewById(R.id.invitation_code_edit_text)).getText().toString()));
        click(main, R.id.enter_button);
        waitUntil("joined", 25, () -> destination(main) == R.id.connectConnectionSucceedFragment);
    }

    /**
     * A serial key link is handed to Dynamic Links and read as one; as the code has it,
     * nothing follows: no code is taken, no screen opens, no serial key goes to the server.
     */
    @Test
    public void serialKeyLinkIsReadAndNotActedOn() throws Exception {
        String link = "https://invite.example/serialkey?key=KEY-1";
        MainActivity main = open(link);
        waitUntil("link read", 10, () -> links.readBack.contains(link));
        idle(1000);
        assertEquals("", main.getDynamicLinkViewModel().linkCode.getValue());
        assertEquals(R.id.mainContainerFragment, destination(main));
        assertFalse(server.handled.contains("verify_serial_key"));
    }

    /**
     * The link of a new invitation is a short link that resolves to the long link with the
     * code; with the download fallback on (the settings Remote Config writes), devices without the
     * app are sent to its URL.
     */
    @Test
    public void invitationLinkCarriesTheDownloadFallbackWhenItIsOn() throws Exception {
        MainActivity main = mainScreen();
        idle(500);
        PreferenceStoreImpl.instance.setRedirectFallbackEnabled(true);
        PreferenceStoreImpl.instance.setRedirectFallbackUrl("https://downloads.example/lannevel.apk");
        plusSheet(main, R.id.create_dm_connection_container);
        waitUntil("code", 20, () -> destination(main) == R.id.createConnectionCompleteFragment);
        String code = ((TextView) main.findViewById(R.id.invitation_code_text)).getText().toString();
        waitUntil("link", 5, () -> links.shortLinks.size() == 1);
        Uri longLink = links.shortLinks.values().iterator().next();
        assertEquals("https://invite.example/connection?code=" + code + "&type=T", longLink.getQueryParameter("link"));
        assertEquals("https://downloads.example/lannevel.apk", longLink.getQueryParameter("afl"));
    }
}
