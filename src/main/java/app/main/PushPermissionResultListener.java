/*
 * Handles a Boolean activity result for MainContainerFragment: false shows the
 * main_snackbar_no_push_permissions text in a snackbar on the fragment's view, and true does
 * nothing.
 */
package app.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;
import com.lannevel.android.ui.main.MainContainerFragment;

import app.util3.SnackbarUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PushPermissionResultListener implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final MainContainerFragment fragment;

    public PushPermissionResultListener(MainContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        Fragment owner = this.fragment;
        Boolean ans = (Boolean) obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (!ans) {
            // requireView throws if the fragment has no view, so the result must arrive while its
            // view exists.
            View view = owner.requireView();
            String message = owner.getString(R.string.main_snackbar_no_push_permissions);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.main_\u2026kbar_no_push_permissions)");
            SnackbarUtils.show(owner, view, message);
        }
    }
}
