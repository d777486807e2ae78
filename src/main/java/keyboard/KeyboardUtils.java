package keyboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Focuses view and opens the keyboard for it.
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True while the soft keyboard is shown over view's window.
     */
    public static boolean isKeyboardVisible(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Hides the soft keyboard the fragment's view may have opened. Does nothing without a view.
     */
    public static void hideKeyboard(Fragment fragment) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard opened for view's window. Returns true when the keyboard was open; then
     * onHidden runs on the main thread once it is hidden. Returns false, without running
     * onHidden, when there was no keyboard to hide.
     */
    public static boolean hideKeyboard(View view, final Runnable onHidden) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null || !isKeyboardVisible(view)) {
            return false;
        }
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                    onHidden.run();
                }
            }
        };
        return manager.hideSoftInputFromWindow(view.getWindowToken(), 0, receiver);
    }
}
