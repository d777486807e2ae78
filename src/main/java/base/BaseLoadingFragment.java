package base;

import android.os.Bundle;
import android.view.View;

/**
 * Base of a screen that shows the progress of a long task: the task is started once, when the
 * screen is created (startLoading), and its progress is followed by each view
 * (subscribeProgress, after setupViews).
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    public BaseLoadingFragment() {
        super();
    }

    public BaseLoadingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeProgress();
    }

    /**
     * Starts the task.
     */
    public void startLoading() {
    }

    /**
     * Follows the progress of the task.
     */
    public void subscribeProgress() {
    }
}
