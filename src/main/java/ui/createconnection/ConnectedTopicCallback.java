package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;

/**
 * Behaves exactly like ConnectedTopicHandler: it opens the message screen for the given topic DID.
 */
public final class ConnectedTopicCallback extends fj.j_2 implements ej.l_2 {
    public final CreateConnectionConnectedFragment fragment;

    public ConnectedTopicCallback(final CreateConnectionConnectedFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final String topicDid = (String) o;
        sg.h_2.q(topicDid, "topicDid");
        CreateConnectionConnectedFragment.navigateToMessage(fragment, topicDid);
        return ui.l_2.a;
    }
}
