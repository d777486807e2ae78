/*
 * Stores a group topic the current user has just created. run inserts the topic, setting its
 * created time from the timestamp on the response's result message. It then stores the creation
 * message if it decrypts and inserts the user's own participant row with no invitation id. Last,
 * it derives a next key using the current clock time and stores that key when one is produced.
 * These calls use insert rather than upsert, unlike the connection handlers.
 */
package app.message2;

import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageColor;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TopicCreatedHandler implements Runnable {
   public final TopicRepository owner;
   public final String topicDid;
   public final String topicName;
   public final TopicResponseDto response;
   public final CreatingTopicResult result;
   public final String subDid;

   public TopicCreatedHandler(TopicRepository owner, String topicDid, String topicName, TopicResponseDto response, CreatingTopicResult result, String subDid) {
      this.owner = owner;
      this.topicDid = topicDid;
      this.topicName = topicName;
      this.response = response;
      this.result = result;
      this.subDid = subDid;
   }

   @Override
   public final void run() {
      TopicRepository repository = this.owner;
      String topicDid = this.topicDid;
      String topicName = this.topicName;
      TopicResponseDto response = this.response;
      CreatingTopicResult creatingResult = this.result;
      String subDid = this.subDid;
      Intrinsics.checkNotNullParameter(repository, "this$0");
      Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
      Intrinsics.checkNotNullParameter(topicName, "$topicName");
      Intrinsics.checkNotNullParameter(response, "$response");
      Intrinsics.checkNotNullParameter(creatingResult, "$result");
      Intrinsics.checkNotNullParameter(subDid, "$subDid");
      data.dao.BaseDao topicDao = repository.topicDao;
      Topic[] topics = new Topic[1];
      // The timestamp is read from the response's result, cast to CreatingTopicResult, not from
      // the separate result field. A null or non-numeric value falls back to 0, for example "abc"
      // gives createdTime 0.
      String timestamp = ((CreatingTopicResult)response.getResult()).getMessage().getTimestamp();
      Long parsedTimestamp;
      long createdTime;
      if (timestamp != null && (parsedTimestamp = StringsKt.toLongOrNull(timestamp)) != null) {
         createdTime = parsedTimestamp;
      } else {
         createdTime = 0L;
      }

      topics[0] = new Topic(topicDid, "G", "sender", "connected", topicName, createdTime, null, null, 192, null);
      topicDao.insert(topics);
      // The message is decrypted from the result field. A null outcome skips the message insert,
      // and the remaining rows are still written.
      Message message = MessageUtils.INSTANCE.decryptNonEncryptedJWS(creatingResult.getMessage(), topicDid);
      if (message != null) {
         repository.messageDao.insert(new Message[]{message});
      }

      data.dao.BaseDao participantDao = repository.participantDao;
      Participant[] participants = new Participant[1];
      String meColor = MessageColor.Companion.createDefaultMeColor();
      // The invitation id is null because this path stores no invitation.
      participants[0] = new Participant(subDid, topicDid, null, "e255e16453f5", true, meColor, false, 68, null);
      participantDao.insert(participants);
      // Key derivation uses the current time, not the createdTime parsed above, so the two can
      // differ.
      NextKey key = EncryptorUtils.INSTANCE.subtractNextKeyBySavedSubDid(repository.sharedPreferences, repository.keyFactory, topicDid, subDid, System.currentTimeMillis());
      if (key != null) {
         repository.nextKeyDao.insert(new NextKey[]{key});
      }
   }
}
