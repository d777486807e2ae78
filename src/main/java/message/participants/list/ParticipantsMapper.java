package message.participants.list;

import app.chat.rx.DispatchingMapper;
import app.message2.TopicRepository;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import di.e0_2;

/**
 * One class serves two stream steps. Mode 0 loads invitations for a topic, and any other mode
 * loads the account and dispatches on invitationId.
 */
public final class ParticipantsMapper implements xh.f_2 {
    public final int mode;
    public final ParticipantsViewModel viewModel;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                {
                    ui.f_2 pair = (ui.f_2) o;
                    String topicDid = (String) pair.a;
                    // Mode 0 takes a pair of topic id and reference time. Reading the time through
                    // Number accepts any boxed numeric type.
                    long referenceTime = ((Number) pair.b).longValue();
                    TopicRepository repository = viewModel.topicRepository;
                    sh.e_2 invitations = repository.invitationDao.getInvitations(topicDid, referenceTime);
                    ExpiredInvitationsMapper mapper = new ExpiredInvitationsMapper(viewModel, referenceTime);
                    return new e0_2<>(invitations, mapper);
                }
            default:
                {
                    Long invitationId = (Long) o;
                    sh.q_2 source = androidx.activity.l_2.k(viewModel.authRepo.loadAccount(), viewModel.scheduler);
                    DispatchingMapper mapper = new DispatchingMapper(viewModel, invitationId, 7);
                    return new hi.i_2<>(source, mapper);
                }
        }
    }

    public ParticipantsMapper(ParticipantsViewModel model, int mode) {
        this.mode = mode;
        viewModel = model;
    }
}
