package app.message2;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.message.TopicWithMessageFilter;
import com.lannevel.android.data.dto.message.TopicWithMessagesParams;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.User;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import sg.Intrinsics;
import ui.Pair;
import xh.Function;
import sh.Completable;
import sh.Single;
import app.chat.rx.FetchTopicsMessagesCallback;
import app.chat.rx.MessagePublisher;
import app.chat.rx.TriggerMatcher;

/**
 * Rx mapping step chosen by kind. Kind 1 handles a response, a full fetch continues with kind 2 to
 * combine timestamps, and kind 3 saves the result.
 */
public final class MessagePipelineFunction implements Function {
   public final int kind;
   public final MessageRepository owner;

   @Override
   public final Object apply(Object input) {
      switch (this.kind) {
         case 0: {
            MessageRepository repository = this.owner;
            Pair pair = (Pair)input;
            Intrinsics.q(repository, "this$0");
            Intrinsics.q(pair, "<name for destructuring parameter 0>");
            User user = (User)pair.first;
            Pair inner = (Pair)pair.second;
            Participant participant = (Participant)inner.first;
            Long lastCreatedTime = (Long)inner.second;
            // A new id is made for every fetch, and the same text goes to the callback and the
            // matcher, so the reply is matched by this id.
            long requestId = repository.sharedPreferences.createRequestId("fetch_topics_messages");
            MessagePublisher publisher = repository.messageRemoteDataSource;
            String requestIdText = String.valueOf(requestId);
            String did = user.getDid();
            String subDid = participant.getSubDid();
            // start five seconds before the last known message
            String from = String.valueOf(lastCreatedTime.longValue() - 5000L);
            Objects.requireNonNull(publisher);
            Intrinsics.q(requestIdText, "requestId");
            Intrinsics.q(did, "userDid");
            Intrinsics.q(subDid, "subDid");
            Intrinsics.q(from, "from");
            // The lower bound is 5000 ms before lastCreatedTime, so 1700000000000 becomes
            // "1699999995000". The upper bound is a fixed string.
            TopicWithMessageFilter filter = new TopicWithMessageFilter(subDid, from, "5707010828000", 0, null, 24, null);
            TopicWithMessagesParams params = new TopicWithMessagesParams(did, androidx.compose.ui.platform.x_2.F(filter));
            di.h_2 stream = publisher.messageStream;
            FetchTopicsMessagesCallback callback = new FetchTopicsMessagesCallback(publisher, requestIdText, params);
            zh.a_2.d_2 action = zh.a_2.c;
            di.j_2 subscribed = new di.j_2<>(stream, callback, action);
            TriggerMatcher matcher = new TriggerMatcher(requestIdText, 0);
            Single single = new di.p_2<>(subscribed, matcher).o();
            TimeUnit unit = TimeUnit.SECONDS;
            return single.p(10L);
         }
         case 1: {
            MessageRepository repository = this.owner;
            MessageResponseDto dto = (MessageResponseDto)input;
            Intrinsics.q(repository, "this$0");
            Intrinsics.q(dto, "messageResponseDto");
            String method = dto.getMethod();
            Completable completable;
            // A response with no method completes with nothing done.
            if (method != null) {
               switch (method) {
                  // Only the full fetch goes on to update the stored last-all-fetched timestamp.
                  case "fetch_all_topics_messages": {
                     Single single = repository.syncMessages(dto);
                     MessagePipelineFunction next = new MessagePipelineFunction(repository, 2);
                     return new hi.i_2<>(single, next);
                  }
                  // Both notify methods leave the switch and share the params handling below.
                  case "notify_file_messages":
                     break;
                  case "notify_messages":
                     break;
                  // A topic-scoped fetch syncs messages but leaves the last-all-fetched timestamp
                  // as it is.
                  case "fetch_topics_messages": {
                     Single single = repository.syncMessages(dto);
                     return new ci.h_2<>(single);
                  }
                  // Unknown methods complete without error.
                  default: {
                     Completable complete = ci.i_2.a;
                     return complete;
                  }
               }

               Object params = dto.getParams();
               TopicsWithMessage message;
               if (params instanceof TopicsWithMessage) {
                  message = (TopicsWithMessage)params;
               } else {
                  message = null;
               }

               // Params of any other type give a failing Completable with IllegalStateException
               // instead of being silently ignored.
               if (message != null) {
                  MessageTask task = new MessageTask(repository, message, 0);
                  completable = new ci.g_2(task);
               } else {
                  completable = null;
               }

               if (completable == null) {
                  IllegalStateException error = new IllegalStateException("cannot handle notified messages");
                  completable = new ci.e_2(error);
               }
               return completable;
            }

            completable = ci.i_2.a;
            return completable;
         }
         case 2: {
            MessageRepository repository = this.owner;
            Long lastCreatedTime = (Long)input;
            Intrinsics.q(repository, "this$0");
            Intrinsics.q(lastCreatedTime, "lastMessageCreatedTime");
            // Combines the stored last-all-fetched timestamp with the last message time through
            // TimestampFunction, then passes the result to kind 3 to save.
            Single single = repository.sharedPreferences.observeLastAllFetchedTimestamp().o();
            TimestampFunction mapper = new TimestampFunction(lastCreatedTime, 1);
            hi.l_2 mapped = new hi.l_2<>(single, mapper);
            MessagePipelineFunction next = new MessagePipelineFunction(repository, 3);
            return new hi.i_2<>(mapped, next);
         }
         default: {
            MessageRepository repository = this.owner;
            Long timestamp = (Long)input;
            Intrinsics.q(repository, "this$0");
            Intrinsics.q(timestamp, "newLastAllFetchedFromTimestamp");
            SaveTimestampAction action = new SaveTimestampAction(repository, timestamp, 0);
            return new ci.f_2(action);
         }
      }
   }

   public MessagePipelineFunction(MessageRepository owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
