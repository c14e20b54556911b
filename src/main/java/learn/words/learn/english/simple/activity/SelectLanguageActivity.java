/*
 * Shows a single-choice list of interface languages, each with a flag image, in a RecyclerView.
 * onCreate reads the stored LANGUAGE preference, gets the English and local word-book DAOs from
 * the database singleton, and attaches LanguageAdapter. The adapter lists the device's own
 * language name first and then the fixed set of names. It checks the radio button only on
 * selectedPosition and leaves taps to LanguageOptionClickListener, which receives the adapter and
 * the row position.
 */
package learn.words.learn.english.simple.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.EnglishWordBookDao;
import learn.words.learn.english.simple.database.LocalWordBookDao;
import app.prefs.DianduPrefs;
import app.prefs.SpacingItemDecoration;

public class SelectLanguageActivity extends BaseActivity {
    public List<BookListBean.DataEntity> bookList = new ArrayList<>();
    public int selectedIndex;
    public Dialog dialog;
    public RecyclerView languageList;
    public String languageName;
    /**
     * Index 0, which the adapter uses both as the initially selected row and to read the device
     * language entry.
     */
    public static final int DEFAULT_INDEX = 0;
    public LanguageAdapter adapter;
    public LocalWordBookDao localBookDao;
    public EnglishWordBookDao englishBookDao;
    public List<EnglishWordBook> englishWordBooks;
    public String currentLanguage;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // The stored language preference is read once when the screen opens.
        currentLanguage = DianduPrefs.getString2(SelectLanguageActivity.this, "LANGUAGE");
        // Both DAOs come from the same database singleton instance.
        this.englishBookDao = DataBaseSingleton.getInstance(this).englishWordBookDao();
        this.localBookDao = DataBaseSingleton.getInstance(this).localWordBookDao();

        languageList = findViewById(R.id.rv_language_list);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.addItemDecoration(new SpacingItemDecoration(16, 12, 18, this));
        adapter = new LanguageAdapter();
        languageList.setAdapter(adapter);

        titleView = findViewById(R.id.select_text);
        // Every occurrence of "1." is removed from the localized title.
        titleView.setText(getResources().getString(R.string.choose_language).replace("1.", ""));
        // Selecting the TextView is what lets a marquee ellipsize scroll, if the layout sets one.
        titleView.setSelected(true);

    }

    public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
        // Back-reference read by the row listeners.
        public final SelectLanguageActivity activity = SelectLanguageActivity.this;

        /**
         * The twelve fixed names, each written in its own language.
         */
        public final String[] languageNames;

        /**
         * Row labels in display order: the device language first, then the rest of languageNames.
         */
        public final ArrayList<String> languages;
        /**
         * Row whose radio button is checked; it starts at 0, the device language row.
         */
        public int selectedPosition;

        public LanguageAdapter() {
            this.languageNames = new String[]{"English", "中文", "日本語", "한국어", "français", "العربية", "português", "Deutsch", "русский", "español", "हिन्दी", "বাংলা"};
            this.languages = new ArrayList<>();
            this.selectedPosition = DEFAULT_INDEX;
            // The device language comes first, followed by the other languages
            Locale currentLocale = getResources().getConfiguration().locale;
            // getDisplayLanguage with the locale itself gives the name in that language, e.g.
            // "Deutsch" on a German device.
            this.languages.add(currentLocale.getDisplayLanguage(currentLocale));
            int index = 0;
            // A name equal to the first entry is skipped so it is not listed twice. Example: on a
            // German device the list is Deutsch, English, 中文 and so on, twelve rows; if the device
            // name matches none of the fixed names exactly, nothing is skipped and there are
            // thirteen.
            while (index < languageNames.length) {
                if (!languageNames[index].equals(languages.get(DEFAULT_INDEX))) {
                    this.languages.add(languageNames[index]);
                }
                index++;
            }
        }

        @Override
        public final LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(SelectLanguageActivity.this).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public final void onBindViewHolder(LanguageViewHolder holder, int position) {
            holder.labelView.setText(languages.get(position));
            // Other rows are unchecked explicitly because holders are rebound with earlier state.
            if (position == selectedPosition) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            // This local index shadows the activity's selectedIndex field and only chooses a flag.
            int selectedIndex;
            selectedIndex = -1;
            // Names map to flag numbers 0 to 10; "English" and any unlisted name, such as an
            // unknown device language, keep -1.
            switch (languages.get(position)) {
                case "العربية":
                    selectedIndex = 0;
                    break;
                case "বাংলা":
                    selectedIndex = 1;
                    break;
                case "français":
                    selectedIndex = 2;
                    break;
                case "español":
                    selectedIndex = 3;
                    break;
                case "Deutsch":
                    selectedIndex = 4;
                    break;
                case "中文":
                    selectedIndex = 5;
                    break;
                case "日本語":
                    selectedIndex = 6;
                    break;
                case "한국어":
                    selectedIndex = 7;
                    break;
                case "हिन्दी":
                    selectedIndex = 8;
                    break;
                case "português":
                    selectedIndex = 9;
                    break;
                case "русский":
                    selectedIndex = 10;
                    break;
            }
            // -1 falls to the default case and gets the united_states drawable.
            switch (selectedIndex) {
                case 0:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.arabic, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 1:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.bengali, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 2:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.french, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 3:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.spanish, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 4:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.german, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 5:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.china, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 6:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.japan, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 7:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.korean, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 8:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.hindi, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 9:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.portuguese, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                case 10:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.russian, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
                default:
                    androidx.appcompat.widget.SharedSteps.loadResource(R.drawable.united_states, Glide.with(SelectLanguageActivity.this), holder.flagView);
                    break;
            }
            // The radio button ignores taps, so selection changes only through the row's click
            // listener.
            holder.radioButton.setClickable(false);
            holder.itemView.setOnClickListener(new LanguageOptionClickListener(this, position));
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        @Override
        public final int getItemCount() {
            // Twelve or thirteen, depending on whether the device language is among the fixed
            // names.
            return languages.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Each position has its own view type, so RecyclerView never reuses one row's holder
            // for a different position.
            return position;
        }

        public final class LanguageViewHolder extends RecyclerView.ViewHolder {

            public final TextView labelView;
            public final RadioButton radioButton;
            public final ImageView flagView;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.language_name_text);
                radioButton = itemView.findViewById(R.id.language_select_item);
                flagView = itemView.findViewById(R.id.flag_bg_2);
            }
        }
    }

}
