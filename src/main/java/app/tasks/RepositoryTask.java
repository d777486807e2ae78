package app.tasks;

import com.lannevel.android.data.entity.Topic;

import app.chat.rx.TaskRunner;
import app.message2.MessageRepository;
import io.reactivex.functions.Action;

/**
 * Gives the topic the next room text size (TaskRunner key 2 has this body for the same repository
 * and topic).
 */
public final class RepositoryTask implements Action {
    public final MessageRepository repository;
    public final Topic topic;
    public final int kind;

    public RepositoryTask(MessageRepository repository, Topic topic, int kind) {
        this.repository = repository;
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final void run() throws Exception {
        new TaskRunner(repository, topic, kind).call();
    }
}
