package app.di2;

public final class SessionFactory extends fj.j_2 implements ej.a_2 {

    // Static singleton instance.
    public static final SessionFactory INSTANCE = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override
    public final Object c() {
        // Every call returns a new uh.b_2; nothing is cached.
        return new uh.b_2();
    }
}
