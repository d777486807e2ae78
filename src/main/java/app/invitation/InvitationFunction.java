/*
 * An RxJava mapping function whose kind selects one of three calls on the view model's
 * topicRepository. Kinds 0 and 1 take a Pair of two strings: kind 0 hands them to
 * invitationDao.findByTopicAndStatus, and kind 1 hands them to
 * participantDao.updateParticipantStatus. Any other kind takes a single DID string and returns
 * participantDao.observeHasParticipant for it. Each branch returns the DAO's result unchanged, so
 * the emitted type is whatever that DAO method produces.
 */
package app.invitation;

import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.message2.TopicRepository;
import io.reactivex.functions.Function;
import kotlin.Pair;

public final class InvitationFunction implements Function {

    /**
     * Fixed per instance; the value passed to apply must be a Pair for kinds 0 and 1, and a String
     * otherwise.
     */
    public final int kind;
    public final CreateInvitationViewModel viewModel;

    public InvitationFunction(CreateInvitationViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    // kind 0 renames the invitation, kind 1 renames the participant, any other kind looks up by invitation DID.
    @Override
    public final Object apply(Object var) {
        switch (kind) {
            case 0:
                CreateInvitationViewModel viewModel0 = viewModel;
                Pair pair0 = (Pair) var;
                Intrinsics.checkNotNullParameter(viewModel0, "this$0");
                // Throws at once if the pair or the captured view model is null, before any
                // repository access.
                Intrinsics.checkNotNullParameter(pair0, "<name for destructuring parameter 0>");
                // The first element is treated as the DID and the second as the name. A non-String
                // element fails the cast.
                String invitationDid = (String) pair0.getFirst();
                String invitationName = (String) pair0.getSecond();
                TopicRepository repository = viewModel0.topicRepository;
                // Rejects a null DID or name inside the pair, since the DAO would otherwise
                // receive null.
                Intrinsics.checkNotNullExpressionValue(invitationDid, "invitationDid");
                Intrinsics.checkNotNullExpressionValue(invitationName, "invitationName");
                // Whatever findByTopicAndStatus returns is passed straight to the caller.
                return repository.invitationDao.findByTopicAndStatus(invitationDid, invitationName);
            case 1:
                CreateInvitationViewModel viewModel1 = viewModel;
                Pair pair1 = (Pair) var;
                Intrinsics.checkNotNullParameter(viewModel1, "this$0");
                Intrinsics.checkNotNullParameter(pair1, "<name for destructuring parameter 0>");
                String invitationDid1 = (String) pair1.getFirst();
                String participantName = (String) pair1.getSecond();
                TopicRepository repository1 = viewModel1.topicRepository;
                Intrinsics.checkNotNullExpressionValue(invitationDid1, "invitationDid");
                Intrinsics.checkNotNullExpressionValue(participantName, "participantName");
                // The DID goes first and the participant name second, in the same order as in the
                // pair.
                return repository1.participantDao.updateParticipantStatus(invitationDid1, participantName);
            default:
                CreateInvitationViewModel viewModel2 = viewModel;
                String invitationDid2 = (String) var;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // The incoming value must be a non-null String DID; anything else fails the cast
                // or this check.
                Intrinsics.checkNotNullParameter(invitationDid2, "invitationDid");
                TopicRepository repository2 = viewModel2.topicRepository;
                // The stream returned by the DAO is passed back as is, so a flatMap-style caller
                // subscribes to it directly.
                return repository2.participantDao.observeHasParticipant(invitationDid2);
        }
    }
}
