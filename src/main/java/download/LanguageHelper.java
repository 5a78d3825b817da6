/*
 * Maps a stored language index to a display name and applies a matching locale to a context's
 * resources. The index is shared by languageNames and the switch in setLanguage2, with 0 to 14 in
 * the same order, so the two must stay aligned. In UserModel, -1 means no language has been
 * chosen.
 */
package download;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;

import java.util.Locale;

/**
 * 多语言相关的工具类
 */
public class LanguageHelper {
    /**
     * Entry i is the name shown for the locale chosen by case i in setLanguage2; names are kept
     * exactly as written.
     */
    public static String[] languageNames = {
            "English",
            "العربية",
            "বাংলা",
            "Deutsch",
            "Español",
            "Français",
            "Italiano",
            "ဗမာ",
            "Nederlands",
            "Protuguês",
            "Русский",
            "ไทย",
            "tiếng việt",
            "简体中文",
            "繁體中文"
    };

    /**
     * 获取当前语言的名称，未设置时返回默认名称
     */
    public static String getLanguageName(Context context) {
        String name = "";
        int language = UserModel.getIntance()
                .getLanguage();
        // The stored values expected here are -1 and 0 to 14; any other value indexes outside the
        // array and throws.
        if (language != -1) {
            name = languageNames[language];
        } else {
            // With no choice stored, the default name comes from the def_la string resource.
            name = context.getResources()
                    .getString(R.string.def_la);
        }

        return name;
    }

    /**
     * 设置多语言
     */
    public static Locale setLanguage2(Context context, int language) {
        // English is the starting value, so an index outside 0 to 14 applies English but is still
        // saved as given.
        Locale tmp = Locale.ENGLISH;
        try {
            switch (language) {
                case 0:
                    tmp = Locale.ENGLISH;
                    break;
                case 1:
                    tmp = new Locale("ar");
                    break;
                case 2:
                    tmp = new Locale("bn");
                    break;
                case 3:
                    tmp = new Locale("de");
                    break;
                case 4:
                    tmp = new Locale("es");
                    break;
                case 5:
                    tmp = new Locale("fr");
                    break;
                case 6:
                    tmp = new Locale("it");
                    break;
                case 7:
                    tmp = new Locale("my");
                    break;
                case 8:
                    tmp = new Locale("nl");
                    break;
                case 9:
                    tmp = new Locale("pt");
                    break;
                case 10:
                    tmp = new Locale("ru");
                    break;
                case 11:
                    tmp = new Locale("th");
                    break;
                case 12:
                    tmp = new Locale("vi");
                    break;
                case 13:
                    tmp = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 14:
                    tmp = Locale.TAIWAN;
                    break;
            }

            Configuration config = context.getResources()
                    .getConfiguration();
            // Changes the resources' configuration object in place; updateConfiguration below
            // applies it to this context.
            config.locale = tmp;
            // The index is saved before the resources are updated, so an exception after this
            // point leaves the choice stored but not applied.
            UserModel.getIntance()
                    .setLanguage(language);

            DisplayMetrics dm = context.getResources()
                    .getDisplayMetrics();
            context.getResources()
                    .updateConfiguration(config, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The chosen locale is returned even when an exception was caught and printed.
        return tmp;
    }
}
