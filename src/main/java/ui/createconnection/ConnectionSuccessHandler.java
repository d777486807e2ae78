package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

import java.util.Objects;

import app.message2.TopicRepository;
import app.message2.VisibilityRunnable;
import app.rx.RxSubscriber;

public final class ConnectionSuccessHandler extends fj.j_2 implements ej.l_2 {

    // region Param
    public final CreateConnectionViewModel viewModel;
    // endregion Param

    public ConnectionSuccessHandler(final CreateConnectionViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    // region Super
    @Override
    public final Object invoke(final Object o) {
        // The result is a triple of topic DID, room title and remaining time. The time can be any
        // Number and is read as a long.
        final ui.j_2 result = (ui.j_2) o;
        final String topicDid = (String) result.a;
        final String roomTitle = (String) result.b;
        final long remainingTime = ((Number) result.c).longValue();
        final CreateConnectionViewModel viewModel = this.viewModel;
        TopicRepository topicRepository = viewModel.topicRepository;
        Objects.requireNonNull(topicRepository);
        final VisibilityRunnable visibilityRunnable = new VisibilityRunnable(topicRepository, true);
        // The topic visibility runnable is scheduled before any view-model value is published.
        RxSubscriber.subscribe(viewModel.schedule(new ci.f_2(visibilityRunnable)), RxSubscriber.DEFAULT_HANDLER);
        this.viewModel.expirationTime.J(remainingTime);
        this.viewModel.roomTitle.J(roomTitle);
        this.viewModel.topicDid.J(topicDid);
        // connectionState is set last, after the expiration time, title and topic DID it goes
        // with.
        this.viewModel.connectionState.J(CreateConnectionViewModel.ConnectionState.SUCCEED);
        return ui.l_2.a;
    }
    // endregion Super
}
