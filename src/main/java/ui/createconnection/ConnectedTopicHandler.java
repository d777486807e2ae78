package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;

/**
 * Receives the DID of the newly connected topic and opens that topic's message screen from the
 * hosting fragment.
 */
public final class ConnectedTopicHandler extends fj.j_2 implements ej.l_2 {

    // region Param
    public final CreateConnectionConnectedFragment fragment;
    // endregion Param

    public ConnectedTopicHandler(final CreateConnectionConnectedFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // region Super
    @Override
    public final Object invoke(final Object o) {
        // The input must be a String, otherwise this throws ClassCastException.
        final String topicDid = (String) o;
        sg.h_2.q(topicDid, "topicDid");
        CreateConnectionConnectedFragment.navigateToMessage(fragment, topicDid);
        return ui.l_2.a;
    }
    // endregion Super
}
