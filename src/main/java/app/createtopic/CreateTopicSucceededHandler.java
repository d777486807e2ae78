/*
 * Kotlin function called with the new topic id on success, which publishes the id and marks the
 * view model's creation status SUCCEED.
 */
package app.createtopic;

import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateTopicSucceededHandler extends Lambda implements Function1 {

    public CreateTopicSucceededHandler(CreateTopicViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public final CreateTopicViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        String topicDid = (String) obj;

        // onNext on topicDidSubject happens before SUCCEED is offered, and a non-String argument
        // fails the earlier cast.
        this.viewModel.topicDidSubject.onNext(topicDid);

        this.viewModel.creationStatusSubject
            .offer(CreateTopicViewModel.CreationStatus.SUCCEED);

        return Unit.INSTANCE;
    }

}
