/*
 * Saves the outcome of creating a connection topic to local storage. run decrypts every returned
 * message with topicDid, batch-stores the ones that decrypt, and upserts a pending "sender" topic
 * under the DID taken from the JWT. It then stores an invitation and passes the id returned for it
 * into the current user's participant row, so the invitation write must come before the
 * participant write. Last, it derives a next key from the first decrypted message's created time
 * and stores that key when one is produced.
 */
package app.message2;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.ConnectionCreationResult;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageColor;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ConnectionCreatedHandler implements Runnable {
   /**
    * Declared as Object, but run casts it to ConnectionCreationResult, so any other type fails
    * with a ClassCastException before anything is written.
    */
   public final Object result;
   public final TopicRepository owner;
   public final CreatingTopicJWTWithDids creatingTopicJWT;
   public final String invitationDid;
   public final String topicDid;

   public ConnectionCreatedHandler(Object result, TopicRepository owner, CreatingTopicJWTWithDids creatingTopicJWT, String invitationDid, String topicDid) {
      this.result = result;
      this.owner = owner;
      this.creatingTopicJWT = creatingTopicJWT;
      this.invitationDid = invitationDid;
      this.topicDid = topicDid;
   }

   @Override
   public final void run() {
      Object resultValue = this.result;
      TopicRepository repository = this.owner;
      CreatingTopicJWTWithDids jwt = this.creatingTopicJWT;
      String invitationDid = this.invitationDid;
      String topicDid = this.topicDid;
      // The null checks come before all storage calls, so a null argument throws without leaving
      // partial rows behind.
      Intrinsics.checkNotNullParameter(repository, "this$0");
      Intrinsics.checkNotNullParameter(jwt, "$creatingTopicJWTWithDids");
      Intrinsics.checkNotNullParameter(invitationDid, "$invitationDid");
      Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
      ConnectionCreationResult creationResult = (ConnectionCreationResult)resultValue;
      Iterable messages = creationResult.getMessages();
      ArrayList decrypted = new ArrayList<>();
      // A message that decryptNonEncryptedJWS turns into null is dropped without any error, so the
      // stored batch can be smaller than the response, or empty.
      for (MessageDto dto : (Iterable<MessageDto>)messages) {
         Message message = MessageUtils.INSTANCE.decryptNonEncryptedJWS(dto, topicDid);
         if (message != null) {
            decrypted.add(message);
         }
      }

      // E is called only for a non-empty batch, so a response with zero decryptable messages never
      // reaches the message store.
      if (!decrypted.isEmpty()) {
         repository.messageDao.E(decrypted);
      }

      // Only the first decrypted message supplies the time used for key derivation. When none
      // decrypt, the time falls back to 0: an empty messages list gives createdTime 0.
      Message picked = (Message)CollectionsKt.firstOrNull(decrypted);
      long createdTime = picked != null ? picked.getCreatedTime() : 0L;
      data.dao.BaseDao topicDao = repository.topicDao;
      Topic[] topics = new Topic[1];
      String newTopicDid = jwt.getTopicDid();
      String invitationCode = creationResult.getInvitationCode();
      topics[0] = new Topic(newTopicDid, "sender", "O", "pending", invitationCode);
      topicDao.upsert(topics);
      // Parsing the expiration with toLongOrNull yields null rather than throwing on non-numeric
      // text, for example "123" becomes 123 and "abc" becomes null. The id returned by D links the
      // participant row on the next line to this invitation.
      long invitationId = repository.invitationDao.D(new Invitation(jwt.getTopicDid(), invitationDid, creationResult.getInvitationCode(), StringsKt.toLongOrNull(creationResult.getExpirationTime()), null, true, false, 80, null));
      repository.participantDao.upsert(new Participant[]{new Participant(jwt.getSubDid(), jwt.getTopicDid(), Long.valueOf(invitationId), "e255e16453f5", true, MessageColor.Companion.createDefaultMeColor(), false, 64, null)});
      // The key is derived with the topic DID and sub DID from the JWT. A null result means
      // nothing is inserted.
      NextKey key = EncryptorUtils.INSTANCE.subtractNextKeyBySavedSubDid(repository.sharedPreferences, repository.keyFactory, jwt.getTopicDid(), jwt.getSubDid(), createdTime);
      if (key != null) {
         repository.nextKeyDao.insert(new NextKey[]{key});
      }
   }
}
