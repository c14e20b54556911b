/*
 * Runs on the UI thread after RecordWordTask and moves the lesson to the exercise that currentPage
 * now points at. While currentPage is below exerciseCount it shows that page. After a wrong answer
 * it first moves the failed word's fragment, exercise and WordsBean to a random later slot, so the
 * three lists stay index-aligned. Once currentPage reaches exerciseCount it stores the score. The
 * first time, it rebuilds wordBeans, exercises and fragments from practiceWordList for a retry
 * round, and after that it finishes the lesson.
 */
package learn.words.learn.english.simple.activity;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.home.WordExerciseFragment;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;

public final class ShowNextWordTask implements Runnable {
    public final RecordWordTask recordTask;

    public ShowNextWordTask(RecordWordTask recordTask) {
        this.recordTask = recordTask;
    }

    @Override
    public final void run() {
        LearnActivity.ExercisePagerAdapter pagerAdapter = recordTask.callback.pagerAdapter;
        LearnActivity activity = pagerAdapter.activity;
        // 刷新底部进度条 和 最后一课显示正确率
        if (activity.currentPage < activity.exerciseCount) {
            // 移除上一个动画
            LearnActivity.ExercisePagerAdapter exercisePagerAdapter = pagerAdapter.activity.exercisePagerAdapter;
            // The bound check keeps get() from throwing when currentPage is already past the last
            // fragment.
            if (exercisePagerAdapter.activity.currentPage < exercisePagerAdapter.fragments.size()) {
                exercisePagerAdapter.fragments.get(exercisePagerAdapter.activity.currentPage).setIconsAnimating(false);
            }
            // ExerciseCallback advances currentPage only on a correct answer, so here it still
            // indexes the failed exercise.
            if (!recordTask.correct) {// 把错词添加到后面列表中的随机位置
                // 删除上一个练习
                if (!pagerAdapter.fm.isStateSaved() && activity.currentPage < pagerAdapter.fragments.size()) {
                    // This whole block is skipped once the FragmentManager has saved its state,
                    // but the new fragment is still inserted below.
                    FragmentTransaction ft = pagerAdapter.fm.beginTransaction();
                    ft.remove(pagerAdapter.currentFragment);
                    ft.commitAllowingStateLoss();
                    // This removal by index matches the wordBeans and exercises removals below at
                    // the same currentPage.
                    pagerAdapter.fragments.remove(activity.currentPage);
                }
                // 添加随机位置，从后面的列表中选
                int random = activity.currentPage;
                // When the failed word is the last one there is no later slot, so random stays at
                // currentPage and the word is reinserted in place and asked again straight away.
                if (activity.wordBeans.size() - (activity.currentPage + 1) > 0) {
                    // Picks a slot strictly after the current one. For example, with 10 words and
                    // currentPage 3 this is nextInt(6) + 4, giving 4 to 9.
                    random = new Random().nextInt(activity.wordBeans.size() - (activity.currentPage + 1)) + activity.currentPage + 1;
                }
                // This bean is built from exercises at currentPage, so it must be created before
                // that entry is removed below.
                WordSExercisesBean wordSExercisesBean = new WordSExercisesBean();
                wordSExercisesBean.setUrl(activity.exercises.get(activity.currentPage).getUrl());
                wordSExercisesBean.setCognate(activity.exercises.get(activity.currentPage).getCognate());
                activity.createExercise(0, wordSExercisesBean, activity.currentPage, false);
                // 添加练习
                pagerAdapter.fragments.add(random, WordExerciseFragment.newInstance(
                        wordSExercisesBean, activity.bookId));
                // Each list removes at currentPage and then inserts at random, so later items
                // first shift down by one. wordBeans and exercises stay aligned, and the item that
                // followed is now at currentPage.
                WordsBean bean = activity.wordBeans.get(activity.currentPage);
                // 删除当前元素
                activity.wordBeans.remove(activity.currentPage);
                // 将元素插入到指定索引处
                activity.wordBeans.add(random, bean);
                activity.exercises.remove(activity.currentPage);
                activity.exercises.add(random, wordSExercisesBean);
                // 更新索引
                pagerAdapter.notifyDataSetChanged();
                // 自动播放音频
                if (activity.exercises.get(activity.currentPage).getFunction() == 7 ||
                        activity.exercises.get(activity.currentPage).getFunction() == 8) {
                    // This is decided from the exercise that sits at currentPage after the move.
                    activity.exercisePagerAdapter.setAutoPlay(true);
                } else {
                    activity.exercisePagerAdapter.setAutoPlay(false);
                }
            }
            // After a correct answer this is the page ExerciseCallback already advanced to. After
            // a wrong one it is the item that slid into the old slot.
            activity.exercisePager.setCurrentItem(activity.currentPage, true);
            // 当前序号 / 总数
            pagerAdapter.activity.pageText.setText(
                    pagerAdapter.activity.currentPage + 1 + "/" +
                            pagerAdapter.activity.exerciseCount);
            // Functions 11 and 1 never auto-play audio here. Other exercises with audio play only
            // when autoPlaying is set.
            if (pagerAdapter.activity.exercises.get(pagerAdapter.activity.currentPage).getAudio() != null
                    && pagerAdapter.activity.exercises.get(pagerAdapter.activity.currentPage).getFunction() != 11 && pagerAdapter.activity.exercises.get(pagerAdapter.activity.currentPage).getFunction() != 1) {
                if (pagerAdapter.activity.autoPlaying) {
                    pagerAdapter.activity.playAudio(pagerAdapter.activity.exercises.get(pagerAdapter.activity.currentPage).getAudio(), "en");
                }
            }
        } else {
            // Float division keeps the fraction before scaling and the cast truncates, so 7
            // correct out of 9 gives 77.77 and then 77.
            activity.progressValue = String.valueOf((int)((float)pagerAdapter.correctCount / activity.exerciseCount * 100));
            // 用错词重新生成一轮练习
            if (!pagerAdapter.loaded) {
                // This is provisional; exerciseCount is set again from exercises.size() once
                // buildExercises has run.
                activity.exerciseCount = activity.practiceWordList.size();
                // practiceWordList gains one entry per wrong answer, so a word missed twice
                // appears twice in the rebuilt list.
                activity.wordBeans.clear();
                for (int i = 0; i < pagerAdapter.activity.practiceWordList.size(); i++) {
                    WordsBean practiceBean = new WordsBean();
                    practiceBean.setOrder(pagerAdapter.activity.practiceWordList.get(i).getId());
                    practiceBean.setWord(pagerAdapter.activity.practiceWordList.get(i).getWord());
                    // For English the meaning comes from the first local bean with the same word.
                    // Other languages reuse the translation stored with the practice entry.
                    if (pagerAdapter.activity.languageCode.equals("en")) {
                        for (int j = 0; j < pagerAdapter.activity.wordLocalBeans.size(); j++) {
                            if (pagerAdapter.activity.practiceWordList.get(i).getWord().equals(pagerAdapter.activity.wordLocalBeans.get(j).getWord())) {
                                // Only the first entry for languageCode with non-empty text is
                                // used, because the break below ends the loop even when that entry
                                // yields nothing.
                                for (int k = 0; pagerAdapter.activity.wordLocalBeans.get(j).getMulti_tran() != null && k < pagerAdapter.activity.wordLocalBeans.get(j).getMulti_tran().size(); k++) {
                                    if (pagerAdapter.activity.wordLocalBeans.get(j).getMulti_tran().get(k).getCountry_code().equals(pagerAdapter.activity.languageCode)
                                            && !pagerAdapter.activity.wordLocalBeans.get(j).getMulti_tran().get(k).getTran().equals("")) {
                                        String[] split = pagerAdapter.activity.wordLocalBeans.get(j).getMulti_tran().get(k).getTran().split("\n");
                                        // A single-line translation sets nothing here, which
                                        // leaves chinese null so the definition fallback below
                                        // runs.
                                        if (split.length > 1) {
                                            String chinese = "";
                                            String condition = "";
                                            for (int l = 0; l < split.length; l++) {
                                                if (split[l].contains(". ")) {
                                                    // This takes the text after the first ". " up to any
                                                    // next ". ". A bare part-of-speech line seen earlier
                                                    // becomes the prefix, so the lines "n." and "n. a
                                                    // book" give "n.a book".
                                                    chinese = split[l].split("\\. ", -1)[1];
                                                    break;
                                                } else if (split[l].equals("v.") || split[l].equals("n.") || split[l].equals("adj.") || split[l].equals("adv.") || split[l].equals("prep.")) {
                                                    condition = split[l];
                                                }
                                            }
                                            practiceBean.setChinese(condition + chinese);
                                        }
                                        break;
                                    }
                                }
                                // This falls back to the shortest definition line. The strict <
                                // keeps the earliest of several lines of equal length. A
                                // definition made only of line breaks splits to no elements and
                                // sets nothing.
                                if (practiceBean.getChinese() == null) {
                                    if (pagerAdapter.activity.wordLocalBeans.get(j).getDefinition() != null) {
                                        String[] split = pagerAdapter.activity.wordLocalBeans.get(j).getDefinition().split("\n");
                                        String minWord = "";
                                        if (split.length > 0) {
                                            minWord = split[0];
                                            for (int k = 0; k < split.length; k++) {
                                                if (split[k].length() < minWord.length()) {
                                                    minWord = split[k];
                                                }
                                            }
                                            practiceBean.setChinese(minWord);
                                        }
                                    }
                                }
                                // Only the first matching local bean is used.
                                break;
                            }
                        }
                    } else {
                        practiceBean.setChinese(pagerAdapter.activity.practiceWordList.get(i).getTran());
                    }
                    // 看有没有单词详情,如果有usphone优先，没有再取ukphone
                    for (int j = 0; j < pagerAdapter.activity.wordLocalBeans.size(); j++) {
                        // The symbol and example sentence also come from the first local bean with
                        // the same word, using the US phonetic first and the UK one otherwise.
                        if (pagerAdapter.activity.wordLocalBeans.get(j).getWord().equals(pagerAdapter.activity.practiceWordList.get(i).getWord())) {
                            if (pagerAdapter.activity.wordLocalBeans.get(j).getUsphone() != null) {
                                practiceBean.setSymbol(pagerAdapter.activity.wordLocalBeans.get(j).getUsphone());
                            } else {
                                practiceBean.setSymbol(pagerAdapter.activity.wordLocalBeans.get(j).getUkphone());
                            }
                            // 有句子翻译时取翻译的第一行
                            if (pagerAdapter.activity.wordLocalBeans.get(j).getSentence_multi_tran() != null && (pagerAdapter.activity.wordLocalBeans.get(j).getSentence_multi_tran() != null || !pagerAdapter.activity.languageCode.equals("zh"))) {
                                // This branch is taken whenever sentence_multi_tran is non-null,
                                // and the entry at multiTranIndex supplies the first line.
                                String[] split = pagerAdapter.activity.wordLocalBeans.get(j).getSentence_multi_tran().get(pagerAdapter.activity.multiTranIndex).getTran().split("\n");
                                if (split.length > 0) {
                                    practiceBean.setLocation(split[0]);
                                }
                            } else { // 没有翻译，取第一个句子
                                List<String> sentences = pagerAdapter.activity.wordLocalBeans.get(j).getSentence();
                                // An empty sentence list leaves location unset.
                                if (sentences.size() > 0) {
                                    practiceBean.setLocation(sentences.get(0));
                                }
                            }
                            break;
                        }
                    }
                    pagerAdapter.activity.wordBeans.add(practiceBean);
                }
                // buildExercises runs only after wordBeans has been refilled. It may produce no
                // exercises, and then the lesson ends.
                pagerAdapter.activity.buildExercises();
                // 没有可以做的练习,下一课
                if (pagerAdapter.activity.exercises.size() == 0) {
                    pagerAdapter.activity.finishLesson();
                } else {
                    ArrayList<WordExerciseFragment> fragmentList = new ArrayList<>();
                    for (int i = 0; i < pagerAdapter.activity.exercises.size(); i++) {
                        fragmentList.add(WordExerciseFragment.newInstance(pagerAdapter.activity.exercises.get(i), pagerAdapter.activity.bookId));
                    }
                    pagerAdapter.activity.exerciseCount = pagerAdapter.activity.exercises.size();
                    for (int i = 0; i < pagerAdapter.activity.exerciseCount; i++) {
                        // An empty-word bean is inserted at the same index so that wordBeans stays
                        // aligned with exercises. For that empty word, ExerciseCallback starts
                        // recording at once and RecordWordTask records nothing. Because i ascends,
                        // each insert allows for the earlier ones: exercises [A, 14, B] with beans
                        // [a, b] give [a, "", b].
                        if (pagerAdapter.activity.exercises.get(i).getFunction() == 14) {
                            WordsBean bean = new WordsBean();
                            bean.setWord("");
                            if (i < pagerAdapter.activity.wordBeans.size()) {
                                pagerAdapter.activity.wordBeans.add(i, bean);
                            }
                        }
                    }
                    // The adapter gets the new fragments before currentPage is reset and the pager
                    // jumps to page 0 without animation.
                    LearnActivity.ExercisePagerAdapter.updateItems(pagerAdapter.activity.exercisePagerAdapter, fragmentList);
                    pagerAdapter.activity.currentPage = 0;
                    // 1 / 总词数
                    pagerAdapter.activity.pageText.setText("1/" + pagerAdapter.activity.practiceWordList.size());
                    // The page text counts practice words while the progress bar counts exercises,
                    // and the two can differ.
                    pagerAdapter.activity.progressBar.setMax(fragmentList.size());
                    pagerAdapter.activity.progressBar.setProgress(0);
                    pagerAdapter.activity.exercisePager.setCurrentItem(0, false);
                    // The list is cleared only after its size has been used for the page text, so
                    // wrong answers in the retry round start from an empty list.
                    pagerAdapter.activity.practiceWordList.clear();
                    // With loaded set, the next time the end of the list is reached finishLesson
                    // is called, so only one retry round is ever built.
                    pagerAdapter.loaded = true;
                    // Auto-play for the first retry page is set here because no answer callback
                    // has run for it.
                    if (pagerAdapter.activity.exercises.size() > 0 && (pagerAdapter.activity.exercises.get(0).getFunction() == 7 || pagerAdapter.activity.exercises.get(0).getFunction() == 8)) {
                        pagerAdapter.activity.exercisePagerAdapter.setAutoPlay(true);
                    } else {
                        pagerAdapter.activity.exercisePagerAdapter.setAutoPlay(false);
                    }
                }
            } else {
                // 一次一课，完成了
                pagerAdapter.activity.finishLesson();
            }
        }
    }
}
