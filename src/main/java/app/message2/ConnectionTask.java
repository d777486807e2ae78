/*
 * Packages one deferred topic change as a Callable whose call() builds a runnable from the
 * captured values and passes it to repository.database.runInTransaction. Which runnable is built
 * depends on kind, and the chosen constructor sets it: the invitation constructor gives 0 and a
 * DeferredActionRunnable, the remove-connection constructor gives 1 and a DeferredTask. payload
 * and extra are untyped slots whose meaning follows kind, so call() casts them back before use.
 */
package app.message2;

import com.lannevel.android.data.dto.topic.NotifyingCreateInvitationParams;
import com.lannevel.android.data.dto.topic.NotifyingRemoveConnectionParams;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Topic;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one deferred topic change by handing an action to repository.database.p. The result is
 * always Unit.INSTANCE.
 */
public final class ConnectionTask implements Callable {
    /**
     * Only 0 or 1 is ever stored; call() treats 0 as invitation creation and any other value as
     * connection removal.
     */
    public final int kind;
    public final TopicRepository repository;
    /**
     * Holds the removal params for kind 1 and the new Invitation for kind 0; extra holds the Topic
     * or the create params respectively.
     */
    public final Object payload;
    public final String topicDid;
    public final Object extra;

    public ConnectionTask(TopicRepository repository, NotifyingRemoveConnectionParams params, String topicDid, Topic topic) {
        this.kind = 1;
        this.repository = repository;
        this.payload = params;
        this.topicDid = topicDid;
        this.extra = topic;
    }

    public ConnectionTask(TopicRepository repository, Invitation newInvitation, NotifyingCreateInvitationParams params, String topicDid) {
        this.kind = 0;
        this.repository = repository;
        this.payload = newInvitation;
        this.extra = params;
        this.topicDid = topicDid;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                TopicRepository topicRepository = this.repository;
                Invitation newInvitation = (Invitation) this.payload;
                NotifyingCreateInvitationParams createParams = (NotifyingCreateInvitationParams) this.extra;
                String invitationTopicDid = this.topicDid;
                // Each captured value is null-checked before the transaction is started, so a null
                // throws here and nothing reaches the database.
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                Intrinsics.checkNotNullParameter(newInvitation, "$newInvitation");
                Intrinsics.checkNotNullParameter(createParams, "$params");
                Intrinsics.checkNotNullParameter(invitationTopicDid, "$topicDid");
                topicRepository.database.runInTransaction(new DeferredActionRunnable(topicRepository, newInvitation, createParams, invitationTopicDid));
                return Unit.INSTANCE;
            default:
                TopicRepository removalRepository = this.repository;
                NotifyingRemoveConnectionParams removeParams = (NotifyingRemoveConnectionParams) this.payload;
                String removalTopicDid = this.topicDid;
                Topic topic = (Topic) this.extra;
                Intrinsics.checkNotNullParameter(removalRepository, "this$0");
                Intrinsics.checkNotNullParameter(removeParams, "$params");
                Intrinsics.checkNotNullParameter(removalTopicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(topic, "$topic");
                // The params come before the repository here, unlike the field order, and the
                // trailing 2 is passed as is.
                removalRepository.database.runInTransaction(new DeferredTask(removeParams, removalRepository, removalTopicDid, topic, 2));
                return Unit.INSTANCE;
        }
    }
}
