/*
 * Shows a learning-settings screen where each control loads its starting state from DianduPrefs
 * and writes every change back as soon as it is made. Six question-type boxes are linked so the
 * last checked one cannot be cleared. The match and sentence boxes are not counted by that link.
 * The speed and accent rows open single-choice dialogs through SpeedPickerClickListener and
 * TypePickerClickListener, which read and write this activity's public index, option and label
 * fields. Three radio buttons pick a learn mode, stored as 0, 1 or 2.
 */
package learn.words.learn.english.simple.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import learn.words.learn.english.simple.R;
import app.prefs.DianduPrefs;

public class LearnSettingActivity extends BaseActivity {
    /**
     * Default accent index, used when PRONUNCIATION_TYPE has never been stored; it selects
     * typeOptions[0].
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Labels in the order their indexes are stored under PRONUNCIATION_SPEED: 0 is 0.8x, 1 is 1x
     * and 2 is 1.2x. The stored index is used directly as an array index, so it must stay within 0
     * to 2.
     */
    public final String[] speedOptions = {"0.8x", "1x", "1.2x"};
    public String[] typeOptions;
    public RelativeLayout speedRow, typeRow;
    public TextView speedValueText, typeValueText;
    /**
     * Current picker selections. The click listeners pass them to the dialogs as the preselected
     * item, and the dialog listeners overwrite them and read them back to set the labels.
     */
    public int speedIndex, typeIndex;
    public RadioButton modeRadioFirst, modeRadioSecond, modeRadioThird;
    public CheckBox practiceWordTermCheck;
    public CheckBox practiceTranslationCheck;          // 单词翻译
    public CheckBox audioQuestionCheck;                // 音频做题
    public CheckBox practicePictureCheck;              // 图片做题
    public CheckBox practiceMatchCheck;                // 匹配
    public CheckBox practiceHalfDictationCheck;        // 半拼写
    public CheckBox practiceWordDictationCheck;        // 整词拼写
    public CheckBox practiceSentenceCheck;             // 例句
    public Switch wordAudioAutoSwitch;                 // 单词发音自动播放
    public Switch sentenceAudioAutoSwitch;             // 例句发音自动播放

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_learn_setting_layout);
        // Built here rather than at field init, because string resources need the activity's
        // context, which onCreate provides. The first entry is index 0 (DEFAULT_INDEX).
        // 0 is American and 1 British, as in the learn screens' accent dialogs that share the pref.
        typeOptions = new String[]{getString(R.string.setting_us_accent), getString(R.string.setting_uk_accent)};
        TitleBarActivity titleBarActivity = findViewById(R.id.titleBar);
        titleBarActivity.setVisibility(View.VISIBLE);
        TextView titleTextView = findViewById(R.id.tv_title_bar);
        titleTextView.setText(getString(R.string.learn_print_learn_setting));
        RelativeLayout spellWordCheckLayout = findViewById(R.id.spell_word_check_layout);
        // The spell-word row of the shared layout is hidden on this screen.
        spellWordCheckLayout.setVisibility(View.GONE);
        wordAudioAutoSwitch = findViewById(R.id.word_audio_auto_switch);
        // Each checked state is restored before its listener is attached, so loading a value does
        // not write it back. Word audio defaults to on and sentence audio, below, to off.
        wordAudioAutoSwitch.setChecked(DianduPrefs.getBoolean(this, "WORD_AUDIO_PLAY_AUTO",
                true));
        wordAudioAutoSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "WORD_AUDIO_PLAY_AUTO", isChecked));

        sentenceAudioAutoSwitch = findViewById(R.id.sentence_audio_auto_switch);
        sentenceAudioAutoSwitch.setChecked(DianduPrefs.getBoolean(this,
                "SENTENCE_AUDIO_PLAY_AUTO", false));
        sentenceAudioAutoSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "SENTENCE_AUDIO_PLAY_AUTO", isChecked));
        audioQuestionCheck = findViewById(R.id.audio_question_check);
        audioQuestionCheck.setChecked(DianduPrefs.getBoolean(this, "AUDIO_QUESTION", false));
        // Keeps at least one of six question types on: audio, word term, translation, picture,
        // half dictation and whole-word dictation. A change is stored only if this box is now
        // checked or another of the six is. For example, with only this box on, unticking it finds
        // the other five off, so setChecked(true) reverts it; that fires this listener again with
        // isChecked true, which stores true. The other boxes are read only when the listener
        // fires, and by then onCreate has assigned them all.
        audioQuestionCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || practiceWordTermCheck.isChecked() || practiceTranslationCheck.isChecked()
                    || practicePictureCheck.isChecked() || practiceHalfDictationCheck.isChecked()
                    || practiceWordDictationCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "AUDIO_QUESTION", isChecked);
            } else {
                audioQuestionCheck.setChecked(true);
            }
        });
        practiceWordTermCheck = findViewById(R.id.practice_word_item_check);
        practiceWordTermCheck.setChecked(DianduPrefs.getBoolean(this, "PRACTICE_WORD_TERM",
                true));
        // Same at-least-one rule as the audio box, with the audio box taking this box's place in
        // the check.
        practiceWordTermCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || audioQuestionCheck.isChecked() || practiceTranslationCheck.isChecked()
                    || practicePictureCheck.isChecked() || practiceHalfDictationCheck.isChecked()
                    || practiceWordDictationCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_WORD_TERM", isChecked);
            } else {
                practiceWordTermCheck.setChecked(true);
            }
        });
        practiceTranslationCheck = findViewById(R.id.practice_word_translation_check);
        practiceTranslationCheck.setChecked(DianduPrefs.getBoolean(this,
                "PRACTICE_TRANSLATION", false));
        practiceTranslationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || practiceWordTermCheck.isChecked() || audioQuestionCheck.isChecked()
                    || practicePictureCheck.isChecked() || practiceHalfDictationCheck.isChecked()
                    || practiceWordDictationCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_TRANSLATION", isChecked);
            } else {
                practiceTranslationCheck.setChecked(true);
            }
        });
        practicePictureCheck = findViewById(R.id.practice_word_picture_check);
        practicePictureCheck.setChecked(DianduPrefs.getBoolean(this, "PRACTICE_PICTURE",
                true));
        practicePictureCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || practiceWordTermCheck.isChecked() || practiceTranslationCheck.isChecked()
                    || audioQuestionCheck.isChecked() || practiceHalfDictationCheck.isChecked()
                    || practiceWordDictationCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_PICTURE", isChecked);
            } else {
                practicePictureCheck.setChecked(true);
            }
        });
        // Match is outside the at-least-one rule, so any change is stored as it is.
        practiceMatchCheck = findViewById(R.id.practice_word_match_check);
        practiceMatchCheck.setChecked(DianduPrefs.getBoolean(this, "PRACTICE_MATCH", true));
        practiceMatchCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_MATCH", isChecked));
        practiceHalfDictationCheck = findViewById(R.id.practice_word_half_dictation_check);
        practiceHalfDictationCheck.setChecked(DianduPrefs.getBoolean(this,
                "PRACTICE_HALF_DICTATION", true));
        practiceHalfDictationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || practiceWordTermCheck.isChecked() || practiceTranslationCheck.isChecked()
                    || practicePictureCheck.isChecked() || audioQuestionCheck.isChecked()
                    || practiceWordDictationCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_HALF_DICTATION", isChecked);
            } else {
                practiceHalfDictationCheck.setChecked(true);
            }
        });
        practiceWordDictationCheck = findViewById(R.id.practice_word_dictation_check);
        practiceWordDictationCheck.setChecked(DianduPrefs.getBoolean(this,
                "PRACTICE_WORD_DICTATION", false));
        practiceWordDictationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || practiceWordTermCheck.isChecked() || practiceTranslationCheck.isChecked()
                    || practicePictureCheck.isChecked() || practiceHalfDictationCheck.isChecked()
                    || audioQuestionCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_WORD_DICTATION", isChecked);
            } else {
                practiceWordDictationCheck.setChecked(true);
            }
        });
        practiceSentenceCheck = findViewById(R.id.practice_sentence_check);
        practiceSentenceCheck.setChecked(DianduPrefs.getBoolean(this, "PRACTICE_SENTENCE",
                false));
        // The six listeners above do not count this box, so it never keeps that group alive. It
        // can be cleared whenever any of the six is on, and it is reverted only if all six are
        // off.
        practiceSentenceCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || practiceWordTermCheck.isChecked() || practiceTranslationCheck.isChecked()
                    || practicePictureCheck.isChecked() || practiceHalfDictationCheck.isChecked()
                    || practiceWordDictationCheck.isChecked() || audioQuestionCheck.isChecked()) {
                DianduPrefs.putBoolean(LearnSettingActivity.this,
                        "PRACTICE_SENTENCE", isChecked);
            } else {
                practiceSentenceCheck.setChecked(true);
            }
        });
        speedRow = findViewById(R.id.speed_row);
        // With no stored speed, the index is 1, the 1x entry.
        speedIndex = DianduPrefs.getInt(1, this, "PRONUNCIATION_SPEED");
        speedRow.setOnClickListener(new SpeedPickerClickListener(this));
        typeRow = findViewById(R.id.type_row);
        typeIndex = DianduPrefs.getInt(DEFAULT_INDEX, this, "PRONUNCIATION_TYPE");
        typeRow.setOnClickListener(new TypePickerClickListener(this));
        speedValueText = findViewById(R.id.speed_value_text);
        // The labels show the stored choices, and the picker dialogs update them after each pick.
        speedValueText.setText(speedOptions[speedIndex]);
        typeValueText = findViewById(R.id.type_value_text);
        typeValueText.setText(typeOptions[typeIndex]);
        modeRadioFirst = findViewById(R.id.learn_mode_radio_first);
        // Each mode button clears the other two itself and stores its own number under LEARN_MODE,
        // so only one stays checked.
        modeRadioFirst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                modeRadioSecond.setChecked(false);
                modeRadioThird.setChecked(false);
                DianduPrefs.putInt(0, LearnSettingActivity.this, "LEARN_MODE");
            }
        });
        modeRadioSecond = findViewById(R.id.learn_mode_radio_second);
        modeRadioSecond.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                modeRadioFirst.setChecked(false);
                modeRadioThird.setChecked(false);
                DianduPrefs.putInt(1, LearnSettingActivity.this, "LEARN_MODE");
            }
        });
        modeRadioThird = findViewById(R.id.learn_mode_radio_third);
        modeRadioThird.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                modeRadioFirst.setChecked(false);
                modeRadioSecond.setChecked(false);
                DianduPrefs.putInt(2, LearnSettingActivity.this, "LEARN_MODE");
            }
        });
        // Restoring runs after the listeners are attached, so checking the saved button stores the
        // same value again and clears the other two. A stored value outside 0 to 2 matches no case
        // and leaves all three unchecked. With no stored value, mode 0 is used.
        int mode = DianduPrefs.getInt(0, this, "LEARN_MODE");
        switch (mode) {
            case 0:
                modeRadioFirst.setChecked(true);
                break;
            case 1:
                modeRadioSecond.setChecked(true);
                break;
            case 2:
                modeRadioThird.setChecked(true);
                break;
        }
    }
}
