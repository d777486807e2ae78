/*
 * Supplies two stream steps for the participants screen, chosen by the mode fixed at construction.
 * Mode 0 turns a pair of topic id and reference time into a stream of pending-invitation lists
 * converted to items. Any other mode turns an invitation id into a Completable. That Completable
 * first takes the query input through the authentication gate, then hands it to DispatchingMapper
 * built with code 7.
 */
package message.participants.list;

import app.chat.rx.DispatchingMapper;
import app.message2.TopicRepository;

import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import kotlin.Pair;

public final class ParticipantsMapper implements Function {
    public final int mode;
    public final ParticipantsViewModel viewModel;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                {
                    Pair pair = (Pair) o;
                    String topicDid = (String) pair.getFirst();
                    long referenceTime = ((Number) pair.getSecond()).longValue();
                    TopicRepository repository = viewModel.topicRepository;
                    Flowable invitations = repository.invitationDao.observePendingByTopic(topicDid, referenceTime);
                    ExpiredInvitationsMapper mapper = new ExpiredInvitationsMapper(viewModel, referenceTime);
                    // The mapper reuses the query's referenceTime, so each emitted list is
                    // converted against the same instant the DAO filtered with.
                    return new FlowableMap<>(invitations, mapper);
                }
            default:
                {
                    Long invitationId = (Long) o;
                    // firstOrError yields a Single of the first query input, or fails with
                    // NoSuchElementException if the input completes without any item. That Single
                    // passes through the authentication gate before DispatchingMapper is applied.
                    Single source = app.auth.AuthenticationGate.waitForAuthentication(viewModel.queryInput.firstOrError(), viewModel.userAuthentication);
                    DispatchingMapper mapper = new DispatchingMapper(viewModel, invitationId, 7);
                    return new SingleFlatMapCompletable<>(source, mapper);
                }
        }
    }

    public ParticipantsMapper(ParticipantsViewModel model, int mode) {
        this.mode = mode;
        viewModel = model;
    }
}
