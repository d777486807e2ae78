package device;

import android.app.Activity;
import android.widget.TextView;

import com.lannevel.android.R;
import com.lannevel.android.ui.UserViewModel;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.mydid.CreateDidProgressFragment;
import com.lannevel.android.ui.mydid.CreateDidSuccessFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DidCreationTest extends MainDevice {

    /** A first-run user is sent to DID creation; the progress counts up with the animation playing; success shows the DID as text and QR; OK marks it created. */
    @Test
    public void firstRunCreatesTheDid() throws Exception {
        MainActivity main = firstRunMain();
        waitUntil("DID creation entry", 5, () -> destination(main) == R.id.createDidEntryFragment);
        main.findViewById(R.id.did_creation_button).performClick();
        idle(300);
        assertEquals(R.id.createDidProgressFragment, destination(main));
        CreateDidProgressFragment progress = (CreateDidProgressFragment) shown(main);
        assertTrue(progress.player.getPlayWhenReady());
        TextView ratio = progress.requireView().findViewById(R.id.progress_text_view);
        waitUntil("the count", 5, () -> ratio.getText().toString().matches("[1-9][0-9]%"));
        assertEquals(R.id.createDidProgressFragment, destination(main));

        waitUntil("DID creation success", 15, () -> destination(main) == R.id.createDidSuccessFragment);
        CreateDidSuccessFragment success = (CreateDidSuccessFragment) shown(main);
        String did = first(((UserViewModel) success.userViewModel.getValue()).observeUserDid());
        waitUntil("the DID shown", 5, () -> did.contentEquals(success.getBinding().didTextView.getText()));
        // Until Glide sets the QR, the view shows the placeholder, a bitmap too.
        waitUntil("the DID's QR shown", 5, () -> {
            try {
                return did.equals(decodeQr(success.getBinding().myDidQrCode));
            } catch (Exception placeholderShown) {
                return false;
            }
        });

        success.getBinding().okButton.performClick();
        waitUntil("the main container", 5, () -> destination(main) == R.id.mainContainerFragment);
        assertTrue(first(main.getMainViewModel().sharedPreferences.observeDidCreated()));
    }

    /** A returning user launched again, the created DID is kept and the main container opens without DID creation. */
    @Test
    public void returningUserKeepsTheDid() throws Exception {
        MainActivity first = mainWithDid(true);
        String did = first(first.getMainViewModel().userRepository.getMyDid().toFlowable());
        Activity splash = launch();
        MainActivity again = (MainActivity) follow(splash, 5);
        idle(1000);
        assertEquals(R.id.mainContainerFragment, destination(again));
        assertEquals(did, first(again.getMainViewModel().userRepository.getMyDid().toFlowable()));
    }
}
