/*
 * Holds four chained steps of the message sync pipeline, chosen by kind. Kind 0 sends a
 * topic-messages request for one participant and waits up to 10 seconds for the first streamed
 * response carrying its request id. Kind 1 routes a response by its method: a fetch-all response
 * is synced and then handed to kind 2, a single-topic fetch is synced with its value ignored,
 * notify methods run MessageTask on the params, and unknown methods do nothing. Kind 2 reads the
 * stored last-all-fetched timestamp, combines it with the last created time through
 * TimestampFunction, and passes the result to kind 3, which saves it.
 */
package app.message2;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.TopicWithMessageFilter;
import com.lannevel.android.data.dto.message.TopicWithMessagesParams;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.User;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.functions.Function;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.chat.rx.FetchTopicsMessagesCallback;
import app.chat.rx.MessagePublisher;
import app.chat.rx.TriggerMatcher;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.completable.CompletableNever;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import kotlin.collections.CollectionsKt;

public final class MessagePipelineFunction implements Function {
   /**
    * Picks the step. Each step casts its input to a different type, so pairing a kind with the
    * wrong upstream value fails at the cast.
    */
   public final int kind;
   public final MessageRepository owner;

   @Override
   public final Object apply(Object input) {
      switch (this.kind) {
         case 0: {
            MessageRepository repository = this.owner;
            // Kind 0 expects Pair(User, Pair(Participant, Long)), where the Long is the last
            // created time.
            Pair pair = (Pair)input;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            User user = (User)pair.getFirst();
            Pair inner = (Pair)pair.getSecond();
            Participant participant = (Participant)inner.getFirst();
            Long lastCreatedTime = (Long)inner.getSecond();
            // The request id is later matched against incoming stream items, so it must be the
            // same text sent with the request.
            long requestId = repository.sharedPreferences.createRequestId("fetch_topics_messages");
            MessagePublisher publisher = repository.messageRemoteDataSource;
            String requestIdText = String.valueOf(requestId);
            String did = user.getDid();
            String subDid = participant.getSubDid();
            // start five seconds before the last known message
            String from = String.valueOf(lastCreatedTime.longValue() - 5000L);
            Objects.requireNonNull(publisher);
            Intrinsics.checkNotNullParameter(requestIdText, "requestId");
            Intrinsics.checkNotNullParameter(did, "userDid");
            Intrinsics.checkNotNullParameter(subDid, "subDid");
            Intrinsics.checkNotNullParameter(from, "from");
            // The window runs from five seconds before the last message to a fixed upper bound,
            // with at most 1000 items, newest first. For example, a last created time of 100000
            // gives from "95000".
            TopicWithMessageFilter filter = new TopicWithMessageFilter(subDid, from, "5707010828000", 1000, "desc");
            TopicWithMessagesParams params = new TopicWithMessagesParams(did, CollectionsKt.listOf(filter));
            Flowable stream = publisher.messageStream;
            FetchTopicsMessagesCallback callback = new FetchTopicsMessagesCallback(publisher, requestIdText, params);
            Action action = Functions.EMPTY_ACTION;
            // The callback is run as the subscription handler of the shared message stream, so the
            // request is issued only when the Single below is subscribed.
            Flowable subscribed = new FlowableDoOnLifecycle<>(stream, callback, Functions.EMPTY_LONG_CONSUMER, action);
            TriggerMatcher matcher = new TriggerMatcher(requestIdText, 0);
            // Only items accepted by TriggerMatcher for this request id pass. firstOrError errors
            // if the stream completes without one.
            Single single = new FlowableFilter<>(subscribed, matcher).firstOrError();
            TimeUnit unit = TimeUnit.SECONDS;
            // If no matching response arrives within 10 seconds, the Single fails with a timeout
            // error instead of waiting forever.
            return single.timeout(10L, unit);
         }
         case 1: {
            MessageRepository repository = this.owner;
            MessageResponseDto dto = (MessageResponseDto)input;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(dto, "messageResponseDto");
            String method = dto.getMethod();
            Completable completable;
            // A response without a method completes at once and syncs nothing.
            if (method != null) {
               switch (method) {
                  case "fetch_all_topics_messages": {
                     // The synced value feeds kind 2 as its last created time, which drives the
                     // timestamp update.
                     Single single = repository.syncMessages(dto);
                     MessagePipelineFunction next = new MessagePipelineFunction(repository, 2);
                     return new SingleFlatMapCompletable<>(single, next);
                  }
                  // Both notify methods break out of the switch and share the params handling
                  // below.
                  case "notify_file_messages":
                     break;
                  case "notify_messages":
                     break;
                  case "fetch_topics_messages": {
                     // Only completion matters here, and the synced value is dropped.
                     Single single = repository.syncMessages(dto);
                     return new CompletableFromSingle<>(single);
                  }
                  default: {
                     Completable complete = Completable.complete();
                     return complete;
                  }
               }

               Object params = dto.getParams();
               TopicsWithMessage message;
               // Params of any other type, or null, leave message null and lead to the error
               // below.
               if (params instanceof TopicsWithMessage) {
                  message = (TopicsWithMessage)params;
               } else {
                  message = null;
               }

               if (message != null) {
                  MessageTask task = new MessageTask(repository, message);
                  completable = new CompletableFromCallable(task);
               } else {
                  completable = null;
               }

               // Reached only when params did not hold TopicsWithMessage. The error makes the
               // Completable fail with "cannot handle notified messages".
               if (completable == null) {
                  IllegalStateException error = new IllegalStateException("cannot handle notified messages");
                  completable = new CompletableError(error);
               }
               return completable;
            }

            completable = Completable.complete();
            return completable;
         }
         case 2: {
            MessageRepository repository = this.owner;
            Long lastCreatedTime = (Long)input;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(lastCreatedTime, "lastMessageCreatedTime");
            // firstOrError takes the current stored timestamp once and errors if the source
            // completes without emitting.
            Single single = repository.sharedPreferences.observeLastAllFetchedTimestamp().firstOrError();
            TimestampFunction mapper = new TimestampFunction(lastCreatedTime, 1);
            SingleMap mapped = new SingleMap<>(single, mapper);
            MessagePipelineFunction next = new MessagePipelineFunction(repository, 3);
            return new SingleFlatMapCompletable<>(mapped, next);
         }
         default: {
            MessageRepository repository = this.owner;
            Long timestamp = (Long)input;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(timestamp, "newLastAllFetchedFromTimestamp");
            // Kind 3 and every higher kind land here. The save runs as an action when the
            // Completable is subscribed.
            SaveTimestampAction action = new SaveTimestampAction(repository, timestamp, 0);
            return new CompletableFromAction(action);
         }
      }
   }

   public MessagePipelineFunction(MessageRepository owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
