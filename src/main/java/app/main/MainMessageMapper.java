/*
 * Rx mapping function tied to MainViewModel whose behaviour depends on $kind: kind 0 turns a
 * Message into a Flowable of its topic, loaded by topic DID and mapped with MappingFunction, and
 * any other kind ignores its Boolean input and switches to the view model's message-count stream.
 */
package app.main;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.main.MainViewModel;

import app.message2.MappingFunction;
import io.reactivex.internal.operators.single.SingleMap;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class MainMessageMapper implements Function {
    public final int $kind;
    public final MainViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        switch($kind) {
            case 0: {
                MainViewModel this$0 = this.viewModel;
                Message message = (Message) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(message, "message");
                Single topic = this$0.topicRepository.loadTopic(message.getTopicDID());
                MappingFunction mapper = new MappingFunction(message, 9);
                // SingleMap applies the mapper to the loaded topic, and toFlowable lets the result
                // be used where a Flowable is expected.
                return new SingleMap<>(topic, mapper).toFlowable();
            }
            default: {
                MainViewModel this$0 = this.viewModel;
                Boolean value = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only the input's non-nullness matters; its value is never read.
                Intrinsics.checkNotNullParameter(value, "it");
                return this$0.observeMessageCount();
            }
        }
    }

    public MainMessageMapper(MainViewModel viewModel, int kind) {
        this.$kind = kind;
        this.viewModel = viewModel;
    }
}
