package keyboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
     * Hides the keyboard opened for view's window. Returns true when the keyboard was open; then
     * onHidden runs on the main thread once it is hidden. Returns false, without running
     * onHidden, when there was no keyboard to hide.
     */
    public static boolean hideKeyboard(View view, final Runnable onHidden) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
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
