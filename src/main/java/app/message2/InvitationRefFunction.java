/*
 * Wraps TopicRepository.getOrInsertInvitation, bound to a given repository, as a one-argument
 * Kotlin function reference.
 */
package app.message2;

import com.lannevel.android.data.entity.Invitation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationRefFunction extends FunctionReferenceImpl implements Function1 {
    public InvitationRefFunction(Object receiver) {
        // Arity 1, the bound receiver, owner class, name and JVM signature describe the referenced
        // method; the receiver is read back in invoke.
        super(1, receiver, TopicRepository.class, "getOrInsertInvitation", "getOrInsertInvitation(Lcom/lannevel/android/data/entity/Invitation;)Lcom/lannevel/android/data/entity/Invitation;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        Invitation invitation = (Invitation) obj;
        Intrinsics.checkNotNullParameter(invitation, "p0");
        return TopicRepository.getOrInsertInvitation((TopicRepository) this.receiver, invitation);
    }
}
