package task;

import java.util.Set;

import app.message2.MessageRepository;
import data.dao.MessageDao;

/**
 * Run in one transaction when a chat opens: transfers of the topic left unfinished by an earlier
 * run are marked failed (DOWNLOADING to DOWNLOADING_FAIL, waiting or running uploads to
 * UPLOADING_FAIL), except the messages in excludedIds, which are still being transferred. kind
 * does not change the body.
 */
public final class ExcludedMessagesTask implements Runnable {
    public final MessageRepository messageRepository;
    public final String topicDid;
    public final Set<String> excludedIds;
    public final int kind;

    public ExcludedMessagesTask(MessageRepository messageRepository, String topicDid, Set excludedIds, int kind) {
        this.messageRepository = messageRepository;
        this.topicDid = topicDid;
        this.excludedIds = excludedIds;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MessageDao messageDao = messageRepository.getMessageDao();
        messageDao.updateMessagesForTopic(topicDid, excludedIds);
        messageDao.updateMessageStatus(topicDid, excludedIds);
    }
}
