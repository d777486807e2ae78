package results;

import androidx.activity.result.ActivityResultCallback;

import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;

/**
 * Result of the camera permission request of the code input screen: once granted, the QR scanner
 * opens. Kind 3 is the only one the screen uses.
 */
public final class ResultCallbackHandler implements ActivityResultCallback<Boolean> {
    public final InputInvitationCodeFragment fragment;
    public final int kind;

    public ResultCallbackHandler(InputInvitationCodeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            fragment.qrScanLauncher.launch(null);
        }
    }
}
