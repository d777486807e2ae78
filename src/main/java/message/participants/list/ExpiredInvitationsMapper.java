/*
 * Converts each invitation list emitted by a stream into list items through
 * CommonUtils.toInvitationItems. It uses the view model's elapsedFormat and the referenceTime
 * fixed at construction, and ParticipantsMapper creates one for each pending-invitations query.
 */
package message.participants.list;

import app.util.CommonUtils;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import java.util.List;
import io.reactivex.functions.Function;

public final class ExpiredInvitationsMapper implements Function {
    public final ParticipantsViewModel viewModel;
    public final long referenceTime;

    public ExpiredInvitationsMapper(ParticipantsViewModel viewModel, long referenceTime) {
        this.viewModel = viewModel;
        this.referenceTime = referenceTime;
    }

    @Override
    public final Object apply(Object o) {
        List invitations = (List) o;
        return CommonUtils.toInvitationItems(invitations, viewModel.elapsedFormat, referenceTime);
    }
}
