package createconnection;

import ui.createconnection.CreateConnectionBaseFragment;

/**
 * Base of the create-connection screen that plays the creating animation: it watches the
 * creation state and the progress of the timer. Back press is ignored while the code is created.
 */
public abstract class CreateConnectionBaseVideoFragment extends CreateConnectionBaseFragment {
    public CreateConnectionBaseVideoFragment() {
        super();
    }

    @Override
    public void observeViewModel() {
        observeConnectionState();
        observeProgress();
    }

    /**
     * Follows the creation result and moves on to the complete or failed screen.
     */
    public abstract void observeConnectionState();

    /**
     * Follows the timer shown while the code is created.
     */
    public abstract void observeProgress();

    @Override
    public boolean handleBackPress() {
        return true;
    }
}
