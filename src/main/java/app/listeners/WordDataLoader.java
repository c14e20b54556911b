/*
 * Loads one word book's study data for OnlyExercisesActivity, then posts ExerciseListLoader to the
 * UI thread. It reads the book and its daily plans and settles the current day in unusedFlag. It
 * then fetches that day's plan, at index unusedFlag - 1, or unusedFlag when round is 10. Every
 * word of the book is decoded into localWords. Each entry of wordTexts is matched against
 * localWords to build a DataEntity with a translation chosen by language4, plus an exercise
 * template and a syllabify entry. A last pass builds picture entries and, for English,
 * relatedWords. All results are written straight into activity fields.
 */
package app.listeners;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.activity.ExerciseListLoader;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;
import learn.words.learn.english.simple.bean.Multi_tranEntity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordListBean.DataEntity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordPicBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class WordDataLoader implements Runnable {

    public final OnlyExercisesActivity activity;
    public WordDataLoader(OnlyExercisesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {

        // Looks up the book by planId. The code below uses wordBook without a null check, so the
        // book must exist.
        this.activity.wordBook = this.activity.wordBookDao.getDataByName(this.activity.planId);

        // Round 10 takes the day from the intent's "day" extra plus one, so a missing extra gives
        // day 1. Other rounds start from the book's totalDay.
        if (this.activity.round != 10)
            this.activity.unusedFlag = this.activity.wordBook.getTotalDay();
        else
            this.activity.unusedFlag = this.activity.getIntent().getIntExtra("day", 0) + 1;


        //每日学习的量, 每日学习的总单词
        this.activity.dailyPlans = DBManager.getInstance(this.activity).selectPlan(this.activity.planId);

        // With no plans, run stops here and ExerciseListLoader is never posted.
        if (this.activity.dailyPlans == null)
            return;

        // On a new day, with days left in the plan and round not 10, the day moves forward by one.
        // The cleared newDay flag is saved so the step happens once. Example: totalDay 3 with 5
        // plans gives unusedFlag 4; totalDay is not changed.
        if (this.activity.wordBook.isNewDay()
                && this.activity.dailyPlans != null
                && this.activity.wordBook.getTotalDay() < this.activity.dailyPlans.size()
                && this.activity.round != 10) {
            this.activity.wordBook.setNewDay(false);
            this.activity.unusedFlag++;
            this.activity.wordBookDao.upData(this.activity.wordBook);
        }

        // Caps the day at the plan count. Example: round 10 with day extra 7 and 5 plans gives 8,
        // which is cut to 5.
        if(this.activity.unusedFlag > this.activity.dailyPlans.size()) this.activity.unusedFlag = this.activity.dailyPlans.size();


        //当前学习进度
        this.activity.skippedCount = activity.wordBook.getProgress();
        this.activity.ignoreList = this.activity.wordBook.getIgnoreList();

        // Null ignore and hold lists are turned into empty strings, so the activity fields always
        // hold a string.
        if (this.activity.ignoreList == null)
            this.activity.ignoreList = "";

        this.activity.wordHoldIds = this.activity.wordBook.getWordHoldCount();

        if (this.activity.wordHoldIds == null)
            this.activity.wordHoldIds = "";

        //默认从0天开始
        if (this.activity.round != 10)
            this.activity.dailyPlan = DBManager.getInstance(this.activity).getPlanByName(this.activity.planId, activity.unusedFlag - 1);
        else
            this.activity.dailyPlan = DBManager.getInstance(this.activity).getPlanByName(this.activity.planId, activity.unusedFlag);

        //需要学习的单词
        if (this.activity.dailyPlan != null) {
            //所有的单词表
            this.activity.wordList = DBManager.getInstance(this.activity).select(this.activity.planId);
            // Every stored entry of the book is decoded into a WordLocalBean and appended to
            // localWords, in the order the DBManager call returns them.
            for (int i = 0; i < this.activity.wordList.size(); i++)
                this.activity.localWords.add(androidx.appcompat.widget.SharedCalls.readWordData(this.activity.wordList.get(i), WordLocalBean.class));

            // The translation index comes from the first word only: the first multi_tran entry
            // whose country code contains language4. If none matches, translationIndex keeps the
            // value it already had.
            if (this.activity.localWords.size() > 0 && this.activity.localWords.get(0).getMulti_tran() != null) {
                for (int i = 0; i < this.activity.localWords.get(0).getMulti_tran().size(); i++) {
                    if (this.activity.localWords.get(0).getMulti_tran().get(i).getCountry_code().contains(this.activity.language4)) {
                        this.activity.translationIndex = i;
                        break;
                    }
                }
            }

            //根据词汇表的单词，查找到单词的详细数据
            for (int i = 0; i < this.activity.wordTexts.length; i++) {

                // Every wordText is compared with every local word, so the cost is the size of
                // wordTexts times the size of localWords.
                for (int j = 0; j < this.activity.localWords.size(); j++) {

                    if (this.activity.wordTexts[i].equals(this.activity.localWords.get(j).getWord())) {
                        List<Multi_tranEntity> localWordMulti_Tran = this.activity.localWords.get(j).getMulti_tran();

                        List<WordListBean.DataEntity> currentSenelcteedList = this.activity.selectedEntries;

                        // A word with a null multi_tran list always takes its plain tran here.
                        if (((localWordMulti_Tran == null) || ((this.activity.localWords.get(j).getMulti_tran() == null) && (this.activity.language4.equals("zh"))))) {
                            currentSenelcteedList.add(new DataEntity(this.activity.localWords.get(j).getId(), this.activity.wordTexts[i], this.activity.localWords.get(j).getTran()));
                        } else {//多语言
                            // The multi_tran entry is used only when translationIndex is in range
                            // and that entry's country code contains language4. Otherwise the
                            // definition is used instead.
                            if ((this.activity.translationIndex < this.activity.localWords.get(j).getMulti_tran().size()) && this.activity.localWords.get(j).getMulti_tran().get(this.activity.translationIndex).getCountry_code().contains(this.activity.language4)) {
                                if (this.activity.language4.equals("en")) {
                                    String EN_translation = this.activity.localWords.get(j).getMulti_tran().get(this.activity.translationIndex).getTran();
                                    // replaceFirst takes a regex, so the dot matches any
                                    // character. Example: "\n1. a fruit\n2. a tree" loses "\n1."
                                    // and keeps its first line, " a fruit".
                                    EN_translation = EN_translation.replaceFirst("\n1.", "");
                                    EN_translation = EN_translation.split("\n")[0];
                                    currentSenelcteedList.add(new DataEntity(this.activity.localWords.get(j).getId(), this.activity.wordTexts[i], EN_translation));
                                } else
                                    currentSenelcteedList.add(new DataEntity(this.activity.localWords.get(j).getId(), this.activity.wordTexts[i], this.activity.localWords.get(j).getMulti_tran().get(this.activity.translationIndex).getTran()));
                            } else {
                                // A null or empty definition gives an empty translation.
                                if (this.activity.localWords.get(j).getDefinition() == null || this.activity.localWords.get(j).getDefinition().equals("")) {
                                    currentSenelcteedList.add(new DataEntity(this.activity.localWords.get(j).getId(), this.activity.wordTexts[i], ""));
                                } else {
                                    // Keeps the shortest line of the definition. Only strictly
                                    // shorter lines replace tmp, so ties keep the earlier line.
                                    // Example: "a red fruit\npome" gives "pome"; a one-line
                                    // definition is kept whole.
                                    String[] definition = this.activity.localWords.get(j).getDefinition().split("\n");
                                    String tmp = this.activity.localWords.get(j).getDefinition();
                                    for (int k = 0; k < definition.length; k++) {
                                        if (definition[k].length() < tmp.length())
                                            tmp = definition[k];
                                    }
                                    currentSenelcteedList.add(new DataEntity(this.activity.localWords.get(j).getId(), this.activity.wordTexts[i], tmp));
                                }
                            }
                        }
                        // One exercise template is added per matching word, built from its word,
                        // affix, structure and affix list.
                        WordSExercisesBean item = new WordSExercisesBean();
                        item.setTitle(this.activity.localWords.get(j).getWord());
                        item.setHint(this.activity.localWords.get(j).getAffix());
                        item.setUrl(this.activity.localWords.get(j).getStructure());
                        item.setOption(this.activity.localWords.get(j).getAffix_list());
                        this.activity.exerciseTemplates.add(item);
                    }

                    // Repeats the match test. The first matching word with a non-null syllabify
                    // adds it to skippedWords and ends the scan for this wordText. Matches with a
                    // null syllabify let the scan go on.
                    if (this.activity.localWords.get(j).getWord().equals(this.activity.wordTexts[i])) {
                        if (this.activity.localWords.get(j).getSyllabify() != null) {
                            this.activity.skippedWords.add(this.activity.localWords.get(j).getSyllabify());
                            break;
                        }
                    }
                }
            }
            ArrayList<WordPicBean.DataEntity> picList = new ArrayList<WordPicBean.DataEntity>();
            // Second pass over every local word of the book, not only those in wordTexts.
            for (int i = 0; i < this.activity.localWords.size(); i++) {
                // Only words with a non-empty image_oss get a picture entry.
                if (this.activity.localWords.get(i).getImage_oss() != null && !this.activity.localWords.get(i).getImage_oss().equals("")) {
                    WordPicBean.DataEntity entity = new WordPicBean.DataEntity();
                    entity.setWord(this.activity.localWords.get(i).getWord());
                    entity.setImage(this.activity.localWords.get(i).getImage());
                    entity.setImage_oss(this.activity.localWords.get(i).getImage_oss());
                    if ((this.activity.localWords.get(i).getMulti_tran() != null) && (this.activity.translationIndex < this.activity.localWords.get(i).getMulti_tran().size())) {
                        // Keeps the text before the first comma; for example "apple,fruit" gives
                        // "apple". Without a comma the whole translation is used.
                        String[] temp = this.activity.localWords.get(i).getMulti_tran().get(this.activity.translationIndex).getTran().split(",");
                        if (temp.length > 1)
                            entity.setTran(temp[0]);
                        else
                            entity.setTran(this.activity.localWords.get(i).getMulti_tran().get(this.activity.translationIndex).getTran());
                    } else {
                        // Falls back to plain tran when multi_tran is null or translationIndex is
                        // out of range, with the same comma rule.
                        String[] temp = this.activity.localWords.get(i).getTran().split(",");
                        if (temp.length > 1)
                            entity.setTran(temp[0]);
                        else
                            entity.setTran(this.activity.localWords.get(i).getTran());
                    }
                    picList.add(entity);
                }

                if (this.activity.language4.equals("en")) {
                    // Skips the word when its definition equals "" and it has no non-empty "en"
                    // multi_tran entry at translationIndex. TextUtils.equals(null, "") is false,
                    // so a word with a null definition is added.
                    if (TextUtils.equals(this.activity.localWords.get(i).getDefinition(), "") && !((this.activity.localWords.get(i).getMulti_tran() != null) && (this.activity.translationIndex < this.activity.localWords.get(i).getMulti_tran().size()) && this.activity.localWords.get(i).getMulti_tran().get(this.activity.translationIndex).getCountry_code().equals("en") && !this.activity.localWords.get(i).getMulti_tran().get(this.activity.translationIndex).getTran().equals("")))
                        continue;
                    else
                        this.activity.relatedWords.add(this.activity.localWords.get(i));
                }
            }
            // Every field is filled before ExerciseListLoader is posted, so the UI task sees the
            // complete results.
            activity.picBean.setData(picList);
            this.activity.runOnUiThread(new ExerciseListLoader(this.activity));
        }
    }
}
