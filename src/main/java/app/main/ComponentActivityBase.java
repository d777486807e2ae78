package app.main;

import androidx.lifecycle.j0_2;

import app.base.BaseActivity;

public abstract class ComponentActivityBase extends BaseActivity implements gh.b_2 {

    /**
     * A volatile field with a double-checked lock creates the manager once and publishes it fully
     * built to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ComponentActivityBase() {
        // Registers the injection callback while the activity is being constructed.
        y(new MainActivityInjector(this));
    }

    @Override
    public final Object i() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    @Override
    public final j0_2.b_2 l() {
        return eh.a_2.a(this, super.l());
    }
}
