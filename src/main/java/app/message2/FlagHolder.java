package app.message2;

public final class FlagHolder {
    /**
     * Initial value is false.
     */
    public final oi.a_2<Boolean> subject = oi.a_2.H(Boolean.FALSE);

    public final di.h_2 observable = (di.h_2) subject.l();

    public final void setValue(boolean z) {
        subject.J(z);
    }
}
