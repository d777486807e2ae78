package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

/**
 * Reports the throwable and sets hasError. Unlike the default branch of ConnectionStateConsumer,
 * it leaves connectionState unchanged.
 */
public final class ConnectionErrorLogger extends fj.j_2 implements ej.l_2 {

    // region Param
    public final CreateConnectionViewModel viewModel;
    // endregion Param

    public ConnectionErrorLogger(final CreateConnectionViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    // region Super
    @Override
    public final Object invoke(final Object o) {
        final Throwable throwable = (Throwable) o;
        sg.h_2.q(throwable, "throwable");
        c0.g_2.B().a(throwable);
        this.viewModel.hasError.J(Boolean.TRUE);
        return ui.l_2.a;
    }
    // endregion Super
}
