package app.di2;

public final class SessionFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    // Static singleton instance.
    public static final SessionFactory INSTANCE = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Every call returns a new CompositeDisposable; nothing is cached.
        return new io.reactivex.disposables.CompositeDisposable();
    }
}
