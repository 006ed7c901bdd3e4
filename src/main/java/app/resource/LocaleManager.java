package app.resource;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleManager {
    public static String getString3(int resId) {
        // 1. 获取 Application Context
        Context appContext = getInstance().getAppContext();
        if (appContext == null) {
            throw new IllegalStateException("LanguageUtils not initialized. Please call init(context) in Application.onCreate()");
        }

        try {
            // 2. 基于 Application Context 获取本地化的 Context
            Context localizedContext = getInstance().getLocalizedContext(appContext);

            // 3. 使用这个本地化后的 Context 获取字符串
            return localizedContext.getString(resId);
        } catch (Exception e) {
            // 兜底：如果出错，直接使用 Application Context 获取
            return appContext.getString(resId);
        }
    }

    public static String getString2(int resId, Object... formatArgs) {
        // 1. 获取 Application Context
        Context appContext = getInstance().getAppContext();
        if (appContext == null) {
            throw new IllegalStateException("LanguageUtils not initialized. Please call init(context) in Application.onCreate()");
        }

        try {
            // 2. 基于 Application Context 获取本地化的 Context
            Context localizedContext = getInstance().getLocalizedContext(appContext);

            // 3. 使用这个本地化后的 Context 获取字符串
            return localizedContext.getString(resId, formatArgs);
        } catch (Exception e) {
            // 兜底：如果出错，直接使用 Application Context 获取
            return appContext.getString(resId, formatArgs);
        }
    }
    /**
     * Localized string in the SDK language, with optional format arguments
     * (getString3 without arguments, getString2 with them).
     */
    public static String getString(int resId, Object... formatArgs) {
        // Without arguments the text is not run through the formatter, so a literal % stays as is
        if (formatArgs == null || formatArgs.length == 0) {
            return getString3(resId);
        }
        return getString2(resId, formatArgs);
    }

    // 单例模式
    public static volatile LocaleManager instance;
    public Integer language = 1; // 1=简体中文, 2=英文, 8=越南文

    // 存储 Application Context
    public Context appContext;


    public static LocaleManager getInstance() {
        if (instance == null) {
            synchronized (LocaleManager.class) {
                if (instance == null) {
                    instance = new LocaleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 【入口】在 Application.onCreate() 中调用
     */
    public synchronized void init2(Context context) {
        this.appContext = context.getApplicationContext(); // 保存 Application Context
    }

    public Integer getLanguage() { return language; }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public Locale getLocale() {
        return getLocaleFor(language);
    }

    // ========== 核心：创建本地化的 Context ==========

    /**
     * 基于传入的 Context（App 或 Activity），创建一个被强制指定语言的新 Context
     */
    public Context getLocalizedContext(Context base) {
        Configuration configuration = createLocaleConfiguration(base);
        return createConfigurationContext(base, configuration);
    }

    public final Locale getLocaleFor(Integer langCode) {
        if (langCode.equals(2)) return Locale.ENGLISH;
        if (langCode.equals(8)) return new Locale("vi", "VN");
        return Locale.SIMPLIFIED_CHINESE; // 默认中文
    }

    public final Configuration createLocaleConfiguration(Context base) {
        // 基于现有配置创建新 Configuration，保留其他参数（如 DPI、布局方向）
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return configuration;
    }

    public final Context createConfigurationContext(Context base, Configuration configuration) {
        return base.createConfigurationContext(configuration);
    }

    // Getter for Application Context
    public final Context getAppContext() {
        return appContext;
    }
}
