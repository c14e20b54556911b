/*
 * Handles taps on the word-matching grid. Even adapter positions hold words and odd positions hold
 * their images or translations; position / 2 picks the entry. The first tap selects a card and
 * keeps its position in adapter.selectedIndex. A second tap on a card of the other kind checks the
 * pair against activity.answerMap. A right pair goes into activity.matchedPositions and is
 * refreshed; a wrong pair turns red and resets after a delay. Ten matched positions, which is five
 * pairs, starts the end-of-game cover animation.
 */
package learn.words.learn.english.simple.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import app.listeners.MatchesAnimationListener;

import java.io.File;

import learn.words.learn.english.simple.R;

/**
 * {@link MatchesActivity.WordGridAdapter}
 */
public final class MatchCardClickListener implements View.OnClickListener {
    private final MatchesActivity.WordGridAdapter.GridViewHolder holder;
    private final MatchesActivity.WordGridAdapter adapter;
    private final int position;

    public MatchCardClickListener(MatchesActivity.WordGridAdapter matchesActivity, MatchesActivity.WordGridAdapter.GridViewHolder holder1, int position) {
        this.adapter = matchesActivity;
        this.holder = holder1;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
            // Cards that are already matched ignore taps.
            if (adapter.activity.matchedPositions.contains(holder.getAdapterPosition()))
                return;

            if (adapter.selectedIndex == -1) {
                adapter.selectedIndex  = holder.getAdapterPosition();
                holder.itemView.setBackgroundDrawable(adapter.createBackground("#CDEAFF"));
                holder.wordText.setTextColor(Color.parseColor("#05A0F8"));//蓝
            } else {
                // Same parity means both cards are words, or both are meanings, so no match is
                // tried. Tapping the selected card again clears the selection; tapping another
                // card of the same kind moves the selection to it.
                if (adapter.selectedIndex % 2 == position % 2) {
                    if (adapter.selectedIndex == position) {
                        adapter.selectedIndex = -1;
                        holder.itemView.setBackgroundDrawable(adapter.createBackground("#F3F3F3"));
                        holder.wordText.setTextColor(adapter.activity.getResources().getColor(R.color.black_50));//灰
                    } else {
                        // Refreshing the old position redraws it without the blue highlight before
                        // the new card is painted blue.
                        adapter.notifyItemChanged(adapter.selectedIndex );
                        adapter.selectedIndex  = holder.getAdapterPosition();
                        holder.itemView.setBackgroundDrawable(adapter.createBackground("#CDEAFF"));
                        holder.wordText.setTextColor(Color.parseColor("#05A0F8"));
                    }
                } else {
                    String firstWord;
                    String secondWord;
                    // The word always comes from the even card and the meaning from the odd card,
                    // whichever was tapped first. For example, with 4 selected and 5 tapped, the
                    // word is words[2] and the meaning is images[2] if that path is an existing
                    // file, else translations[2].
                    if (adapter.selectedIndex % 2 == 0) {
                        firstWord = adapter.activity.words[adapter.selectedIndex / 2];
                        secondWord =new File(adapter.activity.images[holder.getAdapterPosition() / 2]).isFile()?adapter.activity.images[holder.getAdapterPosition() / 2]: adapter.activity.translations[holder.getAdapterPosition() / 2];
                    } else {
                        firstWord = adapter.activity.words[holder.getAdapterPosition() / 2];
                        secondWord =new File(adapter.activity.images[adapter.selectedIndex / 2]).isFile()?adapter.activity.images[adapter.selectedIndex  / 2]: adapter.activity.translations[adapter.selectedIndex  / 2];
                    }
                    // The stored answer must equal that same string. So for a word that has an
                    // image file, answerMap must hold the image path, not the translation.
                    if (null != adapter.activity.answerMap.get(firstWord) &&
                            adapter.activity.answerMap.get(firstWord).equals(secondWord)) {
                        adapter.activity.matchedPositions.add(adapter.selectedIndex );
                        adapter.activity.matchedPositions.add(holder.getAdapterPosition());
                        // The check is ">= 10" on positions, so it fires on the fifth correct
                        // pair. The cover scales from 0 to 0.8 in one second with a
                        // CycleInterpolator, and MatchesAnimationListener is told when the
                        // animation ends.
                        if (adapter.activity.matchedPositions.size() >= 10) {
                            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(adapter.activity.coverImage, "scaleX", 0.0f, 0.8f);
                            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(adapter.activity.coverImage, "scaleY", 0.0f, 0.8f);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(1000);
                            animatorSet.setInterpolator(new CycleInterpolator(0.4f));
                            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                            com.bumptech.glide.Glide.with(adapter.activity).load(R.mipmap.match_cover).into(adapter.activity.coverImage);
                            adapter.activity.coverImage.setVisibility(View.VISIBLE);
                            adapter.activity.coverImage.bringToFront();
                            animatorSet.addListener(new MatchesAnimationListener(adapter.activity));
                            animatorSet.start();
                        }
                        // Both matched cards are rebound and the selection is cleared, so the next
                        // tap starts a new pair.
                        adapter.notifyItemChanged(adapter.selectedIndex);
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                        adapter.selectedIndex = -1;
                    } else {
                        holder.itemView.setBackgroundDrawable(adapter.createBackground("#F08080"));
                        holder.wordText.setTextColor(Color.WHITE);
                        // The card selected first is reached through the grid's child view at
                        // selectedIndex, not through a view holder, and is painted red the same
                        // way.
                        adapter.activity.wordGrid.getChildAt(adapter.selectedIndex).setBackgroundDrawable(adapter.createBackground("#F08080"));
                        ((TextView) adapter.activity.wordGrid.getChildAt(adapter.selectedIndex).findViewById(R.id.grid_word_text)).setTextColor(Color.WHITE);
                        // Both cards stay red for 500 ms before the reset. selectedIndex is
                        // cleared at once and the two positions are kept for the reset.
                        final int firstIndex = adapter.selectedIndex;
                        final int secondIndex = holder.getAdapterPosition();
                        adapter.selectedIndex = -1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If either position became the selection again during the 500 ms,
                                // it is not refreshed, so its new highlight is left in place.
                                if (firstIndex != adapter.selectedIndex)
                                    adapter.notifyItemChanged(firstIndex);
                                if (secondIndex != adapter.selectedIndex)
                                    adapter.notifyItemChanged(secondIndex);
                            }
                        }, 500);
                    }
                }
            }


    }
}
