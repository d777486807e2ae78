package topic;

import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.jwt.MessageUtils;

import java.util.Collections;

import app.message2.TopicRepository;
import kotlin.text.StringsKt;

/**
 * create_invitation reply, run in one transaction: the user's new invitation of the group topic is
 * stored (its DID is the id the request was made with), and the message sent with it when it
 * decodes. kind does not change the body.
 */
public final class InvitationCreatedHandler implements Runnable {
    public final Object result;
    public final String topicDid;
    public final String invitationDid;
    public final TopicRepository topicRepository;
    public final int kind;

    public InvitationCreatedHandler(Object result, String topicDid, String invitationDid, TopicRepository topicRepository, int kind) {
        this.result = result;
        this.topicDid = topicDid;
        this.invitationDid = invitationDid;
        this.topicRepository = topicRepository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        InvitationCreationResult creation = (InvitationCreationResult) result;
        topicRepository.invitationDao.insert(new Invitation(topicDid, invitationDid, creation.getInvitationCode(),
                StringsKt.toLongOrNull(creation.getExpirationTime()), null, true, false));
        Message message = MessageUtils.INSTANCE.decryptNonEncryptedJWS(creation.getMessage(), topicDid);
        if (message != null) {
            topicRepository.messageDao.insert(Collections.singletonList(message));
        }
    }
}
