package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

import app.chat.rx.ChatRxFunctions;
import app.message2.TopicRepository;

import java.util.Objects;

public final class CreateConnectionFlowMapper implements xh.f_2 {
    /**
     * 0 saves the room title and then emits the topic DID. Any other value observes the topic and
     * applies ConnectedTopicCheck to its stream.
     */
    public final int switch_field;
    public final CreateConnectionViewModel viewModel;

    public CreateConnectionFlowMapper(final CreateConnectionViewModel viewModel, final int switch_field) {
        this.switch_field = switch_field;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.switch_field) {
            default:
                final CreateConnectionViewModel createConnectionViewModel = this.viewModel;
                final String s = (String)o;
                sg.h_2.q(createConnectionViewModel, "this$0");
                sg.h_2.q(s, "topicDid");
                final sh.e_2 topic = createConnectionViewModel.topicRepository.observeTopic(s);
                return new di.e0_2<>(topic, ChatRxFunctions.ConnectedTopicCheck);
            case 0:
                final CreateConnectionViewModel createConnectionViewModel2 = this.viewModel;
                // The input is a pair: a is the topic DID and b is the room title.
                final ui.f_2 pair = (ui.f_2)o;
                sg.h_2.q(createConnectionViewModel2, "this$0");
                sg.h_2.q(pair, "<name for destructuring parameter 0>");
                final String s2 = (String)pair.a;
                final String s3 = (String)pair.b;
                final TopicRepository repository = createConnectionViewModel2.topicRepository;
                sg.h_2.p(s2, "topicDid");
                sg.h_2.p(s3, "roomTitle");
                final sh.a_2 update = repository.topicDao.updateRoomTitle(s2, s3);
                final sh.q_2 single = sh.q_2.k(s2);
                // This throws NullPointerException right away if the DAO returned null, before any
                // stream is built.
                Objects.requireNonNull(update);
                // The single carrying s2 is combined with the title update, so the DID is passed
                // on downstream.
                return new hi.b_2<>(single, update);
        }
    }
}
