/*
 * Runs a practice session made only of exercises. A list of word beans becomes quiz pages of
 * randomly chosen kinds, shown one per page in a pager, with word audio and progress records along
 * the way. prepareExercises first reads the storage credentials. Then, for each word, it gathers
 * the exercise types that the word's data and the drawer settings allow, picks one at random and
 * has buildExercise fill the bean, keeping exercises index-aligned with wordBeans. The pager
 * adapter gives each page in front a listener whose onResult advances currentIndex, saves progress
 * on a worker thread and then moves the pager on the UI thread. A round with any wrong answer is
 * repeated with only the missed words, and a round with none stores the plan's progress and closes
 * the activity.
 */
package learn.words.learn.english.simple.activity;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SharedSteps;
import androidx.appcompat.widget.SharedCalls;
import androidx.appcompat.widget.PlaybackSpeed;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import locale.LocaleUtil;
import app.dialog.MessageDialog;
import app.home.WordExerciseFragment;
import app.listeners.ExerciseDialogListener;
import app.listeners.HalfDictationCheckListener;
import app.listeners.OnlyExercisesAudioQuestionToggle;
import app.listeners.OnlyExercisesHelpClickListener;
import app.listeners.OnlyExercisesMatchToggleListener;
import app.listeners.OnlyExercisesModeOneListener;
import app.listeners.OnlyExercisesModeTwoListener;
import app.listeners.OnlyExercisesModeZeroListener;
import app.listeners.OnlyExercisesPictureListener;
import app.listeners.OnlyExercisesTermListener;
import app.listeners.OnlyExercisesTranslationListener;
import app.listeners.OnlyExercisesWordAudioToggle;
import app.listeners.PracticeSentenceListener;
import app.listeners.PronunciationTypeClickListener;
import app.listeners.SpeedDialogClickListener;
import app.listeners.WordDataLoader;
import app.listeners.WordDictationCheckListener;
import app.prefs.DianduPrefs;
import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;
import cloud.CloudDownloader;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordPicBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.UserInfoDao;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.WordProgressDao;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.ForbidTouchViewpager;
import network.ServerSetting;
import learn.words.learn.english.simple.R;

/**
 * Fields are public and shared with the listener objects built in onCreate. The methods here only
 * read picBean, localWords, relatedWords, exerciseTemplates and wordTexts as candidate pools,
 * while wordBeans and exercises are rebuilt each round and must stay the same length and order.
 */
