/*
 * Tests drive LanguageSwitcher through the real Application under Robolectric, checking both the
 * resulting resource locale and the index saved under "language_config". resetApp imitates the
 * system overwriting the app's locale, so later calls must reapply the saved choice. All tests
 * share one Application and the JVM default locale.
 */
package app.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.base.LanguagePrefs;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageSwitcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Locale locale(Context context) {
        // The first locale in the list is the one resources resolve against, so it is the locale
        // in effect.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Sets the app back to a locale, as the system does on a start or a configuration change. */
    private Configuration resetApp(Locale locale) {
        Resources resources = app.getResources();
        // Copying leaves the live Configuration untouched until updateConfiguration applies the
        // change.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return config;
    }

    @Test
    public void changeLanguageSwitchesSavesAndFallsBackToSystem() {
        Context base = app.getBaseContext();
        Context switched = LanguageSwitcher.changeLanguage(base, "ja");
        assertEquals(Locale.JAPAN, locale(switched));
        assertEquals(Locale.JAPAN, locale(app));
        // Japanese is stored as index 5.
        assertEquals(5, LanguagePrefs.load("language_config", app, -1));
        assertEquals("ja", LanguageSwitcher.getLanguageTag());

        Locale system = Resources.getSystem().getConfiguration().getLocales().get(0);
        // An empty tag saves index 0, meaning the app follows the system locale.
        assertEquals(system, locale(LanguageSwitcher.changeLanguage(base, "")));
        assertEquals(0, LanguagePrefs.load("language_config", app, -1));
    }

    @Test
    public void restoreLanguageAppliesTheSavedChoice() {
        LanguageSwitcher.changeLanguage(app.getBaseContext(), "de");
        resetApp(Locale.US);
        assertEquals(new Locale("de", "DE"), locale(LanguageSwitcher.restoreLanguage(app.getBaseContext())));
    }

    @Test
    public void initializeKeepsTheChoiceAcrossConfigurationChanges() {
        LanguageSwitcher.changeLanguage(app, "ru");
        resetApp(Locale.US);
        LanguageSwitcher.initialize(app);
        assertEquals(new Locale("ru", "RU"), locale(app));

        // Application.onConfigurationChanged forwards to registered component callbacks, and the
        // saved Russian choice must survive the Korean change.
        app.onConfigurationChanged(resetApp(Locale.KOREA));
        assertEquals(new Locale("ru", "RU"), locale(app));
    }

    @Test
    public void getLanguageTagReportsChineseScriptsAndIndonesian() {
        LanguageSwitcher.changeLanguage(app, "zh-Hans");
        // Feeding the reported tag back must keep the saved index at 2, so tag and index agree.
        LanguageSwitcher.changeLanguage(app, LanguageSwitcher.getLanguageTag());
        assertEquals(2, LanguagePrefs.load("language_config", app, -1));

        for (Locale traditional : new Locale[] {Locale.TAIWAN, new Locale("zh", "HK")}) {
            Locale.setDefault(traditional);
            assertEquals("zh-Hant", LanguageSwitcher.getLanguageTag());
        }
        // Java keeps the legacy "in" code for Indonesian, but the reported tag is "id".
        Locale.setDefault(new Locale("in", "ID"));
        assertEquals("id", LanguageSwitcher.getLanguageTag());
    }
}
