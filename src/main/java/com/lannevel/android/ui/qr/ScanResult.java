package com.lannevel.android.ui.qr;

import android.content.Intent;

/**
 * Outcome of ScanQRCodeActivity: contents is the text of the QR code, null when nothing was
 * scanned; intent is the activity's result intent, which carries the extra
 * MISSING_CAMERA_PERMISSION when the scan could not start for want of the camera permission.
 */
public final class ScanResult {
    public final String contents;
    public final Intent intent;

    public ScanResult(String contents, Intent intent) {
        this.contents = contents;
        this.intent = intent;
    }
}
