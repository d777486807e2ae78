/*
 * Performs one of two storage jobs for a topic repository, chosen by kind, and returns Unit. Kind
 * 0 runs TopicCleanupTask for the DID inside a database transaction. Every other kind deletes
 * invitations through deleteByTopic, passing the stored DID as an invitation DID.
 */
package app.message2;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.tasks.TopicCleanupTask;

public final class TopicActionCallable implements Callable {
   public final int kind;
   public final TopicRepository owner;
   public final String topicDid;

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            TopicRepository repository = this.owner;
            String topicDid = this.topicDid;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
            // Running the cleanup in a transaction means its steps are stored together or not at
            // all.
            repository.database.runInTransaction(new TopicCleanupTask(repository, topicDid, 3));
            return Unit.INSTANCE;
         }
         default: {
            TopicRepository repository = this.owner;
            // In this branch the topicDid field carries an invitation DID.
            String invitationDid = this.topicDid;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(invitationDid, "$invitationDid");
            repository.invitationDao.deleteByTopic(invitationDid);
            return Unit.INSTANCE;
         }
      }
   }

   public TopicActionCallable(TopicRepository owner, String topicDid, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.topicDid = topicDid;
   }
}
