/*
 * Builds the learning screen's data off the UI thread from LearnActivity's exerciseWordList,
 * wordList and settings fields. A first pass turns each exercise word into a WordLocalBean and a
 * LocalWordBook with one chosen translation. Words within planWordCount also get a list entry and
 * a spelling exercise. It then queues the list setup on the UI thread, reloads the whole book from
 * DBManager, picks multiTranIndex, and collects picture entries and, in English mode, words with
 * English definitions. All results go into shared activity fields without clearing them first, so
 * each run appends.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;
import android.text.TextUtils;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordPicBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

// 初始化LearnActivity时，加载如下内容
public final class LearnDataLoader implements Runnable {
    public final LearnActivity activity;

    public LearnDataLoader(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // i is shared by all three loops, and each loop resets it.
        int i;
        // Index i also indexes wordList. Only the first planWordCount entries get wordListEntries and
        // exercises.
        for (i = 0; i < this.activity.exerciseWordList.size(); ++i) {
            WordLocalBean wordLocalBean2 = androidx.appcompat.widget.SharedCalls.readWordData(activity.exerciseWordList.get(i), WordLocalBean.class);
            this.activity.wordLocalBeans.add(wordLocalBean2);
            // 详情
            LocalWordBook localWordBook = new LocalWordBook();
            // Translation choice: with no multi_tran and Chinese UI, the plain tran field is used.
            // With multi_tran present, the entry at multiTranIndex is used only if it exists and
            // its country_code contains languageCode; otherwise the definition is used. When
            // multi_tran is null and languageCode is not "zh", no branch runs and the
            // LocalWordBook gets no translation.
            if (wordLocalBean2.getMulti_tran() == null && this.activity.languageCode.equals("zh")) {
                // Words already in collectedWords are left out of wordListEntries but still go to
                // localWordBookList.
                if (i < this.activity.planWordCount && !this.activity.collectedWords.contains(this.activity.exerciseWordList.get(i).getWord())) {
                    this.activity.wordListEntries.add(new WordListBean.DataEntity(wordLocalBean2.getId(), this.activity.wordList.get(i), wordLocalBean2.getTran()));
                }
                localWordBook.setTran(wordLocalBean2.getTran());
            } else if (wordLocalBean2.getMulti_tran() != null) {
                // 语言排在 multiTranIndex 位中
                if (this.activity.multiTranIndex >= wordLocalBean2.getMulti_tran().size() || !wordLocalBean2.getMulti_tran().get(this.activity.multiTranIndex).getCountry_code().contains(this.activity.languageCode)) {
                    if (wordLocalBean2.getDefinition() != null && !wordLocalBean2.getDefinition().equals("")) {
                        if (i < this.activity.planWordCount && !this.activity.collectedWords.contains(this.activity.exerciseWordList.get(i).getWord())) {
                            // wordListEntries gets the first definition line, while localWordBookList gets
                            // the shortest line.
                            this.activity.wordListEntries.add(new WordListBean.DataEntity(wordLocalBean2.getId(), this.activity.wordList.get(i), wordLocalBean2.getDefinition().split("\n")[0]));
                        }

                        // Example: "to move fast\nrun" gives lines of length 12 and 3, so "run" is
                        // kept. A definition with no line break keeps the whole string, because no
                        // line is shorter than it.
                        String[] definitions = wordLocalBean2.getDefinition().split("\n");
                        String shortestTran = wordLocalBean2.getDefinition();

                        for (int j = 0; j < definitions.length; ++j) {
                            if (definitions[j].length() < shortestTran.length()) {
                                shortestTran = definitions[j];
                            }
                        }

                        localWordBook.setTran(shortestTran);
                    } else {
                        if (i < this.activity.planWordCount && !this.activity.collectedWords.contains(this.activity.exerciseWordList.get(i).getWord())) {
                            // With no definition, the word itself stands in as its list
                            // translation, while the book entry gets an empty string.
                            this.activity.wordListEntries.add(new WordListBean.DataEntity(wordLocalBean2.getId(), this.activity.wordList.get(i), this.activity.wordList.get(i)));
                        }

                        localWordBook.setTran("");
                    }
                } else {
                    if (this.activity.languageCode.equals("en")) {
                        // 去掉开头的"1."，取第一条为释义
                        String definition = wordLocalBean2.getMulti_tran().get(this.activity.multiTranIndex).getTran().replaceFirst("\n1.", "").split("\n")[0];
                        if (i < this.activity.planWordCount && !this.activity.collectedWords.contains(this.activity.exerciseWordList.get(i).getWord())) {
                            this.activity.wordListEntries.add(new WordListBean.DataEntity(wordLocalBean2.getId(), this.activity.wordList.get(i), definition));
                        }

                        localWordBook.setTran(definition);
                    } else {
                        if (i < this.activity.planWordCount && !this.activity.collectedWords.contains(this.activity.exerciseWordList.get(i).getWord())) {
                            this.activity.wordListEntries.add(new WordListBean.DataEntity(wordLocalBean2.getId(), this.activity.wordList.get(i), wordLocalBean2.getMulti_tran().get(this.activity.multiTranIndex).getTran()));
                        }

                        localWordBook.setTran(wordLocalBean2.getMulti_tran().get(this.activity.multiTranIndex).getTran());
                    }
                }
            }

            localWordBook.setId(wordLocalBean2.getId());
            localWordBook.setWord(wordLocalBean2.getWord());
            // Data is copied from the exercise record rather than the parsed bean, and book_id
            // ties the entry to the current book.
            localWordBook.setData(this.activity.exerciseWordList.get(i).getData());
            localWordBook.setBook_id(this.activity.bookId);
            this.activity.localWordBookList.add(localWordBook);
            // 练习题选项
            if (i < this.activity.planWordCount) {
                WordSExercisesBean exerciseBean = new WordSExercisesBean();
                exerciseBean.setTitle(wordLocalBean2.getWord());
                exerciseBean.setHint(wordLocalBean2.getAffix());
                exerciseBean.setUrl(wordLocalBean2.getStructure());
                exerciseBean.setOption(wordLocalBean2.getAffix_list());
                this.activity.specialExercises.add(exerciseBean);
            }
        }

        // The adapter, scroll position, audio and collect icon are set on the UI thread.
        // currentPage must be a valid index into wordList.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // 初始化单词列表
                LearnDataLoader.this.activity.wordListAdapter = LearnDataLoader.this.activity.new WordListAdapter();
                LearnDataLoader.this.activity.wordRecyclerView.setAdapter(LearnDataLoader.this.activity.wordListAdapter);
                LearnDataLoader.this.activity.wordRecyclerView.scrollToPosition(LearnDataLoader.this.activity.currentPage);
                // 如果单词自动朗读开关开启，则设置播放
                if (LearnDataLoader.this.activity.wordAudioAutoPlay) {
                    LearnDataLoader.this.activity.playAudio(LearnDataLoader.this.activity.wordList.get(LearnDataLoader.this.activity.currentPage), "en");
                }

                LearnDataLoader.this.activity.updateCollectIcon(LearnDataLoader.this.activity.wordList.get(LearnDataLoader.this.activity.currentPage));
                // 可见时隐藏
                if (LearnDataLoader.this.activity.nextWordLayout.getVisibility() == 0) {
                    LearnDataLoader.this.activity.nextWordLayout.setVisibility(View.GONE);
                }

            }
        });
        // exerciseWordList is replaced by every word of bookId from the database. Only words
        // missing from wordList are parsed again, so wordLocalBeans grows past the plan words with
        // the rest of the book.
        this.activity.exerciseWordList = DBManager.getInstance(this.activity).select(this.activity.bookId);

        for (i = 0; i < this.activity.exerciseWordList.size(); ++i) {
            if (!this.activity.wordList.contains(this.activity.exerciseWordList.get(i).getWord())) {
                WordLocalBean wordLocalBean = androidx.appcompat.widget.SharedCalls.readWordData(this.activity.exerciseWordList.get(i), WordLocalBean.class);
                this.activity.wordLocalBeans.add(wordLocalBean);
            }
        }

        // Only the first bean's languages decide multiTranIndex, which is then used for every
        // bean. The first country_code containing languageCode wins, and if none matches, the
        // earlier value stays.
        if (this.activity.wordLocalBeans.get(0) != null && this.activity.wordLocalBeans.get(0).getMulti_tran() != null) {
            for (i = 0; i < this.activity.wordLocalBeans.get(0).getMulti_tran().size(); ++i) {
                if (this.activity.wordLocalBeans.get(0).getMulti_tran().get(i).getCountry_code().contains(this.activity.languageCode)) {
                    this.activity.multiTranIndex = i;
                    break;
                }
            }
        }
        // 初始化单词图片
        ArrayList<WordPicBean.DataEntity> picList = new ArrayList<>();

        for (i = 0; i < this.activity.wordLocalBeans.size(); ++i) {
            if (this.activity.wordLocalBeans.get(i).getImage_oss() != null && !this.activity.wordLocalBeans.get(i).getImage_oss().equals("")) {
                WordPicBean.DataEntity picBean = new WordPicBean.DataEntity();
                picBean.setWord(this.activity.wordLocalBeans.get(i).getWord());
                picBean.setImage(this.activity.wordLocalBeans.get(i).getImage());
                picBean.setImage_oss(this.activity.wordLocalBeans.get(i).getImage_oss());
                // Picture captions take the text before the first comma; for example, "apple,
                // pome" gives "apple". A translation without commas is used whole.
                if (this.activity.wordLocalBeans.get(i).getMulti_tran() != null && this.activity.multiTranIndex < this.activity.wordLocalBeans.get(i).getMulti_tran().size()) {
                    String[] tran = this.activity.wordLocalBeans.get(i).getMulti_tran().get(this.activity.multiTranIndex).getTran().split(",");
                    if (tran.length > 1) {
                        picBean.setTran(tran[0]);
                    } else {
                        picBean.setTran(this.activity.wordLocalBeans.get(i).getMulti_tran().get(this.activity.multiTranIndex).getTran());
                    }
                } else {
                    String[] tran = this.activity.wordLocalBeans.get(i).getTran().split(",");
                    if (tran.length > 1) {
                        picBean.setTran(tran[0]);
                    } else {
                        picBean.setTran(this.activity.wordLocalBeans.get(i).getTran());
                    }
                }

                picList.add(picBean);
            }

            // 仅英语：收集有英文释义的单词
            if (this.activity.languageCode.equals("en") && (!TextUtils.equals(this.activity.wordLocalBeans.get(i).getDefinition(), "") || this.activity.wordLocalBeans.get(i).getMulti_tran() != null && this.activity.multiTranIndex < this.activity.wordLocalBeans.get(i).getMulti_tran().size() && this.activity.wordLocalBeans.get(i).getMulti_tran().get(this.activity.multiTranIndex).getCountry_code().equals("en") && !this.activity.wordLocalBeans.get(i).getMulti_tran().get(this.activity.multiTranIndex).getTran().equals(""))) {
                this.activity.multiTranWords.add(this.activity.wordLocalBeans.get(i));
            }
        }

        this.activity.wordPicBean.setData(picList);
    }
}
