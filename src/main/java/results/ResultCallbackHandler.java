package results;

import androidx.activity.result.ActivityResultCallback;

import com.journeyapps.barcodescanner.ScanOptions;
import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;
import com.lannevel.android.ui.qr.ScanQRCodeActivity;

/**
 * Result of the camera permission request of the code input screen: once granted, the QR scanner
 * (ScanQRCodeActivity, looking for QR codes only) opens. Kind 3 is the only one the screen uses.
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
            fragment.qrScanLauncher.launch(new ScanOptions()
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                    .setCaptureActivity(ScanQRCodeActivity.class));
        }
    }
}
