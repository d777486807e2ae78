package app.di2;

import com.lannevel.android.BlockChatApplication;

/**
 * HostComponentBase implements this, and BaseApplication calls it before super.onCreate.
 */
public interface ApplicationInjector {

    // Injects the application's members.
    void injectApplication(BlockChatApplication app);
}
