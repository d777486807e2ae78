/*
 * Records the accepting side of an invitation once the server has accepted an invitation code. run
 * upserts a "receiver" topic marked "connected" and stores an invitation with no expiration. It
 * then upserts two participants tied to the returned invitation id: the current user and the
 * inviter. Next it derives a next key from the accept message's timestamp and reads the topic's
 * participant colors, which now include the two rows just written. It decrypts the accept message
 * with that key and a random color, saves the decrypted result if there is one, and always
 * finishes by updating the connection state.
 */
package app.message2;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.AcceptingInvitationCodeResult;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.MessageColor;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;

import java.security.KeyFactory;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InvitationAcceptedHandler implements Runnable {
   public final TopicRepository owner;
   public final Object result;
   public final String invitationCode;
   public final String invitationDid;
   public final String inviterSubDid;

   public InvitationAcceptedHandler(TopicRepository owner, Object result, String invitationCode, String invitationDid, String inviterSubDid) {
      this.owner = owner;
      this.result = result;
      this.invitationCode = invitationCode;
      this.invitationDid = invitationDid;
      this.inviterSubDid = inviterSubDid;
   }

   @Override
   public final void run() {
      TopicRepository repository = this.owner;
      Object resultValue = this.result;
      String invitationCode = this.invitationCode;
      String invitationDid = this.invitationDid;
      String inviterSubDid = this.inviterSubDid;
      Intrinsics.checkNotNullParameter(repository, "this$0");
      Intrinsics.checkNotNullParameter(invitationCode, "$invitationCode");
      Intrinsics.checkNotNullParameter(invitationDid, "$invitationDid");
      Intrinsics.checkNotNullParameter(inviterSubDid, "$inviterSubDid");
      data.dao.BaseDao topicDao = repository.topicDao;
      Topic[] topics = new Topic[1];
      // The cast fails with a ClassCastException if result holds any other type.
      AcceptingInvitationCodeResult acceptResult = (AcceptingInvitationCodeResult)resultValue;
      String topicDid = acceptResult.getTopicDID();
      String topicType = acceptResult.getTopicType();
      // Unlike the creating side, the topic type comes from the server result rather than a fixed
      // value.
      topics[0] = new Topic(topicDid, "receiver", topicType, "connected", invitationCode);
      topicDao.upsert(topics);
      // Expiration is null on this side. The returned id links both participant rows below.
      long invitationId = repository.invitationDao.D(new Invitation(acceptResult.getTopicDID(), invitationDid, invitationCode, null, null, false, false, 120, null));
      data.dao.BaseDao participantDao = repository.participantDao;
      Participant[] participants = new Participant[2];
      MessageColor.Companion companion = MessageColor.Companion;
      // This row is the current user: the sub DID from the result, flagged true, with the default
      // "me" color.
      participants[0] = new Participant(acceptResult.getSubDID(), acceptResult.getTopicDID(), Long.valueOf(invitationId), "e255e16453f5", true, companion.createDefaultMeColor(), false, 64, null);
      // This row is the inviter: the invitation code goes in the slot that holds the fixed string
      // in the user's row, flagged false, with the default "other" color.
      participants[1] = new Participant(inviterSubDid, acceptResult.getTopicDID(), Long.valueOf(invitationId), invitationCode, false, companion.createDefaultOtherColor(), false, 64, null);
      participantDao.upsert(participants);
      EncryptorUtils encryptorUtils = EncryptorUtils.INSTANCE;
      KeyFactory keyFactory = repository.keyFactory;
      String keyTopicDid = acceptResult.getTopicDID();
      String subDid = acceptResult.getSubDID();
      String timestamp = acceptResult.getMessage().getTimestamp();
      Long parsedTimestamp;
      long keyTime;
      // A missing or non-numeric timestamp falls back to 0, for example null or "x1" gives keyTime
      // 0, while "42" gives 42.
      if (timestamp != null && (parsedTimestamp = StringsKt.toLongOrNull(timestamp)) != null) {
         keyTime = parsedTimestamp;
      } else {
         keyTime = 0L;
      }

      NextKey key = encryptorUtils.subtractNextKeyBySavedSubDid(repository.sharedPreferences, keyFactory, keyTopicDid, subDid, keyTime);
      // This query runs after the upsert, so the color list already covers the two participants
      // written above.
      List<String> participantColors = repository.participantDao.Y(acceptResult.getTopicDID());
      MessageUtils messageUtils = MessageUtils.INSTANCE;
      MessageDto message = acceptResult.getMessage();
      String messageTopicDid = acceptResult.getTopicDID();
      // The key can be null here and is passed as is. InvitationCallback receives the repository
      // for use during decryption.
      DecryptAcceptingInvitationResult decrypted = messageUtils.decryptAcceptInvitationMessage(message, repository.messageDecryptor, messageTopicDid, key, companion.createRandomMessageColor(participantColors), new InvitationCallback(repository));
      if (decrypted != null) {
         repository.saveDecryptedResult(decrypted);
      }

      // The connection state is updated even when decryption returns null.
      repository.updateConnectionState(acceptResult.getTopicDID());
   }
}
