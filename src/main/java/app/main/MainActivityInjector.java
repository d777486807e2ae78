/*
 * Context-available listener that performs Hilt injection of the main activity once: the first
 * call sets the activity's injected flag and asks its generated component to inject; later calls
 * do nothing.
 */
package app.main;

import com.lannevel.android.ui.main.MainActivity;

public final class MainActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {

    public final ComponentActivityBase activity;

    public MainActivityInjector(ComponentActivityBase componentActivityBase) {
        this.activity = componentActivityBase;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        ComponentActivityBase componentActivity = this.activity;
        if (!(componentActivity.injected)) {
            componentActivity.injected = true;
            TopicLookupAction injector = (TopicLookupAction) componentActivity.generatedComponent();
            MainActivity mainActivity = (MainActivity) componentActivity;
            injector.injectMainActivity();
        }
    }
}
