/*
 * Turns the activity's selected entries into the exercise pager. When at least one exercise type
 * flag is on, it builds one WordsBean per selected entry and fills in phonetics and an example
 * line from the matching local word. OnlyExercisesActivity.prepareExercises then builds the
 * exercises, and each one is wrapped in a WordExerciseFragment. Word beans that got no exercise
 * are dropped, and the counter and progress bar are reset. When every flag is off, it opens the
 * result screen instead. Nothing runs while picBean is null.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordsBean;

import app.home.WordExerciseFragment;
import app.listeners.ExerciseProgressTask;

// Runnable to load exercise list
public final class ExerciseListLoader implements Runnable {
  public final OnlyExercisesActivity activity;

  public ExerciseListLoader(OnlyExercisesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.picBean == null) return;
    activity.wordBeans.clear();
    if (activity.audioQuestionOn || activity.termOn || activity.translationOn || activity.pictureOn || activity.halfDictationOn || activity.wordDictationOn) {
      // Order comes from the entry id and the translation from the entry itself. Only phonetics
      // and location need the local word, found by exact word match, and the first match ends the
      // search.
      for (int i = 0; i < activity.selectedEntries.size(); ++i) {
        WordsBean wordsBean = new WordsBean();
        wordsBean.setOrder(activity.selectedEntries.get(i).getId());
        wordsBean.setWord(activity.selectedEntries.get(i).getWord());

        for (int j = 0; j < activity.localWords.size(); ++j) {
          if (activity.localWords.get(j).getWord().equals(activity.selectedEntries.get(i).getWord())) {
            // phonetics
            if (activity.localWords.get(j).getUsphone() != null) {
              wordsBean.setSymbol(activity.localWords.get(j).getUsphone());
            } else {
              wordsBean.setSymbol(activity.localWords.get(j).getUkphone());
            }
            // sentence/location
            if (activity.localWords.get(j).getSentence_multi_tran() != null
                && (activity.localWords.get(j).getSentence_multi_tran() != null || !activity.language4.equals("zh"))) {
              String[] splitString = activity.localWords.get(j).getSentence_multi_tran().get(activity.translationIndex).getTran().split("\n");
              if (splitString.length > 0) {
                wordsBean.setLocation(splitString[0]);
              }
            } else {
              List<String> sentenceList = activity.localWords.get(j).getSentence();
              if (sentenceList.size() > 0) {
                wordsBean.setLocation(sentenceList.get(0));
              }
            }
            break;
          }
        }

        // chinese >> translation
        wordsBean.setChinese(activity.selectedEntries.get(i).getTran());
        activity.wordBeans.add(wordsBean);
      }

      activity.contentLayout.setVisibility(View.GONE);
      activity.exercisePager.setVisibility(View.VISIBLE);
      // This first count is replaced below by the exercise count, which is what the counter and
      // progress bar use.
      activity.totalCount = activity.selectedEntries.size();

      OnlyExercisesActivity.prepareExercises(activity);

      activity.totalCount = activity.exercises.size();

      List fragments = new ArrayList<>();
      for (int i = 0; i < activity.exercises.size(); ++i) {
        fragments.add(WordExerciseFragment.newInstance(activity.exercises.get(i), activity.planId));
      }
      // Words are collected first and removed afterwards, so the index loop over wordBeans is not
      // changed while it runs. Each removal deletes the first bean with that word, and a word
      // listed twice removes two beans. With beans a, b, c and exercises only for a and c, b is
      // removed.
      List<String> removeList = new ArrayList<>();
      for (int i = 0; i < activity.wordBeans.size(); ++i) {
        boolean flag = false;
        for (int j = 0; j < activity.exercises.size(); ++j) {
          if (activity.wordBeans.get(i).getWord().equals(activity.exercises.get(j).getWordBean().getWord())) {
            flag = true;
          }
        }
        if (!flag) {
          removeList.add(activity.wordBeans.get(i).getWord());
        }
      }
      for (int i = 0; i < removeList.size(); ++i) {
        for (int j = 0; j < activity.wordBeans.size(); ++j) {
          if (activity.wordBeans.get(j).getWord().equals(removeList.get(i))) {
            activity.wordBeans.remove(j);
            break;
          }
        }
      }
      activity.pagerAdapter = activity.new ExercisePagerAdapter(activity.getSupportFragmentManager(), fragments);
      activity.exercisePager.setAdapter(activity.pagerAdapter);
      activity.currentIndex = 0;
      // The counter starts at "1/total"; with 12 exercises it reads 1/12.
      activity.counterLabel.setText((activity.currentIndex + 1) + "/" + activity.totalCount);
      activity.dayLabel.setText(activity.getString(R.string.day) + " list" + (activity.unusedFlag + 1));
      activity.progressBar.setMax(activity.totalCount);
      activity.progressBar.setProgress(0);
      if (activity.pagerAdapter != null) {
        if (activity.exercises.size() > 0) {
          // Audio playing is set on only when the first exercise's function code is 7 or 8.
          if (!(activity.exercises.get(0).getFunction() == 7 || activity.exercises.get(0).getFunction() == 8)) {
            activity.pagerAdapter.setAudioPlaying(false);
          } else {
            activity.pagerAdapter.setAudioPlaying(true);
          }
        }
      }
      // The selection is emptied once it is consumed, so a later run starts from a freshly filled
      // list.
      activity.selectedEntries.clear();
    } else {
      RewardActivity.startResult(activity, activity.progressToSave, activity.unsavedProgress, activity.planId, activity.finished);
      // The progress-saving thread starts only when skippedCount is zero.
      if (activity.skippedCount == 0) {
        new Thread(new ExerciseProgressTask(activity)).start();
      }
    }
  }
}
