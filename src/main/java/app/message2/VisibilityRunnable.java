/*
 * An Action that, when run, stores in the topic repository's visibility store the visibility flag
 * captured at construction.
 */
package app.message2;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Action;

public final class VisibilityRunnable implements Action {
    public final TopicRepository viewModel;
    public final boolean visible;

    /**
     * The flag is fixed per instance, so showing and hiding need separate instances.
     */
    public VisibilityRunnable(TopicRepository topicRepository, boolean z) {
        this.viewModel = topicRepository;
        this.visible = z;
    }

    @Override
    public final void run() {
        TopicRepository topicRepository = this.viewModel;
        boolean visible = this.visible;
        Intrinsics.checkNotNullParameter(topicRepository, "this$0");
        topicRepository.visibilityStore.setVisible(visible);
    }
}
