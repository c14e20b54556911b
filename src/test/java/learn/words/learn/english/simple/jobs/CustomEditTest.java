/*
 * Tests for editing a custom book and single words of a book. Each test seeds the book directly
 * instead of going through the create screen. customBookWithApple writes the Room book row, the
 * DBManager list table with a day-1 plan, the word table holding apple and pear as JSON, and the
 * CustomerWordBook record. CustomerEditActivity or WordEditActivity is then opened with a book_id
 * intent, driven by clicks and field edits, and waited on until it finishes. Results are read back
 * from each of those stores, with storedWord parsing a word's JSON.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import json.JsonHelper;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.CustomerEditActivity;
import learn.words.learn.english.simple.activity.WordEditActivity;
import learn.words.learn.english.simple.bean.Multi_tranEntity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

/** Editing a custom book (name, cover, words) or one word of a book (picture, meaning, sentence). */
public class CustomEditTest extends AppTest {

    /**
     * The fixed id matches the CUSTOMER_BOOK_ plus digits form that created custom books are
     * given.
     */
    private static final String BOOK = "CUSTOMER_BOOK_1700000000000";

    /** A custom book holding "apple" (id 1) and "pear" (id 2), stored as CustomerBookActivity stores one. */
    private void customBookWithApple() throws Exception {
        EnglishWordBook book = new EnglishWordBook();
        book.setBook_id(BOOK);
        book.setName("Fruit");
        book.setPicture(server.baseUrl() + "/bookimg_customer/CUSTOMER_COVER_ONE.png");
        book.setTotalCount(2);
        book.setWordDayMission(10);
        book.setNewDay(true);
        book.setVersion("");
        book.setOss("");
        // The Room insert goes through inBackground, since Room refuses main-thread queries by
        // default. The lambda returns null only to satisfy a value-returning task.
        inBackground(() -> {
            DataBaseSingleton.getInstance(app()).englishWordBookDao().insertData(book);
            return null;
        });
        WordLocalBean apple = new WordLocalBean();
        apple.setId(1);
        apple.setWord("apple");
        apple.setTran("n. 苹果");
        // Apple gets multi_tran and sentence_multi_tran entries under "en", and pear gets only a
        // plain tran. This makes apple the word whose meaning and sentence fields can be edited.
        apple.setMulti_tran(Collections.singletonList(entry("en", "noun\n1. a round fruit")));
        apple.setSentence(new ArrayList<>(Collections.singletonList("I eat an apple.<br>我吃苹果。")));
        apple.setSentence_multi_tran(Collections.singletonList(entry("en", "I eat an apple.")));
        DBManager db = DBManager.getInstance(app());
        db.addListTable(BOOK);
        DailyPlan day1 = new DailyPlan();
        day1.setDay(1);
        day1.setWords("apple/pear/");
        day1.setTrans("noun a round fruit/noun a pear/");
        // Words, meanings and ids are parallel "/"-separated lists with a trailing slash: apple
        // has id 1 and pear has id 2.
        day1.setIds("1/2/");
        db.insertPlan(BOOK, day1);
        db.addTable(BOOK);
        WordLocalBean pear = new WordLocalBean();
        pear.setId(2);
        pear.setWord("pear");
        pear.setTran("n. 梨");
        // Each row holds the id, the word and the whole bean as JSON, which storedWord parses
        // back.
        db.insert(BOOK, Arrays.asList(new Word(1, "apple", JsonHelper.toJson(apple)), new Word(2, "pear", JsonHelper.toJson(pear))));
        CustomerWordBook record = new CustomerWordBook();
        record.setBook_id(BOOK);
        record.setName("Fruit");
        record.setPicture(book.getPicture());
        record.setTotalCount(2);
        record.setData("");
        db.insertCustomerWordBook(record);
    }

    private static Multi_tranEntity entry(String code, String tran) {
        Multi_tranEntity entry = new Multi_tranEntity();
        entry.setCountry_code(code);
        entry.setTran(tran);
        return entry;
    }

    private static WordLocalBean storedWord(String word) {
        return JsonHelper.fromJson(DBManager.getInstance(app()).getWordByName(BOOK, word).getData(), WordLocalBean.class);
    }

