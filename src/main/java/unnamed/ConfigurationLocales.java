/*
 * Moves locale lists between platform Configuration objects and AppLocaleList by converting
 * through language-tag strings.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocales {
    /**
     * Reads the first two configurations and only writes the third, copying the second's list and
     * primary locale when the two lists differ.
     */
    public static void copyLocalesIfChanged(final Configuration configuration, final Configuration configuration2, final Configuration configuration3) {
        final LocaleList locales = configuration.getLocales();
        final LocaleList locales2 = configuration2.getLocales();
        if (!locales.equals(locales2)) {
            configuration3.setLocales(locales2);
            configuration3.locale = configuration2.locale;
        }
    }

    public static AppLocaleList getLocales(final Configuration configuration) {
        // A list such as en-US and fr-FR travels as the string "en-US,fr-FR" and is parsed back in
        // the same order.
        return AppLocaleList.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefault(final AppLocaleList locales) {
        // Replaces the process-wide default locale list.
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.localeList.toLanguageTags()));
    }

    public static void setLocales(final Configuration configuration, final AppLocaleList locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.impl.localeList.toLanguageTags()));
    }
}
