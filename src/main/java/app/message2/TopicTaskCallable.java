package app.message2;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;

import java.util.List;
import java.util.concurrent.Callable;

import sg.Intrinsics;
import ui.Pair;
import ui.Unit;
import sh.Completable;
import vi.CollectionsKt;
import vi.EmptyList;
import app.message.MessageCache;

/**
 * Runs one of three jobs chosen by kind. The untyped fields are cast per branch.
 */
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
            Intrinsics.q(repository, "this$0");
            Intrinsics.q(decrypted, "$result");
            Intrinsics.q(topicValue, "$topic");
            oi.c_2 events = repository.messageEventsSource;
            Message message = decrypted.getMessage();
            // The event is emitted before the database call is made with the decrypted result and
            // topic.
            events.H(new Pair<>(message, topicValue));
            repository.database.p(new androidx.emoji2.text.e_2(repository, decrypted, topicValue, 1));
            return Unit.INSTANCE;
         }
         case 1: {
            MessageCache cache = (MessageCache)this.owner;
            String topicDid = (String)this.result;
            oi.a_2 processor = (oi.a_2)this.topic;
            Intrinsics.q(cache, "this$0");
            Intrinsics.q(topicDid, "$topicDid");
            Intrinsics.q(processor, "$currentUploadingFileProcessor");
            oi.a_2<List<Pair<String, Completable>>> uploads = cache.pendingUploads.get(topicDid);
            Boolean noUpload = null;
            Pair upload;
            // With no queue for this topic, or an empty one, the result below is null, not false.
            if (uploads == null) {
               upload = null;
            } else {
               List<Pair<String, Completable>> queued = uploads.I();
               upload = CollectionsKt.B0(queued == null ? EmptyList.INSTANCE : queued);
            }

            // Only the first queued upload is passed to the processor. The caller gets null when
            // none is queued.
            return upload != null ? Boolean.valueOf(processor.J(androidx.compose.ui.platform.x_2.F(upload))) : noUpload;
         }
         default: {
            MessageCache cache = (MessageCache)this.owner;
            String topicDid = (String)this.result;
            String messageId = (String)this.topic;
            Intrinsics.q(cache, "this$0");
            Intrinsics.q(topicDid, "$topicDid");
            Intrinsics.q(messageId, "$messageId");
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
