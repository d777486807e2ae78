package device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainActivity;
import com.lannevel.android.ui.mydid.CreateDidEntryFragment;
import com.lannevel.android.ui.mydid.CreateDidSuccessFragment;
import com.lannevel.android.ui.onboarding.OnBoardingActivity;

import java.util.Arrays;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;

/** The app's main screen reached from its start: splash, onboarding, MainActivity; DID creation. */
public abstract class MainDevice extends AppDevice {

    /** A first run from the launcher, signed in, through onboarding's start button to MainActivity. */
    protected MainActivity firstRunMain() throws Exception {
        Activity splash = launch();
        waitUntil("create_user", 10, () -> server.handled.contains("create_user"));
        OnBoardingActivity onboarding = (OnBoardingActivity) follow(splash, 5);
        onboarding.binding.startButton.performClick();
        idle(100);
        return (MainActivity) follow(onboarding, 5);
    }

    /** The first item of a stream the app delivers on the main thread, idling until it comes. */
    protected static <T> T first(io.reactivex.Flowable<T> items) {
        java.util.concurrent.atomic.AtomicReference<T> item = new java.util.concurrent.atomic.AtomicReference<>();
        io.reactivex.disposables.Disposable subscription = items.subscribeOn(io.reactivex.schedulers.Schedulers.io()).firstElement().subscribe(item::set);
        waitUntil("an item", 5, () -> item.get() != null);
        subscription.dispose();
        return item.get();
    }

    /** The destination shown in MainActivity's nav host. */
    protected static int destination(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    protected static Fragment shown(MainActivity main) {
        idle(100);
        return main.getCurrentFragment();
    }

    /** Through DID creation as the user goes: entry, the counting progress, success and OK. */
    protected static CreateDidSuccessFragment createDid(MainActivity main) {
        waitUntil("DID creation entry", 5, () -> destination(main) == R.id.createDidEntryFragment);
        ((CreateDidEntryFragment) shown(main)).requireView().findViewById(R.id.did_creation_button).performClick();
        idle(100);
        waitUntil("DID creation success", 15, () -> destination(main) == R.id.createDidSuccessFragment);
        return (CreateDidSuccessFragment) shown(main);
    }

    /** A first-run user with the DID created, back on the main container, who answered the notification permission request. */
    protected MainActivity mainWithDid(boolean allowNotifications) throws Exception {
        MainActivity main = firstRunMain();
        createDid(main).getBinding().okButton.performClick();
        waitUntil("main container", 5, () -> destination(main) == R.id.mainContainerFragment);
        answerNotificationPermission(main, allowNotifications);
        return main;
    }

    /** The user answers the POST_NOTIFICATIONS request the main container made, as Android hands the answer back. */
    protected static void answerNotificationPermission(MainActivity main, boolean allow) {
        ShadowActivity shadow = Shadows.shadowOf(main);
        waitUntil("the permission request", 5, () -> shadow.getLastRequestedPermission() != null);
        Intent request = shadow.getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(asked.requestedPermissions));
        if (allow) Shadows.shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle(500);
    }

    /** The text of the QR code an image view shows. */
    protected static String decodeQr(android.widget.ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
