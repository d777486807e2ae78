/*
 * Sends one "fetch_all_topics_messages" request through the message broker each time it is called.
 * The request asks for messages from just before the last fetch up to toTimestamp, and the start,
 * end, page limit and sort are all fixed at construction. When no user DID is stored, nothing is
 * sent.
 */
package app.message2;

import app.chat.rx.MessagePublisher;
import com.lannevel.android.data.dto.message.AllTopicMessageData;
import com.lannevel.android.data.dto.message.AllTopicMessageDto;
import com.lannevel.android.data.dto.message.AllTopicMessageFilter;
import com.lannevel.android.data.dto.message.AllTopicMessageParams;

import java.util.concurrent.Callable;

import io.reactivex.internal.operators.completable.CompletableNever;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FetchAllTopicMessagesTask implements Callable {
   public final MessageRepository owner;
   public final Long lastFetchedTimestamp;
   public final long toTimestamp;
   public final int limit;
   public final String sort;

   public FetchAllTopicMessagesTask(MessageRepository owner, Long lastFetchedTimestamp, long toTimestamp, int limit, String sort) {
      this.owner = owner;
      this.lastFetchedTimestamp = lastFetchedTimestamp;
      this.toTimestamp = toTimestamp;
      this.limit = limit;
      this.sort = sort;
   }

   @Override
   public final Object call() {
      MessageRepository repository = this.owner;
      Long lastFetchedTimestamp = this.lastFetchedTimestamp;
      long toTimestamp = this.toTimestamp;
      int limit = this.limit;
      String sort = this.sort;
      Intrinsics.checkNotNullParameter(repository, "this$0");
      // A null last-fetch time fails here with an exception, before a request id is drawn or
      // anything is sent.
      Intrinsics.checkNotNullParameter(lastFetchedTimestamp, "$lastAllFetchedFromTimestamp");
      Intrinsics.checkNotNullParameter(sort, "$sort");
      String userDid = repository.userDao.getUserDid();
      Object result;
      // Without a user DID the call returns CompletableNever instead of Unit, so callers receive a
      // different type in this case.
      if (userDid == null) {
         result = CompletableNever.INSTANCE;
      } else {
         // A fresh request id is drawn only for a request that is actually sent, keyed by the
         // method name.
         long requestIdValue = repository.sharedPreferences.createRequestId("fetch_all_topics_messages");
         MessagePublisher remoteDataSource = repository.messageRemoteDataSource;
         String requestId = String.valueOf(requestIdValue);
         // Starts five seconds before the last fetch so that no message is missed.
         String from = String.valueOf(lastFetchedTimestamp - 5000L);
         String to = String.valueOf(toTimestamp);
         AllTopicMessageFilter filter = new AllTopicMessageFilter(from, to, limit, sort);
         AllTopicMessageParams params = new AllTopicMessageParams(userDid, filter);
         AllTopicMessageData data = new AllTopicMessageData(requestId, "2.0", "fetch_all_topics_messages", params);
         remoteDataSource.messageBroker.send(new AllTopicMessageDto("fetch_all_topics_messages", data));
         result = Unit.INSTANCE;
      }

      return result;
   }
}
