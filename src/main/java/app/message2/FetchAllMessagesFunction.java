package app.message2;

import sg.Intrinsics;
import sh.Completable;
import xh.Function;

/**
 * Turns the last-all-fetched timestamp into a fetch of all messages, with a fixed page size of
 * 2000 and order "desc".
 */
public final class FetchAllMessagesFunction implements Function {
   public final MessageRepository owner;
   public final long sinceTime;
   public final int pageSize;
   public final String sort;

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
      Intrinsics.q(repository, "this$0");
      Intrinsics.q(sortOrder, "$sort");
      Intrinsics.q(lastAllFetched, "lastAllFetchedFromTimestamp");
      // Nothing is fetched here. The fetch runs only when the returned Completable is subscribed.
      return Completable.k(new FetchAllMessagesAction(repository, lastAllFetched, since, size, sortOrder));
   }
}
