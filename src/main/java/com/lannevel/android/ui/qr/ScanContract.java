package com.lannevel.android.ui.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts ScanQRCodeActivity and hands back what it scanned.
 */
public final class ScanContract extends ActivityResultContract<Void, ScanResult> {

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, ScanQRCodeActivity.class);
    }

    @Override
    public ScanResult parseResult(int resultCode, Intent intent) {
        String contents = resultCode == Activity.RESULT_OK && intent != null
                ? intent.getStringExtra(ScanQRCodeActivity.EXTRA_RESULT)
                : null;
        return new ScanResult(contents, intent);
    }
}
