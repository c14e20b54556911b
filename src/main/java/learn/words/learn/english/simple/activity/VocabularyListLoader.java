/*
 * Loads everything the vocabulary list screen shows, off the UI thread. It marks the book
 * restricted when a stored English word book id contains bookId and makes sure a plan table
 * exists. It then fills activity.words in one of three ways: from the custom book's rows, through
 * loadWordList for other books without daily plans, or by splitting the stored daily plans and
 * adding phonetics and frequency from the book's word rows. View changes are posted with
 * runOnUiThread, and list refreshes go through uiHandler messages 0 and 1.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.Multi_tranEntity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordOnlineListBean;
import learn.words.learn.english.simple.database.TablePlan;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import util.DensityUtils;

// Runnable to load vocabulary list
public final class VocabularyListLoader implements Runnable {
  public final VocabularyListActivity activity;

  public VocabularyListLoader(VocabularyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.englishWordBooks = activity.englishWordBookDao.getAllData();
    for (int i = 0; i < activity.englishWordBooks.size(); ++i) {
      if (activity.englishWordBooks.get(i).getBook_id().contains(activity.bookId)) {
        activity.restricted = true;
        break;
      }
    }
    activity.localWords = activity.localWordBookDao.getAllData();
    // A missing plan table gets one row per day, the day count being wordCount / wordsPerDay
    // rounded up. For example, 95 words at 20 a day give 4.75, so days 1 to 5 are inserted as
    // TablePlan(j, 0, false). The float casts keep the division from truncating. wordsPerDay must
    // not be zero, because the BigDecimal constructor rejects the resulting infinite or NaN
    // quotient.
    if (!DBManager.getInstance(activity).exitDataBase(activity.bookId + "_plan_tab")) {
      DBManager.getInstance(activity).addTablePlan(activity.bookId);
      for (int j = 1; j <= new BigDecimal((float) activity.wordCount / (float) activity.wordsPerDay).setScale(0, BigDecimal.ROUND_UP).intValue(); ++j) {
        DBManager.getInstance(activity).insertTablePlan(activity.bookId, new TablePlan(j, 0, false));
      }
    }
    activity.tablePlans = DBManager.getInstance(activity).selectTablePlan(activity.bookId);
    // A null result is replaced by an empty list, so tablePlans is never null after this point.
    if (activity.tablePlans == null) {
      activity.tablePlans = new ArrayList<>();
    }
    activity.dailyPlans = DBManager.getInstance(activity).selectPlan(activity.bookId);
    List<WordOnlineListBean.DataEntity.Entity> words = activity.words;
    if (activity.dailyPlans == null) {
      // Custom books rebuild words from their stored rows. The data column is decoded and parsed,
      // and the translation is the first one whose country code contains language7, or else the
      // plain tran. A missing translation becomes an empty string.
      if (activity.bookId.contains("CUSTOMER_BOOK")) {
        words.clear();
        List<Word> wordList = DBManager.getInstance(activity).select(activity.bookId);
        for (Word word1 : wordList) {
          WordOnlineListBean.DataEntity.Entity entity = new WordOnlineListBean.DataEntity.Entity();
          entity.setWord(word1.getWord());
          entity.setId(word1.getId());
          WordLocalBean wordLocalBean = JsonHelper.fromJson(JsonHelper.decode(word1.getData()), WordLocalBean.class);
          if (wordLocalBean.getMulti_tran() != null) {
            for (Multi_tranEntity tr : wordLocalBean.getMulti_tran()) {
              if (tr.getCountry_code().contains(activity.language7)) {
                entity.setTran(tr.getTran());
                break;
              }
            }
          } else {
            entity.setTran(wordLocalBean.getTran());
          }
          if (entity.getTran() == null) {
            entity.setTran("");
          }
          entity.setUsphone(wordLocalBean.getUsphone());
          entity.setUkphone(wordLocalBean.getUkphone());
          words.add(entity);
        }
        activity.runOnUiThread(new Runnable() {
          @Override
          public final void run() {
            activity.loadingDialog.dismiss();
            activity.autoPlaySwitch.setChecked(false);
            activity.rootLayout.setVisibility(View.INVISIBLE);
            activity.dayRecyclerView.setVisibility(View.GONE);
            activity.tabIndicator.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.wordRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dpToPx(15.0F, activity);
            activity.wordRecyclerView.setLayoutParams(layoutParams);

            activity.wordAdapter = activity.new WordListAdapter(activity);
            activity.wordRecyclerView.setAdapter(activity.wordAdapter);

            activity.countText.setVisibility(View.VISIBLE);
            activity.countText.setText(String.format(activity.getString(R.string.total_format), activity.words.size()));
          }
        });
      } else {
        VocabularyListActivity.loadWordList(activity);
      }
    } else {
      activity.wordListBean = new WordOnlineListBean();
      activity.wordEntities = DBManager.getInstance(activity).select(activity.bookId);
      WordOnlineListBean.DataEntity data = new WordOnlineListBean.DataEntity();
      ArrayList<WordOnlineListBean.DataEntity.Entity> list = new ArrayList<>();
      // Each plan stores ids, words and translations as "/"-separated strings matched by position.
      // An entry is made only where a word exists, and a missing translation falls back to the
      // word itself. For example, ids "1/2/3", words "a/b" and trans "x" give (1, a, x) and (2, b,
      // b), and id 3 is skipped. A non-numeric id makes parseInt throw.
      for (int i = 0; i < activity.dailyPlans.size(); ++i) {
        String ids = activity.dailyPlans.get(i).getIds();
        String[] idList = ids.split("/");
        String wordsStr = activity.dailyPlans.get(i).getWords();
        String[] wordList = wordsStr.split("/");
        String transStr = activity.dailyPlans.get(i).getTrans();
        String[] transList = transStr.split("/");
        for (int j = 0; j < idList.length; ++j) {
          if (j >= transList.length) {
            if (j < wordList.length) {
              list.add(new WordOnlineListBean.DataEntity.Entity(Integer.parseInt(idList[j]), wordList[j], wordList[j]));
            }
          } else {
            if (j < wordList.length) {
              list.add(new WordOnlineListBean.DataEntity.Entity(Integer.parseInt(idList[j]), wordList[j], transList[j]));
            }
          }
        }
      }
      data.setData(list);
      activity.wordListBean.setData(data);
      // The same entry objects go into words, so phonetics and frequency set on them afterwards
      // also show in words. Only the first row with the same word is read.
      for (int i = 0; i < activity.wordListBean.getData().getData().size(); ++i) {
        words.add(activity.wordListBean.getData().getData().get(i));
        if (activity.wordEntities != null) {
          for (int j = 0; j < activity.wordEntities.size(); ++j) {
            if (activity.wordEntities.get(j).getWord().equals(activity.wordListBean.getData().getData().get(i).getWord())) {
              WordLocalBean bean = androidx.appcompat.widget.SharedCalls.readWordData(activity.wordEntities.get(j), WordLocalBean.class);
              activity.wordListBean.getData().getData().get(i).setUkphone(bean.getUkphone());
              activity.wordListBean.getData().getData().get(i).setUsphone(bean.getUsphone());
              activity.wordListBean.getData().getData().get(i).setFrq(bean.getFrq());
              break;
            }
          }
        }
      }

      activity.runOnUiThread(new Runnable() {
        @Override
        public final void run() {
          if (!activity.wordListByDay) {
            // Message 0 is sent only when wordListByDay is false.
            activity.uiHandler.sendEmptyMessage(0);
          }
          activity.dayAdapter = activity.new DayPlanAdapter(activity);
          activity.dayRecyclerView.setAdapter(activity.dayAdapter);
          activity.wordAdapter = activity.new WordListAdapter(activity);
          activity.wordRecyclerView.setAdapter(activity.wordAdapter);
          activity.countText.setVisibility(View.VISIBLE);
          activity.countText.setText(String.format(activity.getString(R.string.total_format), activity.words.size()));
          activity.tabIndicator.setBackgroundColor(activity.getResources().getColor(R.color.app_color));
          activity.wordTabButton.setTextColor(activity.getResources().getColor(R.color.app_color));
          if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
        }
      });

      // Entries from index wordsPerDay onward are filled again from every matching row, so with
      // duplicate words the last row wins. This loop reads wordEntities without a null check.
      for (int i = activity.wordsPerDay; i < activity.wordListBean.getData().getData().size(); ++i) {
        for (int j = 0; j < activity.wordEntities.size(); ++j) {
          if (activity.wordListBean.getData().getData().get(i).getWord().equals(activity.wordEntities.get(j).getWord())) {
            WordLocalBean bean = androidx.appcompat.widget.SharedCalls.readWordData(activity.wordEntities.get(j), WordLocalBean.class);
            activity.wordListBean.getData().getData().get(i).setUkphone(bean.getUkphone());
            activity.wordListBean.getData().getData().get(i).setUsphone(bean.getUsphone());
            activity.wordListBean.getData().getData().get(i).setFrq(bean.getFrq());
          }
        }
      }
    }

    // Favourite words are copied into localWordStrings. Message 1 goes out only when wordAdapter
    // is already set; the runnables posted above set it on the UI thread, so whether it is set
    // here depends on whether they have already run.
    if (activity.localWords != null) {
      for (int i = 0; i < activity.localWords.size(); ++i) {
        activity.localWordStrings.add(activity.localWords.get(i).getWord());
      }
      if (activity.wordAdapter != null) {
        activity.uiHandler.sendEmptyMessage(1);
      }
    }

    activity.runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        // The play-all label and icon are shown only for an unrestricted book when functionMode is
        // 0.
        if (!activity.restricted && activity.functionMode == 0) {
          activity.playStatusText.setText(activity.getString(R.string.play_all_words));
          Glide.with(activity).load(R.drawable.playall).into(activity.playIcon);
        }
      }
    });
  }
}
