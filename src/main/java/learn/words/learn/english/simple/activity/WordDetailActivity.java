/*
 * Shows the detail page for one dictionary word that arrives over EventBus. onCreate binds the
 * views and registers for events. getData then stores the WordLocalBean, gets the database DAOs,
 * reads the locale language and creates a fresh MediaPlayer, and queues message 0 on
 * messageHandler. Message 0 builds the tabs, translation, Collins stars, example sentences,
 * phonetics, picture and inline definitions on the main thread. The favourite toggle runs on a
 * background thread and reports back through messages 3 and 4, while messages 1, 2 and 5 set the
 * favourite icon and the level badge. Sentence words become clickable spans that open a
 * WordPopupDialog placed from the last touch point, and the speaker icons play audio through
 * playAudio.
 */
package learn.words.learn.english.simple.activity;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import app.listeners.WordLevelRunnable;
import app.listeners.WordLinkSpan;
import app.listeners.UploadRequestBuilder;
import app.listeners.ImageDownloadListener;
import app.listeners.WordExistenceTask;
import app.listeners.ReviewDialogAdapter;
import app.listeners.WordDetailPagerAdapter;
import app.listeners.WordDetailCompletionListener;
import app.listeners.MediaErrorSuppressor;
import app.listeners.WordDetailPreparedListener;
import app.home.WordDetailFragment;
import app.dialog.CenteredImageSpan;
import app.dialog.WordPopupDialog;
import app.prefs.DianduPrefs;
import util.DensityUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookBean;
import learn.words.learn.english.simple.bean.Multi_tranEntity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.database.WordProgressDao;
import learn.words.learn.english.simple.view.EnhanceTabLayout;

import cloud.CloudDownloader;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import network.ServerSetting;

/**
 * Acts as its own click listener for the word speakers, the sentence speakers and the favourite
 * icon. State is kept in public fields, which the helper objects constructed with this activity
 * can reach.
 */
public class WordDetailActivity extends BaseActivity implements View.OnClickListener{

    public LinearLayout definitionLayout,usPhoneticLayout,ukPhoneticLayout,collinsLayout;
    public TextView wordText,usPhoneticText,ukPhoneticText,translationText,sentenceText1,sentenceText2;
    public TextView sentenceTranslation1,sentenceTranslation2;
    public RadioButton star1,star2,star3,star4,star5;
    public EnhanceTabLayout tabLayout;
    public View tabDivider;
    public ViewPager viewPager;
    public ImageView imageView,ukSpeak,usSpeak,l1SpeakImage,l2SpeakImage,wordImage;
    public ConstraintLayout sentenceLayout;
    public MediaPlayer mediaPlayer;
    public WordPopupDialog dialog;
    /**
     * Zero means not yet measured; showBubble fills it once from the display metrics and reuses it
     * after that.
     */
    public int screenHeight=0;//屏幕高度
    public WordProgressDao wordProgressDao;
    public LocalWordBookDao localWordBookDao;
    /**
     * Pages in tab order. Message 0 clears the list and then appends to it in step with its local
     * titles list, so index i of both lists describes the same page.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * bookId is never null after getData. language8 is the locale's language code, such as "zh" or
     * "en", and it decides the tab order, the translation source and the sentence source.
     */
    public String bookId="", language8;
    public WordDetailFragment wordFragment;
    /**
     * These are static, so all instances share them. They are rewritten on every ACTION_DOWN, and
     * showBubble reads them to place the popup.
     */
    public static float touchX;
    public static float touchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The activity sees each event before any child view does, so the down position is stored
        // before a ClickableSpan's onClick runs on the matching up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        // getData is not a sticky subscriber, so only WordLocalBean events posted after this
        // registration reach the page.
        EventBus.getDefault().register(this);

        // 初始化视图
        wordText = findViewById(R.id.word_text);
        ukPhoneticLayout = findViewById(R.id.uk_phonetic_layout);
        ukPhoneticText = findViewById(R.id.uk_phonetic_text);
        usPhoneticLayout = findViewById(R.id.us_phonetic_layout);
        usPhoneticText = findViewById(R.id.us_phonetic_text);
        translationText = findViewById(R.id.translation_text);
        collinsLayout = findViewById(R.id.collins_layout);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        definitionLayout = findViewById(R.id.definition_layout);
        sentenceLayout = findViewById(R.id.sentence_layout);
        sentenceText1 = findViewById(R.id.sentence_text_1);
        sentenceText2 = findViewById(R.id.sentence_text_2);
        sentenceTranslation1 = findViewById(R.id.sentence_translation_1);
        sentenceTranslation2 = findViewById(R.id.sentence_translation_2);
        l1SpeakImage = findViewById(R.id.l1_speak_image);
        l2SpeakImage = findViewById(R.id.l2_speak_image);
        l1SpeakImage.setOnClickListener(this);
        l2SpeakImage.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        tabDivider = findViewById(R.id.tab_divider);
        viewPager = findViewById(R.id.view_pager);
        // At most four pages are ever added (affix, definition, derive, syllable). A limit of 3 on
        // each side keeps all of them alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        imageView = findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
        ukSpeak = findViewById(R.id.uk_speak);
        ukSpeak.setOnClickListener(this);
        usSpeak = findViewById(R.id.us_speak);
        usSpeak.setOnClickListener(this);
        wordImage = findViewById(R.id.wordImage);

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistering stops getData from being called on a destroyed activity. The player is
        // released and nulled so its native resources are freed.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Runs on the main thread for each posted WordLocalBean. Each call replaces wordBean and the
     * player, so the page is rebuilt from the newest word.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    // 可以定义线程状态
    public void getData(WordLocalBean data) {
        wordBean = data;

        // A missing extra becomes "" so that the favourite record and the definition fragment
        // never receive a null book id.
        bookId = getIntent().getStringExtra("book_id");
        if(bookId == null){
            bookId="";
        }

        wordProgressDao = DataBaseSingleton.getInstance(this).wordProgressDao();
        localWordBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();     // 获取区域信息类

        Configuration configuration = getResources().getConfiguration();
        // Locale.getLanguage returns the bare code, for example "en" for English locales, and that
        // code is compared with the translation country codes later.
        language8 = configuration.locale.getLanguage();

        // The previous player is released before it is replaced, so repeated events leave only one
        // live MediaPlayer. The completion and error listeners are attached to the new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer =new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new WordDetailCompletionListener(this));
        mediaPlayer.setOnErrorListener(new MediaErrorSuppressor());

        // Message 0 is handled after this method returns. It reads wordBean, language8 and the
        // DAOs set above, so they must be assigned first.
        messageHandler.sendEmptyMessage(0);
    }

