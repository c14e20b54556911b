/*
 * Runs the first-launch flow for choosing a word book. onCreate reads is_login from the named
 * SharedPreferences, and reads is_guide only when logged in. A user who is both logged in and
 * guided is sent to MainActivity; otherwise the welcome terms view may be laid over the window. In
 * both cases it then builds a one-page GuideViewPager holding a WordBookFragment and requests a
 * token through DictApi, handled by TokenCallback. The next button requests the book list for the
 * device language, and the previous button moves back one page.
 */
package learn.words.learn.english.simple.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import network.DictApi;
import network.HttpClientFactory;
import app.home.WordBookFragment;
import app.listeners.GuideBookListCallback;
import app.listeners.GuidePageChangeListener;
import app.listeners.GuidePagerAdapter;
import app.listeners.TokenCallback;
import app.prefs.PreferencesManager;

import com.utils.privacy.LauncherLoadingTermsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.UserInfoDao;
import learn.words.learn.english.simple.view.GuideViewPager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Program entry guide
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onClick decrements this when going back and never takes it below 0.
     */
    public int pageIndex = 0; // default is first page: 0
    public ImageView prevButton;
    public GuideViewPager guideViewPager;
    public EnglishWordBookDao wordBookDao;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public BookListBean.DataEntity selectedBook = new BookListBean.DataEntity();
    public UserInfo userInfo;
    public int pendingRequest;
    public UserInfoDao userInfoDao;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        userInfoDao = DataBaseSingleton.getInstance(this).userInfoDao();
        wordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        PreferencesManager manager = PreferencesManager.getInstance(this);
        String name = PreferencesManager.getPrefsName(this);
        // Looks up the preferences by name in the manager's cache; on a miss it opens them from
        // the manager's context and caches them, so later lookups reuse one instance.
        HashMap<String, SharedPreferences> cache = manager.cache;
        SharedPreferences preferences = cache.get(name);
        if (preferences == null) {
            preferences = manager.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            cache.put(name, preferences);
        }
        boolean login = preferences.getBoolean("is_login", false);
        boolean guide = false;
        // is_guide is read only for a logged-in user; otherwise guide stays false.
        if (login) {
            PreferencesManager manager1 = PreferencesManager.getInstance(this);
            String name1 = PreferencesManager.getPrefsName(this);
            HashMap<String, SharedPreferences> cache1 = manager1.cache;
            SharedPreferences preferences1 = cache1.get(name1);
            if (preferences1 == null) {
                preferences1 = manager1.context.getSharedPreferences(name1, Context.MODE_PRIVATE);
                cache1.put(name1, preferences1);
            }
            guide = preferences1.getBoolean("is_guide", false);
        }
        // Logged in and guide already finished: jump directly to the main page
        if (!login || !guide) {
            LauncherLoadingTermsView.TermsCallback cb = new GuideTermsCallback();
            int termsMode = LauncherLoadingTermsView.mode;
            // terms view is shown only on the first run
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IsFirstRunWelcome", true)) {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                LauncherLoadingTermsView termsView = (LauncherLoadingTermsView) LayoutInflater.from(this)
                        .inflate(com.utils.privacy.R.layout.apps_welcome_terms_layout, decorView, false);
                decorView.addView(termsView);
                termsView.setBrother(null);
                termsView.setCallback(cb);
            }
        } else {
            // finish does not return from onCreate, so the views below are still set up and the
            // token request is still sent before the activity closes.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        TextView title = findViewById(R.id.title);
        String titleString = getResources().getString(R.string.text_guide_choice_material);
        // String.replace removes every "1." in the resource text, e.g. a title reading "1.Choose"
        // becomes "Choose".
        titleString = titleString.replace("1.", "");
        title.setText(titleString);
        prevButton = findViewById(R.id.prev_page_btn);
        // The previous button starts hidden because the pager opens on page 0.
        prevButton.setVisibility(View.INVISIBLE);
        prevButton.setOnClickListener(this);
        ImageView next = findViewById(R.id.next_page_btn);
        next.setOnClickListener(this);
        TextView showPage = findViewById(R.id.page_tv);
        showPage.setVisibility(View.INVISIBLE);
        guideViewPager = findViewById(R.id.guide_view_pager);
        TextView pageNum = findViewById(R.id.number_tv);
        pageNum.setVisibility(View.INVISIBLE);
        // only 1 fragment
        WordBookFragment fragment = new WordBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sign", 1);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        guideViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        guideViewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive.
        guideViewPager.setOffscreenPageLimit(2);
        // A new Retrofit service is built for each request, here and in onClick, with a client
        // from HttpClientFactory and Gson conversion of responses.
        DictApi dictApi = androidx.appcompat.widget.SharedCalls.createService(
                new Retrofit.Builder()
                        .baseUrl("https://words-server.example/wordapp/")
                        .client(HttpClientFactory.create(this))
                        .addConverterFactory(GsonConverterFactory.create()),
                DictApi.class
        );
        dictApi.get("v1/a/n").enqueue(new TokenCallback(this));
    }

    /**
     * Generates a random 6-character code of lowercase letters and digits.
     */
    public static String randomString() {
        // Each of the six characters is a letter or a digit with equal chance; nextInt(25) gives 0
        // to 24, so letters run from 'a' to 'y', and nextInt(9) gives 0 to 8, so digits run from
        // '0' to '8'.
        char[] code = new char[6];
        Random r = new Random();
        for (int i = 0; i < code.length; i++) {
            if (r.nextBoolean()) {
                code[i] = (char) (97 + r.nextInt(25));
            } else {
                code[i] = (char) (48 + r.nextInt(9));
            }
        }
        return new String(code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prev_page_btn) {
            // Does nothing on the first page, so pageIndex never goes negative.
            if (pageIndex > 0) {
                pageIndex--;
                guideViewPager.setCurrentItem(pageIndex);
            }
        } else if (v.getId() == R.id.next_page_btn) {
            // The language code is sent as it is, except "zh", which becomes "zh-CN"; "en", for
            // example, stays "en".
            String local = getResources().getConfiguration().locale.getLanguage();
            local = local.equals("zh") ? "zh-CN" : local;
            DictApi dictApi = androidx.appcompat.widget.SharedCalls.createService(
                    new Retrofit.Builder()
                            .baseUrl("https://words-server.example/wordapp/")
                            .client(HttpClientFactory.create(this))
                            .addConverterFactory(GsonConverterFactory.create()),
                    DictApi.class
            );
            // The request is asynchronous: GuideBookListCallback receives this activity and
            // handles the reply after onClick returns, while pendingRequest is set at once.
            dictApi.getBookList("v1/engword-book", local)
                    .enqueue(new GuideBookListCallback(this));
            pendingRequest = 10;
        }
    }
}
