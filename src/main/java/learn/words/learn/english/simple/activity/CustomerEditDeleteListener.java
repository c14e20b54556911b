/*
 * Handles a click on a pending word's cancel button. It deletes the word at the captured position
 * from the activity's pending list and the first matching entry from wordBeans. It then refreshes
 * the count label and the adapter, and hides the word list panel once no pending words remain.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;

    /**
     * 待处理单词列表中取消按钮的监听器
     */
    public final class CustomerEditDeleteListener implements View.OnClickListener {

        public final CustomerEditActivity.PendingWordAdapter holder;
        public final int position;

        public CustomerEditDeleteListener(CustomerEditActivity.PendingWordAdapter holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View p1) {
            // The word is read by position before the removal below; removing it first would shift
            // the list and match the next word instead.
            for (WordLocalBean bean : holder.activity.wordBeans) {
                if (bean.getWord().equals(holder.activity.pendingWords.get(position))) {
                    holder.activity.wordBeans.remove(bean);
                    break;
                }
            }
            holder.activity.pendingWords.remove(position);
            holder.activity.wordCountLabel.setText(String.format(holder.activity.getResources().getString(R.string.vocabulary_count), holder.activity.pendingWords.size()));
            holder.notifyDataSetChanged();
            if (holder.activity.pendingWords.size() == 0) {
                holder.activity.wordListPanel.setVisibility(View.GONE);
            }
        }
    }