    /**
     * One reusable favourite record. Message 0 stores the chosen translation in it, and the
     * favourite toggle fills in the id, word, JSON data and book id before inserting or deleting
     * it.
     */
    public final LocalWordBook localWordBook = new LocalWordBook();
    public WordLocalBean wordBean;

    @Override
    public void onClick(View view) {
        // The audio type codes are 0 for the UK word, 1 for the US word, and 2 and 3 for the first
        // and second example sentence. The code goes into both the request and the prepared
        // listener.
        switch(view.getId()) {
            case R.id.l1_speak_image:
                playAudio(2,sentenceText1.getText().toString());
                break;
            case R.id.l2_speak_image:
                playAudio(3,sentenceText2.getText().toString());
                break;
            case R.id.image_view: // 收藏
                // The DAO calls run off the main thread. The result comes back as message 3 or 4
                // because Glide and Toast are used on the main thread in the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(wordBean == null){
                            ;
                        }else{
                            localWordBook.setId(wordBean.getId());
                            localWordBook.setWord(wordBean.getWord());
                            String getJsonString = json.JsonHelper.toJson(wordBean);
                            localWordBook.setData(getJsonString);
                            localWordBook.setBook_id(bookId);
                            // Acts as a toggle. The record is looked up by word and then by id; if
                            // neither lookup finds it, it is inserted, otherwise it is deleted.
                            // For example, a second tap on an already saved word deletes it and
                            // sends message 4.
                            if(localWordBookDao.getDataByName(localWordBook.getWord()) == null && localWordBookDao.getDataByName(localWordBook.getId()) == null){
                                // The add time is set only when inserting, so deleting never
                                // touches it.
                                localWordBook.setAddtime(System.currentTimeMillis());
                                localWordBookDao.insertData(localWordBook);
                                messageHandler.sendEmptyMessage(3);
                            }else{
                                // 取消收藏
                                localWordBookDao.delete(localWordBook);
                                messageHandler.sendEmptyMessage(4);
                            }
                        }
                    }
                }).start();
                break;
            case R.id.us_speak:
            case R.id.us_speak_image:
                playAudio(1,wordBean.getWord());
                break;
            case R.id.uk_speak:
            case R.id.uk_speak_image:
                playAudio(0,wordBean.getWord());
                break;
        }
    }

    // 提供一个接收数据的对象
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 builds the whole page from wordBean, which getData sets before sending it.
            if(msg.what ==0){
                // 检测单词是否已经收藏
                String word = wordBean.getWord();
                // The favourite lookup runs in a background thread with the headword.
                new Thread(new WordExistenceTask(WordDetailActivity.this, word)).start();

                // 先清空
                fragments.clear();
                ArrayList<String> titles = new ArrayList<>();
                // Chinese locales show the affix page before the definition page; other locales
                // show it after. The affix page needs a non-empty affix_wordlist plus either affix
                // or affix_list.
                if(language8.equals("zh")){
                    // 词缀 需要结构
                    if(wordBean.getAffix_wordlist()!=null && wordBean.getAffix_wordlist().size()>0 && (wordBean.getAffix()!= null || wordBean.getAffix_list()!=null)){
                        titles.add(getString(R.string.word_affix));
                        tabLayout.addTab(getString(R.string.word_affix));
                        Fragment fg4 = WordDetailFragment.newAffixFragment(wordBean.getMeaning(),wordBean.getStructure(),wordBean.getExplain(),wordBean.getMeaning_multi_tran(),wordBean.getAffix_wordlist(),wordBean.getAffix(),wordBean.getAffix_list(),language8,wordBean.getWord());
                        fragments.add(fg4);
                    }
                    // 词意
                    titles.add(getString(R.string.word_definition));
                    tabLayout.addTab(getString(R.string.word_definition));
                    // Kept in a field so that the review listener can be attached at the end of
                    // the tab setup.
                    wordFragment = WordDetailFragment.newDefinitionFragment(wordBean.getSentence_ky(), wordBean.getDefinition(), wordBean.getExchange(),wordBean.getPhrase(),wordBean.getSynonym(),wordBean.getAffix2(),wordBean.getMeaning2(),wordBean.getAffix_wordlist2(),wordBean.getAffix3(),wordBean.getMeaning3(),wordBean.getAffix_wordlist3(),wordBean.getSimilar(), language8, wordBean.getWord(),bookId);

                    fragments.add(wordFragment);
                }else{
                    // 词意
                    titles.add(getString(R.string.word_definition));
                    tabLayout.addTab(getString(R.string.word_definition));
                    wordFragment = WordDetailFragment.newDefinitionFragment(wordBean.getSentence_ky(), wordBean.getDefinition(), wordBean.getExchange(),wordBean.getPhrase(),wordBean.getSynonym(),wordBean.getAffix2(),wordBean.getMeaning2(),wordBean.getAffix_wordlist2(),wordBean.getAffix3(),wordBean.getMeaning3(),wordBean.getAffix_wordlist3(),wordBean.getSimilar(), language8, wordBean.getWord(),bookId);
                    fragments.add(wordFragment);
                    // 词缀 需要结构
                    if(wordBean.getAffix_wordlist()!=null && wordBean.getAffix_wordlist().size()>0 && (wordBean.getAffix()!= null || wordBean.getAffix_list()!=null)){
                        titles.add(getString(R.string.word_affix));
                        tabLayout.addTab(getString(R.string.word_affix));
                        Fragment fg4 = WordDetailFragment.newAffixFragment(wordBean.getMeaning(),wordBean.getStructure(),wordBean.getExplain(),wordBean.getMeaning_multi_tran(),wordBean.getAffix_wordlist(),wordBean.getAffix(),wordBean.getAffix_list(),language8,wordBean.getWord());
                        fragments.add(fg4);
                    }
                }

                // 同根词
                if(wordBean.getDerive_wordlist()!=null && wordBean.getDerive_wordlist().size()>0){
                    titles.add(getString(R.string.word_derive));
                    tabLayout.addTab(getString(R.string.word_derive));
                    List<String> deriveWordlist = wordBean.getDerive_wordlist();
                    // Built by hand with a Bundle. The two hand-built pages differ by their
                    // "function" value: 2 here and 3 for the syllable page.
                    Fragment fg3 = new WordDetailFragment();
                    Bundle bundle = new Bundle();
                    // The cast needs the list to be Serializable at runtime; otherwise it throws
                    // ClassCastException.
                    bundle.putSerializable("derive", (Serializable) deriveWordlist);
                    bundle.putInt("function", 2);
                    bundle.putString("language", language8);
                    bundle.putString("word", wordBean.getWord());
                    fg3.setArguments(bundle);
                    fragments.add(fg3);
                }

                // 音序解析
                if(wordBean.getSyllable_meaning()!= null){
                    titles.add(getResources().getString(R.string.phonetic_sequence));
                    tabLayout.addTab(getResources().getString(R.string.phonetic_sequence));
                    Fragment fg3 = new WordDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("combine", wordBean.getCombination());
                    bundle.putString("syllable", wordBean.getSyllable());
                    bundle.putString("syllableList", wordBean.getSyllable_meaning());
                    bundle.putString("wordList", wordBean.getExample_list());
                    bundle.putInt("function", 3);
                    bundle.putString("language", language8);
                    bundle.putString("word", wordBean.getWord());
                    fg3.setArguments(bundle);
                    fragments.add(fg3);
                }

                // 配置词意页面的监听
                if(wordFragment!=null){
                    // Attached after the fragment object exists. In both locale branches
                    // wordFragment is assigned during this message, so it points at the current
                    // definition page.
                    wordFragment.listener = new ReviewDialogAdapter(WordDetailActivity.this);
                }

                // The definition page is added in both branches, so the size is never zero here. A
                // size of 1 therefore means the definition page is the only page, which makes the
                // cast below valid, and the tab bar and divider are hidden.
                if (fragments.size() <= 1) {
                    tabLayout.setVisibility(View.GONE);
                    tabDivider.setVisibility(View.GONE);
                    if(fragments.size()==1){// 单模块内容显示
                        WordDetailFragment fragment = (WordDetailFragment) fragments.get(0); // 获取第一个fragment实例 只有一个的情况一定是定义
                        fragment.firstSection = false;
                    }
                }

                // The adapter gets the titles list, which is in the same order as fragments.
                viewPager.setAdapter(new WordDetailPagerAdapter(WordDetailActivity.this, getSupportFragmentManager(), titles));
                // Swipes update the tab selection, and setupWithViewPager links tab taps back to
                // the pager.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
                tabLayout.setupWithViewPager(viewPager);
                wordText.setText(wordBean.getWord());

                // 更新要收藏的单词翻译(包含中文和自己选择的语言)
                List<Multi_tranEntity> multiTran = wordBean.getMulti_tran();
                if(multiTran == null && language8.equals("zh")){
                    // 中文单独解析处理
                    translationText.setText(wordBean.getTran());
                    localWordBook.setTran(wordBean.getTran());
                }else{
                    if(wordBean.getMulti_tran() != null){
                        for (int i = 0; i < wordBean.getMulti_tran().size(); i++) {
                            if (wordBean.getMulti_tran().get(i).getCountry_code().contains(language8)) {
                                // 更新要收藏的单词翻译数据
                                localWordBook.setTran(wordBean.getMulti_tran().get(i).getTran());

                                // For English, each block separated by a blank line is checked on
                                // its first line. A block whose first line has no digit gets that
                                // first line in grey; a block with a digit is kept as is. Either
                                // way, newlines become <br> and every block after the first starts
                                // with <br>.
                                if (language8.equals("en")) {
                                    Pattern pattern = Pattern.compile("[0-9]"); // 数字
                                    StringBuilder result = new StringBuilder();
                                    String[] strings = wordBean.getMulti_tran().get(i).getTran().split("\n\n");
                                    for (int j = 0; j < strings.length; j++){
                                        String temp=strings[j].split("\n")[0];
                                        Matcher matcher = pattern.matcher(temp);
                                        if (j == 0){
                                            if(matcher.find()){
                                                result.append(strings[j].replace("\n","<br>"));
                                            }else{
                                                // Worked example: the block "n.\na round fruit" has
                                                // no digit, so it becomes <font
                                                // color="#959595">n.</font><br>a round fruit and the
                                                // part-of-speech line turns grey.
                                                result.append("<font color=\"#959595\">").append(strings[j].replaceFirst("\n","</font>" + "<br>").replace("\n","<br>"));
                                            }
                                        } else {
                                            if(matcher.find()){
                                                result.append("<br>").append(strings[j].replace("\n","<br>"));
                                            }else{
                                                result.append("<br>").append("<font color=\"#959595\">").append(strings[j].replaceFirst("\n","</font>" + "<br>").replace("\n","<br>"));
                                            }
                                        }
                                    }

                                    SpannableStringBuilder spannableStringBuilder;
                                    TextView textView;
                                    // Html.fromHtml turns <br> into line breaks and the font tag
                                    // into a colour span. The clickable spans are then laid over
                                    // that styled text.
                                    Spanned spanned = Html.fromHtml(result.toString());
                                    textView = translationText;
                                    List<String> wordSpeechList = Arrays.asList("n.", "pron.", "adj.", "num.", "v.", "adv.", "art.", "prep.", "conj.", "int.");
                                    spannableStringBuilder = new SpannableStringBuilder(spanned);
                                    // Dashes and digits become spaces before splitting, so
                                    // numbering never becomes a link. The split is only on spaces,
                                    // so a token can still contain a line break.
                                    String regEx = "—|0|1|2|3|4|5|6|7|8|9";
                                    String eng = spanned.toString();
                                    eng = eng.replaceAll(regEx, " ");
                                    String[] arr = eng.split(" ");
                                    int searchFrom = 0;
                                    for (String mTmp : arr) {
                                        // Tokens that occur inside the symbol string are skipped.
                                        // This includes empty tokens from repeated spaces, because
                                        // every string contains "".
                                        if (!"([{/^-$¦}])?*+".contains(mTmp)) {
                                            Pattern p = Pattern.compile(Pattern.quote(mTmp));
                                            Matcher m = p.matcher(spanned);
                                            // As in highlightSentence, each token is searched for
                                            // after the previous match, so it gets its WordLinkSpan
                                            // at its own place.
                                            if (m.find(searchFrom)) {
                                                String word1 = m.group();
                                                spannableStringBuilder.setSpan(new WordLinkSpan(WordDetailActivity.this, wordSpeechList, mTmp, word1), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                searchFrom = m.end();
                                            }
                                        }
                                    }
                                    textView.setText(spannableStringBuilder);
                                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    // Other languages show the translation text without links.
                                    translationText.setText(wordBean.getMulti_tran().get(i).getTran());
                                }
                                // Only the first matching country code is used.
                                break;
                            }
                        }
                    }


                    if(translationText.getText().equals("")){
                        translationText.setVisibility(View.GONE);
                    }
                }

                // A null rating hides the star row. The values "1" to "5" check that many stars
                // starting from star1, and any other value leaves the row visible with every star
                // unchecked.
                if(wordBean.getCollins() == null){
                    collinsLayout.setVisibility(View.GONE);
                }else{
                    switch (wordBean.getCollins()) {
                        case "1":
                            star1.setChecked(true);
                            break;
                        case "2":
                            star2.setChecked(true);
                            star1.setChecked(true);
                            break;
                        case "3":
                            star3.setChecked(true);
                            star2.setChecked(true);
                            star1.setChecked(true);
                            break;
                        case "4":
                            star4.setChecked(true);
                            star3.setChecked(true);
                            star2.setChecked(true);
                            star1.setChecked(true);
                            break;
                        case "5":
                            star5.setChecked(true);
                            star4.setChecked(true);
                            star3.setChecked(true);
                            star2.setChecked(true);
                            star1.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }

                // A character class of ASCII and full-width punctuation, used to find punctuation
                // inside the headword before matching it in a sentence.
                String regEx = "[`~!@#$%^&*()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                // 原句翻译的展示
                if(wordBean.getSentence_multi_tran()!=null && !language8.equals("zh")){
                    for (int i = 0; i < wordBean.getSentence_multi_tran().size(); i++) {
                        if (wordBean.getSentence_multi_tran().get(i).getCountry_code().contains(language8)) {
                            // Each line holds one sentence. Inside a line, a <br> separates the
                            // sentence from its translation, which highlightSentence splits apart.
                            String[] textSplit = wordBean.getSentence_multi_tran().get(i).getTran().split("\n");
                            // 第一条句子和翻译的展示
                            if (textSplit.length> 0) {
                                sentenceLayout.setVisibility(View.VISIBLE);
                                // Dots are removed first. If the word still has punctuation and
                                // the sentence lacks that exact form, all punctuation is stripped
                                // and the result trimmed. For example, "e.g." becomes "eg".
                                String matchContent1 = wordBean.getWord().replace(".", "");
                                // 创建Matcher对象
                                Matcher matcher = p.matcher(matchContent1);
                                // 找到匹配的地方
                                if (matcher.find()) {
                                    if (!textSplit[0].contains(matchContent1)) {
                                        matchContent1 = matcher.replaceAll("").trim();
                                    }
                                }
                                // Case fallbacks are tried in order: lower case, upper case, then
                                // the first letter flipped. For example, "apple" against "Apple
                                // pie is sweet." fails the exact, lower and upper checks and
                                // becomes "Apple".
                                if(!textSplit[0].contains(matchContent1)){
                                    if (textSplit[0].contains(matchContent1.toLowerCase())) {
                                        matchContent1 = matchContent1.toLowerCase();
                                    }else if(textSplit[0].contains(matchContent1.toUpperCase())){
                                        matchContent1 = matchContent1.toUpperCase();
                                    }else{
                                        if (Character.isLowerCase(matchContent1.charAt(0))) {
                                            matchContent1 = Character.toUpperCase(matchContent1.charAt(0)) + matchContent1.substring(1);
                                        } else if (Character.isUpperCase(matchContent1.charAt(0))) {
                                            matchContent1 = Character.toLowerCase(matchContent1.charAt(0)) + matchContent1.substring(1);
                                        }
                                    }
                                }
                                // The sentence goes into sentenceText1, and any translation after
                                // <br> goes into sentenceTranslation1.
                                highlightSentence(textSplit[0],matchContent1,sentenceTranslation1,sentenceText1);
                            }
                            if (textSplit.length > 1) {
                                String matchContent2 = wordBean.getWord().replace(".", "");
                                // 创建Matcher对象
                                Matcher matcher = p.matcher(matchContent2);
                                // 找到匹配的地方
                                if (matcher.find()) {
                                    if (!textSplit[1].contains(matchContent2)) {
                                        matchContent2 = matcher.replaceAll("").trim();
                                    }
                                }

                                if(!textSplit[1].contains(matchContent2)){
                                    if (textSplit[1].contains(matchContent2.toLowerCase())) {
                                        matchContent2 = matchContent2.toLowerCase();
                                    }else if(textSplit[1].contains(matchContent2.toUpperCase())){
                                        matchContent2 = matchContent2.toUpperCase();
                                    }else{
                                        if (Character.isLowerCase(matchContent2.charAt(0))) {
                                            matchContent2 = Character.toUpperCase(matchContent2.charAt(0)) + matchContent2.substring(1);
                                        } else if (Character.isUpperCase(matchContent2.charAt(0))) {
                                            matchContent2 = Character.toLowerCase(matchContent2.charAt(0)) + matchContent2.substring(1);
                                        }
                                    }
                                }
                                // 第二条句子和翻译的展示
                                highlightSentence(textSplit[1],matchContent2,sentenceTranslation2,sentenceText2);
                            } else {
                                // With a single line, the second sentence and its speaker icon are
                                // hidden.
                                sentenceText2.setVisibility(View.GONE);
                                l2SpeakImage.setVisibility(View.GONE);
                            }
                            // Only the first entry whose country code contains language8 is used.
                            break;
                        }
                    }
                }else{
                    // 第一条句子和翻译的展示
                    if (wordBean.getSentence() != null && wordBean.getSentence().size() > 0) {
                        sentenceLayout.setVisibility(View.VISIBLE);
                        if(!wordBean.getSentence().get(0).equals("")){
                            String matchContent1 = wordBean.getWord().replace(".", "");
                            // 创建Matcher对象
                            Matcher matcher = p.matcher(matchContent1);
                            // 找到匹配的地方
                            if (matcher.find()) {
                                if (!wordBean.getSentence().get(0).contains(matchContent1)) {
                                    matchContent1 = matcher.replaceAll("").trim();
                                }
                            }
                            if (!wordBean.getSentence().get(0).contains(matchContent1)) {
                                if (wordBean.getSentence().get(0).contains(matchContent1.toLowerCase())) {
                                    matchContent1 = matchContent1.toLowerCase();
                                }else if(wordBean.getSentence().get(0).contains(matchContent1.toUpperCase())){
                                    matchContent1 = matchContent1.toUpperCase();
                                }else{
                                    if (Character.isLowerCase(matchContent1.charAt(0))) {
                                        matchContent1 = Character.toUpperCase(matchContent1.charAt(0)) + matchContent1.substring(1);
                                    } else if (Character.isUpperCase(matchContent1.charAt(0))) {
                                        matchContent1 = Character.toLowerCase(matchContent1.charAt(0)) + matchContent1.substring(1);
                                    }
                                }
                            }
                            // In this branch the condition is true exactly when language8 is "zh".
                            // For example, a French locale with no sentence_multi_tran takes the
                            // else path and passes only the part before the first <br>.
                            if(wordBean.getSentence_multi_tran()!=null || language8.equals("zh")){
                                highlightSentence(wordBean.getSentence().get(0), matchContent1, sentenceTranslation1, sentenceText1);
                            }else{
                                // With only the English part passed in, highlightSentence finds no
                                // <br> and hides the translation row.
                                highlightSentence(wordBean.getSentence().get(0).split("<br>")[0], matchContent1, sentenceTranslation1, sentenceText1);
                            }
                        }

                    }
                    if (wordBean.getSentence() != null && wordBean.getSentence().size() > 1) {
                        // 第二条句子和翻译的展示
                        if(!wordBean.getSentence().get(1).equals("")){
                            String matchContent2 = wordBean.getWord().replace(".", "");
                            // 创建Matcher对象
                            Matcher matcher = p.matcher(matchContent2);
                            // 找到匹配的地方
                            if (matcher.find()) {
                                if (!wordBean.getSentence().get(1).contains(matchContent2)) {
                                    matchContent2 = matcher.replaceAll("").trim();
                                }
                            }
                            if(!wordBean.getSentence().get(1).contains(matchContent2)){
                                if (wordBean.getSentence().get(1).contains(matchContent2.toLowerCase())) {
                                    matchContent2 = matchContent2.toLowerCase();
                                }else if(wordBean.getSentence().get(1).contains(matchContent2.toUpperCase())){
                                    matchContent2 = matchContent2.toUpperCase();
                                }else{
                                    if (Character.isLowerCase(matchContent2.charAt(0))) {
                                        matchContent2 = Character.toUpperCase(matchContent2.charAt(0)) + matchContent2.substring(1);
                                    } else if (Character.isUpperCase(matchContent2.charAt(0))) {
                                        matchContent2 = Character.toLowerCase(matchContent2.charAt(0)) + matchContent2.substring(1);
                                    }
                                }
                            }
                            if(wordBean.getSentence_multi_tran()!=null || language8.equals("zh")){
                                highlightSentence(wordBean.getSentence().get(1), matchContent2, sentenceTranslation2, sentenceText2);
                            }else{
                                highlightSentence(wordBean.getSentence().get(1).split("<br>")[0], matchContent2, sentenceTranslation2, sentenceText2);
                            }
                        }

                    } else {
                        // A list with fewer than two sentences hides the second sentence and its
                        // speaker.
                        sentenceText2.setVisibility(View.GONE);
                        l2SpeakImage.setVisibility(View.GONE);
                    }
                }

                // Each phonetic layout is made visible only for a non-empty value, shown between
                // slashes, for example /ˈæpl/.
                if(!wordBean.getUkphone().equals("")){
                    ukPhoneticLayout.setVisibility(View.VISIBLE);
                    ukPhoneticText.setText("/" + wordBean.getUkphone() + "/");
                }
                if(!wordBean.getUsphone().equals("")){
                    usPhoneticLayout.setVisibility(View.VISIBLE);
                    usPhoneticText.setText("/" + wordBean.getUsphone() + "/");
                }

                String imgDownLoadUrl = wordBean.getImage_oss();
                // Cache path for the word picture. The same File is given to the download
                // listener, so a finished download is found by the isFile check on a later visit.
                File imageFile = new File(getFilesDir().getAbsolutePath() + File.separator+"wordPicture/"+wordBean.getWord()+".jpg");

                if(imageFile.isFile()){
                    wordImage.setVisibility(View.VISIBLE);
                    // 缩略图 设置圆角
                    Glide.with(WordDetailActivity.this).load(imageFile.getAbsoluteFile())
                            .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50,WordDetailActivity.this))))
                            .into(wordImage);
                }else{
                    // The stored access values are read from preferences and passed to the request
                    // builder. The object key is the bean's image_oss value in CloudDownloader's
                    // bucket.
                    String ak = DianduPrefs.getString(WordDetailActivity.this,"ak");
                    String sk = DianduPrefs.getString(WordDetailActivity.this,"sk");
                    String token = DianduPrefs.getString(WordDetailActivity.this,"token");
                    String expiration = DianduPrefs.getString(WordDetailActivity.this,"expiration");
                    UploadRequestBuilder builder = new UploadRequestBuilder(ak, sk, token, expiration);
                    CloudDownloader downloader = new CloudDownloader(WordDetailActivity.this, builder);
                    // The download listener gets the same cache path that was checked above.
                    // Failures are logged by the download callback; nothing waits for the task.
                    downloader.asyncGetObject(new GetObjectRequest(CloudDownloader.bucket(), imgDownLoadUrl), new ImageDownloadListener(WordDetailActivity.this,imageFile));
                }

                // Inline definitions are shown only for English locales, when the definition is
                // non-empty and no translation text was set above.
                if (language8.equals("en") && wordBean.getDefinition()!= null && !wordBean.getDefinition().equals("") && translationText.getText().toString().equals("")) {
                    definitionLayout.setVisibility(View.VISIBLE);
                    // Removing "\n   " joins each indented continuation line onto the line before
                    // it, and every remaining line becomes its own TextView.
                    String definiStr = wordBean.getDefinition().replace("\n   ","");
                    String[] tempDefini = definiStr.split("\n");
                    String tempDefini2 = wordBean.getDefinition();

                    for (int i = 0; i < tempDefini.length; i++) {
                        TextView textView = new TextView(WordDetailActivity.this);
                        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

                        // String.split takes a regular expression. For "n. a fruit", split[0] is
                        // "n", so "n. " is replaced by the same text wrapped in a grey font tag.
                        if(tempDefini[i].contains(". ")){
                            String[] split = tempDefini[i].split(". ");
                            String tempStr = tempDefini[i].replace(split[0]+ ". ","<font color=\"#959595\">" + split[0] + ". "+"</font>");

                            textView.setText(Html.fromHtml(tempStr));

                            if(tempDefini[i].length() < tempDefini2.length()){
                                tempDefini2 = tempStr;
                            }
                        }else{
                            textView.setText(tempDefini[i]);
                            if(tempDefini[i].length() < tempDefini2.length()){
                                tempDefini2 = tempDefini[i];
                            }
                        }
                        textView.setTextSize(16);
                        textView.setTextColor(getResources().getColor(R.color.colorText));
                        definitionLayout.addView(textView); // 添加TextView到Activity中的布局容器（假设ViewGroup）中

                        // 获取LinearLayout.LayoutParams对象并进行修改
                        if(i>0){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            int marginInPixels = DensityUtils.dpToPx(6, WordDetailActivity.this); // 将dp转换为像素值
                            layoutParams.topMargin = marginInPixels;
                            textView.setLayoutParams(layoutParams); // 重新设置修改后的布局参数
                        }
                    }

                    // The definition is cleared after its rows are added, so running message 0
                    // again for this bean fails the check above and does not append the rows
                    // twice. The fragments already received the original String, which cannot
                    // change.
                    wordBean.setDefinition("");
                }

                // 发送更新单词书详情的事件
                EventBus.getDefault().post(new BookBean());

                // 检查单词等级
                String word2 = wordBean.getWord();
                // The level lookup runs in a background thread with the headword.
                new Thread(new WordLevelRunnable(WordDetailActivity.this, word2)).start();

            }

            // Messages 1 and 2 only set the favourite icon. Messages 3 and 4 set the icon and also
            // show a toast.
            if(msg.what ==1){ // 验证完成 显示已收藏状态
                Glide.with(WordDetailActivity.this).load(R.drawable.like_select).into(imageView);
            }
            if(msg.what ==2){ // 验证完成 显示未收藏状态
                Glide.with(WordDetailActivity.this).load(R.drawable.like).into(imageView);
            }
            if(msg.what ==3){ // 增加收藏
                Glide.with(WordDetailActivity.this).load(R.drawable.like_select).into(imageView);
                Toast.makeText(WordDetailActivity.this,getString(R.string.collection_hint),Toast.LENGTH_SHORT).show();
            }
            if(msg.what ==4){ // 取消收藏
                Glide.with(WordDetailActivity.this).load(R.drawable.like).into(imageView);
                Toast.makeText(WordDetailActivity.this,getString(R.string.cancel_collection_hint),Toast.LENGTH_SHORT).show();
            }

            // Message 5 maps arg1 to a level icon: 1 to lv5, 2 to lv3, 3 to lv4, 4 to lv2, 5 to
            // lv1, and any other value keeps lv6. The icon is drawn at bounds 10,0 to 80,70.
            if(msg.what ==5){ // 检查单词等级
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(wordBean.getWord()+"  ");
                Drawable drawable2 = ContextCompat.getDrawable(WordDetailActivity.this,R.drawable.lv6);
                if(msg.arg1 == 1){
                    drawable2 = ContextCompat.getDrawable(WordDetailActivity.this,R.drawable.lv5);
                }else if(msg.arg1 == 2){
                    drawable2 = ContextCompat.getDrawable(WordDetailActivity.this, R.drawable.lv3);
                } else if(msg.arg1 == 3){
                    drawable2 = ContextCompat.getDrawable(WordDetailActivity.this, R.drawable.lv4);
                } else if(msg.arg1 == 4){
                    drawable2 = ContextCompat.getDrawable(WordDetailActivity.this, R.drawable.lv2);
                }else if(msg.arg1 == 5){
                    drawable2 = ContextCompat.getDrawable(WordDetailActivity.this, R.drawable.lv1);
                }
                drawable2.setBounds(10,0,80,70);

                // The image replaces the last of the two trailing spaces. For "apple" the text
                // "apple  " has length 7, so the span covers index 6 to 7.
                int gStart = stringBuilder.length() - 1;
                int gEnd = stringBuilder.length();
                stringBuilder.setSpan(new CenteredImageSpan(drawable2), gStart, gEnd, ImageSpan.ALIGN_BASELINE);
                wordText.setText(stringBuilder);
            }
            return false;
        }
    });

    // 播放动画
    public static void startPlayAnimation(WordDetailActivity activity, ImageView listenImage) {
        if (listenImage != null) {
            // 重设动画
            listenImage.setBackgroundResource(R.drawable.listen_play_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) listenImage.getBackground();
            animationDrawable.start();
        }
    }

    public static void setPlaybackSpeed(WordDetailActivity activity, float speed) {
        // PlaybackParams needs API 23 or higher, so older devices keep the normal speed. Any
        // exception from the player is printed and the speed stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams playbackParams = activity.mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                activity.mediaPlayer.setPlaybackParams(playbackParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one example sentence in textView1 with every token clickable and the headword
     * coloured. The part after the first <br>, if present, goes into textView as HTML; otherwise
     * textView is hidden.
     */
    public final void highlightSentence(String textToAnalyze,String matchContent,TextView textView,TextView textView1) {
        // 分割文本，确保只取第一行
        String[] sentences = textToAnalyze.split("<br>");
        if(sentences.length>1){
            // 根据单词在句中的前后字符补上空格，以匹配完整单词
            if(sentences[0].contains(" " + matchContent + ",") || sentences[0].contains(" " + matchContent + ".") || sentences[0].contains(" " + matchContent + "-") || sentences[0].contains(" " + matchContent + "?") || sentences[0].contains(" " + matchContent + "!")){
                matchContent = " " + matchContent;

            }else if(sentences[0].contains(" " + matchContent + " ")){
                matchContent = " " + matchContent + " ";
            }

            textToAnalyze = sentences[0];
            // Only the second part is used as the translation; any further <br> parts are dropped.
            textView.setText(Html.fromHtml(sentences[1]));
        }else{
            // 根据单词在句中的前后字符补上空格，以匹配完整单词
            if(textToAnalyze.contains(" " + matchContent + ",") || textToAnalyze.contains(" " + matchContent + ".") || textToAnalyze.contains(" " + matchContent + "-") || textToAnalyze.contains(" " + matchContent + "?") || textToAnalyze.contains(" " + matchContent + "!")){
                matchContent = " " + matchContent;
            }else if(textToAnalyze.contains(" " + matchContent + " ")){
                matchContent = " " + matchContent + " ";
            }

            // With no <br>, the same padding rules run on the whole text and the translation view
            // is hidden.
            textView.setVisibility(View.GONE);
        }

        // 创建SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder(textToAnalyze);

        // Long dashes become spaces before splitting, so the words on each side of a dash are
        // separate tokens.
        String[] words = textToAnalyze.replace("—"," ").split(" "); // 替换链接符
        int searchFrom = 0;
        for (String word : words) {
            // Tokens inside the symbol string are skipped, including empty tokens from double
            // spaces.
            if(!"([{/^-$¦}])?*+".contains(word)){ // 非特殊字符进行点击提示处理
                Pattern pattern = Pattern.compile(Pattern.quote(word));
                // Each token is searched for after the previous match, so it becomes clickable
                // at its own place in the sentence.
                Matcher matcher = pattern.matcher(textToAnalyze); // 分析句子
                // 从上一个匹配之后查找单词
                if (matcher.find(searchFrom)) {
                    // 用于点击事件查询的词汇
                    String matchContent3 = matcher.group();
                    // 找到的位置设置点击事件
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // 点击事件
                            showBubble(WordDetailActivity.this,matchContent3);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // 取消下划线
                            ds.setUnderlineText(false);
                        }
                    }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    searchFrom = matcher.end();
                }
            }
        }

        // 创建颜色跨度并应用到特定单词的起始和结束位置
        if(textToAnalyze.contains(matchContent)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorCode));
            int start = textToAnalyze.indexOf(matchContent);
            if(!textToAnalyze.contains(matchContent) && matchContent.contains(" ")){ // 不包含的情况下如果含有空格,去空格取值,否则自动转为0提取
                String[] split = matchContent.split(" ");
                start = textToAnalyze.indexOf(split[0]);
            }
            // indexOf returns -1 when the text is not found, and this clamps it to 0.
            if(start<0){ // 为负数则取0
                start = 0;
            }
            int end = start + matchContent.length();

            // The bounds check keeps setSpan from getting an end index past the text.
            if (end <= textToAnalyze.length()) {
                builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        // 将SpannableStringBuilder设置到TextView
        textView1.setText(builder);

        // 确保TextView响应点击事件
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens a bubble popup for a tapped word near the last recorded touch point. A touch in the
     * lower half of the screen shows the bubble above the finger, and a touch in the upper half
     * shows it below.
     */
    public static void showBubble(WordDetailActivity activity,String word) {
        if (activity.screenHeight == 0) {
            activity.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }

        // 第一步，创建View
        BubbleLayout bubbleLayout = new BubbleLayout(activity); //气泡布局（必须是一个ViewGroup）
        // Sets the bubble arrow's horizontal position from the touch x coordinate.
        bubbleLayout.setLookPosition((int) touchX);
        // 第二步，创建气泡弹窗
        activity.dialog = new WordPopupDialog(activity, word);
        if (touchY > activity.screenHeight / 2f) { //判断触摸点处于屏幕上半部分还是下半部分
            activity.dialog.setBubbleLayout(bubbleLayout);
            activity.dialog.setPosition(BubbleDialog.Position.TOP); //朝向设置为底部
        } else {
            activity.dialog.setBubbleLayout(bubbleLayout);
            activity.dialog.setPosition(BubbleDialog.Position.BOTTOM); //朝向设置为顶部
        }
        activity.dialog.show(); //展示气泡弹窗

        // 第三步，使气泡弹窗的弹出位置正常
        Window dialogWindow = activity.dialog.getWindow();
        // Zero padding and top gravity make windowParams.y an offset from the top edge at full
        // width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        windowParams.gravity = Gravity.TOP;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (touchY > activity.screenHeight / 2f) {
            // In the lower half the window is lifted 220dp above the touch. In the upper half it
            // sits 70dp above the touch plus 100 pixels.
            windowParams.y = (int) touchY - DensityUtils.dpToPx(220f, activity);
        } else {
            windowParams.y = (int) touchY - DensityUtils.dpToPx(70f, activity) + 100;
        }
        dialogWindow.setAttributes(windowParams);
    }

    /**
     * Plays pronunciation audio for a word or sentence. A cached mp3 under music/ is used when
     * present; otherwise a remote voice URL built through ServerSetting.url is used.
     */
    public final void playAudio(int type,String text) {
        // Spaces become "+" and "%" becomes "percent", but only when the text contains a space.
        // For example, "ice cream" becomes "ice+cream", and the cache file name uses the same
        // text.
        text = text.contains(" ")?text.replace(" ","+").replace("%","percent"):text;
        String url = ServerSetting.url("http://dict.youdao.com/dictvoice?type="+type+"&audio="+text+"&le=en");
        File imageFile = new File(getFilesDir().getAbsolutePath() + File.separator+"music/"+text+".mp3");
        if(imageFile.isFile()){ // 本地音频存在
            url = imageFile.getAbsolutePath();
        }
        // A playing player is stopped first. reset then returns it to the idle state, which
        // setDataSource requires.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous. The prepared callback goes through the player's handler
            // on this main looper, so setting the listener right after this call still takes
            // effect.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new WordDetailPreparedListener(this,type));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
