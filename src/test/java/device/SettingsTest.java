/*
 * Robolectric tests of the Settings screen opened from MainActivity for a user who already has a
 * DID. One test checks the DID split into two labels, the version label, copying the DID to the
 * clipboard with a snackbar, and the QR dialog whose image decodes back to the DID. The two link
 * tests share openedLinks, which clicks the FAQ, privacy and terms buttons in turn and collects
 * the URL each view intent carries. The expected URL lists differ only by device language. The
 * helpers (mainWithDid, waitUntil, idle, shown, texts, decodeQr) come from MainDevice.
 */
package device;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.main.MainContainerFragment;
import com.lannevel.android.ui.settings.SettingsFragment;

import app.settings.SettingsDialog;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

public class SettingsTest extends MainDevice {

    /** Settings shows the DID as prefix and suffix and the version; copy puts the DID on the clipboard; the QR button shows it in SettingsDialog. */
    @Test
    public void settingsShowsCopiesAndShowsTheDidAsQr() throws Exception {
        MainActivity main = mainWithDid(true);
        String did = first(main.getMainViewModel().userRepository.getMyDid().toFlowable());
        SettingsFragment settings = openSettings(main);
        // Splits at the last underscore, which goes in neither part: "a_b_c" gives prefix "a_b"
        // and suffix "c". A DID with no underscore makes lastIndexOf return -1, and substring(0,
        // -1) throws.
        String prefix = did.substring(0, did.lastIndexOf('_'));
        String suffix = did.substring(did.lastIndexOf('_') + 1);
        // contentEquals compares the String with getText()'s CharSequence directly. The loop polls
        // until both labels are bound, up to the limit of 5.
        waitUntil("the DID", 5, () -> prefix.contentEquals(settings.getBinding().settingsMyDidPrefix.getText())
                && suffix.contentEquals(settings.getBinding().settingsMyDidSuffix.getText()));
        assertEquals("1.2.2", settings.getBinding().appVersionCode.getText().toString());

        settings.getBinding().settingsMyDidCopyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test waits for a primary clip before reading it, because getPrimaryClip() is null
        // until the copy lands.
        waitUntil("the copy", 5, () -> clipboard.hasPrimaryClip());
        assertEquals(did, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitUntil("the snackbar", 3, () -> texts(main.getWindow().getDecorView()).contains(main.getString(R.string.setting_snackbar_copying_id_completed)));

        settings.getBinding().settingsMyDidQrButton.performClick();
        // Idling lets the dialog's fragment transaction commit. Index 0 assumes the dialog is the
        // fragment manager's first child.
        idle(300);
        SettingsDialog dialog = (SettingsDialog) settings.getChildFragmentManager().getFragments().get(0);
        TextView didText = dialog.requireView().findViewById(R.id.settings_my_did_qr_text);
        ImageView qr = dialog.requireView().findViewById(R.id.settings_my_did_qr_image);
        waitUntil("the QR dialog", 5, () -> did.contentEquals(didText.getText()));
        // The QR image is decoded and compared, so the test checks what the image encodes as well
        // as the label text.
        assertEquals(did, decodeQr(qr));
    }

    /** FAQ, privacy and terms open their pages, the English ones on an English device. */
    @Test
    public void helpLinksOpenTheirPages() throws Exception {
        // No qualifiers are set, so Robolectric's default English locale applies and the /en/
        // pages are expected.
        assertEquals(java.util.Arrays.asList("https://help.example/en/faq", "https://help.example/en/privacy", "https://help.example/en/terms"), openedLinks());
    }

    /** On a device in another language the pages are the ones without /en/. */
    @Test
    @Config(qualifiers = "ja")
    public void helpLinksInAnotherLanguage() throws Exception {
        assertEquals(java.util.Arrays.asList("https://help.example/faq", "https://help.example/privacy", "https://help.example/terms"), openedLinks());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each pass sees only its own click,
     * and the list keeps button order. If a click starts nothing, the intent is null and getAction
     * throws.
     */
    private java.util.List<String> openedLinks() throws Exception {
        MainActivity main = mainWithDid(true);
        SettingsFragment settings = openSettings(main);
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (TextView link : new TextView[] {settings.getBinding().faqButton, settings.getBinding().personalInformationButton,
                settings.getBinding().termsAndConditionsButton}) {
            link.performClick();
            Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        return opened;
    }

    /**
     * The cast of shown(main) fails unless the main container fragment is showing. After the 300
     * idle, the newly shown fragment must be SettingsFragment.
     */
    private static SettingsFragment openSettings(MainActivity main) {
        ((MainContainerFragment) shown(main)).getBinding().settingsButton.performClick();
        idle(300);
        return (SettingsFragment) shown(main);
    }
}
