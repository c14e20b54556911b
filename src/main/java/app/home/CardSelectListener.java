/*
 * Drives a pairing grid. Adapter position p maps to entry p / 2 of the fragment's optionWords,
 * optionImages and optionMeanings, with even positions as words and odd positions as answers. The
 * adapter's lastPosition holds the one pending pick, or -1 when there is none, and
 * fragment.selectedPositions collects positions already matched. A second pick of the other parity
 * is checked against fragment.imageMap and both cards are tinted. After 500 ms a posted task
 * rebinds both cards and clears lastPosition.
 */
package app.home;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import learn.words.learn.english.simple.R;

/**
 * Click handler for a card of the matching grid. Even positions hold words,
 * odd positions hold meanings or images; a selected pair is marked green
 * when it matches and red otherwise.
 */
public final class CardSelectListener implements View.OnClickListener {
    public final WordExerciseFragment.OptionAdapter adapter;
    public final WordExerciseFragment.OptionAdapter.GridViewHolder holder;

    public CardSelectListener(WordExerciseFragment.OptionAdapter adapter, WordExerciseFragment.OptionAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WordExerciseFragment fragment = adapter.fragment;
        // Matched cards stay locked: a click on any position in selectedPositions does nothing.
        if (fragment.selectedPositions.contains(holder.getAdapterPosition())) {
            return;
        }
        
        if (adapter.lastPosition == -1) {
            adapter.lastPosition = holder.getAdapterPosition();
            holder.itemView.setBackgroundDrawable(adapter.createColorBackground("#CDEAFF"));
            holder.labelText.setTextColor(Color.parseColor("#05A0F8"));
        } else if (adapter.lastPosition % 2 == holder.getAdapterPosition() % 2) {
            // Clicking the pending card again deselects it and restores its default look.
            if (adapter.lastPosition == holder.getAdapterPosition()) {
                adapter.lastPosition = -1;
                holder.itemView.setBackgroundDrawable(adapter.createColorBackground("#F3F3F3"));
                holder.labelText.setTextColor(fragment.getResources().getColor(R.color.option_card_default_text));
            } else {
                // Another card of the same kind replaces the pick; notifyItemChanged makes the
                // adapter rebind the old card.
                adapter.notifyItemChanged(adapter.lastPosition);
                adapter.lastPosition = holder.getAdapterPosition();
                holder.itemView.setBackgroundDrawable(adapter.createColorBackground("#CDEAFF"));
                holder.labelText.setTextColor(Color.parseColor("#05A0F8"));
            }
        } else {
            String pairWord;
            String pairAnswer;
            
            // Whichever pick is even supplies the word and the odd one supplies the answer. For
            // example, a last pick of 4 and a click on 7 give the word optionWords[2] and take the
            // answer from index 3.
            if (adapter.lastPosition % 2 == 0) {
                pairWord = fragment.optionWords[adapter.lastPosition / 2];
                // The answer is the image path when that path names an existing file, and
                // otherwise the meaning text, so imageMap values must be in the same form.
                pairAnswer = new File(fragment.optionImages[holder.getAdapterPosition() / 2]).isFile() 
                        ? fragment.optionImages[holder.getAdapterPosition() / 2] 
                        : fragment.optionMeanings[holder.getAdapterPosition() / 2];
            } else {
                pairWord = fragment.optionWords[holder.getAdapterPosition() / 2];
                pairAnswer = new File(fragment.optionImages[adapter.lastPosition / 2]).isFile() 
                        ? fragment.optionImages[adapter.lastPosition / 2] 
                        : fragment.optionMeanings[adapter.lastPosition / 2];
            }
            
            // A word with no imageMap entry always counts as a mismatch.
            if (fragment.imageMap.get(pairWord) != null && fragment.imageMap.get(pairWord).equals(pairAnswer)) {
                fragment.selectedPositions.add(adapter.lastPosition);
                fragment.selectedPositions.add(holder.getAdapterPosition());
                holder.itemView.setBackgroundDrawable(adapter.createColorBackground("#90EE90"));
                holder.labelText.setTextColor(fragment.getResources().getColor(R.color.correct_green));
                // The partner card is tinted through the list's child at index lastPosition, and
                // this is skipped when no such child exists.
                if (fragment.optionList.getChildAt(adapter.lastPosition) != null) {
                    fragment.optionList.getChildAt(adapter.lastPosition).setBackgroundDrawable(adapter.createColorBackground("#90EE90"));
                    View lastItem = fragment.optionList.getChildAt(adapter.lastPosition);
                    ((TextView) lastItem.findViewById(R.id.option)).setTextColor(-1);
                }
                // Each match adds two positions, so 10 means five pairs. At that point the
                // exercise is marked correct and success feedback plays.
                if (fragment.selectedPositions.size() >= 10) {
                    fragment.isCorrect = true;
                    fragment.playFeedback(true);
                }
                // The delay lets both tints show before ResetSelectionTask rebinds the two cards
                // and clears lastPosition.
                new Handler().postDelayed(new ResetSelectionTask(this), 500L);
            } else {
                holder.itemView.setBackgroundDrawable(adapter.createColorBackground("#F08080"));
                holder.labelText.setTextColor(-1);
                if (fragment.optionList.getChildAt(adapter.lastPosition) != null) {
                    fragment.optionList.getChildAt(adapter.lastPosition).setBackgroundDrawable(adapter.createColorBackground("#F08080"));
                    View lastItem = fragment.optionList.getChildAt(adapter.lastPosition);
                    ((TextView) lastItem.findViewById(R.id.option)).setTextColor(-1);
                }
                // ClearMismatchTask rebinds both cards after the same delay. Neither card joins
                // selectedPositions, so both can be picked again.
                new Handler().postDelayed(new ClearMismatchTask(this), 500L);
            }
        }
    }
}
