/*
 * Performs the same conversion as ExpiredInvitationsMapper: each emitted invitation list goes
 * through CommonUtils.toInvitationItems with the view model's elapsedFormat and a referenceTime
 * fixed at construction. ParticipantsActionMapper mode 1 creates one for the expired-invitations
 * query.
 */
package message.participants.list;

import app.util.CommonUtils;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import java.util.List;
import io.reactivex.functions.Function;

public final class ParticipantInvitationsMapper implements Function {
    public final ParticipantsViewModel viewModel;
    public final long referenceTime;

    public ParticipantInvitationsMapper(ParticipantsViewModel viewModel, long referenceTime) {
        this.viewModel = viewModel;
        this.referenceTime = referenceTime;
    }

    @Override
    public final Object apply(Object o) {
        List invitations = (List) o;
        return CommonUtils.toInvitationItems(invitations, viewModel.elapsedFormat, referenceTime);
    }
}
