/*
 * Moves the cover selection to the clicked position and copies that cover's URL into the
 * activity's coverUrl.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;

        /**
         * 选择封面的监听器
         */
        public final class CustomerEditSelectListener implements View.OnClickListener {
            public final CustomerEditActivity.CoverAdapter holder;
            public final int position;

            public CustomerEditSelectListener(CustomerEditActivity.CoverAdapter holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View p1) {
                holder.activity.bookCountLabel.setText(String.format(holder.activity.getResources().getString(R.string.vocabulary_count), holder.activity.selectedWords.size()));
                // The old index is refreshed before selectedIndex changes and the new one after,
                // so both rows rebind; going from 2 to 5, for example, redraws rows 2 and 5 with
                // the updated selectedIndex.
                holder.notifyItemChanged(holder.selectedIndex);
                holder.selectedIndex = position;
                holder.notifyItemChanged(holder.selectedIndex);
                holder.activity.coverUrl = holder.activity.coverUrls.get(holder.selectedIndex);
            }
        }
