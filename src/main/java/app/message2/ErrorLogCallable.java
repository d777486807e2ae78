/*
 * A shared, stateless Callable that logs one fixed error line under the MessageRepo tag each time
 * it is called.
 */
package app.message2;

import android.util.Log;

import java.util.concurrent.Callable;

public final class ErrorLogCallable implements Callable {
    public static final ErrorLogCallable INSTANCE = new ErrorLogCallable();

    @Override
    public final Object call() {
        return Log.e("MessageRepo", "cannot handle handleFetchedAllTopicsWithMessages");
    }
}
