/*
 * Decides, as an RxJava Predicate, whether an emitted item should pass; true lets it through. kind
 * picks the check and owner is the object it reads: kinds 0 and 1 drop a response identical to the
 * one stored on a MessageRepository or TopicRepository, and kind 2 drops a message pair whose
 * topic DID equals the MainViewModel's current search query. The filter reads that owner state but
 * never writes it, so the stored response is not replaced by the item being tested.
 */
package app.message2;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.main.MainViewModel;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Predicate;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DiffFilter implements Predicate {
    public final int kind;
    public final Object owner;

    public DiffFilter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean test(Object obj) {
        // Starts as true so any mismatch, including a null stored response, lets the item pass;
        // only a full match below flips it.
        boolean changed = true;
        switch (this.kind) {
            case 0:
                MessageRepository messageRepository = (MessageRepository) this.owner;
                MessageResponseDto current = (MessageResponseDto) obj;
                Intrinsics.checkNotNullParameter(messageRepository, "this$0");
                Intrinsics.checkNotNullParameter(current, "current");
                // Whole-object equality is checked first, then result, params and error one by
                // one; all four must match to drop the item. Example: with lastResponse null,
                // areEqual(null, current) is false, so while nothing is stored every response
                // passes.
                if (Intrinsics.areEqual(messageRepository.lastResponse, current)) {
                    MessageResponseDto lastForResult = messageRepository.lastResponse;
                    if (Intrinsics.areEqual(lastForResult == null ? null : lastForResult.getResult(), current.getResult())) {
                        MessageResponseDto lastForParams = messageRepository.lastResponse;
                        if (Intrinsics.areEqual(lastForParams == null ? null : lastForParams.getParams(), current.getParams())) {
                            MessageResponseDto lastForError = messageRepository.lastResponse;
                            if (Intrinsics.areEqual(lastForError == null ? null : lastForError.getError(), current.getError())) {
                                changed = false;
                            }
                        }
                    }
                }
                return changed;
            case 1:
                TopicRepository topicRepository = (TopicRepository) this.owner;
                TopicResponseDto currentTopic = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                Intrinsics.checkNotNullParameter(currentTopic, "current");
                // Same rule as kind 0, applied to the topic response stored on the repository.
                if (Intrinsics.areEqual(topicRepository.topicResponse, currentTopic)) {
                    TopicResponseDto topicForResult = topicRepository.topicResponse;
                    if (Intrinsics.areEqual(topicForResult == null ? null : topicForResult.getResult(), currentTopic.getResult())) {
                        TopicResponseDto topicForParams = topicRepository.topicResponse;
                        if (Intrinsics.areEqual(topicForParams == null ? null : topicForParams.getParams(), currentTopic.getParams())) {
                            TopicResponseDto topicForError = topicRepository.topicResponse;
                            if (Intrinsics.areEqual(topicForError == null ? null : topicForError.getError(), currentTopic.getError())) {
                                changed = false;
                            }
                        }
                    }
                }
                return changed;
            case 2:
                MainViewModel viewModel = (MainViewModel) this.owner;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                // Passes when the message's topic DID differs from the search query value.
                // Example: DID "a" with query "a" is dropped; with query "b", or a null query and
                // a non-null DID, it passes.
                return !Intrinsics.areEqual(((Message) pair.getFirst()).getTopicDID(), viewModel.searchQuery.getValue());
            default:
                // Any kind other than 0, 1 or 2 fails when test runs, not when the filter is
                // built.
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
