/*
 * Handles a tap on one row of the language picker. It highlights the row, applies the matching
 * locale to the activity's resources and saves the choice. It then either starts a background
 * language switch behind a loading dialog or goes straight to GuideActivity. The row's display
 * name is the key throughout: it picks the locale, is stored under "LANGUAGE", and is compared
 * with activity.currentLanguage to choose which path runs. The adapter supplies both the name list
 * and its owning SelectLanguageActivity, whose languageName and dialog fields this listener
 * writes.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import util.DensityUtils;
import app.listeners.LanguageSwitchTask;
import locale.LocaleUtil;
import app.prefs.DianduPrefs;

import java.util.Locale;

import learn.words.learn.english.simple.R;

public final class LanguageOptionClickListener implements View.OnClickListener {
    public final SelectLanguageActivity.LanguageAdapter adapter;
    public final int position;

    public LanguageOptionClickListener(SelectLanguageActivity.LanguageAdapter languageAdapter, int position) {
        this.adapter = languageAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Storing the tapped position before notifyDataSetChanged lets the redraw show the new row
        // as selected; index and position hold the same value.
        int index = adapter.selectedPosition = this.position;
        SelectLanguageActivity activity = adapter.activity;
        activity.adapter.notifyDataSetChanged();
        String language = adapter.languages.get(index);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Configuration configuration = activity.getResources().getConfiguration();

        // Matching is on the exact display string, so any name not listed here falls to the
        // default, which gives English with languageName "en". languageName gets a short code
        // rather than the display name; for example, "中文" gives "zh-CN", while its locale is
        // Locale.SIMPLIFIED_CHINESE.
        switch (language) {
            case "中文":
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                activity.languageName = "zh-CN";
                break;
            case "español":
                LocaleUtil.setLocale("es", configuration);
                activity.languageName = "es";
                break;
            case "français":
                configuration.setLocale(Locale.FRANCE);
                activity.languageName = "fr";
                break;
            case "العربية":
                LocaleUtil.setLocale("ar", configuration);
                activity.languageName = "ar";
                break;
            case "বাংলা":
                LocaleUtil.setLocale("bn", configuration);
                activity.languageName = "bn";
                break;
            case "Deutsch":
                configuration.setLocale(Locale.GERMANY);
                activity.languageName = "de";
                break;
            case "日本語":
                configuration.setLocale(Locale.JAPANESE);
                activity.languageName = "ja";
                break;
            case "한국어":
                configuration.setLocale(Locale.KOREAN);
                activity.languageName = "ko";
                break;
            case "português":
                LocaleUtil.setLocale("pt", configuration);
                activity.languageName = "pt";
                break;
            case "русский":
                LocaleUtil.setLocale("ru", configuration);
                activity.languageName = "ru";
                break;
            case "हिन्दी":
                LocaleUtil.setLocale("hi", configuration);
                activity.languageName = "hi";
                break;
            default:
                configuration.setLocale(Locale.ENGLISH);
                activity.languageName = "en";
                break;
        }

        // The choice is saved even when it equals the current language, so the stored name always
        // follows the last tap.
        activity.getResources().updateConfiguration(configuration, displayMetrics);
        DianduPrefs.putString(activity, "LANGUAGE", language);

        // Example: with currentLanguage "English", tapping "Deutsch" shows the dialog and starts
        // LanguageSwitchTask, while tapping "English" skips the dialog and goes to GuideActivity.
        if (!activity.currentLanguage.equals(language)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);// 最后的参数表示样式
            builder.setView(R.layout.loading_dialog_layout);
            // 通过Builder构造弹窗
            activity.dialog = builder.create();
            activity.dialog.setCancelable(true);// 可以取消
            activity.dialog.setCanceledOnTouchOutside(false);// 点击屏幕外不取消

            // The dialog is shown before its window width is set; the 200 dp width is converted to
            // pixels for the current display.
            activity.dialog.show();

            WindowManager.LayoutParams attributes = activity.dialog.getWindow().getAttributes();
            // 以下是设置对话框大小的代码
            attributes.width = DensityUtils.dpToPx(200f, activity);// 宽度

            activity.dialog.getWindow().setAttributes(attributes);
            (new Thread(new LanguageSwitchTask(activity))).start();
        } else {
            // finish() removes the picker, so Back from GuideActivity does not return here.
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
        }
    }
}
