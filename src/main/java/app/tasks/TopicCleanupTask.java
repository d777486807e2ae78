package app.tasks;

import app.message2.TopicRepository;

/**
 * Run in one transaction by TopicActionCallable kind 0, always with kind 3: a room removed from
 * the lists (DispatchingMapper kind 3) or a withdrawn 1:1 invitation (TopicOperationMapper). The
 * topic's messages and invitations are marked deleted on this device and the topic row is deleted.
 * kind does not change the body.
 */
public final class TopicCleanupTask implements Runnable {
    public final TopicRepository repository;
    public final String topicDid;
    public final int kind;

    public TopicCleanupTask(TopicRepository repository, String topicDid, int kind) {
        this.repository = repository;
        this.topicDid = topicDid;
        this.kind = kind;
    }

    @Override
    public final void run() {
        repository.messageDao.deleteByTopic(topicDid).blockingAwait();
        repository.invitationDao.deleteByTopic(topicDid);
        repository.topicDao.deleteTopic(topicDid);
    }
}
