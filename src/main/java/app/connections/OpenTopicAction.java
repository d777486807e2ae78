/*
 * Navigation callback: when invoked, it ignores the value of its Boolean argument and navigates
 * the given fragment's nav controller to navigationMessage, passing topicId in a bundle under the
 * key "topic_did".
 */
package app.connections;

import androidx.annotation.NonNull;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;
import app.util2.MiscUtils;

public final class OpenTopicAction extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public OpenTopicAction(
            @NonNull final DmConnectionListFragment fragment,
            @NonNull final String topicId
    ) {
        // Kotlin's Lambda base class takes the function's arity, here one parameter.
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
    public final Unit invoke(@NonNull Boolean it) {
        // Unboxing means a null argument throws NullPointerException here.
        it.booleanValue();
        // findNavController throws IllegalStateException if the fragment has no NavController;
        // null navigation options mean the defaults are used.
        NavHostFragment.findNavController(fragment).navigate(com.lannevel.android.R.id.navigationMessage, MiscUtils.toBundle(new Pair[]{new Pair<>("topic_did", topicId)}), null);
        return Unit.INSTANCE;
    }
}
