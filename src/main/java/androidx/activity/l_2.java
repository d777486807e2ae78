package androidx.activity;

import android.view.View;

import app.message2.FlagHolder;

import io.reactivex.Single;

/**
 * View and Rx helpers of the app.
 */
public final class l_2 {

    private l_2() {
    }

    // Whether the view is shown.
    public static boolean f(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    // Shows the view, or hides it without keeping its space.
    public static void i(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The source's value for a signed-in user; see AuthenticationGate.
    public static <T> Single<T> k(Single<T> source, FlagHolder userAuthentication) {
        return AuthenticationGate.waitForAuthentication(source, userAuthentication);
    }
}
