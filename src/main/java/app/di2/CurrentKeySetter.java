package app.di2;

import app.message2.FileTask;

public final class CurrentKeySetter extends fj.j_2 implements ej.l_2 {

    // Static singleton instance.
    public static final CurrentKeySetter INSTANCE = new CurrentKeySetter();

    // Stores the sanitized id and schedules a background write only when it changed.
    @Override
    public final Object invoke(final Object p1) {
        String id = (String) p1;

        final pc.i_2 d = c0.g_2.B().a.g.d;
        d.getClass();
        String id2 = pc.b_2.a(id, 1024);

        synchronized (d.f) {
            String reference = d.f.getReference();
            // This comparison handles null. An unchanged value, including null to null, returns
            // without marking or writing anything.
            if (id2 == null ? reference == null : id2.equals(reference)) {
                return ui.l_2.a;
            }
            d.f.set(id2, true);
        }
        // The task is queued after the lock is released, and only a changed value reaches here.
        d.b.b(new FileTask(d, 3));
        return ui.l_2.a;
    }

    public CurrentKeySetter() {
        super(1);
    }
}
