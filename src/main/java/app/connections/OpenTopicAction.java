package app.connections;

import androidx.annotation.NonNull;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;

import core.ValuePair;
import core.VoidResult;
import functions.Callback1;
import lambdas.LambdaBase;
import navigation.FragmentNavigation;
import app.util2.MiscUtils;

/**
 * When invoked, navigates from the fragment to the navigationMessage destination for one topic.
 */
public final class OpenTopicAction extends LambdaBase implements Callback1<Boolean, VoidResult> {

    public OpenTopicAction(
            @NonNull final DmConnectionListFragment fragment,
            @NonNull final String topicId
    ) {
        super(1);
        this.fragment = fragment;
        this.topicId = topicId;
    }

    @NonNull
    public final DmConnectionListFragment fragment;

    @NonNull
    public final String topicId;

    @NonNull
    @Override
    public final VoidResult invoke(@NonNull Boolean it) {
        // Unboxing throws NullPointerException if the flag is null.
        it.booleanValue();
        // Runs whatever the flag's value. The topic id goes in the arguments under "topic_did",
        // with no navigation options.
        FragmentNavigation.findNavController(fragment).navigate(com.lannevel.android.R.id.navigationMessage, MiscUtils.toBundle(new ValuePair[]{new ValuePair<>("topic_did", topicId)}), null);
        return VoidResult.INSTANCE;
    }
}