    @Test
    public void renamingACustomBookAndChangingItsWordsRebuildsItsPlan() throws Exception {
        customBookWithApple();
        // As BookMenuItemListener opens it from the custom book list.
        CustomerEditActivity edit = launch(CustomerEditActivity.class,
                new Intent(app(), CustomerEditActivity.class).putExtra("book_id", BOOK));
        // A non-null selectedAdapter marks the book's words as loaded into the editor.
        idleUntil("the book", () -> edit.selectedAdapter != null);
        assertEquals("Fruit", edit.bookNameEdit.getText().toString());

        edit.bookNameEdit.setText("Fruits");
        // Removing apple leaves pear, id 2: the new word must not take that id.
        BookJobsTest.clickRow(edit.selectedWordList, "apple", R.id.delete_image);
        edit.findViewById(R.id.add).performClick();
        ((EditText) edit.findViewById(R.id.word_field)).setText("Banana");
        edit.findViewById(R.id.ivRight).performClick();
        // The progress dialog closing marks the end of the lookup for the typed word.
        idleUntil("the new word's details", () -> !edit.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The third cover, index 2, is expected to be stored as CUSTOMER_COVER_THREE, under a
        // /wordapp path unlike the seeded cover's URL.
        edit.coverList.getChildAt(2).performClick();
        edit.findViewById(R.id.save_customerbook).performClick();
        idleUntil("the save", edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        EnglishWordBook book = inBackground(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getDataByName(BOOK));
        assertEquals("Fruits", book.getName());
        assertEquals(2, book.getTotalCount());
        assertEquals(server.baseUrl() + "/wordapp/bookimg_customer/CUSTOMER_COVER_THREE.png", book.getPicture());
        DailyPlan plan = DBManager.getInstance(app()).getPlanByName(BOOK, 1);
        // The day-1 plan is rebuilt from the current words in list order, keeping the trailing
        // slash.
        assertEquals("pear/banana/", plan.getWords());
        assertEquals("2/3/", plan.getIds());
        assertEquals("pear", storedWord("pear").getWord());
        assertEquals("banana", storedWord("banana").getWord());
        CustomerWordBook record = DBManager.getInstance(app()).getCustomerWordBookByID(BOOK);
        // The CustomerWordBook record is renamed too, so the custom list and the Room book stay in
        // agreement.
        assertEquals("Fruits", record.getName());
        assertEquals(2, record.getTotalCount());
    }

    @Test
    public void aWordAddedOfflineStillJoinsTheBook() throws Exception {
        customBookWithApple();
        CustomerEditActivity edit = launch(CustomerEditActivity.class,
                new Intent(app(), CustomerEditActivity.class).putExtra("book_id", BOOK));
        idleUntil("the book", () -> edit.selectedAdapter != null);
        // The server stops only after the book has loaded, so just the lookup for the new word
        // runs offline.
        server.stop();
        edit.findViewById(R.id.add).performClick();
        ((EditText) edit.findViewById(R.id.word_field)).setText("Banana");
        edit.findViewById(R.id.ivRight).performClick();
        idleUntil("the dialog to close", () -> !edit.progressDialog.isShowing());
        // Even without a server answer, the typed "Banana" is lowercased and appended as the last
        // word.
        assertEquals("banana", edit.wordBeans.get(edit.wordBeans.size() - 1).getWord());
    }

    @Test
    public void editingAWordStoresItsPictureMeaningAndSentence() throws Exception {
        customBookWithApple();
        // MainActivity makes the picture folder on every start.
        new File(app().getFilesDir(), "wordPicture").mkdir();
        // As WordEditClickListener opens it from a book's word list.
        WordEditActivity edit = launch(WordEditActivity.class, new Intent(app(), WordEditActivity.class)
                .putExtra("book_id", BOOK).putExtra("word", "apple"));
        idleUntil("the word", () -> edit.sentenceEdit.getText().length() > 0);
        // Under the default locale the meaning field shows the "en" multi_tran text and the
        // sentence field shows the "en" sentence_multi_tran text.
        assertEquals("noun\n1. a round fruit", edit.sentenceEdit.getText().toString());
        assertEquals("I eat an apple.", edit.translationEdit.getText().toString());

        edit.findViewById(R.id.addPictureView).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The host's part: the gallery returns a picture.
        File photo = galleryReturns(edit, pick, "apple.png", 40, 30);
        File saved = new File(app().getFilesDir(), "wordPicture/apple.jpg");
        // The saved wordPicture/apple.jpg is byte-for-byte the picked PNG, so the file is copied
        // without re-encoding despite its .jpg name.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));

        edit.sentenceEdit.setText("noun\n1. a sweet fruit");
        edit.translationEdit.setText("An apple a day.");
        edit.findViewById(R.id.save).performClick();
        idleUntil("the save", edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        WordLocalBean apple = storedWord("apple");
        assertEquals("noun\n1. a sweet fruit", apple.getMulti_tran().get(0).getTran());
        assertEquals("An apple a day.", apple.getSentence_multi_tran().get(0).getTran());
        // Saving leaves the bean's image field empty; the picture exists only as the file checked
        // above.
        assertEquals("", apple.getImage());
    }

    /** Under a Chinese locale the older single-language fields (tran, sentence) are kept in step too. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void editingAWordUnderChineseKeepsItsOlderFieldsInStep() throws Exception {
        customBookWithApple();
        WordEditActivity edit = launch(WordEditActivity.class, new Intent(app(), WordEditActivity.class)
                .putExtra("book_id", BOOK).putExtra("word", "apple"));
        idleUntil("the word", () -> edit.translationEdit.getText().length() > 0);
        // Under zh-rCN the sentence field shows the older sentence list entry, including its <br>
        // separator.
        assertEquals("I eat an apple.<br>我吃苹果。", edit.translationEdit.getText().toString());

        edit.sentenceEdit.setText("n. 苹果，苹果树");
        edit.translationEdit.setText("I like apples.<br>我喜欢苹果。");
        edit.findViewById(R.id.save).performClick();
        idleUntil("the save", edit::isFinishing);

        WordLocalBean apple = storedWord("apple");
        assertEquals("n. 苹果，苹果树", apple.getTran());
        // The older sentence list is replaced by a single entry holding the edited text.
        assertEquals(Collections.singletonList("I like apples.<br>我喜欢苹果。"), apple.getSentence());
        Multi_tranEntity chinese = apple.getMulti_tran().get(apple.getMulti_tran().size() - 1);
        assertEquals("zh-CN", chinese.getCountry_code());
        // The seed held only an "en" entry, so a last entry coded zh-CN shows that a Chinese entry
        // was added with the edited meaning.
        assertEquals("n. 苹果，苹果树", chinese.getTran());
    }
}
