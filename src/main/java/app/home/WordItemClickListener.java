/*
 * On a tap on a day row, shows the test and dictation buttons, stops playback and restyles the
 * screen. It then rebuilds selectedWords and phonetics for that day and refreshes both adapters
 * and the count text. Each word of the day's plan adds the first matching sourceWords entry. Its
 * phonetic comes from the first matching entry in WordListActivity.bookWords, preferring the UK
 * form and using the US one when the UK form is empty. A phonetic is added only when bookWords has
 * the word, so the two lists line up by index only if every word is found there.
 */
package app.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.R;

    public final class WordItemClickListener implements View.OnClickListener {
        public final WordPlanFragment.DayAdapter holder;
        public final WordPlanFragment.DayAdapter.DayViewHolder viewHolder;

        public WordItemClickListener(WordPlanFragment.DayAdapter holder, WordPlanFragment.DayAdapter.DayViewHolder viewHolder) {
            this.holder = holder;
            this.viewHolder = viewHolder;
        }

        @Override
        public final void onClick(View v) {
            // -1 is RecyclerView's NO_POSITION, returned for a holder that is no longer bound.
            // Using it would index dailyPlans out of range.
            if (viewHolder.getAdapterPosition() == -1) {
                return;
            }
            WordPlanFragment.DayAdapter adapter = holder;
            adapter.fragment.testButton.setVisibility(View.VISIBLE);
            WordPlanFragment fragment = adapter.fragment;
            fragment.dictationButton.setVisibility(View.VISIBLE);

            fragment.stopPlaying();

            fragment.rootView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.text_color));
            fragment.selectedWords.clear();
            fragment.phonetics.clear();
            // Stored before the notify calls, so the day adapter can highlight the new row when it
            // rebinds.
            adapter.selectedPosition = viewHolder.getAdapterPosition();
            // Uses the adapter position as the index into dailyPlans, so the rows must be in the
            // same order as the plans.
            String[] words = fragment.dailyPlans.get(viewHolder.getAdapterPosition()).getWords().split("/");
            if (words != null && fragment.sourceWords != null) {
                for (int i = 0; i < words.length; i++) {
                    for (int j = 0; j < fragment.sourceWords.size(); j++) {
                        // The break below means each plan word adds at most one entry, but a word
                        // listed twice in the plan is added twice.
                        if (fragment.sourceWords.get(j).getWord().equals(words[i])) {
                            fragment.selectedWords.add(fragment.sourceWords.get(j));
                            if (WordListActivity.bookWords != null) {
                                for (int k = 0; k < WordListActivity.bookWords.size(); k++) {
                                    if (WordListActivity.bookWords.get(k).getWord().equals(fragment.sourceWords.get(j).getWord())) {
                                        WordLocalBean bean = androidx.appcompat.widget.SharedCalls.readWordData(WordListActivity.bookWords.get(k), WordLocalBean.class);
                                        // A null UK phonetic is not equal to the empty string, so
                                        // it is added as null.
                                        if (!TextUtils.equals(bean.getUkphone(), "")) {
                                            fragment.phonetics.add(bean.getUkphone());
                                        } else {
                                            fragment.phonetics.add(bean.getUsphone());
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // Scrolls back to the top, so the new day's list starts at its first word.
            fragment.wordRecycler.scrollToPosition(0);
            fragment.dayAdapter.notifyDataSetChanged();
            fragment.wordAdapter.notifyDataSetChanged();

            // The count is the number of words matched in sourceWords, which can be fewer than the
            // words in the plan.
            fragment.countText.setText(String.format(fragment.getString(R.string.vocabulary_count), fragment.selectedWords.size()));
        }
    }
