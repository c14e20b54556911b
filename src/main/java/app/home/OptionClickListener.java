/*
 * Handles a tap on a multiple-choice option, sharing state with the owning fragment through its
 * answered, isCorrect, answerIndex and selectedIndex fields. The first tap reads the answer index
 * from the exercise, marks the question answered, plays feedback with a dialog and rebinds the
 * tapped row. After a wrong first answer, later taps recolor the tapped row in place. Tapping the
 * right option then sets isCorrect and posts an AdvanceTask that rebinds the row after one second.
 */
package app.home;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import learn.words.learn.english.simple.R;

/**
 * Click handler for a multiple-choice option: the first click answers the
 * question, later clicks let the user retry until the right option is chosen.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final WordExerciseFragment.OptionAdapter adapter;
    public final WordExerciseFragment.OptionAdapter.ChoiceViewHolder holder;

    public OptionClickListener(WordExerciseFragment.OptionAdapter adapter, WordExerciseFragment.OptionAdapter.ChoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WordExerciseFragment.OptionAdapter ad = this.adapter;
        WordExerciseFragment f = ad.fragment;
        // Once answered, taps only matter while the answer is still wrong; after a correct answer
        // they are ignored.
        if (f.answered) {
            if (!f.isCorrect) {
                if (holder.getAdapterPosition() == ad.fragment.answerIndex) {
                    holder.itemView.setBackgroundDrawable(ad.createGreenBackground());
                    holder.labelText.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.tagText.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.tagText.setBackgroundDrawable(ad.createCornerBackground(Color.parseColor("#57CC02")));
                    holder.checkIcon.setImageResource(R.drawable.green_tick);
                    ad.fragment.playFeedback(true);
                    ad.fragment.isCorrect = true;
                    new Handler().postDelayed(new AdvanceTask(this), 1000L);
                } else {
                    // A wrong retry leaves isCorrect false, so the user can keep trying until the
                    // right row is tapped.
                    ad.fragment.playFeedback(false);
                    holder.itemView.setBackgroundDrawable(ad.createBlueBackground());
                    holder.labelText.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.tagText.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.tagText.setBackgroundDrawable(ad.createCornerBackground(ad.fragment.getResources().getColor(R.color.wrong_blue)));
                    holder.checkIcon.setImageResource(R.drawable.progress);
                    ad.fragment.answerBox.setBackgroundDrawable(ad.fragment.createAnswerBackground());
                    ad.fragment.isCorrect = false;
                }
            }
            return;
        }
        // For function 11, the chosen option's text is copied into audioEdit and restyled when it
        // is not the answer.
        f.answerIndex = f.exercise.getAnswer();
        if (ad.fragment.exercise.getFunction() == 11) {
            ad.fragment.audioEdit.setText(ad.fragment.choiceTexts.get(holder.getAdapterPosition()));
            if (ad.fragment.answerIndex != holder.getAdapterPosition()) {
                ad.fragment.audioEdit.setTextColor(ad.fragment.getResources().getColor(R.color.wrong_blue));
                ad.fragment.audioEdit.getPaint().setFlags(16);
            }
        }
        if (ad.fragment.exercise.getFunction() == 11 || ad.fragment.exercise.getFunction() == 12) {
            // For functions 11 and 12, the phonetic and explanation views are shown and the skip
            // icon is hidden, but only when the resources' locale language is not "en".
            if (!ad.fragment.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                ad.fragment.phoneticLayout.setVisibility(View.VISIBLE);
                ad.fragment.skipIcon.setVisibility(View.GONE);
                ad.fragment.explanationText.setVisibility(View.VISIBLE);
            }
        }
        // Tapping the row already stored in selectedIndex resets it to -1; any other row becomes
        // the new selection.
        if (ad.fragment.selectedIndex != holder.getAdapterPosition()) {
            ad.fragment.selectedIndex = holder.getAdapterPosition();
        } else {
            ad.fragment.selectedIndex = -1;
        }
        f = ad.fragment;
        f.answered = true;
        // Both branches rebind the tapped row; a wrong answer also shows checkButton and replaces
        // answerBox's background.
        if (holder.getAdapterPosition() == f.answerIndex) {
            ad.fragment.playFeedbackWithDialog(true);
            ad.fragment.isCorrect = true;
            ad.notifyItemChanged(holder.getAdapterPosition());
        } else {
            ad.fragment.playFeedbackWithDialog(false);
            ad.fragment.checkButton.setVisibility(View.VISIBLE);
            ad.fragment.answerBox.setBackgroundDrawable(ad.fragment.createAnswerBackground());
            ad.fragment.isCorrect = false;
            ad.notifyItemChanged(holder.getAdapterPosition());
        }
    }
}
