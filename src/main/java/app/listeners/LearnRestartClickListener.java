package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.home.WordExerciseFragment;
import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordsBean;

/**
 * Dialog action that rebuilds the exercise pager and the word list from the exercises not yet
 * reached.
 */
public final class LearnRestartClickListener implements DialogInterface.OnClickListener {

    public final LearnDrawerListener drawerListener;

    public LearnRestartClickListener(LearnDrawerListener learnDrawerListener) {
        this.drawerListener = learnDrawerListener;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int which) {
        LearnActivity learnActivity = this.drawerListener.activity;
        // Collect the words of the exercises that are still left
        for (int i = learnActivity.currentIndex; i < learnActivity.exercises.size(); i++) {
            // Function 14 exercises are left out of restartWords; they get empty placeholders in
            // wordsBeans later.
            if (learnActivity.exercises.get(i).getFunction() != 14) {
                learnActivity.restartWords.add(new WordListBean.DataEntity(learnActivity.exercises.get(i).getWordBean().getId(), learnActivity.exercises.get(i).getWordBean().getWord(), learnActivity.exercises.get(i).getWordBean().getTrans()));
            }
        }
        learnActivity.wordCount = learnActivity.restartWords.size();
        learnActivity.wordsBeans.clear();
        for (int i = 0; i < learnActivity.restartWords.size(); i++) {
            WordsBean wordsBean = new WordsBean();
            wordsBean.setOrder(learnActivity.restartWords.get(i).getId());
            wordsBean.setWord(learnActivity.restartWords.get(i).getWord());
            if (learnActivity.language.equals("en")) {
                for (int j = 0; j < learnActivity.localWords.size(); j++) {
                    if (learnActivity.restartWords.get(i).getWord().equals(learnActivity.localWords.get(j).getWord())) {
                        for (int k = 0; k < learnActivity.localWords.get(j).getMulti_tran().size(); k++) {
                            if (learnActivity.localWords.get(j).getMulti_tran().get(k).getCountry_code().equals(learnActivity.language) && !learnActivity.localWords.get(j).getMulti_tran().get(k).getTran().equals("")) {
                                String[] tranLines = learnActivity.localWords.get(j).getMulti_tran().get(k).getTran().split("\n");
                                if (tranLines.length > 1) {
                                    // Part of speech followed by the first numbered meaning
                                    String partOfSpeech = "";
                                    String meaning = partOfSpeech;
                                    // Keeps the last part-of-speech line before the first line
                                    // containing ". ", plus the text after that line's first ". ";
                                    // e.g. "n.\n1. fruit" gives "n.fruit". Single-line entries
                                    // leave it null for the definition fallback.
                                    for (int m = 0; m < tranLines.length; m++) {
                                        if (tranLines[m].contains(". ")) {
                                            meaning = tranLines[m].split("\\. ")[1];
                                            break;
                                        } else if (tranLines[m].equals("v.") || tranLines[m].equals("n.") || tranLines[m].equals("adj.") || tranLines[m].equals("adv.") || tranLines[m].equals("prep.")) {
                                            partOfSpeech = tranLines[m];
                                        }
                                    }
                                    wordsBean.setChinese(partOfSpeech + meaning);
                                }
                                // Only the first non-empty entry in this language is read.
                                break;
                            }
                        }
                        if (wordsBean.getChinese() == null && learnActivity.localWords.get(j).getDefinition() != null) {
                            String[] definitionLines = learnActivity.localWords.get(j).getDefinition().split("\n");
                            if (definitionLines.length > 0) {
                                // Shortest definition line; ties keep the earlier one.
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
                // Other languages take tran straight from the exercise word.
                wordsBean.setChinese(learnActivity.restartWords.get(i).getTran());
            }
            for (int j = 0; j < learnActivity.localWords.size(); j++) {
                if (learnActivity.localWords.get(j).getWord().equals(learnActivity.restartWords.get(i).getWord())) {
                    // US phonetic preferred, UK when US is null.
                    if (learnActivity.localWords.get(j).getUsphone() != null) {
                        wordsBean.setSymbol(learnActivity.localWords.get(j).getUsphone());
                    } else {
                        wordsBean.setSymbol(learnActivity.localWords.get(j).getUkphone());
                    }
                    // Without sentence translations the first raw sentence is used; otherwise the
                    // first line of the translation at tranIndex.
                    if (learnActivity.localWords.get(j).getSentence_multi_tran() == null || (learnActivity.localWords.get(j).getSentence_multi_tran() == null && learnActivity.language.equals("zh"))) {
                        List<String> sentence = learnActivity.localWords.get(j).getSentence();
                        if (sentence.size() > 0) {
                            wordsBean.setLocation(sentence.get(0));
                        }
                    } else {
                        String[] sentenceLines = learnActivity.localWords.get(j).getSentence_multi_tran().get(learnActivity.tranIndex).getTran().split("\n");
                        if (sentenceLines.length > 0) {
                            wordsBean.setLocation(sentenceLines[0]);
                        }
                    }
                    break;
                }
            }
            learnActivity.wordsBeans.add(wordsBean);
        }
        learnActivity.updateWordList();
        // No exercises: finish the session; restartWords is not cleared on this path.
        if (learnActivity.exercises.size() == 0) {
            learnActivity.onAllExercisesDone();
        } else {
            ArrayList fragments = new ArrayList();
            for (int i = 0; i < learnActivity.exercises.size(); i++) {
                fragments.add(WordExerciseFragment.newInstance(learnActivity.exercises.get(i), learnActivity.exerciseMode));
            }
            // Empty placeholders go in at function-14 positions so wordsBeans lines up with
            // exercises; exercises must hold at least wordCount entries.
            for (int i = 0; i < learnActivity.wordCount; i++) {
                if (learnActivity.exercises.get(i).getFunction() == 14) {
                    WordsBean placeholder = new WordsBean();
                    placeholder.setWord("");
                    learnActivity.wordsBeans.add(i, placeholder);
                }
            }
            // Words matching no exercise are collected and dropped. Any function-14 exercise marks
            // every entry matched, so then nothing is dropped.
            ArrayList missingWords = new ArrayList();
            for (int i = 0; i < learnActivity.wordsBeans.size(); i++) {
                boolean matched = false;
                for (int j = 0; j < learnActivity.exercises.size(); j++) {
                    if (learnActivity.wordsBeans.get(i).getWord().equals(learnActivity.exercises.get(j).getWordBean().getWord()) || learnActivity.exercises.get(j).getFunction() == 14) {
                        matched = true;
                    }
                }
                if (!matched) {
                    missingWords.add(learnActivity.wordsBeans.get(i).getWord());
                }
            }
            for (int i = 0; i < missingWords.size(); i++) {
                for (int j = 0; j < learnActivity.wordsBeans.size(); j++) {
                    // Only the first entry with that word is removed.
                    if (learnActivity.wordsBeans.get(j).getWord().equals(missingWords.get(i))) {
                        learnActivity.wordsBeans.remove(j);
                        break;
                    }
                }
            }
            LearnActivity.ExercisePagerAdapter.updateItems(learnActivity.exercisePagerAdapter, fragments);
            // Restarts at the first page: counter "1/N" with N the restart word count, progress 0
            // of the fragment count.
            learnActivity.currentIndex = 0;
            learnActivity.downloadWordPicture.setText("1/" + learnActivity.restartWords.size());
            learnActivity.progressBar.setMax(fragments.size());
            learnActivity.progressBar.setProgress(0);
            learnActivity.buildExercises.x(0, false);
            if (learnActivity.exercisePagerAdapter != null && learnActivity.exercises.size() > 0) {
                // Functions 7 and 8 turn auto-play on for the first page.
                if (learnActivity.exercises.get(0).getFunction() == 7 || learnActivity.exercises.get(0).getFunction() == 8) {
                    learnActivity.exercisePagerAdapter.setAutoPlay(true);
                } else {
                    learnActivity.exercisePagerAdapter.setAutoPlay(false);
                }
            }
            // Cleared because the next restart appends to this list rather than replacing it.
            learnActivity.restartWords.clear();
        }
        dialogInterface.dismiss();
    }
}
