package app.media.detail;

import app.message2.MappingFunction;

import com.lannevel.android.ui.media.AddMediaViewModel;

/**
 * Runs once the detail pager has its media: the pager moves, without animation, to the index
 * MappingFunction case 11 gives for the media the user tapped to open the detail view.
 */
public final class ListCommitCallback implements Runnable {
    public final MediaDetailFragment fragment;

    public ListCommitCallback(MediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getView() == null) {
            return;
        }
        AddMediaViewModel viewModel = fragment.getViewModel();
        int position = (Integer) new MappingFunction(viewModel, 11).apply(viewModel.cameraMediaSubject.getValue());
        fragment.getBinding().viewPager.setCurrentItem(position, false);
    }
}
