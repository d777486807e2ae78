package tasks;

import android.app.Activity;
import android.content.Intent;

/**
 * Runnable posted by an activity; kind selects what it does.
 */
public final class ActivityStarter implements Runnable {
    public final Activity activity;
    public final Class<?> destination;
    public final int kind;

    public ActivityStarter(Activity activity, Class<?> destination, int kind) {
        this.activity = activity;
        this.destination = destination;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // Opens the destination and closes the current activity, so back does not return
                // to it.
                activity.startActivity(new Intent(activity, destination));
                activity.finish();
                return;
            default:
                throw new AssertionError(kind);
        }
    }
}
