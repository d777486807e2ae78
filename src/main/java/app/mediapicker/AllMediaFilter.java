/*
 * Takes the loaded media, keeps the "All Photos" group minus items whose path contains "mpg",
 * "psd" or "svg", and publishes the result to the view model's selected-media subject.
 */
package app.mediapicker;

import android.content.Context;

import com.lannevel.android.ui.media.AddMediaViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.MediaItem;
import app.media.MediaItemMultimap;

public final class AllMediaFilter extends MediaLoaderCallbacks {
    public final AddMediaViewModel viewModel;

    @Override
    public final void onMediaLoaded(MediaItemMultimap mediaItemMultimap) {
        // Only this one group is read; other groups in the multimap are ignored.
        Iterable iterable = (Iterable) mediaItemMultimap.get("All Photos");
        ArrayList destination = new ArrayList();
        Iterator it = iterable.iterator();
        while (true) {
            boolean z = true;
            if (it.hasNext()) {
                Object next = it.next();
                MediaItem mediaItem = (MediaItem) next;
                String str = mediaItem.path;
                // A null path never matches, so such items are always kept.
                if ((str == null || !kotlin.text.StringsKt.contains(str, "mpg", false)) && ((str == null || !kotlin.text.StringsKt.contains(str, "psd", false)) && (str == null || !kotlin.text.StringsKt.contains(str, "svg", false)))) {
                    // z false means keep. Matching is a case-sensitive substring test:
                    // "/a/clip.mpg" is dropped, while "/a/pic.SVG" and "/a/pic.jpg" are kept.
                    z = false;
                }
                if (!z) {
                    destination.add(next);
                }
            } else {
                // The filtered list is emitted once, after the loop ends, even when it is empty.
                this.viewModel.selectedMediaSubject.onNext(destination);
                return;
            }
        }
    }

    public AllMediaFilter(Context context, AddMediaViewModel addMediaViewModel) {
        super(context);
        this.viewModel = addMediaViewModel;
    }
}
