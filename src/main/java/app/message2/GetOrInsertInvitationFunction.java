package app.message2;

import com.lannevel.android.data.entity.Invitation;

// Function reference to TopicRepository.getOrInsertInvitation.
public final class GetOrInsertInvitationFunction extends fj.i_2 implements ej.l_2 {
   public GetOrInsertInvitationFunction(Object receiver) {
      super(1, receiver, TopicRepository.class, "getOrInsertInvitation", "getOrInsertInvitation(Lcom/lannevel/android/data/entity/Invitation;)Lcom/lannevel/android/data/entity/Invitation;");
   }

   @Override
   public final Object invoke(Object value) {
      // A null return means the invitation had no DID; an argument of another type throws
      // ClassCastException.
      value = (Invitation)TopicRepository.getOrInsertInvitation((TopicRepository)this.b, (Invitation)value);
      return value;
   }
}
