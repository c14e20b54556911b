/*
 * Lists the words that contain one affix, fetched from a remote dictionary service. onCreate reads
 * the affix, its meaning, translation, type and book id from the intent, shows a loading dialog
 * and requests the word list: the all-affix endpoint when the book id is "ALL_AFFIX", the per-book
 * endpoint otherwise, each with a callback given this activity. RootWordAdapter reads the data
 * field, which must be non-null before the adapter is built because its constructor reads it. The
 * adapter picks one translation slot for the device language, highlights the affix in each word
 * and attaches the row, speaker and remove listeners. One MediaPlayer lives with the activity and
 * is released in onDestroy.
 */
package learn.words.learn.english.simple.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SharedCalls;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.RootWordListBean;

import network.DictApi;
import network.HttpClientFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import util.DensityUtils;

public class RootWordActivity extends BaseActivity {


    public RecyclerView recyclerView;
    public String affix;
    public String meaning;
    public String translation;
    public TextView meaningView;
    public TextView typeView;
    public TextView titleView;
    public TextView countView;
    public RootWordListBean data;
    public String language6;
    public LinearLayout affixLayout;
    public String bookId;
    public String type;
    public AlertDialog loadingDialog;
    /**
     * Created with the activity and final; the adapter installs its completion listener on it.
     */
    public final MediaPlayer player = new MediaPlayer();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rootword);
        bookId = getIntent().getStringExtra("book_id");
        affix = getIntent().getStringExtra("affix");
        meaning = getIntent().getStringExtra("meaning");
        translation = getIntent().getStringExtra("translation");
        type = getIntent().getStringExtra("type");
        language6 = getResources().getConfiguration().locale.getLanguage();
        titleView = findViewById(R.id.root_word);
        // Replacing the affix inside itself wraps the whole string, so "un" becomes a blue font
        // tag around "un" and fromHtml renders the entire title in that colour.
        titleView.setText(Html.fromHtml(affix.replace(affix, "<font color=\"#124DE6\">" + affix + "</font>")));
        // 前缀翻译
        meaningView = findViewById(R.id.item_rootAffix_meaning);
        meaningView.setText(translation);
        affixLayout = findViewById(R.id.affix_layout);
        typeView = findViewById(R.id.affix_type);
        countView = findViewById(R.id.affix_count);
        recyclerView = findViewById(R.id.word_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(R.layout.loading_dialog_layout);
        loadingDialog = builder.create();
        // Back can dismiss the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The width is set after show() so the window attributes exist and take effect; 200 dp is
        // converted to pixels for the current screen density.
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.width = DensityUtils.dpToPx(200.0F, this);
        loadingDialog.getWindow().setAttributes(lp);
        DictApi api7 = SharedCalls.createService(
                new Retrofit.Builder().baseUrl("https://res.vocab.example/wordapp/")
                        .client(HttpClientFactory.createClient(this))
                        .addConverterFactory(GsonConverterFactory.create()), DictApi.class);
        // book_id must be present in the intent, or this call fails; "ALL_AFFIX" selects the
        // request without a book filter, and any other value is sent as the book id.
        if (bookId.equals("ALL_AFFIX")) {
            api7.getAllAffixWordList("v1/engword-new-wordbean/all-affix-wordlist",
                    affix, type, meaning).enqueue(new RootWordFetchCallback(this));
        } else {
            api7.getWordList("v1/engword-new-wordbean/wordlist",
                    affix, bookId, type, meaning).enqueue(new RootWordRefreshCallback(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }

    public final class RootWordAdapter extends RecyclerView.Adapter {
        // Back-reference read by the row listeners.
        public final RootWordActivity activity = RootWordActivity.this;

        public int tranIndex = 0;
        public View selectedView;

        /**
         * Scans the first word's translations and keeps the last index whose country code contains
         * the device language. For example, with codes zh, en, en-GB and language en, tranIndex
         * ends at 2. That one index is then used for every row, and with no data or no match it
         * stays 0.
         */
        public RootWordAdapter() {
            // pick the translation matching the device language
            if (data.getData().size() > 0) {
                for (int i = 0; i < data.getData().get(0).getMulti_tran().size(); i++) {
                    if (data.getData().get(0).getMulti_tran().get(i).getCountry_code().contains(language6)) {
                        tranIndex = i;
                    }
                }
            }
            // When a sound finishes, the selected row's background is set to the blue selected
            // drawable; while selectedView is null nothing changes.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    if (selectedView != null) {
                        selectedView.setBackgroundResource(R.drawable.ripple_btn_blue_selected_bg);
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            return data.getData().size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int i) {
            RootWordHolder holder = (RootWordHolder) baseViewHolder;
            String word = data.getData().get(i).getWord();
            // String.replace colours every occurrence, so affix "re" in "rerun" is highlighted
            // twice. The affix_list loop below can overwrite this with the first listed affix the
            // word contains.
            holder.wordView.setText(Html.fromHtml(word.replace(affix, "<font color=\"#124DE6\">" + affix + "</font>")));
            if (data.getData().get(i).getAffix_list() != null && data.getData().get(i).getAffix_list().size() > 0) {
                for (int t = 0; t < data.getData().get(i).getAffix_list().size(); t++) {
                    if (data.getData().get(i).getWord().contains(data.getData().get(i).getAffix_list().get(t))) {
                        holder.wordView.setText(Html.fromHtml(data.getData().get(i).getWord()
                                .replace(data.getData().get(i).getAffix_list().get(t),
                                        "<font color=\"#124DE6\">" + data.getData().get(i).getAffix_list().get(t) + "</font>")));
                        break;
                    }
                }
            }
            // For example, "noun\n1. a thing\n2. other" keeps "noun", then appends the first line
            // with a digit with "1." removed, giving "noun a thing". Lines are joined with no
            // separator, and anything after the first blank line is dropped.
            if (language6.equals("en")) {
                // keep the lines of the first block up to the first one containing a digit
                String tran = data.getData().get(i).getMulti_tran().get(tranIndex).getTran();
                Pattern pattern = Pattern.compile("[0-9]");
                StringBuilder builder = new StringBuilder();
                String[] temp = tran.split("\n\n");
                if (temp.length > 0) {
                    String[] strs = temp[0].split("\n");
                    for (int j = 0; j < strs.length; j++) {
                        Matcher matcher = pattern.matcher(strs[j]);
                        if (matcher.find()) {
                            builder.append(strs[j].replace("\n", "").replace("1.", ""));
                            break;
                        } else {
                            builder.append(strs[j].replace("\n", ""));
                        }
                    }
                }

                holder.tranView.setText(Html.fromHtml(builder.toString()));//翻译
            } else {
                // Languages other than English show the selected translation text in full.
                holder.tranView.setText(data.getData().get(i).getMulti_tran().get(tranIndex).getTran());//翻译
            }
            RootWordExpandClickListener clickListener = new RootWordExpandClickListener(this, data.getData().get(i));
            holder.itemView.setOnClickListener(clickListener);
            RootWordAudioClickListener audioClickListener = new RootWordAudioClickListener(this, holder, data.getData().get(i));
            holder.speakButton.setOnClickListener(audioClickListener);
            // The remove button's listener gets the row position rather than the word object.
            RootWordStartClickListener startClickListener = new RootWordStartClickListener(this, i);
            holder.removeButton.setOnClickListener(startClickListener);

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
            return new RootWordHolder(LayoutInflater.from
                    (RootWordActivity.this).inflate(R.layout.item_root_word, recyclerView, false));
        }

        public final class RootWordHolder extends RecyclerView.ViewHolder {
            public final ImageView speakButton;
            public final ImageView removeButton;

            public final TextView wordView;

            public final TextView tranView;

            public RootWordHolder(View view) {
                super(view);
                wordView = view.findViewById(R.id.root_word);
                tranView = view.findViewById(R.id.root_word_tran);
                speakButton = view.findViewById(R.id.root_word_speaker);
                removeButton = view.findViewById(R.id.root_word_delete);
            }
        }
    }
}
