package data.dao;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Flowable;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageWithParticipant;

import androidx.paging.PagingSource;

import java.util.List;
import java.util.Set;

/**
 * Implemented outside this file. deleteMessages and updateMessagesForTopic return nothing.
 * deleteByTopic, deleteByIds and upsertMessage return Completable instead, so only those three give
 * the caller a result to act on.
 */
public abstract class MessageDao extends BaseDao<Message> {

    public abstract PagingSource<Integer, MessageWithParticipant> getMessagesWithParticipantPaged(String topicDID);

    public abstract void markUploadingFailed(Set<String> messageIds);

    public abstract Completable deleteByTopic(String topicDID);

    public abstract void updateMessagesForTopic(String newTopicId, Set<String> messageIds);

    public abstract Completable deleteByIds(Set<String> messageIds);

    public abstract boolean hasMessage(String messageId);

    public abstract Flowable<Boolean> observeHasMessage(String messageId);

    public abstract Flowable<List<Message>> observeMessages(String topicDid);

    public abstract Message getMessage(String messageId);

    public abstract Flowable<Message> observeMessage(String messageId);

    public abstract Maybe<Message> findMessageById(String messageId);

    public abstract Maybe<Integer> countMessages(String topicDid, String did);

    /**
     * Takes five filters at once. Callers must pass them in this exact order: topic DID, the three
     * file message types, deleted flag.
     */
    public abstract Maybe<List<Message>> findMessages(String topicDid, String firstType, String secondType, String thirdType, boolean isDelete);

    public abstract void updateMessageStatus(String topicDid, Set<String> messageIds);

    public abstract void updateMessageLabel(String messageId, String body);

    public abstract void updateMessageContent(String messageId, String status);

    public abstract Completable upsertMessage(String messageID, String status);

    public abstract List<Long> insert(List<? extends Message> items);

    public abstract void update(Message... items);

    /**
     * The message with this id, or null.
     */
    public Message findById(String messageId) {
        return getMessage(messageId);
    }

    public List<Long> E(List<? extends Message> items) {
        return insert(items);
    }

    /**
     * Inserts the message (OR IGNORE).
     */
    public void save(Message message) {
        insert(message);
    }

    /**
     * The message colours taken by the topic's participants that are not deleted.
     */
    public abstract List<String> getUsedColors(String topicDid);

    /**
     * Deletes the messages with these ids (deleteByIds, under the name the chat view model uses).
     */
    public Completable deleteMessagesByIds(Set<String> messageIds) {
        return deleteByIds(messageIds);
    }

    /**
     * The message with this id, or nothing (findMessageById).
     */
    public Maybe<Message> findMessage(String messageId) {
        return findMessageById(messageId);
    }

    /**
     * The messages of the topic, again on every change (observeMessages).
     */
    public Flowable<List<Message>> getMessages(String topicDid) {
        return observeMessages(topicDid);
    }

    /**
     * Marks the upload of the message as stopped by the user.
     */
    public Completable cancelMessage(String messageId, String topicDid) {
        return Completable.fromAction(() -> updateMessageContent(messageId, "UPLOADING_STOP"));
    }

    /**
     * Sets the upload or download status of the message, when subscribed.
     */
    public Completable updateStatus(String messageId, String status) {
        return upsertMessage(messageId, status);
    }
}
