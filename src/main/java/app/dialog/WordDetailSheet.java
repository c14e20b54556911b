/*
 * Fills and drives a word detail sheet. onCreate() reads preferences, the locale and the stored
 * row into fields, and onCreateDialog() then builds the views from them, starts a picture load and
 * may start playback. Translation text comes from the multi_tran entry that matches the device
 * language when that list exists, and from the single tran field otherwise. The example sentence
 * comes from sentence_multi_tran unless that is null or the language is zh. A single MediaPlayer,
 * created in the constructor, is reused by every playWord() call and released in onDestroy(). The
 * helper listeners and callbacks read this sheet's public fields, so those fields must be assigned
 * before they run.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.prefs.DianduPrefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;
import locale.LocaleUtil;
import cloud.CloudDownloader;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import util.DensityUtils;
import network.ServerSetting;

/**
 * Bottom sheet for one word: title, translation, phonetic, example sentence with the word
 * highlighted, picture and pronunciation. Everything past the title needs localWord, which
 * onCreate() looks up in the database.
 */
public final class WordDetailSheet extends BottomSheetFragment {
    /**
     * Passed to the dialog as its title in onCreateDialog().
     */
    public String content;
    /**
     * The dialog built by onCreateDialog(); it is kept here as well as being returned.
     */
    public WordSheetDialog dialog;
    public ConstraintLayout sentenceLayout;
    public LinearLayout ukPhoneticLayout;
    public TextView ukPhoneticView;
    public LinearLayout usPhoneticLayout;
    public TextView usPhoneticView;
    public TextView translationView;
    /**
     * Both speaker icons switch between ic_sound_idle and the playing animation through
     * AudioPreparedListener and the player's completion listener.
     */
    public ImageView ukSpeaker;
    public ImageView usSpeaker;
    public TextView sentenceView;
    public TextView sentenceTranslationView;
    public WordLocalBean localWord;
    /**
     * Always set by the constructor; supplies the name used for the database lookup and the title
     * shown when no row exists.
     */
    public final WordSExercisesBean.WordBean wordData;
    /**
     * Table searched by name in onCreate().
     */
    public final String tableName;
    public WordDetailCallback callback;
    /**
     * Created once per sheet; playWord() stops and resets it before each new source, so only one
     * pronunciation plays at a time.
     */
    public final MediaPlayer player;
    /**
     * Read from PRONUNCIATION_TYPE: 0 shows only the UK phonetic row, 1 only the US row, and any
     * other value hides both rows.
     */
    public int pronunciationType;
    /**
     * Matched with contains() against each entry's country_code, so a code such as "en" picks the
     * first entry whose code includes it.
     */
    public String languageCode;
    /**
     * Made visible only when a cached file is loaded or a download is decoded; otherwise it keeps
     * its inflated visibility.
     */
    public ImageView wordPicture;
    public NestedScrollView scrollView;

