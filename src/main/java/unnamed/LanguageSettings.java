/*
 * Maps a stored language index to a Locale and applies it as the process default and to the given
 * context's resources. setSelected stores the index and then applies it, and getSelectedName
 * labels the current choice.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language choice: an index into {@link #locales} kept as SettingsStore.languageIndex (-1 = the system's).
 */
public class LanguageSettings {

    /**
     * Codes with an underscore carry a country: pt_BR splits into language pt and country BR.
     */
    public static final String[] locales = {"en", "ar", "de", "es", "fr", "hi", "in", "it", "ja", "ko", "pt_BR", "ru",
            "th", "tr", "vi", "zh_CN", "zh_TW"};

    /**
     * Built once at class load, with each label in its own language, so a user can find theirs
     * whatever the current language is.
     */
    public static final CharSequence[] options = new CharSequence[locales.length];

    static {
        for (int i = 0; i < locales.length; i++) {
            Locale locale = toLocale(i);
            options[i] = locale.getDisplayName(locale);
        }
    }

    private static Locale toLocale(int index) {
        // Any index outside 0..16, such as the -1 default, falls back to the system locale.
        if (index < 0 || index >= locales.length) {
            return Resources.getSystem().getConfiguration().locale;
        }
        String[] parts = locales[index].split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static void apply(Context context, int index) {
        Locale locale = toLocale(index);
        // Sets both the JVM default and the resources' configuration, so formatting and loaded
        // strings switch together.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyLocale(Context context, int index) {
        apply(context, index);
    }

    public static void setSelected(Context context, int index) {
        SettingsStore.getInstance(context).setLanguageIndex(index);
        // Saved before applying, so the choice survives a restart.
        SettingsStore.getInstance(context).saveSettings(context);
        apply(context, index);
    }

    public static String getSelectedName(Context context) {
        int index = SettingsStore.getInstance(context).getLanguageIndex();
        // Out-of-range indices show the system locale's name in the current default language
        // rather than in its own.
        return String.valueOf(index < 0 || index >= options.length ? toLocale(index).getDisplayName() : options[index]);
    }
}
