package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

import java.util.Objects;

import app.message2.TopicRepository;
import app.message2.VisibilityRunnable;
import rx.RxSubscriber;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConnectionSuccessHandler extends Lambda implements Function1 {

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
        // The result is a triple of topic DID, invitation code and remaining time. The time can be any
        // Number and is read as a long.
        final Triple result = (Triple) o;
        final String topicDid = (String) result.getFirst();
        final String invitationCode = (String) result.getSecond();
        final long remainingTime = ((Number) result.getThird()).longValue();
        final CreateConnectionViewModel viewModel = this.viewModel;
        TopicRepository topicRepository = viewModel.topicRepository;
        Objects.requireNonNull(topicRepository);
        final VisibilityRunnable visibilityRunnable = new VisibilityRunnable(topicRepository, true);
        // The topic visibility runnable is scheduled before any view-model value is published.
        RxSubscriber.subscribe(viewModel.schedule(new CompletableFromAction(visibilityRunnable)), RxSubscriber.DEFAULT_HANDLER);
        this.viewModel.expirationSubject.onNext(remainingTime);
        this.viewModel.codeSubject.onNext(invitationCode);
        this.viewModel.titleSubject.onNext(topicDid);
        // connectionState is set last, after the expiration time, code and topic DID it goes
        // with.
        this.viewModel.creationStatus.onNext(CreateConnectionViewModel.CreationStatus.SUCCEED);
        return Unit.INSTANCE;
    }
    // endregion Super
}
