/*
 * Opens WordSingleActivity at the tapped row. It passes a fresh list of all the activity's
 * root-word entries, reduced to id, word and translation, along with the constant 4 and the book
 * id.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;

public final class RootWordStartClickListener implements View.OnClickListener {

    public final RootWordActivity.RootWordAdapter adapter;
    public final int position;

    public RootWordStartClickListener(RootWordActivity.RootWordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The list is rebuilt on every click in the same order as data, so position points at the
        // same entry the row shows.
        ArrayList<WordListBean.DataEntity> list = new ArrayList<>();
        for (int i = 0; i < this.adapter.activity.data.getData().size(); i++) {
            list.add(new WordListBean.DataEntity(
                    this.adapter.activity.data.getData().get(i).getId(),
                    this.adapter.activity.data.getData().get(i).getWord(),
                    this.adapter.activity.data.getData().get(i).getTran()
            ));
        }
        WordSingleActivity.start(
                this.adapter.activity,
                this.position,
                list,
                4,
                this.adapter.activity.bookId
        );
    }
}
