/*
 * Opens the plan-settings screen for a vocabulary book. It first counts how many local word books
 * already contain this book's id. That count decides whether the id and name get a numbered
 * suffix. The book's other details are then passed along as extras.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.view.View;

import learn.words.learn.english.simple.bean.BookListBean;

public final class PlanSettingClickListener implements View.OnClickListener {

    public final BookListBean.DataEntity entity;
    public final VocabularyActivity.BookAdapter holder;

    public PlanSettingClickListener(VocabularyActivity.BookAdapter bookAdapter, BookListBean.DataEntity dataEntity) {
        this.holder = bookAdapter;
        this.entity = dataEntity;
    }

    @Override
    public void onClick(View v) {
        int am = 0;
        // This is a substring match on the id. For example, if two local ids contain the book id,
        // am ends as 2.
        for (int i = 0; i < holder.activity.wordBooks.size(); i++) {
            if (holder.activity.wordBooks.get(i).getBook_id().contains(entity.getBook_id())) {
                am = am + 1;
            }
        }
        Intent intent = new Intent(holder.activity, WordPlanSettingActivity.class);
        if (am == 0) {
            intent.putExtra("book_id", entity.getBook_id());
            intent.putExtra("name", entity.getName());
        } else {
            // When copies already exist the id and name get the suffix "_VB" plus the count, for
            // example "_VB2", so the new plan has an id that is not already in use.
            intent.putExtra("book_id", entity.getBook_id() + "_VB" + am);
            intent.putExtra("name", entity.getName() + "_VB" + am);
        }
        intent.putExtra("pic", entity.getPreview());
        // These fixed extras, a daily mission of 10 and function 2, are the same for every book;
        // the rest come from the entity.
        intent.putExtra("wordDayMission", 10);
        intent.putExtra("count", entity.getWord_num());
        intent.putExtra("function", 2);
        intent.putExtra("oss", entity.getOss());
        intent.putExtra("version", entity.getVersion());
        holder.activity.startActivity(intent);

    }
}
