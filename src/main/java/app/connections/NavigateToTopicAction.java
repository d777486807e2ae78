/*
 * Success callback for a topic selection: it opens the navigationMessage destination through the
 * fragment's NavController, with the topic id under "topic_did". The navigation does not depend on
 * the Boolean it receives.
 */
package app.connections;

import app.util2.MiscUtils;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavigateToTopicAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final GroupConnectionListFragment fragment;

    public final String topicDid;

    public NavigateToTopicAction(GroupConnectionListFragment fragment, String topicDid) {
        super(1);
        this.fragment = fragment;
        this.topicDid = topicDid;
    }

    @Override
    public Unit invoke(Boolean bool) {
        bool.booleanValue();

        NavController navController = NavHostFragment.findNavController(this.fragment);
        // Passing null NavOptions navigates with the destination's default options.
        navController.navigate(R.id.navigationMessage, MiscUtils.bundleOf(new Pair<>("topic_did", topicDid)), null);

        return Unit.INSTANCE;
    }
}
