/*
 * Turns language tags or stored indexes into locales, applies the chosen locale to the JVM default
 * and to a context's resources, and saves the index so it can be restored later. changeLanguage
 * maps a tag to an index, switchLocale resolves it through localeForIndex, and updateContextLocale
 * writes the configuration and saves the index. Index 0, or any index without a case, follows the
 * system locale. getLanguageTag reads the JVM default back as a tag that changeLanguage accepts.
 */
package app.main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import app.base.LanguagePrefs;

import java.util.Locale;

/**
 * 多语言切换
 */
public class LanguageSwitcher {
    /**
     * LanguagePrefs stores the selected index, not the tag, under this key.
     */
    private static final String languageKey = "language_config";
    /**
     * 初始化语言配置
     */
    public static void initialize(Application app){
        // The saved language is applied before the configuration callbacks are registered.
        restoreLanguage(app);
        //注册app配置改变时的回调
        app.registerComponentCallbacks(new LanguageCallbacks(app));
    }

    /**
     * 按语言标识切换语言
     */
    public static Context changeLanguage(Context context, String language){
        Log.d("ChangeLanguage","2, language:" + language);
        // Tags match exactly and are case-sensitive, and a null tag throws NullPointerException.
        // Indexes 12 to 16 are not in tag order, so each must agree with localeForIndex; for
        // example "ru" gives 12, which gives ru_RU. An unknown tag such as "EN" gives 0, the
        // system locale.
        switch (language){
            case "en": return switchLocale(context, 1);
            case "zh-Hans": return switchLocale(context,2);
            case "th": return switchLocale(context,3);
            case "zh-Hant": return switchLocale(context,4);
            case "ja": return switchLocale(context,5);
            case "ko": return switchLocale(context,6);
            case "ar": return switchLocale(context,7);
            case "id": return switchLocale(context,8);
            case "es": return switchLocale(context,9);
            case "pt": return switchLocale(context,10);
            case "vi": return switchLocale(context,11);
            case "tr": return switchLocale(context,13);
            case "ru": return switchLocale(context,12);
            case "it": return switchLocale(context,16);
            case "fr": return switchLocale(context,15);
            case "de": return switchLocale(context,14);
            default: return switchLocale(context,0);
        }
    }

    /**
     * 切换语言,持久化设置
     */
    public static Context switchLocale(Context context, int index){
        Log.d("ChangeLanguage","3:context:" + context);
        Locale locale = localeForIndex(index);
        // getLanguageTag reads this default, so the reported tag follows the last switch.
        Locale.setDefault(locale);

        // 更新配置
        if (!(context instanceof Application)) {
            // The application context is updated too, so resources reached through it use the same
            // locale. Its returned context is discarded, and the index is saved a second time.
            Log.d("ChangeLanguage","4");
            updateContextLocale(context.getApplicationContext(), locale,index);
        }
        return updateContextLocale(context, locale,index);
    }

    /**
     * 更新语言配置
     */
    private static Context updateContextLocale(Context context, Locale locale,int index) {
        Log.d("ChangeLanguage","5");
        Resources resources = context.getResources();
        // This configuration object belongs to the resources and is changed in place.
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        //判斷系統版本，api 24及以上使用setLocale並創建新的配置Context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("ChangeLanguage","6");
            configuration.setLocale(locale);
            // On API 24 and above the result is a new context, so callers must use the returned
            // value.
            context = context.createConfigurationContext(configuration);
        } else {
            Log.d("ChangeLanguage","7");
            configuration.locale = locale;
        }
        // This runs on both branches, so the original resources also take the new locale.
        resources.updateConfiguration(configuration, dm);
        LanguagePrefs.save(languageKey, index, context);
        Log.d("ChangeLanguage","8");
        return context;
    }


    /**
     * 加载配置的语言
     */
    public static Context restoreLanguage(Context context) {
        // Returns 0 when nothing is saved, which means the system locale.
        int index = LanguagePrefs.load(languageKey, context, 0);
        return switchLocale(context, index);
    }

    /**
     * 返回对应的语言
     */
    private static Locale localeForIndex(int index) {
        switch (index) {
            case 1:  return Locale.US;  //英语
            case 2: return Locale.SIMPLIFIED_CHINESE; //简体中文
            case 3: return new Locale("th","TH","TH"); //泰语
            case 4: return Locale.TRADITIONAL_CHINESE; //繁体中文
            case 5: return Locale.JAPAN; //日语
            case 6: return Locale.KOREA; //韩语
            case 7: return new Locale("ar","SA");//阿语
            // Indonesian uses the legacy code "in", which getLanguageTag turns back into "id".
            case 8: return new Locale("in","ID");//印尼语
            case 9: return new Locale("es","ES");//西语
            case 10: return new Locale("pt","PT");//葡语
            case 11: return new Locale("vi","VN");//越南语
            case 12: return new Locale("ru","RU");//俄语
            case 13: return new Locale("tr","TR");//土耳其语
            case 14: return new Locale("de","DE");//德语
            case 15: return new Locale("fr","FR");//法语
            case 16: return new Locale("it","IT");//意大利语
            // Reads the system configuration, not the app's possibly overridden one.
            case 0: default: return getConfigurationLocale(Resources.getSystem().getConfiguration());
        }
    }

    @SuppressWarnings("deprecation")
    private static Locale getConfigurationLocale(Configuration config) {
        // Uses the first, preferred locale from the list.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    /**
     * 获取当前语言标识
     * 如果已切换语言，则返回所切换的语言，否则返回系统当前语言
     */
    public static String getLanguageTag() {
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // For example, index 4 sets zh_TW and yields "zh-Hant". Index 1 sets en_US, which falls
        // through and returns "en".
        if ("zh".equalsIgnoreCase(lang) && ("tw".equalsIgnoreCase(country) || "hk".equalsIgnoreCase(country) || "mo".equalsIgnoreCase(country)))
            return "zh-Hant";
        // Any other Chinese is Simplified (index 2), reported as the tag changeLanguage accepts.
        if ("zh".equalsIgnoreCase(lang))
            return "zh-Hans";
        if ("in".equalsIgnoreCase(lang))
            return "id";
        return lang;
    }
}
