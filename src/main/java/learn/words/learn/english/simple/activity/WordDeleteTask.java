/*
 * Worker-thread step of a word deletion: it copies the updated ignore string into the book and
 * writes the book through its DAO.
 */
package learn.words.learn.english.simple.activity;

public final class WordDeleteTask implements Runnable {
    public final WordDeleteClickListener outer;

    public WordDeleteTask(WordDeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.holder.outer.book.setIgnoreList(outer.outer.holder.outer.ignoreList);
        outer.outer.holder.outer.bookDao.upData(outer.outer.holder.outer.book);
    }
}
