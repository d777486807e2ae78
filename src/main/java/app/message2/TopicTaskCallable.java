/*
 * Runs one of three jobs chosen by kind, with untyped fields whose roles change per kind. Kind 0
 * publishes a decrypted accept message paired with its topic on the repository's event processor,
 * then saves it in a database transaction through AcceptedInvitationSaver. Kind 1 takes the first
 * queued upload for a topic from the cache and offers it, as a one-item list, to the given
 * processor. Any other kind cancels one upload by topic and message id.
 */
package app.message2;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import io.reactivex.Completable;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.message.MessageCache;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

public final class TopicTaskCallable implements Callable {
   public final int kind;
   public final Object owner;
   public final Object result;
   public final Object topic;

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            TopicRepository repository = (TopicRepository)this.owner;
            DecryptAcceptingInvitationResult decrypted = (DecryptAcceptingInvitationResult)this.result;
            Topic topicValue = (Topic)this.topic;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(decrypted, "$result");
            Intrinsics.checkNotNullParameter(topicValue, "$topic");
            PublishProcessor events = repository.messageEventsSource;
            Message message = decrypted.getMessage();
            // The event is emitted before the transaction runs, so subscribers can see the message
            // even if the save that follows throws.
            events.onNext(new Pair<>(message, topicValue));
            repository.database.runInTransaction(new AcceptedInvitationSaver(repository, decrypted, topicValue, 1));
            return Unit.INSTANCE;
         }
         case 1: {
            MessageCache cache = (MessageCache)this.owner;
            String topicDid = (String)this.result;
            BehaviorProcessor processor = (BehaviorProcessor)this.topic;
            Intrinsics.checkNotNullParameter(cache, "this$0");
            Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
            Intrinsics.checkNotNullParameter(processor, "$currentUploadingFileProcessor");
            BehaviorProcessor<List<Pair<String, Completable>>> uploads = cache.pendingUploads.get(topicDid);
            Boolean noUpload = null;
            Pair upload;
            // A topic with no pending-uploads entry, or one with no queued value, leads to a null
            // upload, and call then returns null.
            if (uploads == null) {
               upload = null;
            } else {
               List<Pair<String, Completable>> queued = uploads.getValue();
               // A null queued value is treated as an empty list, so firstOrNull yields null
               // instead of throwing.
               upload = CollectionsKt.firstOrNull(queued == null ? EmptyList.INSTANCE : queued);
            }

            // The result of offer is returned as a Boolean when an upload was found. Otherwise
            // call returns null.
            return upload != null ? Boolean.valueOf(processor.offer(CollectionsKt.listOf(upload))) : noUpload;
         }
         default: {
            MessageCache cache = (MessageCache)this.owner;
            String topicDid = (String)this.result;
            String messageId = (String)this.topic;
            Intrinsics.checkNotNullParameter(cache, "this$0");
            Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
            Intrinsics.checkNotNullParameter(messageId, "$messageId");
            // This branch covers kind 2 and above. Here the topic field holds the message id.
            cache.cancelUpload(topicDid, messageId);
            return Unit.INSTANCE;
         }
      }
   }

   public TopicTaskCallable(Object owner, Object result, Object topic, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.result = result;
      this.topic = topic;
   }
}
