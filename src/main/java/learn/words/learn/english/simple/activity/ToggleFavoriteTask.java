/*
 * Toggles a word's favourite state off the UI thread. If the bean's word is not yet in
 * favoriteWords, it builds a LocalWordBook from the activity's word at currentIndex, inserts it
 * through localWordBookDao and posts AddFavoriteDoneTask. Otherwise it deletes the record found by
 * currentWord and posts RemoveFavoriteDoneTask. favoriteWords itself changes only in those
 * UI-thread tasks, so the membership check here reflects the last completed toggle.
 */
package learn.words.learn.english.simple.activity;

import json.JsonHelper;
import learn.words.learn.english.simple.database.LocalWordBook;

public final class ToggleFavoriteTask implements Runnable {
  public final FavoriteClickListener clickListener;

  public ToggleFavoriteTask(FavoriteClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public final void run() {
    if (!clickListener.activityHolder.activity.favoriteWords.contains(clickListener.bean.getWord())) {
      LocalWordBook localWordBook = new LocalWordBook();
      localWordBook.setId(clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getId());
      localWordBook.setWord(clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getWord());
      // With multi translations, the first one whose country code contains the activity language
      // is used, and if none matches, tran stays unset. Without multi translations, the plain tran
      // is copied.
      if (clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getMulti_tran() != null) {
        for (int i = 0; i < clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getMulti_tran().size(); ++i) {
          if (clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getMulti_tran().get(i).getCountry_code().contains(clickListener.activityHolder.activity.language)) {
            localWordBook.setTran(clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getMulti_tran().get(i).getTran());
            break;
          }
        }
      } else {
        localWordBook.setTran(clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex).getTran());
      }
      // The whole word object is stored as JSON, together with the book id and the insert time in
      // milliseconds.
      localWordBook.setData(JsonHelper.toJson(clickListener.activityHolder.activity.words.get(clickListener.activityHolder.activity.currentIndex)));
      localWordBook.setBook_id(clickListener.activityHolder.activity.bookId);
      localWordBook.setAddtime(System.currentTimeMillis());
      clickListener.activityHolder.activity.localWordBookDao.insertData(localWordBook);
      clickListener.activityHolder.activity.runOnUiThread(new AddFavoriteDoneTask(this));
    } else {
      // When no record matches currentWord, nothing is deleted and no UI task is posted, so the
      // icon and favoriteWords stay as they were.
      if (clickListener.activityHolder.activity.localWordBookDao.getDataByName(clickListener.activityHolder.activity.currentWord) != null) {
        clickListener.activityHolder.activity.localWordBookDao.delete(clickListener.activityHolder.activity.localWordBookDao.getDataByName(clickListener.activityHolder.activity.currentWord));
        clickListener.activityHolder.activity.runOnUiThread(new RemoveFavoriteDoneTask(this));
      }
    }
  }
}
