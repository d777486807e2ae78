/*
 * Displays the user's DID as text and as a QR code in a dialog. onCreateView inflates the layout,
 * and onViewCreated wires the close button. It then subscribes on the main thread to the shared
 * user view model's DID stream, so each emitted DID redraws both views. createQrCode turns the
 * zxing bit matrix into a bitmap. The subscription goes through addDisposable.
 */
package app.settings;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannevel.android.R;
import com.lannevel.android.ui.UserViewModel;

import app.util3.ClickDispatcher;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Dialog of the settings screen that shows the user's DID as a QR code, so another device can
 * scan it, and as text.
 */
public final class SettingsDialog extends HiltBaseFragment {
    public static final KProperty<Object>[] delegatedProperties;
    // Side of the QR image in dp.
    private static final int QR_SIZE_DP = 160;

    static {
        // A single entry, the reference to the delegated userViewModel property, built once when
        // the class loads.
        KProperty[] properties = new KProperty[1];
        properties[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(SettingsDialog.class), "userViewModel",
                "getUserViewModel()Lcom/lannevel/android/ui/UserViewModel;"));
        delegatedProperties = properties;
    }

    /**
     * The activity's user view model, shared with the settings screen.
     */
    public final ViewModelLazy userViewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(UserViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    /**
     * The first call asks the lazy for the model from the activity's store, so later calls and the
     * activity get the same instance.
     */
    public final UserViewModel getUserViewModel() {
        return (UserViewModel) userViewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_settings_my_did_qr, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        ImageView qrImage = view.findViewById(R.id.settings_my_did_qr_image);
        TextView didText = view.findViewById(R.id.settings_my_did_qr_text);
        // ClickDispatcher's default branch dismisses this dialog.
        view.findViewById(R.id.settings_my_did_qr_close_button).setOnClickListener(new ClickDispatcher(this, -1));
        // Converts dp to pixels with the screen density: at density 2.0, 160 dp gives 320, so the
        // matrix and bitmap are 320 by 320.
        int size = Math.round(QR_SIZE_DP * getResources().getDisplayMetrics().density);
        Flowable<String> dids = getUserViewModel().observeUserDid();
        // The DID stream is observed on the main thread because the callback sets views; errors
        // are dropped, leaving the last DID and image shown.
        addDisposable(dids.observeOn(AndroidSchedulers.mainThread()).subscribe(did -> {
            didText.setText(did);
            Bitmap qrCode = createQrCode(did, size);
            // A failed encoding gives null, and the image view keeps whatever it showed before.
            if (qrCode != null) {
                qrImage.setImageBitmap(qrCode);
            }
        }, error -> { }));
    }

    private static Bitmap createQrCode(String content, int size) {
        try {
            // Asking for size by size makes the matrix match the bitmap's pixel dimensions
            // exactly.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so (x, y) goes to y * size + x; set modules
                    // are black, the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Shows the dialog with the given fragment manager and tag (show).
     */
    public void H0(androidx.fragment.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
