/*
 * Reacts to a Boolean for MainContainerFragment: true may start the notification permission
 * request, and false navigates to the create-DID destination.
 */
package app.main;

import android.os.Build;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainContainerFragment;

import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NotificationPermissionHandler extends Lambda implements Function1 {
    public final MainContainerFragment AuthNames;

    @Override
    public final Object invoke(Object obj) {
        if ((Boolean) obj) {
            MainContainerFragment fragment = this.AuthNames;
            // 0 is PackageManager.PERMISSION_GRANTED, so this branch needs the permission not
            // granted and Android 13 (API 33) or newer, where POST_NOTIFICATIONS is a runtime
            // permission.
            if (fragment.requireContext().checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0 && Build.VERSION.SDK_INT >= 33) {
                MainContainerFragment host = fragment;
                // The launcher runs only when Z returns false for the permission; the result is
                // delivered to the callback the launcher was registered with.
                if (host != null ? !host.Z("android.permission.POST_NOTIFICATIONS") : true) {
                    fragment.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
        } else {
            NavHostFragment.findNavController(this.AuthNames).navigate(R.id.navigationCreateDid, null, null);
        }

        return Unit.INSTANCE;
    }

    public NotificationPermissionHandler(MainContainerFragment fragment) {
        super(1);
        this.AuthNames = fragment;
    }
}