public class OnlyExercisesActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView counterLabel;
    public LinearLayout contentLayout;
    public TextView dayLabel;
    public EnglishWordBookDao wordBookDao;
    public WordProgressDao wordProgressDao;
    /**
     * Number of words in the current round. prepareExercises lowers it for each word it drops, and
     * the result listener compares currentIndex against it to decide whether the round is over.
     */
    public int totalCount = 0;
    public ExercisePagerAdapter pagerAdapter;
    public EnglishWordBook wordBook;
    public RelativeLayout pronunciationLayout;
    /**
     * Pool of local word entries. It supplies distractor words for choice exercises, combination
     * and syllable data for half dictation, and phonetic and sentence data when a retry round is
     * rebuilt. Choice and picture types are offered only when it holds more than four entries.
     */
    public final ArrayList<WordLocalBean> localWords = new ArrayList<>();
    /**
     * The "word" intent extra split on "/". Sentence exercises of types 9 and 10 draw their wrong
     * options from it.
     */
    public String[] wordTexts;
    /**
     * Index of the page being answered. It indexes exercises, wordBeans and the adapter's
     * fragments alike, so a change to one of those lists that shifts entries breaks the lookups in
     * onResult.
     */
    public int currentIndex = 0;
    /**
     * Words that have pictures. A match here enables picture exercises only when the list holds at
     * least four items, enough to fill the four options.
     */
    public final WordPicBean picBean = new WordPicBean();
    public boolean finished = false;
    /**
     * Built exercises, one per entry of wordBeans at the same index. Cleared and refilled by
     * prepareExercises at the start of every round.
     */
    public final ArrayList<WordSExercisesBean> exercises = new ArrayList<>();
    /**
     * Orders of words already touched, kept as a "/"-terminated list such as "3/17/" and written
     * to wordBook after each answer.
     */
    public String wordHoldIds;
    public List<Word> wordList;
    public Switch autoPlaySwitch;
    public CheckBox audioQuestionBox;
    public CheckBox termBox;
    public CheckBox translationBox;
    public CheckBox pictureBox;
    public CheckBox matchBox;
    public CheckBox halfDictationBox;
    public CheckBox wordDictationBox;
    public CheckBox sentenceBox;
    public ForbidTouchViewpager exercisePager;
    public boolean audioQuestionOn;
    public boolean termOn;
    public boolean translationOn;
    public boolean pictureOn;
    public boolean halfDictationOn;
    public boolean wordDictationOn;
    public RadioButton newWordRadio;
    public RadioButton reviewRadio;
    public RadioButton masterRadio;
    public boolean autoPlayAudio;
    public int pronunciationType;
    public int speedSetting;
    public float playbackSpeed;
    public DrawerLayout drawerLayout;
    public LinearLayout drawerContent;
    public MediaPlayer mediaPlayer;
    public UserInfoDao userInfoDao;
    public int progressToSaveCount;
    /**
     * Progress rows of words answered correctly in the counted first round.
     */
    public final ArrayList<WordProgress> progressToSave = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Progress rows of words answered wrongly in the counted first round. New rows here carry
     * count 0 and are not inserted into the database by this class.
     */
    public final ArrayList<WordProgress> unsavedProgress = new ArrayList<>();
    public String planId;
    public String language4;
    /**
     * Words answered wrongly in the current round. When the round ends they become the next
     * round's word list, and the list is then cleared to collect that round's mistakes.
     */
    public final ArrayList<WordListBean.DataEntity> selectedEntries = new ArrayList<>();
    public List<DailyPlan> dailyPlans = new ArrayList<>();
    /**
     * Positions in dailyPlans that are searched, in order, to find the day shown in dayLabel for
     * the word just answered.
     */
    public final ArrayList<Integer> planIndexes = new ArrayList<>();
    public int unusedFlag;
    public final ArrayList<String> skippedWords = new ArrayList<>();
    /**
     * Fragments and cognates already used by a half-dictation exercise. prepareExercises skips
     * these candidates and never clears the list, so each stays used for the activity's lifetime,
     * retry rounds included.
     */
    public final ArrayList<String> usedCognates = new ArrayList<>();
    /**
     * Storage credentials read from preferences in prepareExercises and returned by the token
     * provider in downloadPicture, so picture downloads use whatever values the last
     * prepareExercises call loaded.
     */
    public String accessKey;
    public String secretKey;
    public String accessToken;
    public String tokenExpiration;
    /**
     * Words of the current round, each with its word, order, meaning (getChinese), phonetic symbol
     * and sentence (getLocation).
     */
    public final ArrayList<WordsBean> wordBeans = new ArrayList<>();
    /**
     * Pool used for translation choices in English locale. Type 1 is offered there only when it
     * holds more than four entries, so each quarter used for distractors is non-empty.
     */
    public final ArrayList<WordLocalBean> relatedWords = new ArrayList<>();
    /**
     * Running counts of picture, choice and typing exercises built this round. buildExercise
     * raises them and prepareExercises compares them against per-family caps, so earlier words
     * shape which types later words may get.
     */
    public int pictureExerciseCount;
    public int choiceCount;
    public int typingCount;
    /**
     * Index into each word's multi_tran and sentence_multi_tran lists, choosing which translation
     * is read for options and retry sentences.
     */
    public int translationIndex;
    /**
     * Per-word templates matched by title. Their hint and option strings are cognate candidates in
     * prepareExercises, and their url is the text that opens a cognate exercise's result.
     */
    public final ArrayList<WordSExercisesBean> exerciseTemplates = new ArrayList<>();
    /**
     * Percentage of correct first-round answers as a string, written into dailyPlan when the
     * session ends. It keeps this starting value if no counted round finishes.
     */
    public String progressPercent = "60";
    public DailyPlan dailyPlan;
    public int round;
    public int skippedCount;
    /**
     * Words answered correctly in a typing exercise, stored on wordBook as a "/"-terminated list
     * such as "apple/pear/".
     */
    public String ignoreList = "";

    /**
     * Builds one exercise per word in wordBeans and resets the per-round counters, so caps apply
     * per round. Words for which no type is allowed are removed. When question audio is on, the
     * first exercise's audio plays at the end. The credentials it reads are the ones
     * downloadPicture later uses, so it must run before any picture download.
     */
    public static void prepareExercises(OnlyExercisesActivity activity) {
        activity.accessKey = DianduPrefs.getString2(activity, "ak");
        activity.secretKey = DianduPrefs.getString2(activity, "sk");
        activity.accessToken = DianduPrefs.getString2(activity, "token");
        activity.tokenExpiration = DianduPrefs.getString2(activity, "expiration");
        activity.exercises.clear();
        activity.typingCount = 0;
        activity.choiceCount = 0;
        activity.pictureExerciseCount = 0;

        // A word whose list of allowed types ends up empty gets no exercise and is removed from
        // wordBeans, lowering totalCount, so exercises stays aligned with wordBeans.
        for(int i = 0; i < activity.totalCount; ++i) {
            // Fields such as cognate and url may be set on this bean during the scans below even
            // if another type is then chosen.
            WordSExercisesBean exercise = new WordSExercisesBean();
            boolean hasPicture = false;

            int index1;
            // hasPicture becomes true only when the word appears in picBean and picBean holds at
            // least four entries. The scan stops at the first match.
            for(index1 = 0; index1 < activity.picBean.getData().size(); ++index1) {
                if (activity.wordBeans.get(i).getWord().equals(activity.picBean.getData().get(index1).getWord())) {
                    hasPicture = activity.picBean.getData().size() >= 4;
                    break;
                }
            }

            // Words with punctuation are excluded from the typing-based exercises
            Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            // jumpCog is true when the word contains any character of the class above, such as the
            // apostrophe in "o'clock". In every branch such a word is never offered types 2, 3, 4,
            // 8 or 11.
            Matcher m = p.matcher(activity.wordBeans.get(i).getWord());
            boolean jumpCog = m.find();
            index1 = 0;

            boolean isCognate;
            int hintIndex;
            // Cognate search. It stops at the first template whose title equals the word. A hint
            // that is a proper part of the word is taken, e.g. word "teacher" with hint "teach".
            // Otherwise the first option that is a proper part is taken. A candidate already in
            // usedCognates ends the search without setting a cognate.
            for(isCognate = false; index1 < activity.exerciseTemplates.size(); ++index1) {
                if (activity.wordBeans.get(i).getWord().equals(activity.exerciseTemplates.get(index1).getTitle())) {
                    // A hint equal to the whole word does not count; only a strictly shorter
                    // substring qualifies, and the same test applies to the options below.
                    if (activity.exerciseTemplates.get(index1).getHint() != null && activity.wordBeans.get(i).getWord().contains(activity.exerciseTemplates.get(index1).getHint()) && !activity.wordBeans.get(i).getWord().equals(activity.exerciseTemplates.get(index1).getHint())) {
                        if (!activity.usedCognates.contains(activity.exerciseTemplates.get(index1).getHint())) {
                            exercise.setCognate(activity.exerciseTemplates.get(index1).getHint());
                            isCognate = true;
                        }
                        break;
                    }

                    if (activity.exerciseTemplates.get(index1).getOption() != null && activity.exerciseTemplates.get(index1).getOption().size() > 0) {
                        for(hintIndex = 0; hintIndex < activity.exerciseTemplates.get(index1).getOption().size(); ++hintIndex) {
                            if (activity.wordBeans.get(i).getWord().contains((CharSequence)activity.exerciseTemplates.get(index1).getOption().get(hintIndex)) && !activity.wordBeans.get(i).getWord().equals(activity.exerciseTemplates.get(index1).getOption().get(hintIndex))) {
                                if (!activity.usedCognates.contains(activity.exerciseTemplates.get(index1).getOption().get(hintIndex))) {
                                    exercise.setCognate(activity.exerciseTemplates.get(index1).getOption().get(hintIndex));
                                    isCognate = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }

            // Look for a letter combination or syllable to use in a half dictation
            boolean isSpecial = false;
            // Half-dictation fragment search. It runs only when no cognate was found and the word
            // has no space. The first localWords entry with the same word decides: its combination
            // is tried, then a syllable contained in the word, then the shortest syllabify piece.
            if (!isCognate && !activity.wordBeans.get(i).getWord().contains(" ")) {
                for(hintIndex = 0; hintIndex < activity.localWords.size(); ++hintIndex) {
                    if (activity.localWords.get(hintIndex).getWord().equals(activity.wordBeans.get(i).getWord())) {
                        String part1;
                        // A combination is taken when it is non-empty and unused. Whether it
                        // occurs inside the word is not checked, unlike the syllable below.
                        if (activity.localWords.get(hintIndex).getCombination() != null && !activity.localWords.get(hintIndex).getCombination().equals("") && !activity.usedCognates.contains(activity.localWords.get(hintIndex).getCombination())) {
                            part1 = activity.localWords.get(hintIndex).getCombination();
                            exercise.setUrl(part1);
                            isSpecial = true;
                        }

                        if (!isSpecial) {
                            String[] syllableSplit;
                            if (activity.localWords.get(hintIndex).getSyllable() != null && !activity.localWords.get(hintIndex).getSyllable().equals("") && activity.wordBeans.get(i).getWord().contains(activity.localWords.get(hintIndex).getSyllable()) && !activity.usedCognates.contains(activity.localWords.get(hintIndex).getSyllable())) {
                                part1 = activity.localWords.get(hintIndex).getSyllable();
                                exercise.setUrl(part1);
                                isSpecial = true;
                            } else if (activity.localWords.get(hintIndex).getSyllabify() != null && !activity.localWords.get(hintIndex).getSyllabify().equals("")) {
                                // Syllabify may use either of two dot separators, each handled the
                                // same way. For example, "hap‧pi‧ness" splits into "hap", "pi" and
                                // "ness" and yields "pi".
                                if (activity.localWords.get(hintIndex).getSyllabify().contains("‧")) {
                                    syllableSplit = activity.localWords.get(hintIndex).getSyllabify().split("‧");
                                    part1 = activity.localWords.get(hintIndex).getSyllabify();

                                    for (String minS : syllableSplit) {
                                        // part1 starts as the whole syllabify string, so any
                                        // shorter piece replaces it. The strict comparison keeps
                                        // the first of several equally short pieces.
                                        if (part1.length() > minS.length()) {
                                            part1 = minS;
                                        }
                                    }

                                    // A piece already used elsewhere leaves isSpecial false, so
                                    // the word can still fall back to type 2 below.
                                    if (!activity.usedCognates.contains(part1)) {
                                        exercise.setUrl(part1);
                                        isSpecial = true;
                                    }
                                } else if (activity.localWords.get(hintIndex).getSyllabify().contains("·")) {
                                    syllableSplit = activity.localWords.get(hintIndex).getSyllabify().split("·");
                                    part1 = activity.localWords.get(hintIndex).getSyllabify();

                                    for (String minS : syllableSplit) {
                                        if (part1.length() > minS.length()) {
                                            part1 = minS;
                                        }
                                    }

                                    if (!activity.usedCognates.contains(part1)) {
                                        exercise.setUrl(part1);
                                        isSpecial = true;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }

            // Candidate type codes for buildExercise. Types 0 and 1 count as choices, 3 and 4 as
            // typing, and 5 and 6 as pictures; in the mixed branch 2, 8 and 11 depend on the
            // half-dictation setting.
            ArrayList<Integer> typeList = new ArrayList<>();
            // hintIndex is reused to count enabled settings among term, translation, picture, half
            // dictation and word dictation; question audio is not counted. For example, term,
            // picture and half dictation on gives 3.
            hintIndex = activity.termOn ? 1 : 0;
            if (activity.translationOn) {
                ++hintIndex;
            }

            if (activity.pictureOn) {
                ++hintIndex;
            }

            if (activity.halfDictationOn) {
                ++hintIndex;
            }

            if (activity.wordDictationOn) {
                ++hintIndex;
            }

            // Only question audio on. No caps apply, and every type the word's data supports is
            // offered except type 0.
            if (activity.audioQuestionOn && !activity.termOn && !activity.translationOn && !activity.pictureOn && !activity.halfDictationOn && !activity.wordDictationOn) {
                // Picture types need a picture for the word and more than four local words.
                if (hasPicture && activity.localWords.size() > 4) {
                    typeList.add(5);
                    typeList.add(6);
                }

                // Type 1 needs a non-empty meaning and, in English locale, more than four related
                // words for its wrong options.
                if (activity.localWords.size() > 4 && !activity.wordBeans.get(i).getChinese().equals("")) {
                    if (activity.language4.equals("en")) {
                        if (activity.relatedWords.size() > 4) {
                            typeList.add(1);
                        }
                    } else {
                        typeList.add(1);
                    }
                }

                // Type 3 is never offered in English locale. Type 4 only needs a word free of
                // listed punctuation.
                if (!jumpCog && !activity.language4.equals("en")) {
                    typeList.add(3);
                }

                if (!jumpCog) {
                    typeList.add(4);
                }

                // Types 8, 11 and 2 are mutually exclusive per word: a fragment gives 8, a cognate
                // gives 11, and neither gives 2. A word with both gets 11 only, because the
                // fragment search is skipped once a cognate is found.
                if (isSpecial && !jumpCog) {
                    typeList.add(8);
                }

                if (isCognate && !jumpCog) {
                    typeList.add(11);
                }

                if (!isSpecial && !isCognate && !jumpCog) {
                    typeList.add(2);
                }
            } else if (activity.audioQuestionOn && activity.termOn && activity.translationOn && activity.pictureOn && activity.halfDictationOn && activity.wordDictationOn) {
                if (activity.pictureExerciseCount <= activity.totalCount * 0.4 + 1.0 && hasPicture && activity.localWords.size() > 4) {
                    typeList.add(5);
                    if (activity.audioQuestionOn) {
                        typeList.add(6);
                    }
                }

                if (activity.choiceCount <= activity.totalCount * 0.35 + 1.0 && activity.localWords.size() > 4 && !activity.wordBeans.get(i).getChinese().equals("")) {
                    typeList.add(0);
                    if (activity.language4.equals("en")) {
                        if (activity.relatedWords.size() > 4) {
                            typeList.add(1);
                        }
                    } else {
                        typeList.add(1);
                    }
                }

                if (activity.typingCount <= activity.totalCount * 0.1 + 1.0 && !jumpCog && !activity.language4.equals("en")) {
                    typeList.add(3);
                }

                if (activity.typingCount <= activity.totalCount * 0.1 + 1.0 && !jumpCog && activity.wordDictationOn) {
                    typeList.add(4);
                }

                // The bound in these three conditions holds for any totalCount of zero or more.
                // The choice among 8, 11 and 2 therefore depends only on the word's fragment,
                // cognate and punctuation.
                if (0 <= activity.totalCount * 0.15 + 1.0 && isSpecial && !jumpCog) {
                    typeList.add(8);
                }

                if (0 <= activity.totalCount * 0.15 + 1.0 && isCognate && !jumpCog) {
                    typeList.add(11);
                }

                if (0 <= activity.totalCount * 0.15 + 1.0 && !isSpecial && !isCognate && !jumpCog) {
                    typeList.add(2);
                }
            } else {
                // Mixed settings. One shared cap equals totalCount divided by the enabled count,
                // by integer division, plus one; setScale leaves the already whole quotient
                // unchanged. With 20 words and 3 settings that is 6 + 1 = 7, and a family stays
                // offered while its count is at most 7.
                int maxExercises = new BigDecimal(activity.totalCount / hintIndex).setScale(0, 0).intValue() + 1;
                // Type 6 is added alongside type 5 only when question audio is also on.
                if (activity.pictureExerciseCount <= maxExercises && hasPicture && activity.localWords.size() > 4 && activity.pictureOn) {
                    typeList.add(5);
                    if (activity.audioQuestionOn) {
                        typeList.add(6);
                    }
                }

                // Choices need more than four local words and a non-empty meaning. Type 0 also
                // needs term on, and type 1 needs translation on.
                if (activity.choiceCount <= maxExercises && activity.localWords.size() > 4 && !activity.wordBeans.get(i).getChinese().equals("")) {
                    if (activity.termOn) {
                        typeList.add(0);
                    }

                    if (activity.translationOn) {
                        if (activity.language4.equals("en")) {
                            if (activity.relatedWords.size() > 4) {
                                typeList.add(1);
                            }
                        } else {
                            typeList.add(1);
                        }
                    }
                }

                // Both typing types need word dictation on. Type 3 is withheld in English locale,
                // and type 4 also needs question audio.
                if (activity.typingCount <= maxExercises && !jumpCog && !activity.language4.equals("en") && activity.wordDictationOn) {
                    typeList.add(3);
                }

                if (activity.typingCount <= maxExercises && !jumpCog && activity.wordDictationOn && activity.audioQuestionOn) {
                    typeList.add(4);
                }

                // Half-dictation types need that setting on. Type 2 also needs question audio, so
                // with it off a word without fragment or cognate gets no half dictation.
                if (maxExercises >= 0 && isSpecial && !jumpCog && activity.halfDictationOn) {
                    typeList.add(8);
                }

                if (maxExercises >= 0 && isCognate && !jumpCog && activity.halfDictationOn) {
                    typeList.add(11);
                }

                if (maxExercises >= 0 && !isSpecial && !isCognate && !jumpCog && activity.halfDictationOn && activity.audioQuestionOn) {
                    typeList.add(2);
                }
            }

            // Picks one allowed type uniformly at random; with [5, 6, 4] each has a one-in-three
            // chance. The chosen fragment or cognate is added to usedCognates before building, so
            // later words cannot reuse it.
            if (typeList.size() != 0) {
                Random ran = new Random();
                int type = typeList.get(ran.nextInt(typeList.size()));
                if (type == 8) {
                    activity.usedCognates.add(exercise.getUrl());
                } else if (type == 11) {
                    activity.usedCognates.add(exercise.getCognate());
                }

                // buildExercise reads wordBeans.get(i), so i must still point at this word when it
                // is called.
                activity.buildExercise(type, exercise, i, isSpecial);
                activity.exercises.add(exercise);
            } else {
                // Removing the word and stepping i back makes the next word, now at the same
                // index, the next one visited. The lowered totalCount ends the loop at the new
                // length, so exercises and wordBeans stay aligned.
                activity.wordBeans.remove(i);
                --activity.totalCount;
                --i;
            }
        }

        if (activity.exercises.size() > 0) {
            WordSExercisesBean text = activity.exercises.get(0);
            // Autoplays the first question's audio except for functions 11 and 1, the same
            // exclusions the result listener uses for later pages.
            if (text.getAudio() != null && text.getFunction() != 11 && text.getFunction() != 1) {
                if (!activity.isDestroyed() && activity.mediaPlayer != null && activity.audioQuestionOn) {
                    activity.playAudio(activity.exercises.get(0).getAudio(), "en");
                }
            }
        }

    }

    /**
     * Back asks for confirmation through a dialog instead of leaving at once. super is not called,
     * so whether the activity closes is up to the dialog's listener.
     */
    @Override
    public final void onBackPressed() {
        final MessageDialog messageDialog = new MessageDialog(3, this, this.getString(R.string.exercise_quit), "");
        messageDialog.listener = new ExerciseDialogListener(this, messageDialog);
        messageDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.done:
                this.finish();
                return;
            case R.id.setting:
                // The drawer is locked closed in onCreate, so this call is the way it opens.
                this.drawerLayout.openDrawer(this.drawerContent);
                return;
            default:
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_only_exercises);
        DianduPrefs.getInt2(0, this, "LEARN_MODE");
        this.autoPlayAudio = DianduPrefs.getBoolean2(this, "WORD_AUDIO_PLAY_AUTO", true);
        this.pronunciationType = DianduPrefs.getInt2(0, this, "PRONUNCIATION_TYPE");
        this.speedSetting = DianduPrefs.getInt2(1, this, "PRONUNCIATION_SPEED");
        // PRONUNCIATION_SPEED 0 maps to 0.8x and 2 to 1.2x. Any other value, including the default
        // 1, gives 1.0x.
        if (this.speedSetting == 0) {
            this.playbackSpeed = 0.8f;
        } else if (this.speedSetting == 2) {
            this.playbackSpeed = 1.2f;
        } else {
            this.playbackSpeed = 1.0f;
        }
        this.counterLabel = this.findViewById(R.id.page);
        this.findViewById(R.id.exercises_back).setOnClickListener(new OnlyExercisesHelpClickListener(this));
        this.findViewById(R.id.done).setOnClickListener(this);
        this.drawerLayout = this.findViewById(R.id.drawerlayout);
        // Lock mode 1 is DrawerLayout's locked-closed mode, so swipes do not open the drawer.
        this.drawerLayout.setDrawerLockMode(1);
        this.drawerContent = (LinearLayout)this.findViewById(R.id.rl_right);
        ((TextView)this.findViewById(R.id.title)).setText(this.getString(R.string.exercises_title));
        this.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.setting).setOnClickListener(this);
        this.exercisePager = this.findViewById(R.id.exercisesView);
        // Clearing first keeps a single ExercisePageChangeListener attached.
        this.exercisePager.clearOnPageChangeListeners();
        this.exercisePager.addOnPageChangeListener(new ExercisePageChangeListener(this));
        // Up to 10 pages on each side of the current one are kept alive, so nearby exercise
        // fragments keep their state while the pager moves.
        this.exercisePager.setOffscreenPageLimit(10);
        this.contentLayout = this.findViewById(R.id.bottom_layout);
        this.dayLabel = this.findViewById(R.id.list_title);
        this.progressBar = this.findViewById(R.id.plan_progress);
        this.findViewById(R.id.autoplay).setVisibility(View.GONE);
        this.autoPlaySwitch = this.findViewById(R.id.autoprounciation);
        // Each control is set from preferences before its listener is attached, so restoring the
        // saved state does not fire the listener.
        this.autoPlaySwitch.setChecked(this.autoPlayAudio);
        this.autoPlaySwitch.setOnCheckedChangeListener(new OnlyExercisesWordAudioToggle(this));
        this.audioQuestionBox = this.findViewById(R.id.audioQuestionSelect);
        this.audioQuestionBox.setChecked(DianduPrefs.getBoolean2(this, "AUDIO_QUESTION", false));
        this.audioQuestionBox.setOnCheckedChangeListener(new OnlyExercisesAudioQuestionToggle(this));
        this.termBox = this.findViewById(R.id.wordTermSelect);
        this.termBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_WORD_TERM", true));
        this.termBox.setOnCheckedChangeListener(new OnlyExercisesTermListener(this));
        this.translationBox = this.findViewById(R.id.transSelect);
        this.translationBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_TRANSLATION", false));
        this.translationBox.setOnCheckedChangeListener(new OnlyExercisesTranslationListener(this));
        this.pictureBox = this.findViewById(R.id.pictureSelect);
        this.pictureBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_PICTURE", true));
        this.pictureBox.setOnCheckedChangeListener(new OnlyExercisesPictureListener(this));
        this.matchBox = this.findViewById(R.id.matchSelect);
        this.matchBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_MATCH", true));
        this.matchBox.setOnCheckedChangeListener(new OnlyExercisesMatchToggleListener(this));
        this.halfDictationBox = this.findViewById(R.id.halfDictation);
        this.halfDictationBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_HALF_DICTATION", true));
        this.halfDictationBox.setOnCheckedChangeListener(new HalfDictationCheckListener(this));
        this.wordDictationBox = this.findViewById(R.id.wordDictation);
        this.wordDictationBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_WORD_DICTATION", false));
        this.wordDictationBox.setOnCheckedChangeListener(new WordDictationCheckListener(this));
        this.sentenceBox = this.findViewById(R.id.sentence);
        this.sentenceBox.setChecked(DianduPrefs.getBoolean2(this, "PRACTICE_SENTENCE", false));
        this.sentenceBox.setOnCheckedChangeListener(new PracticeSentenceListener(this));
        // The flags are copied once from the boxes here. prepareExercises reads these fields, not
        // the boxes.
        this.audioQuestionOn = this.audioQuestionBox.isChecked();
        this.termOn = this.termBox.isChecked();
        this.translationOn = this.translationBox.isChecked();
        this.pictureOn = this.pictureBox.isChecked();
        this.halfDictationOn = this.halfDictationBox.isChecked();
        this.wordDictationOn = this.wordDictationBox.isChecked();
        this.findViewById(R.id.speed_adjust).setOnClickListener(new SpeedDialogClickListener(this));
        this.newWordRadio = this.findViewById(R.id.no_review);
        this.newWordRadio.setOnCheckedChangeListener(new OnlyExercisesModeZeroListener(this));
        this.reviewRadio = this.findViewById(R.id.review_once);
        this.reviewRadio.setOnCheckedChangeListener(new OnlyExercisesModeOneListener(this));
        this.masterRadio = this.findViewById(R.id.review_multi);
        this.masterRadio.setOnCheckedChangeListener(new OnlyExercisesModeTwoListener(this));
        // The radio listeners are attached before checking. Checking the saved mode therefore
        // fires that mode's listener once during creation, and a value other than 0, 1 or 2 checks
        // none.
        int learnModeCheck = DianduPrefs.getInt2(0, this, "LEARN_MODE");
        switch(learnModeCheck) {
            case 0:
                this.newWordRadio.setChecked(true);
                break;
            case 1:
                this.reviewRadio.setChecked(true);
                break;
            case 2:
                this.masterRadio.setChecked(true);
        }

        this.pronunciationLayout = this.findViewById(R.id.pronunciation_type);
        this.pronunciationType = DianduPrefs.getInt2(0, this, "PRONUNCIATION_TYPE");
        this.pronunciationLayout.setOnClickListener(new PronunciationTypeClickListener(this));
        Configuration config = this.getResources().getConfiguration();
        // Language code of the current configuration, such as "en" or "zh". It decides option
        // formats, distractor pools, result text and which types are offered.
        this.language4 = config.locale.getLanguage();
        this.mediaPlayer = new MediaPlayer();
        // When playback ends, the current page's icon animation is turned off. The adapter may not
        // exist yet, which the null check covers.
        this.mediaPlayer.setOnCompletionListener((mediaPlayerx) -> {
            if (this.pagerAdapter != null) {
                this.pagerAdapter.currentCard.setIconsAnimating(false);
            }
        });

        // Intent extras: the plan id used when saving progress, the round (default 1), and the
        // "/"-separated word list, so "apple/pear" gives two entries.
        this.planId = this.getIntent().getStringExtra("id");
        this.round = this.getIntent().getIntExtra("round", 1);
        this.wordTexts = this.getIntent().getStringExtra("word").split("/");
        this.wordBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        this.wordProgressDao = DataBaseSingleton.getInstance(this).wordProgressDao();
        this.userInfoDao = DataBaseSingleton.getInstance(this).userInfoDao();
        (new Thread(new WordDataLoader(this))).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }

            this.mediaPlayer.release();
        }
    }

    /**
     * Caches a word's picture at wordPicture/<word>.jpg under the app's files directory. An
     * existing file means nothing happens. Otherwise a new thread sends the request to the bucket
     * and blocks until it completes. Called for every picture option, so several such threads may
     * run at once.
     */
    public final void downloadPicture(String imageOss, String word) {
        File imageFile = new File(this.getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + word + ".jpg");
        if (!imageFile.isFile()) {
            (new Thread(() -> {
                // The provider returns the four credential fields as they are at the moment the
                // request asks for a token.
                OSSFederationCredentialProvider configProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public final OSSFederationToken getFederationToken() {
                        OnlyExercisesActivity activity = OnlyExercisesActivity.this;
                        return new OSSFederationToken(activity.accessKey, activity.secretKey, activity.accessToken, activity.tokenExpiration);
                    }
                };
                OSSAsyncTask task = (new CloudDownloader(this, configProvider)).download(new GetObjectRequest(CloudDownloader.bucket(), imageOss), new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        GetObjectResult getResult = (GetObjectResult)result;
                        Log.d("asyncGetObject", "DownloadSuccess");
                        Log.d("Content-Length", "" + getResult.getContentLength());

                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                            // The whole object is read into memory and passed through
                            // ResponseDecryptor before anything is written.
                            byte[] rawBytes = FileUtils.readAllBytes(getResult.getObjectContent());
                            byte[] responseBytes = ResponseDecryptor.decryptToBytes(rawBytes);
                            // When decryption returns null, the downloaded bytes are written as
                            // they are.
                            InputStream isr = new ByteArrayInputStream(responseBytes != null ? responseBytes : rawBytes);
                            // Copies the chosen bytes to the file in 2 KB chunks.
                            byte[] buffer = new byte[2048];

                            int len;
                            while((len = isr.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len);
                            }

                            isr.close();
                            fileOutputStream.close();
                        } catch (Exception e) {
                            // Failures while writing are only printed.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        // Failures are only logged. No file is created on this path, so a later
                        // call for the same word tries the download again.
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }

                        if (serviceException != null) {
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }

                    }
                });

                try {
                    // Blocks this worker thread, not the UI thread, until the request completes.
                    // Exceptions from the request are printed and the thread ends.
                    task.waitUntilFinished();
                    task.getResult();
                } catch (ClientException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

            })).start();
        }
    }

    /**
     * Plays the pronunciation of a word or phrase. A cached mp3 is used when present. Otherwise
     * the remote URL is streamed while AudioDownloadThread saves a copy for next time. Playback
     * starts only after asynchronous preparation, at playbackSpeed.
     */
    public final void playAudio(String audio, String order) {
        String audio2 = audio;
        // Only text containing a space is rewritten: spaces become "+" and "%" becomes "percent",
        // so "ice cream" becomes "ice+cream". The rewritten form also names the cache file.
        if (audio.contains(" ")) {
            audio2 = audio.replace(" ", "+").replace("%", "percent");
        }

        // The pronunciation type setting is passed as the type parameter of the request.
        String mp3URL = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + this.pronunciationType + "&audio=" + audio2 + "&le=en");
        File audioFile = new File(this.getFilesDir().getAbsolutePath() + File.separator + "music/" + audio2 + ".mp3");
        // When the file is not cached, streaming and the download run at the same time from the
        // same URL.
        if (!audioFile.isFile()) {
            AudioDownloadThread adt = new AudioDownloadThread(mp3URL, audioFile.getAbsolutePath());
            adt.start();
        } else {
            mp3URL = audioFile.getAbsolutePath();
        }

        // reset returns the player to the idle state that setDataSource requires after earlier
        // playback.
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }

        try {
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(mp3URL);
            this.mediaPlayer.prepareAsync();
            // Preparation completes asynchronously; when it does, this listener applies the speed
            // and starts playback.
            this.mediaPlayer.setOnPreparedListener((mediaPlayer) -> {
                float speed;
                speed = this.playbackSpeed;
                // Playback speed can only be set from API 23. Errors while setting it are printed
                // and playback still starts at the default rate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.isDestroyed()) {
                    PlaybackParams params2;
                    try {
                        params2 = this.mediaPlayer.getPlaybackParams();
                        PlaybackSpeed.set(params2, speed);
                        this.mediaPlayer.setPlaybackParams(params2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mediaPlayer.start();
                // Starts the current page's icon animation, which the completion listener from
                // onCreate turns off.
                if (this.pagerAdapter != null) {
                    this.pagerAdapter.currentCard.setIconsAnimating(true);
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
            // If the data source cannot be set, a cached file is deleted so the next call
            // downloads it again.
            if (audioFile.isFile()) {
                audioFile.delete();
            }
        }

    }

    /**
     * Fills exercise for wordBeans.get(i) according to type and sets its function code: 0→1, 1→3,
     * 2→6, 3→7, 4→8, 5→5, 6→4, 8→10, 9→11, 10→12, 11→13. Most branches also attach a WordBean and
     * a result text. The family counters are raised here, so the caps in prepareExercises see each
     * built exercise.
     */
    public final void buildExercise(int type, WordSExercisesBean exercise, int i, boolean isSpecial) {
        if (type == 0) {
            ++this.choiceCount;
            ArrayList<String> options = new ArrayList<>();
            Random ran = new Random();
            // The correct option's slot is chosen first. Skipped duplicate distractors can shorten
            // the list, so the answer index is recomputed after filling.
            int a = ran.nextInt(4);
            exercise.setAnswer(a);
            exercise.setFunction(1);
            if (this.wordBeans.get(i).getChinese().contains("\n")) {
                // Only the first line of a multi-line meaning becomes the question.
                exercise.setTitle(this.wordBeans.get(i).getChinese().split("\n")[0]);
            } else {
                exercise.setTitle(this.wordBeans.get(i).getChinese());
            }

            Random rand = new Random();
            ArrayList<WordLocalBean> wordItems = new ArrayList<>();
            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
            wordBean.setTrans(SharedCalls.copyPhoneticThenGet(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i), wordBean, this.wordBeans, i).getChinese());
            exercise.setWordBean(wordBean);
            int j;
            // For a word with a half-dictation fragment, local words containing that fragment
            // become the distractor pool when there are more than four of them.
            if (isSpecial) {
                for(j = 0; j < this.localWords.size(); ++j) {
                    if (this.localWords.get(j).getWord().contains(exercise.getUrl())) {
                        wordItems.add(this.localWords.get(j));
                    }
                }
            }

            // Each wrong slot draws from its own quarter of the pool. With 20 words a quarter is 5
            // entries, so slot 2 draws an index from 10 to 14. A draw equal to the answer moves
            // one step, forward unless it is the last entry. A draw already among the options adds
            // nothing.
            for(j = 0; j < 4; ++j) {
                int k;
                if (j == a) {
                    options.add(this.wordBeans.get(i).getWord());
                } else if (wordItems.size() > 4) {
                    k = rand.nextInt(wordItems.size() / 4 * (j + 1) - wordItems.size() / 4 * j) + wordItems.size() / 4 * j;
                    if (this.wordBeans.get(i).getWord().equals(wordItems.get(k).getWord())) {
                        if (k < wordItems.size() - 1) {
                            ++k;
                        } else {
                            --k;
                        }
                    }

                    if (!options.contains(wordItems.get(k).getWord())) {
                        options.add(wordItems.get(k).getWord());
                    }
                } else {
                    // Type 0 is only chosen with more than four local words, so every quarter
                    // holds at least one entry and nextInt gets a positive bound.
                    k = rand.nextInt(this.localWords.size() / 4 * (j + 1) - this.localWords.size() / 4 * j) + this.localWords.size() / 4 * j;
                    if (this.wordBeans.get(i).getWord().equals(this.localWords.get(k).getWord())) {
                        if (k < this.localWords.size() - 1) {
                            ++k;
                        } else {
                            --k;
                        }
                    }

                    if (!options.contains(this.localWords.get(k).getWord())) {
                        options.add(this.localWords.get(k).getWord());
                    }
                }
            }

            exercise.setAudio(this.wordBeans.get(i).getWord());
            // English locale and single-line meanings build the result text with
            // LocaleUtil.fillDetail. Other locales with a multi-line meaning pass the word and the
            // first meaning line to SharedCalls.appendMeaningAsResult. The same choice repeats in
            // the branches below.
            if (this.language4.equals("en")) {
                StringBuilder stringBuilder3 = new StringBuilder();
                LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder3, "\n", this.wordBeans, i), stringBuilder3, exercise);
            } else {
                String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                if (meanings.length > 1) {
                    SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                } else {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder3, "\n", this.wordBeans, i), stringBuilder3, exercise);
                }
            }

            // Finds where the correct word actually sits. With a = 3 and one skipped draw, it ends
            // up at index 2.
            for(j = 0; j < options.size(); ++j) {
                if (options.get(j).equals(this.wordBeans.get(i).getWord())) {
                    exercise.setAnswer(j);
                    break;
                }
            }

            exercise.setOption(options);
        } else {
            int arrayLength;
            int j;
            int k;
            // Type 1 shows the word and offers meanings. The correct option is the word's full
            // getChinese text.
            if (type == 1) {
                ++this.choiceCount;
                ArrayList<String> options = new ArrayList<>();
                Random ran = new Random();
                int a = ran.nextInt(4);
                exercise.setAnswer(a);
                exercise.setFunction(3);
                WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                wordBean.setPhonetic(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getSymbol());
                wordBean.setTrans(SharedCalls.copyPhoneticThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getChinese());
                exercise.setWordBean(wordBean);
                Random rand = new Random();
                exercise.setTitle(this.wordBeans.get(i).getWord());

                exercise.setAudio(this.wordBeans.get(i).getWord());
                if (this.language4.equals("en")) {
                    StringBuilder stringBuilder4 = new StringBuilder();
                    LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder4, "\n", this.wordBeans, i), stringBuilder4, exercise);
                } else {
                    String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                    if (meanings.length > 1) {
                        SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                    } else {
                        StringBuilder stringBuilder4 = new StringBuilder();
                        LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder4, "\n", this.wordBeans, i), stringBuilder4, exercise);
                    }
                }

                for(j = 0; j < 4; ++j) {
                    if (j == a) {
                        options.add(this.wordBeans.get(i).getChinese());
                    } else {
                        // English locale draws distractors from relatedWords. It uses the
                        // translation at translationIndex, or the shortest non-empty definition
                        // line when that translation is missing or empty; a word with neither adds
                        // no option.
                        if (this.language4.equals("en")) {
                            k = rand.nextInt(this.relatedWords.size() / 4 * (j + 1) - this.relatedWords.size() / 4 * j) + this.relatedWords.size() / 4 * j;
                            if (this.wordBeans.get(i).getWord().equals(this.relatedWords.get(k).getWord())) {
                                if (k < this.relatedWords.size() - 1) {
                                    ++k;
                                } else {
                                    --k;
                                }
                            }

                            String[] arrayStrings;
                            if (this.relatedWords.get(k).getMulti_tran() == null || this.relatedWords.get(k).getMulti_tran().get(this.translationIndex).getTran().equals("")) {
                                if (this.relatedWords.get(k).getDefinition() != null && !this.relatedWords.get(k).getDefinition().equals("")) {
                                    arrayStrings = this.relatedWords.get(k).getDefinition().split("\n");
                                    String maxS = this.relatedWords.get(k).getDefinition();

                                    // The shortest non-empty line of the definition is used
                                    for(int l = 0; l < arrayStrings.length; ++l) {
                                        // maxS starts as the whole definition, so any shorter
                                        // non-empty line replaces it.
                                        if (!arrayStrings[l].equals("") && arrayStrings[l].length() < maxS.length()) {
                                            maxS = arrayStrings[l];
                                        }
                                    }

                                    options.add(maxS);
                                }
                            } else {
                                arrayStrings = this.relatedWords.get(k).getMulti_tran().get(this.translationIndex).getTran().replaceFirst("\n1.", "").split("\n");
                                if (arrayStrings.length > 0 && !arrayStrings[0].equals("")) {
                                    options.add(arrayStrings[0]);
                                }
                            }
                        } else {
                            // Other locales draw from localWords, using the translation at
                            // translationIndex, or getTran when there is no multi_tran list. Only
                            // the first line of a multi-line translation is kept.
                            k = rand.nextInt(this.localWords.size() / 4 * (j + 1) - this.localWords.size() / 4 * j) + this.localWords.size() / 4 * j;
                            if (this.wordBeans.get(i).getWord().equals(this.localWords.get(k).getWord())) {
                                if (k < this.localWords.size() - 1) {
                                    ++k;
                                } else {
                                    --k;
                                }
                            }

                            String[] arrayStrings;
                            if (this.localWords.get(k).getMulti_tran() == null) {
                                arrayStrings = this.localWords.get(k).getTran().split("\n");
                                if (arrayStrings.length > 1) {
                                    options.add(arrayStrings[0]);
                                } else {
                                    options.add(this.localWords.get(k).getTran());
                                }
                            } else {
                                arrayStrings = this.localWords.get(k).getMulti_tran().get(this.translationIndex).getTran().split("\n");
                                if (arrayStrings.length > 1) {
                                    options.add(arrayStrings[0]);
                                } else {
                                    options.add(this.localWords.get(k).getMulti_tran().get(this.translationIndex).getTran());
                                }
                            }
                        }
                    }
                }

                // Recomputes the answer index, since empty or skipped distractors shift the
                // correct option.
                for(j = 0; j < options.size(); ++j) {
                    if (options.get(j).equals(this.wordBeans.get(i).getChinese())) {
                        exercise.setAnswer(j);
                        break;
                    }
                }

                exercise.setOption(options);
            } else {
                if (type == 2) {
                    // Type 2 has no options. Its title strips a parenthesised part, so "run (ran)"
                    // becomes "run " with a trailing space, while the audio keeps the full word.
                    exercise.setFunction(6);
                    arrayLength = this.wordBeans.get(i).getWord().indexOf("(");
                    j = this.wordBeans.get(i).getWord().indexOf(")");
                    String hint;
                    // Stripping needs "(" before ")"; otherwise the full word is the title.
                    if (this.wordBeans.get(i).getWord().contains("(") && arrayLength < j) {
                        hint = this.wordBeans.get(i).getWord().substring(arrayLength, j + 1);
                        exercise.setTitle(this.wordBeans.get(i).getWord().replace(hint, ""));
                    } else {
                        exercise.setTitle(this.wordBeans.get(i).getWord());
                    }

                    WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                    wordBean.setTrans(SharedCalls.copyPhoneticThenGet(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i), wordBean, this.wordBeans, i).getChinese());
                    exercise.setWordBean(wordBean);
                    if (this.language4.equals("en")) {
                        StringBuilder stringBuilder0 = new StringBuilder();
                        LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder0, "\n", this.wordBeans, i), stringBuilder0, exercise);
                    } else {
                        String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                        if (meanings.length > 1) {
                            SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                        } else {
                            StringBuilder stringBuilder0 = new StringBuilder();
                            LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder0, "\n", this.wordBeans, i), stringBuilder0, exercise);
                        }
                    }

                    exercise.setAudio(this.wordBeans.get(i).getWord());
                } else if (type == 3) {
                    // Type 3 counts as typing. The hint is the first meaning line, or the whole
                    // meaning when it has one line, and the phonetic is set in both cases.
                    ++this.typingCount;
                    exercise.setFunction(7);
                    arrayLength = this.wordBeans.get(i).getWord().indexOf("(");
                    j = this.wordBeans.get(i).getWord().indexOf(")");
                    String hint;
                    if (this.wordBeans.get(i).getWord().contains("(") && arrayLength < j) {
                        hint = this.wordBeans.get(i).getWord().substring(arrayLength, j + 1);
                        exercise.setTitle(this.wordBeans.get(i).getWord().replace(hint, ""));
                    } else {
                        exercise.setTitle(this.wordBeans.get(i).getWord());
                    }

                    WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                    wordBean.setTrans(SharedCalls.copyPhoneticThenGet(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i), wordBean, this.wordBeans, i).getChinese());
                    exercise.setWordBean(wordBean);
                    String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                    if (meanings.length > 1) {
                        exercise.setHint(meanings[0]);
                        exercise.setPhonetic(this.wordBeans.get(i).getSymbol());
                        SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                    } else {
                        exercise.setHint(this.wordBeans.get(i).getChinese());
                        exercise.setPhonetic(this.wordBeans.get(i).getSymbol());
                        StringBuilder stringBuilder1 = new StringBuilder();
                        LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder1, "\n", this.wordBeans, i), stringBuilder1, exercise);
                    }

                    exercise.setAudio(this.wordBeans.get(i).getWord());
                } else if (type == 4) {
                    // Type 4 also counts as typing and sets the phonetic in every locale before
                    // building the result text.
                    ++this.typingCount;
                    exercise.setFunction(8);
                    arrayLength = this.wordBeans.get(i).getWord().indexOf("(");
                    j = this.wordBeans.get(i).getWord().indexOf(")");
                    String hint;
                    if (this.wordBeans.get(i).getWord().contains("(") && arrayLength < j) {
                        hint = this.wordBeans.get(i).getWord().substring(arrayLength, j + 1);
                        exercise.setTitle(this.wordBeans.get(i).getWord().replace(hint, ""));
                    } else {
                        exercise.setTitle(this.wordBeans.get(i).getWord());
                    }

                    WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                    wordBean.setTrans(SharedCalls.copyPhoneticThenGet(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i), wordBean, this.wordBeans, i).getChinese());
                    exercise.setWordBean(wordBean);
                    if (this.language4.equals("en")) {
                        exercise.setPhonetic(this.wordBeans.get(i).getSymbol());
                        StringBuilder stringBuilder5 = new StringBuilder();
                        LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder5, "\n", this.wordBeans, i), stringBuilder5, exercise);
                    } else {
                        String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                        if (meanings.length > 1) {
                            exercise.setPhonetic(this.wordBeans.get(i).getSymbol());
                            SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                        } else {
                            exercise.setPhonetic(this.wordBeans.get(i).getSymbol());
                            StringBuilder stringBuilder7 = new StringBuilder();
                            LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder7, "\n", this.wordBeans, i), stringBuilder7, exercise);
                        }
                    }

                    exercise.setAudio(this.wordBeans.get(i).getWord());
                } else {
                    ArrayList<String> options;
                    if (type == 5) {
                        // Type 5 is a picture choice. Options are "image|word" strings, with
                        // "|translation" appended outside English locale, and each option's
                        // picture is passed to downloadPicture.
                        ++this.pictureExerciseCount;
                        options = new ArrayList<>();
                        Random ran = new Random();
                        int a = ran.nextInt(4);
                        exercise.setAnswer(a);
                        exercise.setFunction(5);
                        WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                        wordBean.setPhonetic(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getSymbol());
                        wordBean.setTrans(SharedCalls.copyPhoneticThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getChinese());
                        exercise.setWordBean(wordBean);
                        Random rand = new Random();
                        exercise.setTitle(this.wordBeans.get(i).getWord());

                        exercise.setAudio(this.wordBeans.get(i).getWord());
                        if (this.language4.equals("en")) {
                            StringBuilder stringBuilder8 = new StringBuilder();
                            LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder8, "\n", this.wordBeans, i), stringBuilder8, exercise);
                        } else {
                            String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                            if (meanings.length > 1) {
                                SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                            } else {
                                StringBuilder stringBuilder8 = new StringBuilder();
                                LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder8, "\n", this.wordBeans, i), stringBuilder8, exercise);
                            }
                        }

                        for(j = 0; j < 4; ++j) {
                            if (j == a) {
                                // The answer slot searches picBean for the word itself. If the
                                // word is missing there, this slot adds nothing.
                                for(k = 0; k < this.picBean.getData().size(); ++k) {
                                    if (this.wordBeans.get(i).getWord().equals(this.picBean.getData().get(k).getWord())) {
                                        if (this.language4.equals("en")) {
                                            options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord());
                                        } else {
                                            options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord() + "|" + this.picBean.getData().get(k).getTran());
                                        }

                                        this.downloadPicture(this.picBean.getData().get(k).getImage_oss(), this.picBean.getData().get(k).getWord());
                                        break;
                                    }
                                }
                            } else {
                                // Wrong slots use the same quarter draw on picBean and are added
                                // without a duplicate test. The list therefore has four entries
                                // whenever the word is found, and the answer stays at index a.
                                k = rand.nextInt(this.picBean.getData().size() / 4 * (j + 1) - this.picBean.getData().size() / 4 * j) + this.picBean.getData().size() / 4 * j;
                                if (this.picBean.getData().get(k).getWord().equals(this.wordBeans.get(i).getWord())) {
                                    if (k < this.picBean.getData().size() - 1) {
                                        ++k;
                                    } else {
                                        --k;
                                    }
                                }

                                if (this.language4.equals("en")) {
                                    options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord());
                                } else {
                                    options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord() + "|" + this.picBean.getData().get(k).getTran());
                                }

                                this.downloadPicture(this.picBean.getData().get(k).getImage_oss(), this.picBean.getData().get(k).getWord());
                            }
                        }

                        exercise.setOption(options);
                    } else if (type == 6) {
                        // Type 6 builds the same picture options as type 5 but with function 4.
                        ++this.pictureExerciseCount;
                        options = new ArrayList<>();
                        Random ran = new Random();
                        int a = ran.nextInt(4);
                        exercise.setAnswer(a);
                        exercise.setFunction(4);
                        WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                        wordBean.setPhonetic(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getSymbol());
                        wordBean.setTrans(SharedCalls.copyPhoneticThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getChinese());
                        exercise.setWordBean(wordBean);
                        Random rand = new Random();
                        exercise.setTitle(this.wordBeans.get(i).getWord());

                        exercise.setAudio(this.wordBeans.get(i).getWord());
                        if (this.language4.equals("en")) {
                            StringBuilder stringBuilder9 = new StringBuilder();
                            LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder9, "\n", this.wordBeans, i), stringBuilder9, exercise);
                        } else {
                            String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                            if (meanings.length > 1) {
                                SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                            } else {
                                StringBuilder stringBuilder9 = new StringBuilder();
                                LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder9, "\n", this.wordBeans, i), stringBuilder9, exercise);
                            }
                        }

                        for(j = 0; j < 4; ++j) {
                            if (j == a) {
                                for(k = 0; k < this.picBean.getData().size(); ++k) {
                                    if (this.wordBeans.get(i).getWord().equals(this.picBean.getData().get(k).getWord())) {
                                        if (this.language4.equals("en")) {
                                            options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord());
                                        } else {
                                            options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord() + "|" + this.picBean.getData().get(k).getTran());
                                        }

                                        this.downloadPicture(this.picBean.getData().get(k).getImage_oss(), this.picBean.getData().get(k).getWord());
                                        break;
                                    }
                                }
                            } else {
                                k = rand.nextInt(this.picBean.getData().size() / 4 * (j + 1) - this.picBean.getData().size() / 4 * j) + this.picBean.getData().size() / 4 * j;
                                if (this.wordBeans.get(i).getWord().equals(this.picBean.getData().get(k).getWord())) {
                                    if (k < this.picBean.getData().size() - 1) {
                                        ++k;
                                    } else {
                                        --k;
                                    }
                                }

                                if (this.language4.equals("en")) {
                                    options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord());
                                } else {
                                    options.add(this.picBean.getData().get(k).getImage() + "|" + this.picBean.getData().get(k).getWord() + "|" + this.picBean.getData().get(k).getTran());
                                }

                                this.downloadPicture(this.picBean.getData().get(k).getImage_oss(), this.picBean.getData().get(k).getWord());
                            }
                        }

                        exercise.setOption(options);
                    } else {
                        if (type == 8) {
                            // Type 8 is half dictation on a fragment. Title and audio both drop a
                            // parenthesised part. The fragment itself was stored in the bean's url
                            // by prepareExercises.
                            exercise.setFunction(10);
                            int arrayLength1 = this.wordBeans.get(i).getWord().indexOf("(");
                            j = this.wordBeans.get(i).getWord().indexOf(")");
                            String hint;
                            if (this.wordBeans.get(i).getWord().contains("(") && arrayLength1 < j) {
                                hint = this.wordBeans.get(i).getWord().substring(arrayLength1, j + 1);
                                exercise.setTitle(this.wordBeans.get(i).getWord().replace(hint, ""));
                                exercise.setAudio(this.wordBeans.get(i).getWord().replace(hint, ""));
                            } else {
                                exercise.setTitle(this.wordBeans.get(i).getWord());
                                exercise.setAudio(this.wordBeans.get(i).getWord());
                            }

                            WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                            wordBean.setPhonetic(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getSymbol());
                            wordBean.setTrans(SharedCalls.copyPhoneticThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i).getChinese());
                            exercise.setWordBean(wordBean);
                            if (this.language4.equals("en")) {
                                StringBuilder stringBuilder11 = new StringBuilder();
                                LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder11, "\n", this.wordBeans, i), stringBuilder11, exercise);
                            } else {
                                String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                                if (meanings.length > 1) {
                                    SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), meanings[0], exercise);
                                } else {
                                    StringBuilder stringBuilder11 = new StringBuilder();
                                    LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder11, "\n", this.wordBeans, i), stringBuilder11, exercise);
                                }
                            }
                        } else {
                            String displayWord;
                            if (type != 9 && type != 10) {
                                if (type == 11) {
                                    // Type 11 is the cognate exercise. The result text opens with
                                    // the matching template's url instead of the word. Outside
                                    // Chinese locale, everything but ASCII letters and "+" is
                                    // removed, so "teach-er 1" becomes "teacher".
                                    exercise.setFunction(13);
                                    arrayLength = this.wordBeans.get(i).getWord().indexOf("(");
                                    j = this.wordBeans.get(i).getWord().indexOf(")");
                                    if (this.wordBeans.get(i).getWord().contains("(") && arrayLength < j) {
                                        displayWord = this.wordBeans.get(i).getWord().substring(arrayLength, j + 1);
                                        exercise.setTitle(this.wordBeans.get(i).getWord().replace(displayWord, ""));
                                        exercise.setAudio(this.wordBeans.get(i).getWord().replace(displayWord, ""));
                                    } else {
                                        exercise.setTitle(this.wordBeans.get(i).getWord());
                                        exercise.setAudio(this.wordBeans.get(i).getWord());
                                    }

                                    WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                                    wordBean.setTrans(SharedCalls.copyPhoneticThenGet(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i), wordBean, this.wordBeans, i).getChinese());
                                    exercise.setWordBean(wordBean);
                                    displayWord = this.wordBeans.get(i).getWord();

                                    for(k = 0; k < this.exerciseTemplates.size(); ++k) {
                                        if (this.wordBeans.get(i).getWord().equals(this.exerciseTemplates.get(k).getTitle())) {
                                            if (this.exerciseTemplates.get(k).getUrl() != null) {
                                                displayWord = this.exerciseTemplates.get(k).getUrl();
                                                if (!this.language4.equals("zh")) {
                                                    displayWord = Pattern.compile("[^a-zA-Z+]").matcher(displayWord).replaceAll("").trim();
                                                }
                                            }
                                            break;
                                        }
                                    }

                                    if (this.language4.equals("en")) {
                                        LocaleUtil.fillDetail(this.wordBeans.get(i), SharedCalls.builderOf(displayWord, "\n"), exercise);
                                    } else {
                                        String[] meanings = this.wordBeans.get(i).getChinese().split("\n");
                                        if (meanings.length > 1) {
                                            SharedCalls.appendMeaningAsResult(SharedCalls.builderOf(displayWord, "\n"), meanings[0], exercise);
                                        } else {
                                            StringBuilder stringBuilder13 = SharedCalls.builderOf(displayWord, "\n");
                                            LocaleUtil.fillDetail(this.wordBeans.get(i), stringBuilder13, exercise);
                                        }
                                    }
                                }
                            } else {
                                // Types 9 and 10 are sentence exercises. The title is the word's
                                // sentence (getLocation) and the options are words. Type 9 plays
                                // the word, and type 10 plays the sentence up to its first "<br>".
                                options = new ArrayList<>();
                                if (type == 9) {
                                    exercise.setFunction(11);
                                    exercise.setAudio(this.wordBeans.get(i).getWord());
                                } else {
                                    exercise.setFunction(12);
                                    String[] text = this.wordBeans.get(i).getLocation().split("<br>");
                                    if (text.length > 1) {
                                        exercise.setAudio(text[0]);
                                    } else {
                                        exercise.setAudio(this.wordBeans.get(i).getLocation());
                                    }
                                }

                                exercise.setTitle(this.wordBeans.get(i).getLocation());
                                WordSExercisesBean.WordBean wordBean = new WordSExercisesBean.WordBean();
                                Random ran = new Random();
                                int a = ran.nextInt(4);
                                exercise.setAnswer(a);

                                wordBean.setTrans(SharedCalls.copyPhoneticThenGet(SharedSteps.copyWordThenGet(this.wordBeans.get(i), wordBean, this.wordBeans, i), wordBean, this.wordBeans, i).getChinese());
                                exercise.setWordBean(wordBean);
                                ArrayList<String> wordItems = new ArrayList<>();

                                // Wrong options come from the intent's word list minus the answer.
                                // While more than one candidate remains they are drawn without
                                // replacement; otherwise random localWords entries are used. A
                                // draw already present adds nothing.
                                for(k = 0; k < this.wordTexts.length; ++k) {
                                    if (!this.wordTexts[k].equals(this.wordBeans.get(i).getWord())) {
                                        wordItems.add(this.wordTexts[k]);
                                    }
                                }

                                for(k = 0; k < 4; ++k) {
                                    if (k == a) {
                                        options.add(this.wordBeans.get(i).getWord());
                                    } else if (wordItems.size() > 1) {
                                        Random ran1 = new Random();
                                        j = ran1.nextInt(wordItems.size());
                                        if (!options.contains(wordItems.get(j))) {
                                            options.add(wordItems.get(j));
                                            wordItems.remove(j);
                                        }
                                    } else {
                                        Random ran2 = new Random();
                                        int p = ran2.nextInt(this.localWords.size());
                                        if (!options.contains(this.localWords.get(p).getWord())) {
                                            options.add(this.localWords.get(p).getWord());
                                        }
                                    }
                                }

                                exercise.setOption(options);

                                if (this.language4.equals("en")) {
                                    StringBuilder stringBuilder17 = new StringBuilder();
                                    LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder17, "\n", this.wordBeans, i), stringBuilder17, exercise);
                                } else {
                                    String[] arrayStrings = this.wordBeans.get(i).getChinese().split("\n");
                                    if (arrayStrings.length > 1) {
                                        SharedCalls.appendMeaningAsResult(new StringBuilder().append(this.wordBeans.get(i).getWord()).append("\n"), arrayStrings[0], exercise);
                                    } else {
                                        StringBuilder stringBuilder17 = new StringBuilder();
                                        LocaleUtil.fillDetail(SharedSteps.appendWordThenGet(this.wordBeans.get(i), stringBuilder17, "\n", this.wordBeans, i), stringBuilder17, exercise);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Serves the exercise fragments and, through setPrimaryItem, gives the page in front the
     * listener that drives the session. correctCount and collectingStats cover only the first
     * round. initialLoad records whether the current round has had no wrong answer.
     */
    public final class ExercisePagerAdapter extends FragmentPagerAdapter {
        public final FragmentManager fragmentManager;
        // Stays true while every answer in the current round was correct
        public boolean initialLoad = true;
        /**
         * True only during the first round; retry rounds neither count correct answers nor touch
         * progress rows.
         */
        public boolean collectingStats = true;
        public int correctCount = 0;
        public List<WordExerciseFragment> fragments;
        public WordExerciseFragment currentCard;
        /**
         * Progress row loaded or created for the word being answered, filled on the worker thread.
         */
        public WordProgress currentProgress;

        public ExercisePagerAdapter(FragmentManager fragmentManager, List fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final int getItemPosition(Object object) {
            // -2 is POSITION_NONE. After notifyDataSetChanged the pager drops every page and asks
            // getItem again, which the retry round relies on to show its new fragments.
            return -2;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object o) {
            // Runs each time a page becomes primary and replaces its listener. The position
            // captured here identifies the word recorded on a wrong answer.
            this.currentCard = (WordExerciseFragment)o;
            this.currentCard.listener = new WordExerciseFragment.ExerciseListener() {
                @Override
                public void onNext() {
                    // Works as a play/stop toggle for the current exercise's audio.
                    if (OnlyExercisesActivity.this.mediaPlayer.isPlaying()) {
                        OnlyExercisesActivity.this.mediaPlayer.stop();
                        OnlyExercisesActivity.this.pagerAdapter.currentCard.setIconsAnimating(false);
                    } else {
                        OnlyExercisesActivity.this.playAudio(OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getAudio(), "en");
                    }

                }

                @Override
                public void onResult(boolean success) {
                    // Word, order and function are read before currentIndex moves, so they
                    // describe the page just answered.
                    String word = OnlyExercisesActivity.this.wordBeans.get(OnlyExercisesActivity.this.currentIndex).getWord();
                    int order = OnlyExercisesActivity.this.wordBeans.get(OnlyExercisesActivity.this.currentIndex).getOrder();
                    int answer = OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getFunction();

                    // The next index comes from the progress bar, which holds the answered page's
                    // index, so progress 4 gives 5.
                    OnlyExercisesActivity.this.currentIndex = OnlyExercisesActivity.this.progressBar.getProgress() + 1;
                    int nextIndex = OnlyExercisesActivity.this.currentIndex;
                    if (nextIndex < ExercisePagerAdapter.this.fragments.size()) {
                        // Functions 7 and 8, the typing types, pass true to setAudioPlaying for
                        // the next page; all others pass false.
                        if (OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getFunction() != 7 && OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getFunction() != 8) {
                            OnlyExercisesActivity.this.pagerAdapter.setAudioPlaying(false);
                        } else {
                            OnlyExercisesActivity.this.pagerAdapter.setAudioPlaying(true);
                        }
                    }

                    if (OnlyExercisesActivity.this.mediaPlayer.isPlaying()) {
                        OnlyExercisesActivity.this.mediaPlayer.stop();
                    }

                    if (!success) {
                        // One wrong answer marks the round as not clean, which later starts a
                        // retry round instead of finishing.
                        if (ExercisePagerAdapter.this.initialLoad) {
                            ExercisePagerAdapter.this.initialLoad = false;
                        }

                        // Stores order, word and meaning, enough for the retry round to rebuild a
                        // WordsBean.
                        WordListBean.DataEntity entity = new WordListBean.DataEntity(OnlyExercisesActivity.this.wordBeans.get(position).getOrder(), OnlyExercisesActivity.this.wordBeans.get(position).getWord(), OnlyExercisesActivity.this.wordBeans.get(position).getChinese());
                        OnlyExercisesActivity.this.selectedEntries.add(entity);
                    } else if (ExercisePagerAdapter.this.collectingStats) {
                        ++ExercisePagerAdapter.this.correctCount;
                    }

                    if (nextIndex < ExercisePagerAdapter.this.fragments.size()) {

                        // Shows the day of the first plan in planIndexes whose "/"-separated word
                        // list contains the answered word.
                        for (int ip = 0; ip < OnlyExercisesActivity.this.planIndexes.size(); ++ip) {
                            if (LocaleUtil.containsSegment("/", word, "/", OnlyExercisesActivity.this.dailyPlans.get(OnlyExercisesActivity.this.planIndexes.get(ip)).getWords())) {
                                OnlyExercisesActivity.this.dayLabel.setText(OnlyExercisesActivity.this.getString(R.string.day) + " list" + OnlyExercisesActivity.this.dailyPlans.get(OnlyExercisesActivity.this.planIndexes.get(ip)).getDay());
                                break;
                            }
                        }
                    }

                    OnlyExercisesActivity.this.progressBar.setProgress(OnlyExercisesActivity.this.currentIndex);

                    (new Thread(() -> {

                        // Appends the order unless it is already present, checked as "/order/"
                        // inside the list or "order/" at its start. With "3/17/", orders 17 and 3
                        // are both found.
                        if (OnlyExercisesActivity.this.wordHoldIds != null && !OnlyExercisesActivity.this.wordHoldIds.contains("/" + order + "/") && !OnlyExercisesActivity.this.wordHoldIds.startsWith(order + "/")) {
                            OnlyExercisesActivity.this.wordHoldIds = OnlyExercisesActivity.this.wordHoldIds + order + "/";
                            OnlyExercisesActivity.this.wordBook.setWordHoldCount(OnlyExercisesActivity.this.wordHoldIds);
                            OnlyExercisesActivity.this.wordBookDao.upData(OnlyExercisesActivity.this.wordBook);
                        }

                        if (ExercisePagerAdapter.this.collectingStats) {
                            // A correct answer raises the stored count by one, or inserts a new
                            // row with count 1. A wrong answer uses the existing row, or an
                            // uninserted one with count 0, and only collects it in
                            // unsavedProgress.
                            ExercisePagerAdapter.this.currentProgress = OnlyExercisesActivity.this.wordProgressDao.getDataByName(word);
                            if (success) {
                                if (ExercisePagerAdapter.this.currentProgress != null) {
                                    int count = ExercisePagerAdapter.this.currentProgress.getCount() + 1;
                                    ExercisePagerAdapter.this.currentProgress.setCount(count);
                                    OnlyExercisesActivity.this.wordProgressDao.upDataAlarm(ExercisePagerAdapter.this.currentProgress);
                                } else {
                                    ExercisePagerAdapter.this.currentProgress = new WordProgress();
                                    ExercisePagerAdapter.this.currentProgress.setCount(1);
                                    ExercisePagerAdapter.this.currentProgress.setWord(word);
                                    OnlyExercisesActivity.this.wordProgressDao.insertData(ExercisePagerAdapter.this.currentProgress);
                                }

                                // A correct typing answer (function 7 or 8) adds the word to
                                // ignoreList once and saves it on wordBook.
                                if ((answer == 7 || answer == 8) && !Arrays.asList(OnlyExercisesActivity.this.ignoreList.split("/")).contains(word)) {
                                    OnlyExercisesActivity.this.ignoreList = OnlyExercisesActivity.this.ignoreList + word + "/";
                                    OnlyExercisesActivity.this.wordBook.setIgnoreList(OnlyExercisesActivity.this.ignoreList);
                                    OnlyExercisesActivity.this.wordBookDao.upData(OnlyExercisesActivity.this.wordBook);
                                }

                                OnlyExercisesActivity.this.progressToSave.add(ExercisePagerAdapter.this.currentProgress);
                            } else {
                                if (ExercisePagerAdapter.this.currentProgress == null) {
                                    ExercisePagerAdapter.this.currentProgress = new WordProgress();
                                    ExercisePagerAdapter.this.currentProgress.setWord(word);
                                    ExercisePagerAdapter.this.currentProgress.setCount(0);
                                }

                                OnlyExercisesActivity.this.unsavedProgress.add(ExercisePagerAdapter.this.currentProgress);
                            }
                        }

                        // UI changes must run on the main thread, so the rest of the step is
                        // posted back after the database work.
                        OnlyExercisesActivity.this.runOnUiThread(() -> {
                            if (OnlyExercisesActivity.this.currentIndex < OnlyExercisesActivity.this.totalCount) {
                                OnlyExercisesActivity.this.exercisePager.setCurrentItem(OnlyExercisesActivity.this.currentIndex, true);
                                // Shows a one-based counter, so index 5 of 20 shows "6/20".
                                OnlyExercisesActivity.this.counterLabel.setText(OnlyExercisesActivity.this.currentIndex + 1 + "/" + OnlyExercisesActivity.this.totalCount);
                                if (OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getAudio() != null && OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getFunction() != 11 && OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getFunction() != 1 && OnlyExercisesActivity.this.audioQuestionOn) {
                                    OnlyExercisesActivity.this.playAudio(OnlyExercisesActivity.this.exercises.get(OnlyExercisesActivity.this.currentIndex).getAudio(), "en");
                                }
                            } else {
                                if (ExercisePagerAdapter.this.collectingStats) {
                                    // Truncated percent correct over the first round: 7 correct of
                                    // 9 gives 77.
                                    OnlyExercisesActivity.this.progressPercent = String.valueOf((int)((float)ExercisePagerAdapter.this.correctCount / OnlyExercisesActivity.this.totalCount * 100.0F));
                                }

                                if (ExercisePagerAdapter.this.initialLoad) {
                                    // A round with no wrong answer ends the session. The plan's
                                    // progress is stored through DBManager and the activity
                                    // closes.
                                    new Thread(() -> {
                                        if (OnlyExercisesActivity.this.dailyPlans != null) {
                                            OnlyExercisesActivity.this.dailyPlan.setProgress(OnlyExercisesActivity.this.progressPercent);

                                            // checkTimes rises by one per finished session and
                                            // stops at 8.
                                            if (OnlyExercisesActivity.this.dailyPlan.getCheckTimes() < 8) {
                                                OnlyExercisesActivity.this.dailyPlan.setCheckTimes(OnlyExercisesActivity.this.dailyPlan.getCheckTimes() + 1);
                                            }

                                            DBManager instance = DBManager.getInstance(OnlyExercisesActivity.this);
                                            instance.upDatePlan(OnlyExercisesActivity.this.planId, OnlyExercisesActivity.this.dailyPlan);
                                        }

                                        OnlyExercisesActivity.this.finish();
                                    }).start();
                                } else {
                                    // Repeat the round with the words that were answered wrongly
                                    OnlyExercisesActivity.this.totalCount = OnlyExercisesActivity.this.selectedEntries.size();
                                    // totalCount comes from the wrong answers. prepareExercises
                                    // may lower it further if some of those words allow no type.
                                    OnlyExercisesActivity.this.wordBeans.clear();

                                    int k;
                                    for(k = 0; k < OnlyExercisesActivity.this.selectedEntries.size(); ++k) {
                                        WordsBean wordBean = new WordsBean();
                                        wordBean.setOrder(OnlyExercisesActivity.this.selectedEntries.get(k).getId());
                                        wordBean.setWord(OnlyExercisesActivity.this.selectedEntries.get(k).getWord());

                                        // The phonetic prefers the US form. The sentence is the
                                        // first example sentence, or the first line of the
                                        // translated sentence at translationIndex when a
                                        // translated list exists.
                                        for(int i = 0; i < OnlyExercisesActivity.this.localWords.size(); ++i) {
                                            if (OnlyExercisesActivity.this.localWords.get(i).getWord().equals(OnlyExercisesActivity.this.selectedEntries.get(k).getWord())) {
                                                if (OnlyExercisesActivity.this.localWords.get(i).getUsphone() != null) {
                                                    wordBean.setSymbol(OnlyExercisesActivity.this.localWords.get(i).getUsphone());
                                                } else {
                                                    wordBean.setSymbol(OnlyExercisesActivity.this.localWords.get(i).getUkphone());
                                                }

                                                if (OnlyExercisesActivity.this.localWords.get(i).getSentence_multi_tran() == null || OnlyExercisesActivity.this.localWords.get(i).getSentence_multi_tran() == null && OnlyExercisesActivity.this.language4.equals("zh")) {
                                                    List<String> sentences = OnlyExercisesActivity.this.localWords.get(i).getSentence();
                                                    if (sentences.size() > 0) {
                                                        wordBean.setLocation(sentences.get(0));
                                                    }
                                                } else {
                                                    String[] meanings = OnlyExercisesActivity.this.localWords.get(i).getSentence_multi_tran().get(OnlyExercisesActivity.this.translationIndex).getTran().split("\n");
                                                    if (meanings.length > 0) {
                                                        wordBean.setLocation(meanings[0]);
                                                    }
                                                }
                                                break;
                                            }
                                        }

                                        wordBean.setChinese(OnlyExercisesActivity.this.selectedEntries.get(k).getTran());
                                        OnlyExercisesActivity.this.wordBeans.add(wordBean);
                                    }

                                    // Rebuilds exercises from the new wordBeans and resets the
                                    // family counters.
                                    OnlyExercisesActivity.prepareExercises(OnlyExercisesActivity.this);
                                    ArrayList<WordExerciseFragment> fragmentSet = new ArrayList<>();

                                    for(k = 0; k < OnlyExercisesActivity.this.exercises.size(); ++k) {
                                        WordExerciseFragment fragment = WordExerciseFragment.newInstance(OnlyExercisesActivity.this.exercises.get(k), OnlyExercisesActivity.this.planId);
                                        fragmentSet.add(fragment);
                                    }

                                    ExercisePagerAdapter adapter = OnlyExercisesActivity.this.pagerAdapter;
                                    if (adapter.fragments != null) {
                                        FragmentManager manager = adapter.fragmentManager;
                                        // Old fragments are removed and the transaction runs at
                                        // once. FragmentPagerAdapter looks up existing fragments
                                        // by tag before calling getItem, so leftovers would be
                                        // shown instead of the new ones.
                                        FragmentTransaction transaction = manager.beginTransaction();
                                        for (Fragment f : adapter.fragments) {
                                            transaction.remove(f);
                                        }

                                        transaction.commitAllowingStateLoss();
                                        manager.executePendingTransactions();
                                    }

                                    adapter.fragments = fragmentSet;
                                    adapter.notifyDataSetChanged();
                                    // Retry rounds are not counted toward statistics or progress
                                    // rows.
                                    adapter.collectingStats = false;
                                    k = 0;
                                    OnlyExercisesActivity.this.currentIndex = k;
                                    // selectedEntries is still read here and is cleared only at
                                    // the end, so it starts empty to collect the new round's
                                    // mistakes.
                                    OnlyExercisesActivity.this.counterLabel.setText("1/" + OnlyExercisesActivity.this.selectedEntries.size());
                                    OnlyExercisesActivity.this.progressBar.setMax(fragmentSet.size());
                                    OnlyExercisesActivity.this.progressBar.setProgress(k);
                                    OnlyExercisesActivity.this.exercisePager.setCurrentItem(k, false);
                                    // The first page's keyboard state follows the same rule as in
                                    // onResult: true only for functions 7 and 8.
                                    if (OnlyExercisesActivity.this.exercises.get(k).getFunction() != 7 && OnlyExercisesActivity.this.exercises.get(k).getFunction() != 8) {
                                        OnlyExercisesActivity.this.pagerAdapter.setAudioPlaying(false);
                                    } else {
                                        OnlyExercisesActivity.this.pagerAdapter.setAudioPlaying(true);
                                    }

                                    // The new round starts clean; a wrong answer in it sets this
                                    // back to false and leads to another retry.
                                    ExercisePagerAdapter.this.initialLoad = true;
                                    ExercisePagerAdapter.this.collectingStats = false;
                                    OnlyExercisesActivity.this.selectedEntries.clear();
                                }
                            }

                        });
                    })).start();
                }
            };
            super.setPrimaryItem(container, position, o);
        }

        public final void setAudioPlaying(boolean playing) {
            // Passes the flag to toggleKeyboard on the fragment at currentIndex. It does nothing
            // when the index is past the last fragment, as on the final page.
            if (OnlyExercisesActivity.this.currentIndex < this.fragments.size()) {
                this.fragments.get(OnlyExercisesActivity.this.currentIndex).toggleKeyboard(playing);
            }

        }
    }

    /**
     * Saves a remote file to filePath on its own thread. Errors are only logged, and a partial
     * download is discarded.
     */
    public static final class AudioDownloadThread extends Thread {
        public final String url;
        public final String filePath;

        public AudioDownloadThread(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public final void run() {
            super.run();
            // The ".tmp" suffix keeps playAudio's isFile check from treating a partial download as
            // cached.
            File file = new File(this.filePath + ".tmp");

            try {
                // The download goes to a temporary file, which is moved to filePath only when it
                // completes.
                file.createNewFile();
            } catch (IOException e) {
            }

            try {
                // Reads the body in 1 KB chunks until the end of the stream.
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                InputStream inputStream = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                int count;

                while((count = inputStream.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                inputStream.close();
                // The file is renamed only after both streams close, so the cached file appears
                // only when complete.
                file.renameTo(new File(this.filePath));
            } catch (Exception e) {
                Log.e("failure", "run: ", e);
                // On any error the temporary file is deleted, so a later playAudio starts a new
                // download.
                file.delete();
            }

        }
    }
}
