package message.participants.list;

import app.message2.TopicRepository;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import di.e0_2;

/**
 * Mode 0 observes the topic and 1 observes invitations mapped to list items. Mode 2 observes
 * participants, and any other value observes expired invitations.
 */
public final class ParticipantsActionMapper implements xh.f_2 {
    public final int mode;
    public final ParticipantsViewModel viewModel;

    @Override
    public final Object apply(Object param) {
        switch (this.mode) {
            case 0:
                {
                    String topicDid = (String) param;
                    return viewModel.topicRepository.observeTopic(topicDid);
                }
            case 1:
                {
                    ui.f_2 pair = (ui.f_2) param;
                    String topicDid = (String) pair.a;
                    // Mode 1 and the default take a pair of topic id and reference time. The time
                    // is read through Number, so any boxed numeric type works.
                    long referenceTime = ((Number) pair.b).longValue();
                    TopicRepository repository = viewModel.topicRepository;
                    sh.e_2 invitations = repository.invitationDao.observeInvitations(topicDid, referenceTime);
                    ParticipantInvitationsMapper mapper = new ParticipantInvitationsMapper(viewModel, referenceTime);
                    return new e0_2<>(invitations, mapper);
                }
            case 2:
                {
                    String topicDid = (String) param;
                    TopicRepository repository = viewModel.topicRepository;
                    return repository.participantDao.observeParticipants(topicDid);
                }
            default:
                {
                    ui.f_2 pair = (ui.f_2) param;
                    String topicDid = (String) pair.a;
                    long referenceTime = ((Number) pair.b).longValue();
                    TopicRepository repository = viewModel.topicRepository;
                    return repository.invitationDao.observeExpiredInvitations(topicDid, referenceTime);
                }
        }
    }

    public ParticipantsActionMapper(ParticipantsViewModel model, int mode) {
        this.mode = mode;
        viewModel = model;
    }
}
