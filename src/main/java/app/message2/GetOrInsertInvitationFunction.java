/*
 * Lets a repository's get-or-insert step be passed as a one-argument function, so a stream can map
 * each Invitation to its stored row.
 */
package app.message2;

import com.lannevel.android.data.entity.Invitation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to TopicRepository.getOrInsertInvitation.
public final class GetOrInsertInvitationFunction extends FunctionReferenceImpl implements Function1 {
   public GetOrInsertInvitationFunction(Object receiver) {
      super(1, receiver, TopicRepository.class, "getOrInsertInvitation", "getOrInsertInvitation(Lcom/lannevel/android/data/entity/Invitation;)Lcom/lannevel/android/data/entity/Invitation;", 0);
   }

   @Override
   public final Object invoke(Object value) {
      // The receiver is the repository given to the constructor, and an invitation with no DID
      // yields null.
      value = (Invitation)TopicRepository.getOrInsertInvitation((TopicRepository)this.receiver, (Invitation)value);
      return value;
   }
}
