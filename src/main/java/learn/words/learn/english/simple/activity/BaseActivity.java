/*
 * Base for the app's activities. onCreate locks the screen to portrait, sets the context field and
 * runs the setupBeforeLayout hook. It then colours the status and navigation bars by SDK level and
 * applies the saved font size and language to the resource configuration. Because AboutActivity
 * calls super.onCreate before setContentView, its layout and strings resolve with that
 * configuration.
 */
package learn.words.learn.english.simple.activity;

import locale.LocaleUtil;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.DianduPrefs;

import java.util.ArrayList;
import java.util.Locale;

public class BaseActivity
    extends AppCompatActivity {

  /**
   * Holds this activity once onCreate has run; it is null before then.
   */
  public BaseActivity context;
  /**
   * After onCreate this holds the saved language name, or the device language name when none is
   * saved.
   */
  public String language;

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    context = this;
    // The hook runs after context is set and before any bar styling or configuration change.
    setupBeforeLayout();

    int version = Build.VERSION.SDK_INT;
    // Exactly API 23 (M) leaves the status bar colour unchanged. Lower levels get gray and higher
    // levels get white.
    if (version < Build.VERSION_CODES.M) {
      getWindow().setStatusBarColor(Color.GRAY);
    } else if (version > Build.VERSION_CODES.M) {
      getWindow().setStatusBarColor(Color.WHITE);
    }

    // Both branches from API 26 (O) upward set white, and older levels get black.
    if (version >= Build.VERSION_CODES.Q) {
      getWindow().setNavigationBarColor(Color.WHITE);
    } else if (version >= Build.VERSION_CODES.O) {
      getWindow().setNavigationBarColor(Color.WHITE);
    } else {
      getWindow().setNavigationBarColor(Color.BLACK);
    }
    View decorViewad = getWindow().getDecorView();
    // Flags are collected by SDK level and OR-ed into one mask. The light status bar flag needs
    // API 23 and the light navigation bar flag needs API 26.
    ArrayList<Integer> camestar = new ArrayList<>();
    camestar.add(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      camestar.add(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      camestar.add(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
    // For example, on API 26 or later the mask is LAYOUT_STABLE | LIGHT_STATUS_BAR |
    // LIGHT_NAVIGATION_BAR, giving dark icons on the white bars set above.
    int acting = 0;
    for (int eyete : camestar) {
      acting |= eyete;
    }
    decorViewad.setSystemUiVisibility(acting);

    DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
    Configuration conf = getResources().getConfiguration();

    // A value of 1 enlarges text by 15% and 2 by 30%. For example, density 2.0 gives
    // scaledDensity 2.3 or 2.6. Any other value leaves the scale untouched.
    int fontSize = DianduPrefs.getInt(0, context, "FONT_SIZE");
    if (fontSize == 1) {
      conf.fontScale = 1.15f;
      mDisplayMetrics.scaledDensity = mDisplayMetrics.density * 1.15f;
    } else if (fontSize == 2) {
      conf.fontScale = 1.3f;
      mDisplayMetrics.scaledDensity = mDisplayMetrics.density * 1.3f;
    }
    language = DianduPrefs.getString(context, "LANGUAGE");
    if (language.equals("")) {
      Locale curLocale =
          getResources().getConfiguration().locale;
      language = curLocale.getDisplayLanguage(curLocale);
    }
    // The same name-to-locale mapping as in MyApplication; unmatched names fall to Locale.ENGLISH.
    switch (language) {
      case "中文":
        conf.setLocale(Locale.SIMPLIFIED_CHINESE);
        break;
      case "español":
        LocaleUtil.setLocale("es", conf);
        break;
      case "português":
        LocaleUtil.setLocale("pt", conf);
        break;
      case "हिन्दी":
        LocaleUtil.setLocale("hi", conf);
        break;
      case "русский":
        LocaleUtil.setLocale("ru", conf);
        break;
      case "français":
        conf.setLocale(Locale.FRANCE);
        break;
      case "日本語":
        conf.setLocale(Locale.JAPANESE);
        break;
      case "বাংলা":
        LocaleUtil.setLocale("bn", conf);
        break;
      case "العربية":
        LocaleUtil.setLocale("ar", conf);
        break;
      case "한국어":
        conf.setLocale(Locale.KOREAN);
        break;
      case "Deutsch":
        conf.setLocale(Locale.GERMANY);
        break;
      default:
        conf.setLocale(Locale.ENGLISH);
        break;
    }
    // Applies the font scale and the locale together, so resources loaded after this point use
    // both.
    getResources().updateConfiguration(conf, mDisplayMetrics);
  }

  /**
   * Hook for subclasses, called before the window bars are styled.
   */
  public void setupBeforeLayout() {
  }
}
