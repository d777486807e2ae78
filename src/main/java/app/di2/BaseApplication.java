package app.di2;

import android.app.Application;

import com.lannevel.android.BlockChatApplication;

public abstract class BaseApplication extends Application implements gh.b_2 {

    /**
     * The manager builds the component from this application on the first i() call and returns
     * that same component afterwards.
     */
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        @Override
        public Object get() {
            return AppComponentImpl.builder().application(BaseApplication.this).build();
        }
    });

    @Override
    public final Object i() {
        return componentManager.i();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) this.i()).injectApplication((BlockChatApplication) this);
        // Injection runs before super.onCreate. The cast to BlockChatApplication fails for any
        // other subclass.
        super.onCreate();
    }
}
