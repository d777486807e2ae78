package app.media.detail;

import app.media.MediaItem;

import com.lannevel.android.ui.media.AddMediaViewModel;

import java.util.List;

/**
 * Runs once the detail pager has its media: the pager moves, without animation, to the media the
 * user tapped to open the detail view. Nothing moves when that media is not in the list.
 */
public final class ListCommitCallback implements Runnable {
    public final MediaDetailFragment fragment;

    public ListCommitCallback(MediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AddMediaViewModel viewModel = fragment.getViewModel();
        List<MediaItem> tapped = viewModel.cameraMediaSubject.getValue();
        List<MediaItem> shown = viewModel.selectedMediaSubject.getValue();
        if (tapped == null || tapped.isEmpty() || shown == null || fragment.getView() == null) {
            return;
        }
        int position = shown.indexOf(tapped.get(0));
        if (position >= 0) {
            fragment.getBinding().viewPager.setCurrentItem(position, false);
        }
    }
}
