package app.message;

import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.ui.message.MessageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.EmptySet;

public final class TopicUpdateHandler extends Lambda implements Function1 {
    public final MessageViewModel viewModel;

    @Override
    public final Object invoke(Object topic) {
        // topic must be a Topic.
        Topic topicInfo = (Topic) topic;
        // The title is published and selected files get EmptySet.INSTANCE before loading is hidden,
        // so hiding always comes last.
        viewModel.searchKeywordSubject.onNext(topicInfo.getRoomTitle());
        viewModel.selectedFilesSubject.onNext(EmptySet.INSTANCE);
        viewModel.hideLoading();
        return Unit.INSTANCE;
    }

    public TopicUpdateHandler(MessageViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
