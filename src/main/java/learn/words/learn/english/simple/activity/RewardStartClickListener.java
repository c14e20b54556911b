package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.WordProgress;

        /**
         * 复习结果列表项的点击监听器
         */
        public final class RewardStartClickListener implements View.OnClickListener {

            public final RewardActivity.ResultFragment.ResultAdapter holder;
            public final RewardActivity.ResultFragment.ResultAdapter.ResultHolder wordHolder;

            public RewardStartClickListener(RewardActivity.ResultFragment.ResultAdapter adapter, RewardActivity.ResultFragment.ResultAdapter.ResultHolder holder) {
                this.holder = adapter;
                this.wordHolder = holder;
            }

            @Override
            public void onClick(View p1) {
                // Every result item is sent, not only the clicked one. Each gets id 0 and an empty
                // string, and every item must be a WordProgress or reading it from items throws.
                ArrayList<WordListBean.DataEntity> data = new ArrayList<>();
                for (int i = 0; i < holder.items.size(); i++) {
                    data.add(new WordListBean.DataEntity(0, holder.items.get(i).getWord(), ""));
                }
                // The values 7 and the empty string are passed through unchanged.
                WordSingleActivity.start(holder.fragment.getActivity(), wordHolder.getAdapterPosition(), data, 7, "");
            }
        }
