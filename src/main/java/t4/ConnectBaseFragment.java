package t4;

import base.BaseFragment;

/**
 * Base of the screens of the connect-with-an-invitation-code flow (code input, connecting,
 * connected). Their Hilt layers in app/ui/connection extend it.
 */
public abstract class ConnectBaseFragment extends BaseFragment {
    public ConnectBaseFragment() {
        super();
    }

    public ConnectBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
