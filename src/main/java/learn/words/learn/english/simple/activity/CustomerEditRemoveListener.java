/*
 * Handles a click on a selected word's cancel button. It drops the word at the captured position
 * from selectedWords and the first wordBeans entry with the same word, then updates the book count
 * label and the adapter.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;

    /**
     * 已选单词列表中取消按钮的监听器
     */
    public final class CustomerEditRemoveListener implements View.OnClickListener {

        public final CustomerEditActivity.SelectedWordAdapter holder;
        public final int position;

        public CustomerEditRemoveListener(CustomerEditActivity.SelectedWordAdapter holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View p1) {
            // Only the first bean whose word equals the selected word is removed; break ends the
            // for-each loop right after the list changes.
            for (WordLocalBean bean : holder.activity.wordBeans) {
                if (bean.getWord().equals(holder.activity.selectedWords.get(position))) {
                    holder.activity.wordBeans.remove(bean);
                    break;
                }
            }
            holder.activity.selectedWords.remove(position);
            holder.activity.bookCountLabel.setText(String.format(holder.activity.getResources().getString(R.string.vocabulary_count), holder.activity.selectedWords.size()));
            holder.notifyDataSetChanged();
        }
    }
