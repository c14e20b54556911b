/*
 * Application startup that builds the shared HTTP stack and applies the saved UI language.
 * onCreate stores the static instance and builds an OkHttp client with a disk cache, 20-second
 * timeouts and four interceptors. It wraps that client in Retrofit to create the DictApi service
 * stored in HttpClientFactory.apiService. Finally it maps the saved or device language name to a
 * Locale and pushes it into the application's resource configuration.
 */
package learn.words.learn.english.simple;

import locale.LocaleUtil;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.SharedCalls;

import app.prefs.DianduPrefs;

import network.DictApi;
import network.HttpClientFactory;
import network.ServerSetting;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import interceptor.RetryInterceptor;

public class MyApplication extends Application {

  public static MyApplication instance;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // The instance is set first so the DianduPrefs call below, and any later reader of
    // MyApplication.instance, gets a non-null Application.
    instance = this;
    File httpCacheDirectory = new File(getCacheDir(), "HttpCache");
    // 10 * 1024 * 1024 = 10,485,760 bytes of response cache under the app's cache directory.
    int cacheSize = 10 * 1024 * 1024; // 10 MiB
    Cache cache = new Cache(httpCacheDirectory, cacheSize);
    RetryInterceptor retryInterceptor = new RetryInterceptor();
    // The retry limit is set on the interceptor before it is added to the client.
    retryInterceptor.maxRetries = 4;
    // The header interceptor is a network interceptor, so it runs only for calls that reach the
    // network, not for cache hits. Application interceptors run in the order added: retry, then
    // log, then cache-control.
    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addNetworkInterceptor(new HttpClientFactory.HeaderInterceptor())
        .addInterceptor(retryInterceptor)
        .addInterceptor(new HttpClientFactory.LogInterceptor())
        .addInterceptor(new HttpClientFactory.CacheControlInterceptor())
        .cache(cache)
        .build();
    Retrofit.Builder builder = new Retrofit.Builder()
        .baseUrl(ServerSetting.url("http://203.0.113.10/2020textbook/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create());
    HttpClientFactory.apiService = SharedCalls.createService(builder, DictApi.class);

    String language = DianduPrefs.getString(instance, "LANGUAGE");
    // An empty preference falls back to the device locale's language name written in that
    // language. For example, a German locale gives "Deutsch", which matches a case below.
    if (language.equals("")) {
      Locale curLocale =
          getResources().getConfiguration().locale;
      language = curLocale.getDisplayLanguage(curLocale);
    }
    DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
    Configuration conf = getResources().getConfiguration();
    // Any name not listed here, including "English" or an unexpected saved value, ends in
    // Locale.ENGLISH.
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

    getResources().updateConfiguration(conf, mDisplayMetrics);
  }
}
