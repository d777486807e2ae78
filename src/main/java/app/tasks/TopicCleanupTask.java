package app.tasks;

import app.message2.TopicRepository;

/**
 * Run in one transaction when a topic is deleted from the connection list: its messages,
 * participants and the topic row are removed. kind does not change the body.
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
        repository.participantDao.deleteParticipantsByTopic(topicDid);
        repository.topicDao.deleteTopic(topicDid);
    }
}
