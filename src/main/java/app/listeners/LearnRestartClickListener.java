/*
 * Restarts a lesson from a dialog button, using the exercises from currentPage onward. It gathers
 * their words into wordListEntries and builds a WordsBean for each, with a meaning, phonetic
 * symbol and example line taken from wordLocalBeans. It then calls buildExercises and works on the
 * exercises list that call leaves. An empty list ends the lesson through finishLesson. Otherwise
 * it makes one WordExerciseFragment per exercise, lines wordBeans up with the exercises, and
 * resets the pager, page text and progress bar to the first page.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.home.WordExerciseFragment;
import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordsBean;

public final class LearnRestartClickListener implements DialogInterface.OnClickListener {

    public final LearnDrawerListener drawerListener;

    public LearnRestartClickListener(LearnDrawerListener learnDrawerListener) {
        this.drawerListener = learnDrawerListener;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int which) {
        LearnActivity learnActivity = this.drawerListener.activity;
        // Collect the words of the exercises that are still left
        for (int i = learnActivity.currentPage; i < learnActivity.exercises.size(); i++) {
            // Function 14 exercises are left out of wordListEntries; they get empty placeholders in
            // wordBeans later.
            if (learnActivity.exercises.get(i).getFunction() != 14) {
                learnActivity.wordListEntries.add(new WordListBean.DataEntity(learnActivity.exercises.get(i).getWordBean().getId(), learnActivity.exercises.get(i).getWordBean().getWord(), learnActivity.exercises.get(i).getWordBean().getTrans()));
            }
        }
        // exerciseCount is the word count before placeholders are added; the alignment loop below
        // uses it as its bound.
        learnActivity.exerciseCount = learnActivity.wordListEntries.size();
        // wordBeans is rebuilt from scratch, one bean per entry, in the same order as
        // wordListEntries.
        learnActivity.wordBeans.clear();
        for (int i = 0; i < learnActivity.wordListEntries.size(); i++) {
            WordsBean wordsBean = new WordsBean();
            wordsBean.setOrder(learnActivity.wordListEntries.get(i).getId());
            wordsBean.setWord(learnActivity.wordListEntries.get(i).getWord());
            // For English the meaning is derived from the matching wordLocalBeans entry; other
            // languages take the entry's own trans.
            if (learnActivity.language.equals("en")) {
                for (int j = 0; j < learnActivity.wordLocalBeans.size(); j++) {
                    if (learnActivity.wordListEntries.get(i).getWord().equals(learnActivity.wordLocalBeans.get(j).getWord())) {
                        for (int k = 0; learnActivity.wordLocalBeans.get(j).getMulti_tran() != null && k < learnActivity.wordLocalBeans.get(j).getMulti_tran().size(); k++) {
                            if (learnActivity.wordLocalBeans.get(j).getMulti_tran().get(k).getCountry_code().equals(learnActivity.language) && !learnActivity.wordLocalBeans.get(j).getMulti_tran().get(k).getTran().equals("")) {
                                // For example, lines ["n.", "1. apple"] give partOfSpeech "n." and
                                // meaning "apple", so the bean holds "n.apple". A line that lacks
                                // ". " and is not one of the listed tags is ignored.
                                String[] tranLines = learnActivity.wordLocalBeans.get(j).getMulti_tran().get(k).getTran().split("\n");
                                if (tranLines.length > 1) {
                                    // Part of speech followed by the first numbered meaning
                                    String partOfSpeech = "";
                                    String meaning = partOfSpeech;
                                    for (int m = 0; m < tranLines.length; m++) {
                                        if (tranLines[m].contains(". ")) {
                                            meaning = tranLines[m].split("\\. ", -1)[1];
                                            break;
                                        } else if (tranLines[m].equals("v.") || tranLines[m].equals("n.") || tranLines[m].equals("adj.") || tranLines[m].equals("adv.") || tranLines[m].equals("prep.")) {
                                            partOfSpeech = tranLines[m];
                                        }
                                    }
                                    wordsBean.setChinese(partOfSpeech + meaning);
                                }
                                // The first non-empty en entry ends the search even if it set no
                                // meaning, for example when the translation has a single line.
                                break;
                            }
                        }
                        // If no meaning was set, the shortest definition line is used instead; on
                        // a tie the earlier line is kept.
                        if (wordsBean.getChinese() == null && learnActivity.wordLocalBeans.get(j).getDefinition() != null) {
                            String[] definitionLines = learnActivity.wordLocalBeans.get(j).getDefinition().split("\n");
                            if (definitionLines.length > 0) {
                                String shortest = definitionLines[0];
                                for (int m = 0; m < definitionLines.length; m++) {
                                    if (definitionLines[m].length() < shortest.length()) {
                                        shortest = definitionLines[m];
                                    }
                                }
                                wordsBean.setChinese(shortest);
                            }
                        }
                        break;
                    }
                }
            } else {
                wordsBean.setChinese(learnActivity.wordListEntries.get(i).getTran());
            }
            // The phonetic symbol comes from the first bean with the same word, preferring the US
            // form and falling back to the UK form.
            for (int j = 0; j < learnActivity.wordLocalBeans.size(); j++) {
                if (learnActivity.wordLocalBeans.get(j).getWord().equals(learnActivity.wordListEntries.get(i).getWord())) {
                    if (learnActivity.wordLocalBeans.get(j).getUsphone() != null) {
                        wordsBean.setSymbol(learnActivity.wordLocalBeans.get(j).getUsphone());
                    } else {
                        wordsBean.setSymbol(learnActivity.wordLocalBeans.get(j).getUkphone());
                    }
                    // Without sentence translations the first raw sentence is used; otherwise the
                    // first line of the translation at multiTranIndex.
                    if (learnActivity.wordLocalBeans.get(j).getSentence_multi_tran() == null || (learnActivity.wordLocalBeans.get(j).getSentence_multi_tran() == null && learnActivity.language.equals("zh"))) {
                        List<String> sentence = learnActivity.wordLocalBeans.get(j).getSentence();
                        if (sentence.size() > 0) {
                            wordsBean.setLocation(sentence.get(0));
                        }
                    } else {
                        // multiTranIndex must be a valid index into this word's
                        // sentence_multi_tran.
                        String[] sentenceLines = learnActivity.wordLocalBeans.get(j).getSentence_multi_tran().get(learnActivity.multiTranIndex).getTran().split("\n");
                        if (sentenceLines.length > 0) {
                            wordsBean.setLocation(sentenceLines[0]);
                        }
                    }
                    break;
                }
            }
            learnActivity.wordBeans.add(wordsBean);
        }
        learnActivity.buildExercises();
        // No exercises: finish the session; wordListEntries is not cleared on this path.
        if (learnActivity.exercises.size() == 0) {
            learnActivity.finishLesson();
        } else {
            // Fragments are built only after buildExercises has rebuilt the list, one per exercise
            // in the same order.
            ArrayList fragments = new ArrayList();
            for (int i = 0; i < learnActivity.exercises.size(); i++) {
                fragments.add(WordExerciseFragment.newInstance(learnActivity.exercises.get(i), learnActivity.bookId));
            }
            // Empty placeholders go in at function-14 positions so wordBeans lines up with
            // exercises; exercises must hold at least exerciseCount entries.
            for (int i = 0; i < learnActivity.exerciseCount; i++) {
                // For example, wordBeans [a, b] with a function 14 exercise at index 0 becomes
                // [placeholder, a, b].
                if (learnActivity.exercises.get(i).getFunction() == 14) {
                    WordsBean placeholder = new WordsBean();
                    placeholder.setWord("");
                    learnActivity.wordBeans.add(i, placeholder);
                }
            }
            // Collects words that no exercise uses. Any function 14 exercise counts as a match for
            // every bean, so nothing is collected while one exists.
            ArrayList missingWords = new ArrayList();
            for (int i = 0; i < learnActivity.wordBeans.size(); i++) {
                boolean matched = false;
                for (int j = 0; j < learnActivity.exercises.size(); j++) {
                    if (learnActivity.wordBeans.get(i).getWord().equals(learnActivity.exercises.get(j).getWordBean().getWord()) || learnActivity.exercises.get(j).getFunction() == 14) {
                        matched = true;
                    }
                }
                if (!matched) {
                    missingWords.add(learnActivity.wordBeans.get(i).getWord());
                }
            }
            // Removes one bean per collected word, each time the first bean with that word.
            for (int i = 0; i < missingWords.size(); i++) {
                for (int j = 0; j < learnActivity.wordBeans.size(); j++) {
                    if (learnActivity.wordBeans.get(j).getWord().equals(missingWords.get(i))) {
                        learnActivity.wordBeans.remove(j);
                        break;
                    }
                }
            }
            LearnActivity.ExercisePagerAdapter.updateItems(learnActivity.exercisePagerAdapter, fragments);
            learnActivity.currentPage = 0;
            // The denominator is the entry count, read before wordListEntries is cleared at the
            // end of this branch.
            learnActivity.pageText.setText("1/" + learnActivity.wordListEntries.size());
            learnActivity.progressBar.setMax(fragments.size());
            learnActivity.progressBar.setProgress(0);
            learnActivity.exercisePager.setCurrentItem(0, false);
            // Functions 7 and 8 on the first page turn the adapter's autoplay on; any other
            // function turns it off.
            if (learnActivity.exercisePagerAdapter != null && learnActivity.exercises.size() > 0) {
                if (learnActivity.exercises.get(0).getFunction() == 7 || learnActivity.exercises.get(0).getFunction() == 8) {
                    learnActivity.exercisePagerAdapter.setAutoPlay(true);
                } else {
                    learnActivity.exercisePagerAdapter.setAutoPlay(false);
                }
            }
            learnActivity.wordListEntries.clear();
        }
        // The dialog is dismissed on both paths.
        dialogInterface.dismiss();
    }
}
