/*
 * Runs a word-matching exercise from parallel arrays of words, image paths and translations passed
 * in the intent, along with progress counts and a title. Before any shuffling, answerMap stores
 * each word's correct partner: its image path when that path is an existing file, otherwise its
 * translation. Matches can therefore still be checked after the arrays are reordered. The shuffle
 * moves words independently of images, while each translation moves with its image.
 * WordGridAdapter shows the cards in two columns, with words at even positions and image or
 * translation cards at odd ones, and colours any position found in matchedPositions as matched.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

import learn.words.learn.english.simple.R;
import app.listeners.MatchesCloseClickListener;
import util.DensityUtils;

public class MatchesActivity extends BaseActivity {

    public RecyclerView wordGrid;
    public String[] words;
    public String[] images;
    public String[] translations;
    /**
     * Insertion order follows the unshuffled input, and a repeated word overwrites its earlier
     * entry, so duplicates keep only the last partner.
     */
    public final LinkedHashMap<String, String> answerMap = new LinkedHashMap<>();
    /**
     * Holds adapter positions, not array indices; onBindViewHolder tests the bound position
     * against it to choose the matched colours.
     */
    public final ArrayList<Integer> matchedPositions = new ArrayList<>();

    public ProgressBar progressBar;
    public TextView progressText;
    public TextView titleView;

    public int maxProgress;
    public int currentProgress;
    public ImageView coverImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_matches);

        // Both counts default to 0 when the extras are absent.
        currentProgress = getIntent().getIntExtra("progress", 0);
        maxProgress = getIntent().getIntExtra("max", 0);

        words = getIntent().getStringArrayExtra("wordArray");
        images = getIntent().getStringArrayExtra("imgArray");
        translations = getIntent().getStringArrayExtra("tranArray");

        // The loop runs over words.length, so images and translations must be at least that long
        // at the same indices.
        for (int i = 0; i < words.length; i++) {
            File imgFile = new File(images[i]);
            // isFile is false for a missing path or a directory, and in both cases the translation
            // becomes the expected answer.
            if (imgFile.isFile()) {
                answerMap.put(words[i], images[i]);
            } else {
                answerMap.put(words[i], translations[i]);
            }
        }
        //乱序生成
        for (int i = 0; i < words.length; i++) {

            // Each swap index is drawn from 0 to 4, so every array needs at least five entries.
            // For example, at i = 7 with index 2, entries 7 and 2 trade places.
            int wordSwapIndex = new Random().nextInt(5);
            String temp = words[i];
            words[i] = words[wordSwapIndex];
            words[wordSwapIndex] = temp;

            int imageSwapIndex = new Random().nextInt(5);
            String temp2 = images[i];
            images[i] = images[imageSwapIndex];
            images[imageSwapIndex] = temp2;

            // Translations reuse imageSwapIndex, the image index, so each translation stays
            // aligned with its image after the shuffle.
            String temp3 = translations[i];
            translations[i] = translations[imageSwapIndex];
            translations[imageSwapIndex] = temp3;
        }

        ((TextView) findViewById(R.id.top_title)).setText(getString(R.string.matches));

        wordGrid = findViewById(R.id.proposed_words);

        // With two columns, positions 2k and 2k+1 share row k: words[k] on the left and the image
        // or translation card for index k on the right. Because the shuffle moves words
        // independently, these two cards need not belong together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        wordGrid.setLayoutManager(layoutManager);
        WordGridAdapter adapter = new WordGridAdapter();
        wordGrid.setAdapter(adapter);

        coverImage = findViewById(R.id.cover_image);

        ((ImageView) findViewById(R.id.top_back)).setOnClickListener(new MatchesCloseClickListener(this));
        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.reading_progress_bar);
        progressText = findViewById(R.id.reading_progress_text);
        titleView.setText(getIntent().getStringExtra("title"));
        progressBar.setMax(maxProgress);
        progressBar.setProgress(currentProgress);
        // Shown as current over max, for example 3 and 10 give "3/10".
        progressText.setText(currentProgress + "/" + maxProgress);

    }

    public final class WordGridAdapter extends RecyclerView.Adapter<WordGridAdapter.GridViewHolder> {
        // Back-reference read by MatchCardClickListener.
        public final MatchesActivity activity = MatchesActivity.this;

        /**
         * Starts at -1, which no adapter position can equal.
         */
        public int selectedIndex = -1;

        @Override
        public final WordGridAdapter.GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(MatchesActivity.this).inflate(R.layout.layout_word_item_in_grid, parent, false);
            return new GridViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(final GridViewHolder holder, final int position) {

            final TextView translationText = holder.translationText;
            final ImageView imageView = holder.imageView;
            final TextView wordText = holder.wordText;

            // Even positions show words[position / 2], and odd ones use images and translations at
            // position / 2. For example, 4 shows words[2] and 5 shows images[2] or
            // translations[2].
            if (position % 2 == 0) {
                wordText.setText(words[position / 2]);
                wordText.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                translationText.setVisibility(View.GONE);
            } else {
                // Uses the same isFile test as answerMap, so a card shows the kind of answer that
                // was stored for its word.
                File imgFile = new File(images[position / 2]);
                if (imgFile.isFile()) {
                    com.bumptech.glide.Glide
                            .with(MatchesActivity.this)
                            .load(images[position / 2])
                            .into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    wordText.setVisibility(View.GONE);
                    translationText.setText(translations[position / 2]);
                    translationText.setVisibility(View.VISIBLE);
                    // Caption backing over the image. Corner radii come in x/y pairs per corner,
                    // so the four leading zeros keep the top corners square and the bottom two are
                    // rounded by 20dp.
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor("#33000000"));
                    //0：左上  1：右上  2：右下  3：左下
                    gd.setCornerRadii(new float[]{0, 0, 0, 0, DensityUtils.dpToPx(20, MatchesActivity.this), DensityUtils.dpToPx(20, MatchesActivity.this), DensityUtils.dpToPx(20, MatchesActivity.this), DensityUtils.dpToPx(20, MatchesActivity.this)});
                    translationText.setBackgroundDrawable(gd);
                } else {
                    // With no image file, the translation is drawn as a plain text card styled
                    // like a word card.
                    wordText.setText(translations[position / 2]);
                    wordText.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    translationText.setVisibility(View.GONE);
                }
            }
            // Background and text colour are reset on every bind because recycled holders keep
            // whatever colours they had last.
            if (!matchedPositions.contains(position)) {
                holder.itemView.setBackgroundDrawable(createBackground("#F3F3F3"));
                wordText.setTextColor(getResources().getColor(R.color.word_item_title_enable));
            } else {
                holder.itemView.setBackgroundDrawable(createBackground("#90EE90"));
                wordText.setTextColor(getResources().getColor(R.color.word_item_text_selected));
            }

            // A new listener is created on each bind so that it captures the holder and position
            // currently shown.
            holder.itemView.setOnClickListener(new MatchCardClickListener(this, holder, position));

        }

        @Override
        public final int getItemCount() {
            // One card per word plus one per image, so n entries in each array give 2n cards.
            return words.length + images.length;
        }

        /**
         * Color.parseColor throws IllegalArgumentException for an unrecognised string. All four
         * corners get the same 20dp radius.
         */
        public final GradientDrawable createBackground(String color) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            gd.setCornerRadius(DensityUtils.dpToPx(20, MatchesActivity.this));
            return gd;
        }

        public final class GridViewHolder extends RecyclerView.ViewHolder {

            public final TextView wordText;
            public final TextView translationText;
            public final ImageView imageView;

            public GridViewHolder(@NonNull View itemView) {

                super(itemView);
                wordText = itemView.findViewById(R.id.grid_word_text);
                translationText = itemView.findViewById(R.id.grid_translation_text);
                imageView = itemView.findViewById(R.id.word_image);
            }
        }


    }


}
