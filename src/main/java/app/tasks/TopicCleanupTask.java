package app.tasks;

import app.message2.TopicRepository;

/**
 * Run in one transaction by the chat's "delete all" (TopicRepository.deleteTopic, kind 3): the
 * topic's messages are marked deleted on this device; the topic and its participants stay, as the
 * chat stays open on them. kind does not change the body.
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
    }
}
