package app.media.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Called when the media list asked for by the detail screen has loaded: the view model goes on as
 * for media already loaded (AddMediaViewModel.onAddClicked, as DispatchClickListener kind 14 does).
 */
public final class MediaLoadedCallback extends Lambda<Unit> implements Function0<Unit> {
    public final MediaDetailFragment fragment;

    public MediaLoadedCallback(MediaDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        fragment.getViewModel().onAddClicked();
        return Unit.INSTANCE;
    }
}
