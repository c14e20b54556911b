/*
 * Runs on a worker thread to write the edited book back to the database, then posts
 * BookSaveDoneTask. It updates the English word book record and rebuilds the plan table of every
 * book whose id contains the base id. It fills those tables with daily plans of up to ten words,
 * rewrites the word table under the base id, and updates the customer record. It reads wordBeans,
 * languageCode, coverUrl and the name field from the activity and advances activity.day.
 */
package learn.words.learn.english.simple.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import locale.LocaleUtil;
import json.JsonHelper;

public final class BookSaveTask implements Runnable {
    public final CustomerEditActivity activity;

    public BookSaveTask(CustomerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Step 1: Update English Word Book fields
        activity.englishWordBook.setName(activity.bookNameEdit.getText().toString());
        activity.englishWordBook.setPicture(activity.coverUrl);
        // The stored total is the current number of beans, not the count read at load time.
        activity.englishWordBook.setTotalCount(activity.wordBeans.size());
        activity.wordBookDao.upData(activity.englishWordBook);

        String bookId = activity.bookId;

        // Step 2: Strip the "_VB" suffix
        String baseId = bookId;
        // indexOf finds the first "_VB", so "abc_VB2" becomes "abc"; an id without it is used
        // whole.
        if (baseId.contains("_VB")) {
            baseId = baseId.substring(0, baseId.indexOf("_VB"));
        }

        // Step 3: Find all EnglishWordBooks whose book_id contains baseId
        List<EnglishWordBook> allBooks = activity.wordBookDao.getAllData();
        ArrayList<String> bookIds = new ArrayList<String>();
        for (int i = 0; i < allBooks.size(); i++) {
            // Substring match, so the edited book and every other id containing the base id
            // receive the same plans.
            if (allBooks.get(i).getBook_id().contains(baseId)) {
                bookIds.add(allBooks.get(i).getBook_id());

                // Step 4: For each matching book, delete old plan table if exists
                if (DBManager.getInstance(activity).exitDataBase(bookIds.get(bookIds.size() - 1) + "_plan")) {
                    DBManager.getInstance(activity).delete(bookIds.get(bookIds.size() - 1), true);
                }

                // Recreate plan table for this book
                DBManager.getInstance(activity).addListTable(bookIds.get(bookIds.size() - 1));
            }
        }

        // Step 5: Generate DailyPlans — split words into groups of 10 per day
        int wordCount = 0;

        StringBuilder wordBuilder = new StringBuilder();
        StringBuilder tranBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();

        for (int i = 0; i < activity.wordBeans.size(); i++) {
            WordLocalBean bean = activity.wordBeans.get(i);
            wordBuilder.append(bean.getWord());
            wordBuilder.append('/');

            // Extract translation from WordLocalBean based on device language
            if (activity.languageCode.equals("en")) {
                // English devices prefer the first multi_tran entry with country code "en"; if its
                // text is empty, foundEng stays false and LocaleUtil.appendTran is used instead.
                boolean foundEng = false;
                if (bean.getMulti_tran() != null) {
                    for (int j = 0; j < bean.getMulti_tran().size(); j++) {
                        if (bean.getMulti_tran().get(j).getCountry_code().equals("en")) {
                            if (!bean.getMulti_tran().get(j).getTran().equals("")) {
                                String[] parts = bean.getMulti_tran().get(j).getTran().split("\n");
                                // Example: "n. apple\n1. fruit" has no digit in its first line, so
                                // "n. apple" plus " fruit" gives "n. apple fruit/"; a first line
                                // with a digit is kept alone.
                                if (parts.length > 1) {
                                    // First line without digits: join it with the second line
                                    if (!Pattern.compile("[0-9]").matcher(parts[0]).find()) {
                                        tranBuilder.append(parts[0]);
                                        tranBuilder.append(parts[1].replace("1.", ""));
                                        tranBuilder.append('/');
                                    } else {
                                        tranBuilder.append(parts[0]);
                                        tranBuilder.append('/');
                                    }
                                } else {
                                    LocaleUtil.appendTran(bean, tranBuilder, "/");
                                }
                                foundEng = true;
                                break;
                            }
                            break;
                        }
                    }
                }
                if (!foundEng) {
                    LocaleUtil.appendTran(bean, tranBuilder, "/");
                }
            } else {
                // Other languages take the first multi_tran entry, or the plain tran field when
                // the list is null.
                if (bean.getMulti_tran() == null) {
                    tranBuilder.append(bean.getTran());
                    tranBuilder.append('/');
                } else {
                    tranBuilder.append(bean.getMulti_tran().get(0).getTran());
                    tranBuilder.append('/');
                }
            }

            idBuilder.append(bean.getId());
            idBuilder.append('/');

            wordCount++;

            // Every 10 words OR at end of list: flush current plan
            if (wordCount == 10 || i == activity.wordBeans.size() - 1) {
                activity.dailyPlan = new DailyPlan();
                activity.dailyPlan.setDay(activity.day);
                activity.dailyPlan.setWords(wordBuilder.toString());
                activity.dailyPlan.setTrans(tranBuilder.toString());
                activity.dailyPlan.setIds(idBuilder.toString());

                // The same plan goes into every matching book's plan table.
                for (int k = 0; k < bookIds.size(); k++) {
                    DBManager.getInstance(activity).insertPlan(bookIds.get(k), activity.dailyPlan);
                }

                wordBuilder.delete(0, wordBuilder.length());
                tranBuilder.delete(0, tranBuilder.length());
                idBuilder.delete(0, idBuilder.length());
                // day lives on the activity and starts at 1, so it keeps counting across flushes.
                activity.day++;
                wordCount = 0;
            }
        }

        // Step 6: Save all words into the book's word table
        ArrayList<Word> wordList = new ArrayList<Word>();
        // Each bean becomes a Word row with its id, its word and the bean's full JSON.
        for (int l = 0; l < activity.wordBeans.size(); l++) {
            WordLocalBean bean = activity.wordBeans.get(l);
            Word word = new Word(
                bean.getId(),
                bean.getWord(),
                JsonHelper.toJson(bean)
            );
            wordList.add(word);
        }

        DBManager.getInstance(activity).addTable(baseId);
        DBManager.getInstance(activity).insert(baseId, wordList);

        // Step 7: Try to sleep (with InterruptedException handling)
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Step 8: Update in CustomerWordBook table
        CustomerWordBook customerWordBook = new CustomerWordBook();
        // Copies the name, picture and total just written to the English record, so both records
        // agree.
        customerWordBook.setBook_id(activity.bookId);
        customerWordBook.setName(activity.englishWordBook.getName());
        customerWordBook.setData("");
        customerWordBook.setPicture(activity.englishWordBook.getPicture());
        customerWordBook.setTotalCount(activity.englishWordBook.getTotalCount());
        DBManager.getInstance(activity).upDateCustomerBook(customerWordBook);

        // Step 9: UI thread — dismiss progress dialog and finish activity with result OK
        CustomerEditActivity activity2 = activity;
        // Posted last, so the dialog closes and the activity finishes only after every write
        // above.
        activity2.runOnUiThread(new BookSaveDoneTask(this));
    }
}
