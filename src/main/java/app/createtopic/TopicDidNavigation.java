/*
 * One-argument Kotlin function that, given a new topic id, navigates from the create-topic
 * fragment to the message destination.
 */
package app.createtopic;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.topic.CreateTopicFragment;

import androidx.navigation.NavOptions;

import androidx.navigation.fragment.NavHostFragment;
import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TopicDidNavigation extends Lambda implements Function1 {
    public final CreateTopicFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        // Fails with ClassCastException unless the argument is a String; the id reaches the
        // destination under the bundle key topic_did.
        String topicDid = (String) obj;
        // Opens the message screen for the new topic and pops back to the main container.
        NavHostFragment.findNavController(this.fragment)
            .navigate(R.id.navigationMessage, BundleKt.bundleOf(
                            new Pair<>("topic_did", topicDid)),
                    new NavOptions(false, false, R.id.mainContainerFragment, false, false, -1, -1, -1, -1));
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 matches Function1; the fragment supplies the NavController.
     */
    public TopicDidNavigation(CreateTopicFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

}
