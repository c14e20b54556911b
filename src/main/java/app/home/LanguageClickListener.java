/*
 * Handles a tap on one row of the WordBookFragment language list. It marks that row as selected
 * and redraws the list. It then switches the fragment's resource configuration to the matching
 * locale and stores the chosen label under "LANGUAGE". The switch matches on the display label
 * itself, so the stored preference is the label text, not a locale code.
 */
package app.home;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Locale;

import app.prefs.DianduPrefs;
import locale.LocaleUtil;

public final class LanguageClickListener implements View.OnClickListener {

    public final WordBookFragment.LanguageAdapter adapter;
    /**
     * Row index fixed when the listener is created for that row.
     */
    public final int position;

    public LanguageClickListener(WordBookFragment.LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The index is set before the notify so the redraw highlights the newly tapped row.
        adapter.selectedLanguageIndex = position;
        adapter.fragment.languageAdapter.notifyDataSetChanged();
        String selectedLanguage = adapter.languages.get(position);
        DisplayMetrics dm = adapter.fragment.getResources().getDisplayMetrics();
        Configuration config = adapter.fragment.getResources().getConfiguration();
        // Each label is written in its own script. Some labels map to Locale constants (a few with
        // a country), others pass a bare language code through LocaleUtil. Any label not listed,
        // English included, falls to the default.
        switch (selectedLanguage){
            case "中文":
                config.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
            case "हिन्दी":
                LocaleUtil.applyLanguage("hi", config);
                break;
            case "español":
                LocaleUtil.applyLanguage("es", config);
                break;
            case "français":
                config.setLocale(Locale.FRANCE);
                break;
            case "português":
                LocaleUtil.applyLanguage("pt", config);
                break;
            case "русский":
                LocaleUtil.applyLanguage("ru", config);
                break;
            case "العربية":
                LocaleUtil.applyLanguage("ar", config);
                break;
            case "한국어":
                config.setLocale(Locale.KOREAN);
                break;
            case "日本語":
                config.setLocale(Locale.JAPANESE);
                break;
            case "Deutsch":
                config.setLocale(Locale.GERMANY);
                break;
            case "বাংলা":
                LocaleUtil.applyLanguage("bn", config);
                break;
            default:
                config.setLocale(Locale.ENGLISH);
                break;
        }
        // Strings looked up after this call resolve in the new locale; the config object was
        // changed in place above.
        adapter.fragment.getResources().updateConfiguration(config, dm);
        // Saved only after the locale has been applied, using the same label text that was
        // matched.
        DianduPrefs.putString(adapter.fragment.getContext(), "LANGUAGE", selectedLanguage);
    }
}
