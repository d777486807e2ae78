/*
 * Turns a topic id, or a pair of topic id and reference time, into a repository stream, and the
 * mode fixed at construction picks which stream. Modes 0 and 2 take a plain String. Mode 1 and
 * every other mode take a kotlin Pair whose second element is read as a long. A param of any other
 * shape fails with ClassCastException.
 */
package message.participants.list;

import app.message2.TopicRepository;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.Pair;

public final class ParticipantsActionMapper implements Function {
    public final int mode;
    public final ParticipantsViewModel viewModel;

    @Override
    public final Object apply(Object param) {
        switch (this.mode) {
            case 0:
                {
                    String topicDid = (String) param;
                    // Mode 0 returns the repository's stream for the topic itself, unchanged.
                    return viewModel.topicRepository.observeTopic(topicDid);
                }
            case 1:
                {
                    Pair pair = (Pair) param;
                    String topicDid = (String) pair.getFirst();
                    // Any Number is accepted because longValue() reads Integer and Long alike, so
                    // Pair("t1", 1000) and Pair("t1", 1000L) run the same query.
                    long referenceTime = ((Number) pair.getSecond()).longValue();
                    TopicRepository repository = viewModel.topicRepository;
                    Flowable invitations = repository.invitationDao.observeExpiredByTopic(topicDid, referenceTime);
                    ParticipantInvitationsMapper mapper = new ParticipantInvitationsMapper(viewModel, referenceTime);
                    // Each list the DAO emits is mapped with the same referenceTime the query
                    // used, so the filter and the converted items agree on one instant rather than
                    // on the time of emission.
                    return new FlowableMap<>(invitations, mapper);
                }
            case 2:
                {
                    String topicDid = (String) param;
                    TopicRepository repository = viewModel.topicRepository;
                    // Mode 2 returns the topic's participants as the raw DAO stream, with no
                    // mapping.
                    return repository.participantDao.observeParticipantsByTopic(topicDid);
                }
            default:
                {
                    Pair pair = (Pair) param;
                    String topicDid = (String) pair.getFirst();
                    long referenceTime = ((Number) pair.getSecond()).longValue();
                    TopicRepository repository = viewModel.topicRepository;
                    // Any mode other than 0 to 2 ends up here and returns active invitations for
                    // the topic at referenceTime. Unlike mode 1, these lists come back raw and are
                    // not converted to items.
                    return repository.invitationDao.observeActiveByTopic(topicDid, referenceTime);
                }
        }
    }

    public ParticipantsActionMapper(ParticipantsViewModel model, int mode) {
        this.mode = mode;
        viewModel = model;
    }
}
