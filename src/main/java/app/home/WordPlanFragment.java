/*
 * Shows a word book's study plan as a list of days next to the words of the chosen day, and reads
 * those words aloud through one shared MediaPlayer that streams speech from a URL. PlanCheckTask
 * and WordSpeakThread run off the main thread and post numbered messages to handler, which
 * performs their view changes on its looper. Playback is a chain: speakWord starts a clip, the
 * completion listener set in onCreate chooses the next step from playStep and currentIndex, and
 * WordSpeakThread speaks the translation, moves to the next word and, past the last word, adds a
 * check to the selected day. Both adapters read the fragment's shared lists directly.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.DictationTestActivity;
import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import learn.words.learn.english.simple.database.sql.DBManager;
import network.ServerSetting;

public class WordPlanFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public TextView titleText;
    public RecyclerView dayRecycler;
    public RecyclerView wordRecycler;
    public LinearLayout testButton;
    public LinearLayout dictationButton;
    public ImageView playIcon;
    public TextView statusText;
    public TextView countText;
    public Switch autoSwitch;
    /**
     * Day plans listed by DayAdapter; its item count and selectedPosition index this list.
     */
    public List<DailyPlan> dailyPlans = new ArrayList<>();
    public DayAdapter dayAdapter;
    public WordAdapter wordAdapter;
    public List<LocalWordBook> localBooks = new ArrayList<>();
    public LocalWordBookDao localBookDao;
    public String bookId;
    /**
     * Words drawn with a filled star; WordAdapter reads it on every bind to choose the icon.
     */
    public final ArrayList<String> markedWords = new ArrayList<>();
    /**
     * One player reused for every clip, so speakWord resets it each time; released in onDestroy.
     */
    public final MediaPlayer player = new MediaPlayer();
    /**
     * Step the completion listener takes next for the current word: 0 reads the word, 1 spells it,
     * 2 reads it again and ends the word.
     */
    public int playStep = 0;
    public char[] currentChars;
    /**
     * Index into selectedWords of the word being played; -1 before the first play.
     */
    public int currentIndex=-1;
    public EnglishWordBook englishWordBook;
    public EnglishWordBookDao englishBookDao;
    /**
     * isPlaying gates WordSpeakThread, while playRequested is the user's play/stop toggle and
     * decides whether the thread moves on to the next word.
     */
    public boolean isPlaying = false;
    public boolean playRequested = false;
    public int pronunciationType;
    public final LinkedHashMap cache = new LinkedHashMap();
    /**
     * Handler bound to the looper of the thread that creates the fragment; it applies the view
     * changes requested by worker threads, keyed by msg.what.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            // Message 0 creates both adapters, so until it arrives dayAdapter and wordAdapter are
            // null, which the null checks elsewhere allow for; englishWordBook must be set before
            // it is handled.
            if (msg.what == 0) {
                dayAdapter = new DayAdapter(getContext());
                dayRecycler.setAdapter(dayAdapter);
                wordAdapter = new WordAdapter(getContext());
                wordRecycler.setAdapter(wordAdapter);
                // Selects row totalDay-1 and scrolls one row above it: with totalDay 5, row 4 is
                // highlighted and row 3 scrolled into view.
                dayRecycler.scrollToPosition(englishWordBook.getTotalDay() - 2);
                dayAdapter.selectedPosition = englishWordBook.getTotalDay() - 1;
                dayAdapter.notifyDataSetChanged();
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.format(getString(R.string.word_count_1), selectedWords.size()));
            } else if (msg.what == 1) {
                if (dayAdapter != null) {
                    dayAdapter.notifyItemChanged(dayAdapter.selectedPosition);
                }

                if (wordAdapter != null) {
                    wordAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 2) {
                isPlaying = false;
                player.stop();
                Glide.with(requireContext())
                        .load(R.drawable.icon_play_black)
                        .into(playIcon);
                statusText.setText(getResources()
                        .getString(R.string.play_ready));
            } else if (msg.what == 3) {
                if (wordAdapter != null) {
                    wordAdapter.selectedPosition = -1;
                    wordAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 4) {
                if (dayAdapter != null)
                    dayAdapter.notifyDataSetChanged();
            }
            // Returning false lets the Handler go on to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });
    /**
     * Every word of the book; a title tap copies them all into selectedWords.
     */
    public final ArrayList<WordListBean.DataEntity> sourceWords = new ArrayList<>();
    /**
     * True while one of the word's read/spell/read steps is pending; when false, the next
     * completion starts WordSpeakThread instead.
     */
    public boolean speakingWord = false;
    /**
     * Words currently listed and played; currentIndex and WordAdapter positions both index this
     * list.
     */
    public final ArrayList<WordListBean.DataEntity> selectedWords = new ArrayList<>();
    /**
     * Phonetic per row of selectedWords, rebuilt on a title tap; WordAdapter matches it to rows by
     * index.
     */
    public final ArrayList<String> phonetics = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the method stops here, so bookId, both DAOs, pronunciationType and the
        // completion listener stay unset.
        if (arguments == null) return;
        // A re-created fragment reads book_id from the saved state first, because the arguments
        // bundle was emptied by the clear() at the end of the first onCreate.
        bookId = savedInstanceState != null ? savedInstanceState.getString("book_id") : arguments.getString("book_id");
        englishBookDao = DataBaseSingleton.getInstance(getContext()).englishWordBookDao();
        // Read with default 0 and sent unchanged as the type parameter of every speech URL built
        // in speakWord.
        pronunciationType = DianduPrefs.getInt(0, getContext(), "PRONUNCIATION_TYPE");
        localBookDao = DataBaseSingleton.getInstance(getContext()).localWordBookDao();
        // Each word is read, spelled letter by letter and read again before its translation is spoken
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                // Steps run only while speakingWord is set and currentIndex is in range; otherwise
                // the word's steps are over or the list is exhausted, and WordSpeakThread takes
                // the turn to speak the translation or finish the day.
                if (speakingWord && currentIndex < selectedWords.size()) {
                    // Step 0 is reached after a translation finished, with currentIndex already
                    // moved to the next word by WordSpeakThread; a play tap starts at step 1
                    // instead.
                    if (playStep == 0) {
                        speakWord(selectedWords.get(currentIndex).getWord(), "eng");
                        playStep++;
                    } else if (playStep == 1) {
                        // Spelling text keeps letters only, upper-cased and each followed by a
                        // space: "don't" becomes "D O N T ".
                        currentChars = selectedWords.get(currentIndex).getWord().toUpperCase().toCharArray();
                        StringBuilder chars = new StringBuilder();
                        for (char c : currentChars) {
                            if (Character.isLetter(c)) {
                                chars.append(c).append(" ");
                            }
                        }
                        speakWord(chars.toString(), "eng");
                        playStep++;
                    } else if (playStep == 2) {
                        speakWord(selectedWords.get(currentIndex).getWord(), "eng");
                        playStep = 0;
                        speakingWord = false;
                    }
                } else {
                    speakingWord = true;
                    new WordSpeakThread().start();
                }
                // The row highlight follows currentIndex after every completion, including the
                // start of a new WordSpeakThread.
                if (wordAdapter != null) {
                    wordAdapter.selectedPosition = currentIndex;
                    wordAdapter.notifyDataSetChanged();
                }
            }
        });
        // From here on book_id lives in the bookId field and the saved instance state.
        arguments.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("book_id", bookId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both flags makes a still-running WordSpeakThread take its stop branch, removing
        // every queued message keeps handler from touching views after destruction, and the player
        // is released last and cannot be used afterwards.
        playRequested = false;
        isPlaying = false;
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_plan_view, container, false);
        titleText = view.findViewById(R.id.title_text);
        titleText.setOnClickListener(this);
        rootView = view.findViewById(R.id.main_layout);
        dayRecycler = view.findViewById(R.id.recycler_view_1);
        dayRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        wordRecycler = view.findViewById(R.id.recycler_view);
        wordRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.play_layout).setOnClickListener(this);
        dictationButton = view.findViewById(R.id.dication_button);
        dictationButton.setOnClickListener(this);
        testButton = view.findViewById(R.id.quiz_button);
        testButton.setOnClickListener(this);
        playIcon = view.findViewById(R.id.player_icon);
        statusText = view.findViewById(R.id.status_text);
        countText = view.findViewById(R.id.word_count_text);
        autoSwitch = view.findViewById(R.id.auto_complete_switch);
        // The switch is checked before its listener is attached, so this initial state does not
        // invoke DayModeSwitchListener.
        autoSwitch.setChecked(true);
        autoSwitch.setOnCheckedChangeListener(new DayModeSwitchListener(this));
        // Loading runs on a plain worker thread that receives this fragment; the view is returned
        // before it finishes.
        WordPlanLoader loader = new WordPlanLoader(this);
        new Thread(loader).start();
        return view;
    }

    /**
     * One turn of the playback loop, started from the completion listener: it speaks the current
     * word's translation (skipped when the UI language is bn), advances currentIndex if playback
     * is still requested, and past the last word records a check for the selected day. It changes
     * shared fields from its own thread and leaves view updates to handler messages.
     */
    public final class WordSpeakThread extends Thread {
        @Override
        public final void run() {
            if (isPlaying && isAdded()) {
                if (currentIndex < selectedWords.size()) {
                    // The UI locale's language code is both the branch key and the le value sent
                    // with the translation clip.
                    String language = getResources().getConfiguration().locale.getLanguage();
                    if (!language.equals("bn")) {
                        // For a translation like "n. apple" only the text after the first dot, "
                        // apple", is spoken; with more dots only the text up to the second dot is
                        // used.
                        if (selectedWords.get(currentIndex).getTran().contains(".")) {
                            speakWord(selectedWords.get(currentIndex).getTran().split("\\.", -1)[1], language);
                        } else {
                            speakWord(selectedWords.get(currentIndex).getTran(), language);
                        }
                    }
                    // A stopped playback keeps currentIndex on this word so the next start resumes
                    // here; otherwise the index moves to the next word.
                    if (!playRequested) {
                        isPlaying = false;
                        speakingWord = false;
                    } else {
                        currentIndex++;
                    }
                    // bn has no translation step, so the next word is spoken here directly and
                    // playStep goes from 0 to 1, making the next completion spell it; message 1
                    // redraws the highlight.
                    if (language.equals("bn") && currentIndex < selectedWords.size()) {
                        speakWord(selectedWords.get(currentIndex).getWord(), "eng");
                        playStep++;
                        wordAdapter.selectedPosition = currentIndex;
                        handler.sendEmptyMessage(1);
                    } else if (language.equals("bn")) {
                        run();
                    }
                } else {
                    // Whole list spoken: the selected day's plan gains one check; with no day
                    // selected (-1, as after a title tap) or an index beyond dailyPlans nothing is
                    // saved.
                    int selected = dayAdapter.selectedPosition;
                    if (selected != -1 && selected < dailyPlans.size()) {
                        DailyPlan plan = dailyPlans.get(dayAdapter.selectedPosition);
                        // Checks stop at 8, the number of marks a day row can show.
                        if (plan.getCheckTimes() < 8) {
                            plan.setCheckTimes(plan.getCheckTimes() + 1);
                            DBManager.getInstance(getContext()).upDatePlan(bookId, plan);
                            handler.sendEmptyMessage(4);
                        }
                    }
                    // Sent whether or not a check was saved, so playback always ends with the
                    // ready state.
                    handler.sendEmptyMessage(2);
                }
            } else {
                // Playback stopped or fragment detached: nothing is spoken and only the highlight
                // is cleared.
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Lists selectedWords with phonetic, formatted translation, a speaker icon that animates on
     * the row being read, and a star reflecting markedWords.
     */
    public final class WordAdapter extends RecyclerView.Adapter {
        public View pendingView;
        public int selectedPosition = -1;
        public final Context context;
        // Back-reference read by the row listeners (WordBookToggleListener, WordItemSelectListener, ...).
        public final WordPlanFragment fragment = WordPlanFragment.this;

        public WordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listView = LayoutInflater.from(context).inflate(R.layout.test_list_item, parent, false);
            return new WordViewHolder(listView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WordViewHolder viewHolder = (WordViewHolder) holder;
            // selectedPosition is the row being read (-1 for none); its animation is restarted
            // each time that row is bound.
            if (selectedPosition == position) {
                viewHolder.speakerIcon.setBackgroundResource(R.drawable.word_save_animation);
                ((AnimationDrawable) viewHolder.speakerIcon.getBackground()).start();
            } else {
                viewHolder.speakerIcon.setBackgroundResource(R.drawable.icon_sound);
            }
            // An empty phonetics list leaves the phonetic view as laid out; a row past the list's
            // end or with an empty entry has it hidden.
            if (phonetics != null && phonetics.size() > 0) {
                if (position < phonetics.size() && !phonetics.get(position).equals("")) {
                    viewHolder.phoneticText.setText("/" + phonetics.get(position) + "/");
                } else {
                    viewHolder.phoneticText.setVisibility(View.INVISIBLE);
                }
            }
            String wordText = selectedWords.get(position).getWord();
            viewHolder.wordText.setText(wordText);
            // Translations containing ". " are rendered as HTML, one line per newline, with the
            // part of speech greyed: "n. apple" and "v. bite" on two lines become a grey "n.", two
            // spaces and "apple", a line break, then the same for "bite".
            if (selectedWords.get(position).getTran().contains(". ")) {
                String allTran = selectedWords.get(position).getTran();
                String[] trans = allTran.split("\n");
                StringBuilder transText = new StringBuilder();
                for (int n = 0; n < trans.length; n++) {
                    if (n > 0) {
                        transText.append("<br>");
                    }
                    // A line without ". " adds nothing but its line break, and for a line with
                    // several ". " only the text up to the second one is shown.
                    if (trans[n].contains(". ")) {
                        String[] splitTran = trans[n].split("\\. ", -1);
                        transText.append("<font color=\"#959595\">").append(splitTran[0])
                                .append(".</font>&nbsp;&nbsp;").append(splitTran[1]);
                    }
                }
                viewHolder.translationText.setText(Html.fromHtml(transText.toString()));
            } else {
                viewHolder.translationText.setText(selectedWords.get(position).getTran());
            }
            if (markedWords.contains(selectedWords.get(position).getWord())) {
                Glide.with(getContext()).load(R.drawable.icon_saved).into(viewHolder.starIcon);
            } else {
                Glide.with(getContext()).load(R.drawable.icon_save).into(viewHolder.starIcon);
            }
            // Fresh listeners are created on every bind, each given this adapter, whose fragment
            // field reaches back to this fragment, and the row's holder.
            viewHolder.starIcon.setOnClickListener(new WordBookToggleListener(this, viewHolder));
            viewHolder.itemView.setOnClickListener(new PlanWordOpenClickListener(this, viewHolder));
            viewHolder.speakerIcon.setOnClickListener(new WordItemSelectListener(this, viewHolder));
        }

        @Override
        public int getItemCount() {
            return selectedWords.size();
        }

        /**
         * Each position is its own view type, so RecyclerView reuses a holder only for the same
         * position, and state set in one bind, such as a hidden phonetic, never carries over to
         * another word.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public final class WordViewHolder extends RecyclerView.ViewHolder {
            public final TextView wordText;
            public final TextView translationText;
            public final TextView phoneticText;
            public final ImageView speakerIcon;
            public final ImageView starIcon;

            public WordViewHolder(View v) {
                super(v);
                wordText = v.findViewById(R.id.word_text);
                translationText = v.findViewById(R.id.translation_text);
                phoneticText = v.findViewById(R.id.phonetic_text);
                speakerIcon = v.findViewById(R.id.speaker_icon);
                starIcon = v.findViewById(R.id.mark_icon);
            }
        }
    }

    /**
     * Lists dailyPlans as day rows: the selected row is drawn in the primary colour, each day
     * number sits on a rounded badge whose colour repeats every seven rows, and eight marks show
     * how many checks the day has.
     */
    public final class DayAdapter extends RecyclerView.Adapter {
        /**
         * Selected day index, 0 at first and set to totalDay-1 by message 0; -1 after a title tap
         * means no day, which blocks saving checks and is passed as-is to the dictation and quiz
         * screens.
         */
        public int selectedPosition = 0;
        public final Context context;
        // Back-reference read by WordItemClickListener.
        public final WordPlanFragment fragment = WordPlanFragment.this;

        public DayAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listView = LayoutInflater.from(context).inflate(R.layout.day_list_item, parent, false);
            return new DayViewHolder(listView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DayViewHolder viewHolder = (DayViewHolder) holder;
            // Tapping a row goes through WordItemClickListener, which is rebound on every bind
            // like the word rows' listeners.
            if (position == selectedPosition) {
                viewHolder.dayLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHolder.rowView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.dayLabel.setTextColor(getResources().getColor(R.color.text_color3));
                viewHolder.rowView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            }
            viewHolder.itemView.setOnClickListener(new WordItemClickListener(this, viewHolder));
            if (dailyPlans != null && position < dailyPlans.size()) {
                viewHolder.dayLabel.setText("Day");
                viewHolder.dayText.setText("" + dailyPlans.get(position).getDay());
                // The badge colour index is position+1 kept as-is up to 7 and reduced modulo 7
                // beyond it, so 0 and 7 share a colour: position 6 gives 7, position 8 gives
                // 9-7=2, position 13 gives 14-14=0.
                switch (((position + 1) > 7 ? (position + 1) - (position + 1) / 7 * 7 : (position + 1))) {
                    case 0:
                    case 7:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#FE4D5B"));
                        break;
                    case 1:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#F1A71D"));
                        break;
                    case 2:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#F5D43B"));
                        break;
                    case 3:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#7DC45C"));
                        break;
                    case 4:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#60C4DC"));
                        break;
                    case 5:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#6729D9"));
                        break;
                    case 6:
                        viewHolder.dayText.setBackgroundDrawable(roundedBackground("#FE809E"));
                        break;
                }
                // Mark k is shown completed when checkTimes exceeds k-1: checkTimes 3 fills marks
                // 1 to 3 and leaves 4 to 8 empty, and 8 fills all of them.
                if (dailyPlans.get(position).getCheckTimes() > 0) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark1);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark1);
                }
                if (dailyPlans.get(position).getCheckTimes() > 1) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark2);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark2);
                }
                if (dailyPlans.get(position).getCheckTimes() > 2) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark3);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark3);
                }
                if (dailyPlans.get(position).getCheckTimes() > 3) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark4);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark4);
                }
                if (dailyPlans.get(position).getCheckTimes() > 4) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark5);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark5);
                }
                if (dailyPlans.get(position).getCheckTimes() > 5) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark6);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark6);
                }
                if (dailyPlans.get(position).getCheckTimes() > 6) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark7);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark7);
                }
                if (dailyPlans.get(position).getCheckTimes() > 7) {
                    Glide.with(getContext()).load(R.drawable.icon_completed).into(viewHolder.checkMark8);
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_uncompleted).into(viewHolder.checkMark8);
                }
            }
        }

        @Override
        public int getItemCount() {
            return dailyPlans.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Builds a filled rounded shape in the given #RRGGBB colour; the eight radii of 150 px are
         * the x and y radius of each of the four corners, which rounds a small label fully.
         */
        public final GradientDrawable roundedBackground(String color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(color));
            int round = 150;
            drawable.setCornerRadii(new float[]{round, round, round, round, round, round, round, round});
            return drawable;
        }

        /**
         * dayLabel shows the fixed text "Day" and dayText the plan's day number; checkMark1 to
         * checkMark8 are the eight check indicators.
         */
        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public final TextView dayLabel;
            public final TextView dayText;
            public final View rowView;
            public final ImageView checkMark1;
            public final ImageView checkMark2;
            public final ImageView checkMark3;
            public final ImageView checkMark4;
            public final ImageView checkMark5;
            public final ImageView checkMark6;
            public final ImageView checkMark7;
            public final ImageView checkMark8;

            public DayViewHolder(View v) {
                super(v);
                dayLabel = v.findViewById(R.id.day_text);
                dayText = v.findViewById(R.id.day_view);
                rowView = v.findViewById(R.id.row_view);
                checkMark1 = v.findViewById(R.id.checked_view1);
                checkMark2 = v.findViewById(R.id.checked_view2);
                checkMark3 = v.findViewById(R.id.checked_view3);
                checkMark4 = v.findViewById(R.id.checked_view4);
                checkMark5 = v.findViewById(R.id.checked_view5);
                checkMark6 = v.findViewById(R.id.checked_view6);
                checkMark7 = v.findViewById(R.id.checked_view7);
                checkMark8 = v.findViewById(R.id.checked_view8);
            }
        }
    }

    /**
     * Streams text through the shared player: the text is URL-encoded, put into a speech URL with
     * pronunciationType and the language code, passed through ServerSetting.url, and prepared
     * asynchronously so the caller never blocks. PlayStartListener starts the clip once prepared,
     * and the completion listener from onCreate continues the sequence. reset() is required
     * because the same player serves every clip; an IOException is printed and nothing plays.
     */
    public final void speakWord(String text, String lang) {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            // URLEncoder turns spaces into '+', so spelled text "C A T " is sent as "C+A+T+".
            text = URLEncoder.encode(text, "utf-8");
            if (text.contains(" ")) {
                text = text.replace(" ", "+");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = ServerSetting.url("http://dict.youdao.com/dictvoice?type=" + pronunciationType + "&audio=" + text + "&le=" + lang);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PlayStartListener());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a running playback and resets the play icon and status text; currentIndex is kept so a
     * later start resumes on the same word.
     */
    public final void stopPlaying() {
        if (isPlaying) {
            playRequested = false;
            isPlaying = false;
            player.stop();
            Glide
                    .with(requireContext())
                    .load(R.drawable.icon_play_black)
                    .into(playIcon);
            statusText.setText(getResources().getString(R.string.play_ready));
        }
        // The highlight is cleared even when nothing was playing.
        if (wordAdapter != null) {
            wordAdapter.selectedPosition = -1;
            wordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_text:
                // A title tap switches to showing every word of the book: the view is recoloured,
                // test and dictation buttons are hidden, playback stops, and selectedWords is
                // refilled from sourceWords.
                if (!isAdded()) {
                    return;
                }
                rootView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                titleText.setTextColor(getResources().getColor(R.color.colorPrimary));
                testButton.setVisibility(View.GONE);
                dictationButton.setVisibility(View.GONE);
                stopPlaying();
                selectedWords.clear();
                phonetics.clear();
                // -1 leaves no day row highlighted and makes the end-of-list check skip saving.
                if (dayAdapter != null)
                    dayAdapter.selectedPosition = -1;
                // Each source word takes its phonetic from the first entry of
                // WordListActivity.bookWords with the same word, the UK form unless it is empty,
                // then the US one; a word without a match adds no phonetic.
                for (int n = 0; n < sourceWords.size(); n++) {
                    selectedWords.add(sourceWords.get(n));
                    if (WordListActivity.bookWords != null) {
                        for (int k = 0; k < WordListActivity.bookWords.size(); k++) {
                            if (WordListActivity.bookWords.get(k).getWord().equals(sourceWords.get(n).getWord())) {
                                WordLocalBean bean = androidx.appcompat.widget.SharedCalls.readWordData(WordListActivity.bookWords.get(k), WordLocalBean.class);
                                if (!TextUtils.equals(bean.getUkphone(), "")) {
                                    phonetics.add(bean.getUkphone());
                                } else {
                                    phonetics.add(bean.getUsphone());
                                }
                                break;
                            }
                        }
                    }
                }
                wordRecycler.scrollToPosition(0);
                if (wordAdapter != null)
                    wordAdapter.notifyDataSetChanged();
                if (dayAdapter != null)
                    dayAdapter.notifyDataSetChanged();
                countText.setText(String.format(getString(R.string.word_count_1), selectedWords.size()));
                break;
            // Confirmation is offered only for a selected day with fewer than 8 checks; after
            // confirm, PlanCheckListener and PlanCheckTask perform the increment.
            case R.id.check_plan:
                int selected = dayAdapter.selectedPosition;
                if (selected != -1 && selected < dailyPlans.size()) {
                    DailyPlan plan = dailyPlans.get(dayAdapter.selectedPosition);
                    if (plan.getCheckTimes() < 8) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getString(R.string.dialog_check_title));
                        builder.setNegativeButton(getString(R.string.dialog_cancel), new DismissListener());
                        builder.setPositiveButton(getString(R.string.dialog_confirm), new PlanCheckListener(this, plan));
                        builder.show();
                    }
                }
                break;
            // Opens the single-word screen with the current word list, the selected day index for
            // two of its parameters, and bookId.
            case R.id.dication_button:
                if (dayAdapter != null) {
                    WordSingleActivity.start(getContext(), selectedWords, dayAdapter.selectedPosition, dayAdapter.selectedPosition, bookId);
                }
                break;
            // The quiz screen receives the selected day index under "list", bookId, and function
            // 0.
            case R.id.quiz_button:
                if (dayAdapter != null) {
                    Context context = getContext();
                    Intent intent = new Intent(context, DictationTestActivity.class);
                    intent.putExtra("list", dayAdapter.selectedPosition);
                    intent.putExtra("book_id", bookId);
                    intent.putExtra("function", 0);
                    context.startActivity(intent);
                }
                break;
            // playRequested is the toggle: the first tap starts reading, the next stops it.
            case R.id.play_layout:
                if (!playRequested) {
                    playRequested = true;
                    isPlaying = true;
                    // Resumes at currentIndex while it is still valid; before the first play or
                    // after a finished list it restarts at word 0.
                    if (currentIndex == -1 || currentIndex >= selectedWords.size()) {
                        currentIndex = 0;
                    }
                    if (wordAdapter != null) {
                        wordAdapter.selectedPosition = currentIndex;
                        wordAdapter.notifyDataSetChanged();
                        // playStep is 1 because the word itself is spoken right here, so the first
                        // completion goes straight to spelling; while wordAdapter is still null
                        // nothing is spoken, although both flags are already set.
                        playStep = 1;
                        speakWord(selectedWords.get(currentIndex).getWord(), "eng");
                        speakingWord = true;
                        Glide
                                .with(requireContext())
                                .load(R.drawable.icon_pause_black)
                                .placeholder(playIcon.getDrawable())
                                .into(playIcon);
                        statusText.setText(getResources().getString(R.string.play_info));
                    }
                } else {
                    playRequested = false;
                    isPlaying = false;
                    player.stop();
                    if (wordAdapter != null) {
                        wordAdapter.selectedPosition = -1;
                        wordAdapter.notifyDataSetChanged();
                        Glide
                                .with(requireContext())
                                .load(R.drawable.icon_play_black)
                                .placeholder(playIcon.getDrawable())
                                .into(playIcon);
                        statusText.setText(getResources().getString(R.string.play_ready));
                    }
                }
                break;
        }
    }
}
