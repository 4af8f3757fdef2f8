package app.main;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * app配置改变时(旋转、系统语言)重新应用已保存的语言
 */
public class LanguageCallbacks implements ComponentCallbacks {
    private final Application app;

    public LanguageCallbacks(Application app) {
        this.app = app;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new configuration is in the device's locale; a saved 0 follows it.
        LanguageSwitcher.restoreLanguage(app);
    }

    @Override
    public void onLowMemory() {
    }
}
