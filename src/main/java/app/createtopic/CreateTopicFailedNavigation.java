/*
 * Zero-argument Kotlin function that, when invoked, sends the failed-create-topic screen back to
 * the create-topic destination.
 */
package app.createtopic;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.topic.CreateTopicFailedFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateTopicFailedNavigation extends Lambda implements Function0 {
    public final CreateTopicFailedFragment fragment;

    @Override
    public final Object invoke() {
        // Uses the NavController that owns this fragment; no arguments or NavOptions are passed.
        NavHostFragment.findNavController(this.fragment)
            .navigate(R.id.createTopicFragment, null, null);
        return Unit.INSTANCE;
    }

    public CreateTopicFailedNavigation(CreateTopicFailedFragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }

}
