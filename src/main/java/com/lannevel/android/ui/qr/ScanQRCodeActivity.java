package com.lannevel.android.ui.qr;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lannevel.android.R;

import app.ui.helpers.DispatchClickListener;

/**
 * The capture activity of the invitation QR scan (set with ScanOptions.setCaptureActivity): a
 * zxing DecoratedBarcodeView run by the library's CaptureManager, with a guide text and a close
 * button. The CaptureManager returns the scanned text as the ScanIntentResult's contents; without
 * the camera permission it ends at once with the MISSING_CAMERA_PERMISSION extra set (no dialog).
 */
public final class ScanQRCodeActivity extends AppCompatActivity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // DispatchClickListener's default branch finishes this activity.
        findViewById(R.id.scan_qr_code_close_button).setOnClickListener(new DispatchClickListener(this, -1));

        capture = new CaptureManager(this, barcodeScannerView);
        capture.setShowMissingCameraPermissionDialog(false);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        barcodeScannerView.setStatusText(getString(R.string.scan_qr_code_guide));
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys switch the torch, as in the library's own CaptureActivity.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
