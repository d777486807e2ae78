package data.dao;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageWithParticipant;

import g2.x1_2;

import java.util.List;
import java.util.Set;

/**
 * Implemented outside this file. deleteMessages and updateMessagesForTopic return nothing.
 * deleteByTopic, deleteByIds and upsertMessage return sh.a_2 instead, so only those three give the
 * caller a result to act on.
 */
public abstract class MessageDao extends android.support.v4.media.b_2 {

    public abstract x1_2<Integer, MessageWithParticipant> getMessagesWithParticipantPaged(String topicDID);

    public abstract void deleteMessages(Set<String> messageIds);

    public abstract sh.a_2 deleteByTopic(String topicDID);

    public abstract void updateMessagesForTopic(String newTopicId, Set<String> messageIds);

    public abstract sh.a_2 deleteByIds(Set<String> messageIds);

    public abstract boolean hasMessage(String messageId);

    public abstract sh.e_2<Boolean> observeHasMessage(String messageId);

    public abstract sh.e_2<List<Message>> observeMessages(String topicDid);

    public abstract Message getMessage(String messageId);

    public abstract sh.e_2<Message> observeMessage(String messageId);

    public abstract sh.i_2<Message> findMessageById(String messageId);

    public abstract sh.i_2<Integer> countMessages(String topicDid, String did);

    /**
     * Takes five filters at once. Callers must pass them in this exact order: topic DID, DID,
     * status, created time, endInclusive flag.
     */
    public abstract sh.i_2<List<Message>> findMessages(String topicDid, String did, String status, String createdTime, boolean endInclusive);

    public abstract void updateMessageStatus(String status, Set<String> messageIds);

    public abstract void updateMessageLabel(String label, String messageID);

    public abstract void updateMessageContent(String content, String messageID);

    public abstract sh.a_2 upsertMessage(String messageID, String status);
}
