/*
 * Adapts a stream of last-all-fetched timestamps into work. For each timestamp it receives, apply
 * returns a Completable that runs FetchAllTopicMessagesTask with that timestamp, the fixed
 * sinceTime, a page size of 2000 and descending order.
 */
package app.message2;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

public final class FetchAllMessagesFunction implements Function {
   public final MessageRepository owner;
   public final long sinceTime;
   public final int pageSize;
   public final String sort;

   /**
    * Page size and sort order are fixed here, so every fetch built by this function requests 2000
    * items in "desc" order.
    */
   public FetchAllMessagesFunction(MessageRepository owner, long sinceTime) {
      this.owner = owner;
      this.sinceTime = sinceTime;
      this.pageSize = 2000;
      this.sort = "desc";
   }

   @Override
   public final Object apply(Object input) {
      MessageRepository repository = this.owner;
      long since = this.sinceTime;
      int size = this.pageSize;
      String sortOrder = this.sort;
      Long lastAllFetched = (Long)input;
      Intrinsics.checkNotNullParameter(repository, "this$0");
      Intrinsics.checkNotNullParameter(sortOrder, "$sort");
      Intrinsics.checkNotNullParameter(lastAllFetched, "lastAllFetchedFromTimestamp");
      // fromCallable defers the task until the returned Completable is subscribed. Input must be a
      // non-null Long, or the cast and the null check throw.
      return Completable.fromCallable(new FetchAllTopicMessagesTask(repository, lastAllFetched, since, size, sortOrder));
   }
}
