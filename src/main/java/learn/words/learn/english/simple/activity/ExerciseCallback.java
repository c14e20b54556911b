package learn.words.learn.english.simple.activity;

import java.util.Objects;

import app.home.WordExerciseFragment;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;

/**
 * Receives answers from one exercise fragment. position is that fragment's own index, which can
 * differ from currentPage.
 */
public final class ExerciseCallback implements WordExerciseFragment.ExerciseListener {
    public final LearnActivity.ExercisePagerAdapter pagerAdapter;
    public final int position;

    public ExerciseCallback(LearnActivity.ExercisePagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public final void onNext() { // Stop the audio if it is playing, otherwise play the exercise audio
        if (pagerAdapter.activity.mediaPlayer.isPlaying()) { // Check if there is a fill exercise playing
            pagerAdapter.activity.mediaPlayer.stop();
            WordExerciseFragment fragment = pagerAdapter.activity.exercisePagerAdapter.currentFragment;
            if (fragment != null) {
                fragment.setIconsAnimating(false);
            }
        } else {
            pagerAdapter.activity.playAudio(pagerAdapter.activity.exercises
                    .get(position).getAudio(), "en");
        }
    }

    @Override
    public final void onResult(boolean correct) {
        // Word and function are read before currentPage changes below.
        String word = pagerAdapter.activity.wordBeans
                .get(pagerAdapter.activity.currentPage).getWord();
        int function = pagerAdapter.activity.exercises.get
                (pagerAdapter.activity.currentPage).getFunction();
        if (correct) {
            // Move to the next exercise
            pagerAdapter.activity.currentPage++;
            if (pagerAdapter.activity.currentPage < pagerAdapter.fragments.size()) {
                WordSExercisesBean wordSExercisesBean = pagerAdapter.activity.exercises.get
                        (pagerAdapter.activity.currentPage);
                if (wordSExercisesBean.getFunction() == 7 || wordSExercisesBean.getFunction() == 8) { // Play automatically
                    pagerAdapter.activity.exercisePagerAdapter.setAutoPlay(true); // Automatically playing an audio
                } else {
                    pagerAdapter.activity.exercisePagerAdapter.setAutoPlay(false); // Not playing automatically
                }
            }
        } else {
            // After a wrong answer, the next exercise to appear is the one now at currentPage +
            // 1, so auto-play is set from it.
            if (pagerAdapter.activity.currentPage + 1 < pagerAdapter.fragments.size()) {
                WordSExercisesBean wordSExercisesBean = pagerAdapter.activity.exercises.get
                        (pagerAdapter.activity.currentPage + 1);
                if (wordSExercisesBean.getFunction() == 7 || wordSExercisesBean.getFunction() == 8) { // Play automatically
                    pagerAdapter.activity.exercisePagerAdapter.setAutoPlay(true); // Automatically playing an audio
                } else {
                    pagerAdapter.activity.exercisePagerAdapter.setAutoPlay(false); // Not playing automatically
                }
            }
            WordListBean.DataEntity dataEntity;
            // The missed word comes from wordBeans at this callback's position and feeds the
            // review round.
            dataEntity = new WordListBean.DataEntity
                    (pagerAdapter.activity.wordBeans.get(position).getOrder(),
                            pagerAdapter.activity.wordBeans.get(position).getWord(),
                            pagerAdapter.activity.wordBeans.get(position).getChinese());
            pagerAdapter.activity.practiceWordList.add(dataEntity);
        }
        if (pagerAdapter.activity.mediaPlayer.isPlaying()) {
            pagerAdapter.activity.mediaPlayer.stop();
        }
        // This must run before RecordWordTask adds the word to learnedWords. Otherwise a first
        // correct answer would not be counted.
        if (correct && !pagerAdapter.learnedWords.contains(word)) {
            // Increase the number of correctly answered words
            pagerAdapter.correctCount++;
        }
        pagerAdapter.activity.progressBar.setProgress(pagerAdapter.activity.currentPage);
        // Thread that records the word
        pagerAdapter.activity.nextThread = new Thread(new RecordWordTask
                (this, word, function, correct));
        // An empty word starts recording at once. Otherwise this method only sets chainPlayback and
        // speaks the word, and it does not start the thread.
        if (Objects.equals(word, "")) {
            pagerAdapter.activity.nextThread.start();
        } else {
            pagerAdapter.activity.chainPlayback = true;
            pagerAdapter.activity.playAudio(word, "en");
        }
    }
}
