/*
 * Handles a tap on a library entry: a book whose id is already in the fragment's englishWordBooks
 * list only gets a toast. Otherwise the entry is copied into a BookBean, posted on the default
 * EventBus, and the fragment's filterListener is told that a book was added.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import learn.words.learn.english.simple.bean.BookBean;
import learn.words.learn.english.simple.bean.LibraryBean;

public final class AddBookClickListener implements View.OnClickListener {
    public final SelectLibraryActivity.LibraryListFragment.LibraryAdapter holder;
    public final LibraryBean.DataEntity entity;

    public AddBookClickListener(SelectLibraryActivity.LibraryListFragment.LibraryAdapter holder, LibraryBean.DataEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Linear scan comparing book ids with equals; a match returns before anything is posted,
        // so an already listed book is not posted again.
        for (int i = 0; i < holder.outer.englishWordBooks.size(); i++) {
            if (entity.getBook_id().equals(holder.outer.englishWordBooks.get(i).getBook_id())) {
                Toast.makeText(holder.outer.getContext(), "该单词库已添加在学习列表中", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The setters have different names from the getters: preview goes to path, the word count
        // to grade, and oss to publish.
        BookBean bean = new BookBean();
        bean.setId(entity.getBook_id());
        bean.setTitle(entity.getName());
        bean.setPath(entity.getPreview());
        bean.setGrade(entity.getWord_num());
        bean.setPublish(entity.getOss());
        bean.setVersion(entity.getVersion());
        EventBus.getDefault().post(bean);
        holder.outer.filterListener.onBookAdded();
    }
}
