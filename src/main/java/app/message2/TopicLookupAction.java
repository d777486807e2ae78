package app.message2;

import com.lannevel.android.data.entity.Topic;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import app.tasks.RepositoryTask;

/**
 * Text size button of the chat menu: the looked-up topic gets the next MessageTextSize
 * (RepositoryTask kind 2). kind does not change the body.
 */
public final class TopicLookupAction implements Function {
    public final MessageRepository owner;
    public final int kind;

    public TopicLookupAction(MessageRepository owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object topic) {
        return new CompletableFromAction(new RepositoryTask(owner, (Topic) topic, 2));
    }
}
