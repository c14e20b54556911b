/*
 * Settings and account screen. onCreateView wires every menu row to onClick and caches the text
 * views. onResume opens the user DAO and starts LoadUserRunnable on a new thread. That runnable
 * fills userInfo and levelIcons, then posts to the handler. The handler renders gold, experience,
 * avatar, language label, font size and alarm time from the record and from stored preferences. It
 * is the only place these values are drawn, so it needs the views that onCreateView caches.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import about.intent.AboutIntents;
import app.prefs.DianduPrefs;
import app.prefs.UserSession;
import base.BaseFragment;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.AboutActivity;
import learn.words.learn.english.simple.activity.FontSizeActivity;
import learn.words.learn.english.simple.activity.LearnSettingActivity;
import learn.words.learn.english.simple.activity.ReminderActivity;
import learn.words.learn.english.simple.activity.SelectLanguageActivity;
import learn.words.learn.english.simple.activity.StoreActivity;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.UserInfoDao;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public Switch slideSwitch;
    public TextView goldText;
    public TextView expText;
    public TextView languageText;
    public TextView fontSizeText;
    public TextView alarmText;
    public UserInfo userInfo;
    public UserInfoDao userInfoDao;
    /**
     * Filled with ten localized menu strings in onCreateView, in the order of the add calls there.
     */
    public final ArrayList menuTitles = new ArrayList();
    public ImageView avatarImage;
    /**
     * Ten slots indexed by user level, filled by LoadUserRunnable before it signals the handler.
     */
    public final Integer[] levelIcons = new Integer[10];
    /**
     * Bound to the looper of the thread that constructs the fragment, so the worker thread's
     * message is processed there rather than on the worker.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // If the fragment has lost its Context by the time the message arrives, nothing is
            // drawn.
            if (getContext()==null)return false;
            // Guards the icon lookup. A level of 10 or more would run past levelIcons, and in that
            // case gold and experience are left unchanged as well.
            if(userInfo!=null && userInfo.getLevel() < levelIcons.length) {
                goldText.setText(String.valueOf(userInfo.getGold()));
                expText.setText(String.valueOf(userInfo.getExp()));
                Glide.with(getContext()).load(levelIcons[userInfo.getLevel()]).into(avatarImage);
            }
            // Shows the same "LANGUAGE" label that LanguageClickListener stores.
            languageText.setText(DianduPrefs.getString2(SettingsFragment.this.getContext(),"LANGUAGE"));
            // Absent means 0. Then 0 shows small, 1 shows big and any other value shows huge; for
            // example, a stored 2 gives huge.
            int size = DianduPrefs.getInt2(0,getContext(),"FONT_SIZE");
            if (size == 0){
                fontSizeText.setText(getResources().getString(R.string.settings_font_size_small));
            }else if (size == 1){
                fontSizeText.setText(getResources().getString(R.string.settings_font_size_big));
            }else {
                fontSizeText.setText(getResources().getString(R.string.settings_font_size_huge));
            }
            // The alarm text changes only when the reminder is enabled; otherwise the layout's own
            // text stays.
            if(DianduPrefs.getBoolean2(SettingsFragment.this.getContext(),"START_LEARN_ALARM",false)){
                String timeText = DianduPrefs.getString2(getContext(),"ALARM_TIME");
                // Pads each part to two digits, so "7:5" becomes "07:05"; a value with no colon
                // leaves the text untouched.
                String[] hourString = timeText.split(":");
                if(hourString!=null && hourString.length>1) {
                    if(hourString[0].length() == 1)hourString[0]="0"+hourString[0];
                    if(hourString[1].length() == 1)hourString[1]="0"+hourString[1];
                    alarmText.setText(hourString[0]+":"+hourString[1]);
                }
            }
            return false;
            }
        });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ((RelativeLayout)view.findViewById(R.id.nav_more)).setOnClickListener(this);
        TextView accountName = view.findViewById(R.id.account_name);
        accountName.setText("ID:"+ UserSession.getNickName(getContext()));
        ((RelativeLayout)view.findViewById(R.id.nav_learn_setting)).setOnClickListener(this);
        ((ConstraintLayout)view.findViewById(R.id.rank_layout)).setOnClickListener(this);
        ((RelativeLayout)view.findViewById(R.id.nav_btn_language)).setOnClickListener(this);
        // Gold and experience views are written later by the handler, not here.
        goldText = (TextView) view.findViewById(R.id.rank_gold_count);
        expText = (TextView) view.findViewById(R.id.rank_exp_count);
        ((RelativeLayout)view.findViewById(R.id.nav_btn_font_size)).setOnClickListener(this);

        languageText = (TextView)view.findViewById(R.id.language_text);
        fontSizeText = (TextView)view.findViewById(R.id.font_size_text);
        ((RelativeLayout)view.findViewById(R.id.nav_reminder)).setOnClickListener(this);
        ((ConstraintLayout)view.findViewById(R.id.rank_btn_manage)).setOnClickListener(this);
        ((ConstraintLayout)view.findViewById(R.id.shop_button)).setOnClickListener(this);

        slideSwitch = (Switch)view.findViewById(R.id.slide_down_search);
        // The stored state (default off) is applied before the listener is attached, so this
        // initial setChecked does not write the preference back.
        boolean slideChecked = DianduPrefs.getBoolean2(getContext(), "SLIDE_DOWN_SEARCH",false);
        slideSwitch.setChecked(slideChecked);
        slideSwitch.setOnCheckedChangeListener(new SlideSearchListener(this));

        ((RelativeLayout)view.findViewById(R.id.nav_about)).setOnClickListener(this);
        ((RelativeLayout)view.findViewById(R.id.nav_feedback)).setOnClickListener(this);
        ((RelativeLayout)view.findViewById(R.id.nav_rate)).setOnClickListener(this);
        ((RelativeLayout)view.findViewById(R.id.nav_share)).setOnClickListener(this);

        alarmText = (TextView)view.findViewById(R.id.alarm_time_text);
        ((LinearLayout)view.findViewById(R.id.learn_alarm)).setOnClickListener(this);
        avatarImage = (ImageView)view.findViewById(R.id.avatar_image);
        ((RelativeLayout)view.findViewById(R.id.nav_store)).setOnClickListener(this);
        ((LinearLayout)view.findViewById(R.id.nav_btn_shop)).setOnClickListener(this);

        // Titles are appended on every view creation, in this order, from the current locale's
        // resources.
        menuTitles.add(getResources().getString(R.string.settings_learn));
        menuTitles.add(getResources().getString(R.string.settings_language));
        menuTitles.add(getResources().getString(R.string.settings_reminder_title));
        menuTitles.add(getResources().getString(R.string.settings_reminder_desc));
        menuTitles.add(getResources().getString(R.string.settings_pop_search));
        menuTitles.add(getResources().getString(R.string.settings_pop_search_desc));
        menuTitles.add(getResources().getString(R.string.settings_more_menu));
        menuTitles.add(getResources().getString(R.string.settings_send_feedback));
        menuTitles.add(getResources().getString(R.string.settings_rate_app));
        menuTitles.add(getResources().getString(R.string.settings_all_about));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The DAO is set before the thread starts because LoadUserRunnable reads it immediately.
        userInfoDao = DataBaseSingleton.getInstance(getContext()).userInfoDao();

        // Reloads on every resume, so gold, language, font size and alarm changes made in the
        // launched activities show on return.
        Thread loadUserInfo = new Thread(new LoadUserRunnable(this));
        loadUserInfo.start();
    }


    @Override
    public void onClick(View v) {
        // Four different store entry points share one case and all open StoreActivity.
        switch (v.getId()){
            case R.id.nav_btn_shop:
            case R.id.nav_store:
            case R.id.rank_btn_manage:
            case R.id.shop_button:
                // requireContext throws IllegalStateException when the fragment is detached, so
                // the getContext() calls that follow do not run with null.
                requireContext();
                StoreActivity.launch(SettingsFragment.this.getContext());
                break;
            case R.id.nav_about:
                requireContext();
                getContext().startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.nav_rate:
                requireContext();
                AboutIntents.openRateStar(getContext(),getResources().getString(R.string.app_name));
                break;
            case R.id.nav_reminder:
                requireContext();
                getContext().startActivity(new Intent(getContext(), ReminderActivity.class));
                break;
            case R.id.nav_share:
                requireContext();
                // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app.
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_SUBJECT,"share");
                textIntent.putExtra(Intent.EXTRA_TEXT,"Hello friend,\nrecommend you a nice app "+getResources().getString(R.string.app_name)+" it is " +
                        "feature-rich and easy,\nhttps://play.google.com/store/apps/details?id=learn.words.learn.english.simple");
                startActivity(Intent.createChooser(textIntent,"share"));
                break;
            case R.id.nav_feedback:
                requireContext();
                AboutIntents.sendFeedback(getContext(),getResources().getString(R.string.app_name));
                break;
            case R.id.nav_btn_language:
                requireContext();
                getContext().startActivity(new Intent(getContext(), SelectLanguageActivity.class));
                break;
            case R.id.nav_learn_setting:
                getContext().startActivity(new Intent(getContext(), LearnSettingActivity.class));
                break;
            case R.id.nav_btn_font_size:
                requireContext();
                getContext().startActivity(new Intent(getContext(), FontSizeActivity.class));
                break;
            case R.id.nav_more:
                // Opens a fixed web page through ACTION_VIEW in whatever app handles it.
                Uri uri = Uri.parse("https://app-homepage.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            default:
                break;
        }

    }
}
