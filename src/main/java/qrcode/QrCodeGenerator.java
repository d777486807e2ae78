package qrcode;

import android.graphics.Bitmap;

/**
 * Draws text as a QR code bitmap; see QrCodeEncoder.
 */
public final class QrCodeGenerator extends QrCodeEncoder {

    public Bitmap generate(String text, int width, int height) {
        return encode(text, width, height);
    }
}