    public WordDetailSheet(WordSExercisesBean.WordBean wordData, String tableName, String content) {
        this.wordData = wordData;
        this.tableName = tableName;
        this.content = content;
        player = new MediaPlayer();
        // Playback completion follows an animation started by AudioPreparedListener, so this
        // listener returns both speakers to the idle icon.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                // Speaker backgrounds are reset only while getContext() is non-null.
                if (getContext() != null) {
                    ukSpeaker.setBackgroundResource(R.drawable.ic_sound_idle);
                    usSpeaker.setBackgroundResource(R.drawable.ic_sound_idle);
                }
            }
        });
    }

    /**
     * The player is stopped if it is still playing, then released. An IllegalStateException
     * from a player in an unexpected state is logged instead of propagating.
     */
    @Override
    public final void onDestroy() {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            if (player != null) player.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same dialog object is stored in the dialog field, given content as its title and
        // returned from each exit of this method.
        WordSheetDialog dialog = this.dialog = new WordSheetDialog(getActivity());
        dialog.title = content;
        WordSheetDialog bottomSheetDialog = dialog;
        bottomSheetDialog.dismissListener = new SheetListener(this);

        View contentView = View.inflate(getContext(), R.layout.layout_bottom_dialog, null);
        bottomSheetDialog.setContentView(contentView);
        View childAt = contentView.findViewById(R.id.sheet_scrollView);
        scrollView = (NestedScrollView) childAt;
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.layout_root);
        // Corner radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the 50 px values round only the two top corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.white));
        drawable.setCornerRadii(new float[]{50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f});
        linearLayout.setBackground(drawable);


        // The behavior belongs to the content view's parent, which exists only after
        // setContentView() has attached the view, so this call must follow it. The peek height is
        // 150 dp converted to pixels.
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(DensityUtils.dpToPx(150.0f, getContext()));
        TextView textView2 = (TextView) contentView.findViewById(R.id.word);
        // With no stored row, only the title text is filled from wordData, and every other view
        // keeps its inflated state.
        if (localWord == null) {
            textView2.setText(wordData.getWord());
        } else {
            textView2.setText(localWord.getWord());
            translationView = contentView.findViewById(R.id.translation);
            if (localWord.getMulti_tran() == null) {
                // Formats each line that holds ". " as a grey part of speech, two non-breaking
                // spaces and then the meaning, with the lines joined by breaks. For example, "n.
                // apple" shows a grey "n." followed by "apple".
                if (localWord.getTran().contains(". ")) {
                    String[] split = localWord.getTran().split("\n");
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < split.length; i++) {
                        if (i > 0) {
                            text.append("<br>");
                        }
                        if (split[i].contains(". ")) {
                            // The -1 limit keeps trailing empty pieces, so a line such as "adj. "
                            // still splits into "adj" and "", and index 1 exists.
                            String[] split2 = split[i].split("\\. ", -1);
                            text.append("<font color=\"#959595\">");
                            text.append(split2[0]);
                            text.append(".</font>&nbsp;&nbsp;");
                            text.append(split2[1]);
                        }
                    }
                    translationView.setText(Html.fromHtml(text.toString()));
                } else {
                    translationView.setText(localWord.getTran());
                }
            } else {
                // Uses the first entry whose country_code contains languageCode and stops there.
                // If no entry matches, the view keeps its inflated text.
                if (localWord.getMulti_tran() != null) {
                    for (int i = 0; i < localWord.getMulti_tran().size(); i++) {
                        if (localWord.getMulti_tran().get(i).getCountry_code().contains(languageCode)) {
                            // English text is split into blocks at blank lines. A block whose
                            // first line has no digit shows that line in grey as a heading, and
                            // every newline becomes a break. For example, "noun\n1 a fruit" gives
                            // a grey "noun" and then "1 a fruit", while a block starting "1 a
                            // fruit" is not greyed.
                            if (languageCode.equals("en")) {
                                Pattern compile = Pattern.compile("[0-9]");
                                StringBuilder builder = new StringBuilder();
                                String[] splitPn = localWord.getMulti_tran().get(i).getTran().split("\n\n");
                                for (int j = 0; j < splitPn.length; j++) {
                                    Matcher matcher = compile.matcher(splitPn[j].split("\n")[0]);
                                    if (j == 0) {
                                        if (matcher.find()) {
                                            builder.append(splitPn[j].replace("\n", "<br>"));
                                        } else {
                                            builder.append("<font color=\"#959595\">");
                                            builder.append(splitPn[j].replaceFirst("\n", "</font><br>").replace("\n", "<br>"));
                                        }
                                    } else if (matcher.find()) {
                                        builder.append("<br>");
                                        builder.append(splitPn[j].replace("\n", "<br>"));
                                    } else {
                                        builder.append("<br><font color=\"#959595\">");
                                        builder.append(splitPn[j].replaceFirst("\n", "</font><br>").replace("\n", "<br>"));
                                    }
                                }
                                translationView.setText(Html.fromHtml(builder.toString()));
                            } else {
                                if (localWord.getMulti_tran().get(i).getTran().contains(". ")) {
                                    String[] split3 = localWord.getMulti_tran().get(i).getTran().split("\n");
                                    StringBuilder text2 = new StringBuilder();
                                    for (int j = 0; j < split3.length; j++) {
                                        if (j > 0) {
                                            text2.append("<br>");
                                        }
                                        if (split3[j].contains(". ")) {
                                            String[] split4 = split3[j].split("\\. ", -1);
                                            text2.append("<font color=\"#959595\">");
                                            text2.append(split4[0]);
                                            text2.append(".</font>&nbsp;&nbsp;");
                                            text2.append(split4[1]);
                                        }
                                    }
                                    translationView.setText(Html.fromHtml(text2.toString()));
                                } else {
                                    translationView.setText(localWord.getMulti_tran().get(i).getTran());
                                }
                            }
                            break;
                        }
                    }
                }


                // This hiding check runs only on the multi_tran path; the single tran path never
                // hides the translation view.
                if (translationView.getText().equals("")) {
                    translationView.setVisibility(View.GONE);
                }
            }
            ukPhoneticLayout = contentView.findViewById(R.id.uk_layout);
            ukPhoneticView = contentView.findViewById(R.id.ukphone);
            usPhoneticLayout = contentView.findViewById(R.id.us_layout);
            usPhoneticView = contentView.findViewById(R.id.usphone);
            // ukSpeaker plays type 0 and usSpeaker plays type 1, which are the indices
            // AudioPreparedListener uses to choose the icon that animates.
            ukSpeaker = contentView.findViewById(R.id.usSpeaker);
            ukSpeaker.setOnClickListener(new UkPronounceClickListener(this));
            usSpeaker = contentView.findViewById(R.id.ukSpeaker);
            usSpeaker.setOnClickListener(new UsPronounceClickListener(this));
            sentenceLayout = contentView.findViewById(R.id.sentence_layout);
            sentenceView = contentView.findViewById(R.id.sentence);
            sentenceTranslationView = contentView.findViewById(R.id.sentence_translation);
            wordPicture = contentView.findViewById(R.id.wordPicture);
            // Matches ASCII and full-width punctuation, so it can be stripped from the word when
            // the word as written is not found in the sentence.
            Pattern compile2 = Pattern.compile("[`~!@#$%^&*()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            // This branch takes the sentence from the plain sentence list. It repeats the
            // phonetic, picture and autoplay steps of the branch below and returns, so a change to
            // those steps must be made in both places.
            if (localWord.getSentence_multi_tran() == null || languageCode.equals("zh")) {
                if (localWord.getSentence() != null && localWord.getSentence().size() > 0) {
                    if (!localWord.getSentence().get(0).equals("")) {
                        // Looks for the form of the word that the sentence contains. Dots are
                        // removed first; then other punctuation is removed if the word is still
                        // absent; then the all-lowercase and all-uppercase forms are tried; and
                        // finally the case of the first letter is flipped without checking the
                        // sentence. For example, "U.S." becomes "US", and "Apple" in "an apple a
                        // day" becomes "apple".
                        String oldString = localWord.getWord();
                        String replace = oldString.replace(".", "");

                        Matcher matcher2 = compile2.matcher(replace);
                        if (matcher2.find() && !localWord.getSentence().get(0).contains(replace)) {
                            replace = matcher2.replaceAll("").trim();
                        }


                        if (!localWord.getSentence().get(0).contains(replace)) {
                            if (localWord.getSentence().get(0).contains(replace.toLowerCase())) {
                                replace = replace.toLowerCase();
                            } else if (localWord.getSentence().get(0).contains(replace.toUpperCase())) {
                                replace = replace.toUpperCase();
                            } else if (Character.isLowerCase(replace.charAt(0))) {
                                replace = Character.toUpperCase(replace.charAt(0)) + replace.substring(1);
                            } else if (Character.isUpperCase(replace.charAt(0))) {
                                replace = Character.toLowerCase(replace.charAt(0)) + replace.substring(1);
                            }
                        }
                        // With no per-language sentence data and a non-zh locale, only the text
                        // before the first break is passed, so setSentenceText hides the
                        // translation view. For zh, the whole string goes in and its stored
                        // translation is shown.
                        if (localWord.getSentence_multi_tran() == null && !languageCode.equals("zh")) {
                            setSentenceText(localWord.getSentence().get(0).split("<br>")[0], replace, sentenceTranslationView, sentenceView);
                        } else {
                            setSentenceText(localWord.getSentence().get(0), replace, sentenceTranslationView, sentenceView);
                        }
                    }
                } else {
                    sentenceLayout.setVisibility(View.GONE);
                }
                if (!localWord.getUkphone().equals("") && pronunciationType == 0) {
                    ukPhoneticLayout.setVisibility(View.VISIBLE);
                    ukPhoneticView.setText("/" + localWord.getUkphone() + "/");
                } else {
                    ukPhoneticLayout.setVisibility(View.GONE);
                }
                if (!localWord.getUsphone().equals("") && pronunciationType == 1) {
                    usPhoneticLayout.setVisibility(View.VISIBLE);
                    usPhoneticView.setText("/" + localWord.getUsphone() + "/");
                } else {
                    usPhoneticLayout.setVisibility(View.GONE);
                }


                String imageKey = localWord.getImage_oss();
                // With no context, no picture is loaded and wordPicture keeps its layout
                // visibility.
                if (getContext() != null) {
                    // Pictures are cached at filesDir/wordPicture/<word>.jpg. An existing file is
                    // loaded with Glide, skipping the memory and disk caches, so the file is
                    // decoded fresh each time, and its corners are rounded by 50 dp.
                    File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + localWord.getWord() + ".jpg");
                    if (file.isFile()) {
                        wordPicture.setVisibility(View.VISIBLE);
                        Glide.with(getContext())
                                .load(file.getAbsoluteFile())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0f, getContext()))))
                                .into(wordPicture);
                    } else {
                        // With no cached file, credentials stored in preferences build the
                        // provider, and the object named by image_oss is downloaded by
                        // ImageDownloadCallback into the same path checked above.
                        String string2 = DianduPrefs.getString2(getContext(), "ak");
                        String string22 = DianduPrefs.getString2(getContext(), "sk");
                        String string23 = DianduPrefs.getString2(getContext(), "token");
                        String string24 = DianduPrefs.getString2(getContext(), "expiration");
                        OssCredentialsProvider provider = new OssCredentialsProvider(string2, string22, string23, string24);
                        // Failures are logged by the download callback; nothing waits for the task.
                        new CloudDownloader(getContext(), provider).asyncGetObject(new GetObjectRequest(CloudDownloader.bucket(), imageKey), new ImageDownloadCallback(this, file));
                    }
                }


                // Autoplay is on unless the preference is false, and it plays type 0 whatever
                // pronunciationType is.
                if (DianduPrefs.getBoolean2(getContext(), "WORD_AUDIO_PLAY_AUTO", true)) {
                    playWord(0, localWord.getWord());
                }

                return bottomSheetDialog;
            }
            // Takes the sentence from the first sentence_multi_tran entry whose country_code
            // contains languageCode, using the first line of its tran. If no entry matches, the
            // sentence views keep their inflated content.
            for (int i = 0; i < localWord.getSentence_multi_tran().size(); i++) {
                if (localWord.getSentence_multi_tran().get(i).getCountry_code().contains(languageCode)) {
                    String[] split5 = localWord.getSentence_multi_tran().get(i).getTran().split("\n");
                    // The length is 0 only when tran consists entirely of newlines, because split
                    // drops trailing empty strings. For example, "\n" hides the sentence layout.
                    if (split5.length > 0) {
                        String oldString = localWord.getWord();
                        String replace = oldString.replace(".", "");
                        Matcher matcher2 = compile2.matcher(replace);
                        if (matcher2.find() && !split5[0].contains(replace)) {
                            replace = matcher2.replaceAll("").trim();
                        }
                        if (!split5[0].contains(replace)) {
                            if (split5[0].contains(replace.toLowerCase())) {
                                replace = replace.toLowerCase();
                            } else if (split5[0].contains(replace.toUpperCase())) {
                                replace = replace.toUpperCase();
                            } else if (Character.isLowerCase(replace.charAt(0))) {
                                replace = Character.toUpperCase(replace.charAt(0)) + replace.substring(1);
                            } else if (Character.isUpperCase(replace.charAt(0))) {
                                replace = Character.toLowerCase(replace.charAt(0)) + replace.substring(1);
                            }
                        }
                        setSentenceText(split5[0], replace, sentenceTranslationView, sentenceView);
                    } else {
                        sentenceLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            // These are the same phonetic, picture and autoplay steps as in the plain-sentence
            // branch; keep both copies in step.
            if (!localWord.getUkphone().equals("")&& pronunciationType == 0) {
                ukPhoneticLayout.setVisibility(View.VISIBLE);
                ukPhoneticView.setText("/" + localWord.getUkphone() + "/");
            } else {
                ukPhoneticLayout.setVisibility(View.GONE);
            }
            if (!localWord.getUsphone().equals("") && pronunciationType == 1) {
                usPhoneticLayout.setVisibility(View.VISIBLE);
                usPhoneticView.setText("/" + localWord.getUsphone() + "/");
            } else {
                usPhoneticLayout.setVisibility(View.GONE);
            }


            String imageKey = localWord.getImage_oss();
            if (getContext() != null) {
                File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + localWord.getWord() + ".jpg");
                if (file.isFile()) {
                    wordPicture.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(file.getAbsoluteFile())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(50.0f, getContext()))))
                            .into(wordPicture);
                } else {
                    String string2 = DianduPrefs.getString2(getContext(), "ak");
                    String string22 = DianduPrefs.getString2(getContext(), "sk");
                    String string23 = DianduPrefs.getString2(getContext(), "token");
                    String string24 = DianduPrefs.getString2(getContext(), "expiration");
                    OssCredentialsProvider provider = new OssCredentialsProvider(string2, string22, string23, string24);
                    // Failures are logged by the download callback; nothing waits for the task.
                    new CloudDownloader(getContext(), provider).asyncGetObject(new GetObjectRequest(CloudDownloader.bucket(), imageKey), new ImageDownloadCallback(this, file));
                }
            }


            if (DianduPrefs.getBoolean2(getContext(), "WORD_AUDIO_PLAY_AUTO", true)) {
                playWord(0, localWord.getWord());
            }

            return bottomSheetDialog;
        }
        // Reached only when localWord is null.
        return bottomSheetDialog;
    }

    /**
     * str is either "sentence" or "sentence<br>translation"; highlightWord is the word to
     * highlight. The translation part is rendered as HTML, or its view is hidden when there is no
     * <br>. highlightWord may be rewritten by the LocaleUtil checks before the search.
     */
    public final void setSentenceText(String str, String highlightWord, TextView textView, TextView textView2) {
        String[] split = str.split("<br>");
        if (split.length > 1) {
            if (LocaleUtil.containsConcat(" ", highlightWord, ",", split[0]) ||
                    LocaleUtil.containsConcat(" ", highlightWord, ".", split[0]) ||
                    LocaleUtil.containsConcat(" ", highlightWord, "-", split[0]) ||
                    LocaleUtil.containsConcat(" ", highlightWord, "?", split[0]) ||
                    LocaleUtil.containsConcat(" ", highlightWord, "!", split[0])) {
                highlightWord = LocaleUtil.concat(" ", highlightWord);
            } else if (LocaleUtil.containsConcat(" ", highlightWord, " ", split[0])) {
                highlightWord = androidx.appcompat.widget.SharedCalls.concat(" ", highlightWord, " ");
            }
            str = split[0];
            textView.setText(Html.fromHtml(split[1]));
        } else {
            if (LocaleUtil.containsConcat(" ", highlightWord, ",", str) ||
                    LocaleUtil.containsConcat(" ", highlightWord, ".", str) ||
                    LocaleUtil.containsConcat(" ", highlightWord, "-", str) ||
                    LocaleUtil.containsConcat(" ", highlightWord, "?", str) ||
                    LocaleUtil.containsConcat(" ", highlightWord, "!", str)) {
                highlightWord = LocaleUtil.concat(" ", highlightWord);
            } else if (LocaleUtil.containsConcat(" ", highlightWord, " ", str)) {
                highlightWord = androidx.appcompat.widget.SharedCalls.concat(" ", highlightWord, " ");
            }
            textView.setVisibility(View.GONE);
        }
        // Each space-separated token gets a NoUnderlineClickableSpan over its first literal
        // occurrence in str; tokens found in the symbol string are skipped. A repeated token marks
        // only that first place, so in "the cat and the dog" only the first "the" is spanned.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        for (String word : str.split(" ")) {
            if (!"([{/^-$¦}])?*+".contains(word)) {
                Matcher matcher = Pattern.compile(Pattern.quote(word)).matcher(str);
                if (matcher.find()) {
                    matcher.group();
                    spannableStringBuilder.setSpan(new NoUnderlineClickableSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Red highlight over the first occurrence of highlightWord; the length check keeps the
        // span inside the text.
        if (str.contains(highlightWord)) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.md_red_500));


            int indexOf = str.indexOf(highlightWord);
            if (!str.contains(highlightWord) && highlightWord.contains(" ")) {
                indexOf = str.indexOf(highlightWord.split(" ")[0]);
            }
            if (indexOf < 0) {
                indexOf = 0;
            }
            if (highlightWord.length() + indexOf <= str.length()) {
                // SPAN_EXCLUSIVE_INCLUSIVE would also colour text inserted at the span's end,
                // although str is not edited after this point.
                spannableStringBuilder.setSpan(foregroundColorSpan, indexOf, highlightWord.length() + indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        textView2.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the clickable spans set above would not receive touches.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Prepares and plays one pronunciation of str on the shared player. The value i is put into
     * the request and forwarded to AudioPreparedListener, which uses it to animate the matching
     * speaker.
     */
    public final void playWord(int i, String str) {
        // Spaces become '+', so "ice cream" is requested as "ice+cream", and the same form names
        // the cache file music/ice+cream.mp3.
        if (str.contains(" ")) {
            str = str.replace(" ", "+");
        }
        String audioSource = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + i + "&audio=" + str
                + "&le=en");
        if (getContext() != null) {
            File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "music/" + str + ".mp3");
            // An existing cached mp3 replaces the URL returned by ServerSetting.url as the data
            // source.
            if (file.isFile()) {
                audioSource = file.getAbsolutePath();
            }
        }
        try {
            MediaPlayer mediaPlayer = this.player;
            // A playing player is stopped and then reset, which returns it to the idle state that
            // setDataSource() requires.
            if (mediaPlayer.isPlaying()) {
                this.player.stop();
            }
            try {
                this.player.reset();
                this.player.setDataSource(audioSource);
                // prepareAsync() returns at once; playback starts later in
                // AudioPreparedListener.onPrepared().
                this.player.prepareAsync();
                this.player.setOnPreparedListener(new AudioPreparedListener(this, i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e2) {
            // An IllegalStateException, for example from calling the player after onDestroy() has
            // released it, is logged instead of being thrown.
            e2.printStackTrace();
        }
    }

    /**
     * Sets pronunciationType (default 0), localWord and languageCode, all of which onCreateDialog()
     * reads.
     * localWord stays null when tableName has no row for the word.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pronunciationType = DianduPrefs.getInt2(0, getContext(), "PRONUNCIATION_TYPE");

        DBManager instance = DBManager.getInstance(getContext());
        // Looks up the row by wordData's word in tableName, and readWordData builds localWord from
        // it with WordLocalBean.class as the target type.
        Word word = instance.getWordByName(tableName, wordData.getWord());
        if (word != null) {
            localWord = androidx.appcompat.widget.SharedCalls.readWordData(word, WordLocalBean.class);
        }
        // Style 0 is DialogFragment.STYLE_NORMAL, used with the AppTheme2 theme; it has to be set
        // before the dialog is created.
        setStyle(0, R.style.AppTheme2);


        // Configuration.locale is the primary locale, and getLanguage() gives a lowercase code
        // such as "en" or "zh".
        languageCode = getResources().getConfiguration().locale.getLanguage();
    }

    public interface WordDetailCallback {
        void onComplete();
    }
}
