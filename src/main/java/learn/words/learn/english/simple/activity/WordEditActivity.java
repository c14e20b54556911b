/*
 * Edits one word of a book, whose word and book id come from the launching intent, while the
 * locale's language code chooses which translation entries are shown and saved. onCreate binds the
 * views and starts LoadWordTask, which loads the database row and its bean into the public fields
 * and then fills the views through LoadWordUiTask. Picking or removing a picture changes the file
 * under the app's wordPicture folder at once and blanks the bean's image fields. Save writes the
 * edited texts back into the bean, stores it as JSON in the row, updates the database on a worker
 * thread and finishes with RESULT_OK.
 */
package learn.words.learn.english.simple.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import json.JsonHelper;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.Multi_tranEntity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtils;
import com.bumptech.glide.load.Transformation;

public class WordEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also names the picture file wordPicture/<word>.jpg.
     */
    public String word;
    /**
     * Set by LoadWordTask; null until that load finishes, and save does nothing while it is null.
     */
    public Word wordEntity;

    public String bookId;
    public ImageView wordImage;
    public EditText sentenceEdit;
    public EditText translationEdit;
    public WordLocalBean wordLocal;
    /**
     * Language of the current locale, e.g. "zh" or "en", compared with contains against entry
     * country codes.
     */
    public String languageCode;
    public ConstraintLayout pictureLayout;
    public ImageView pictureRemoveView;
    /**
     * Set during save when an existing entry matched; if it stays false a new entry is appended
     * instead.
     */
    public boolean sentenceFound = false;
    public boolean translationFound = false;
    /**
     * Request code for the gallery pick; onActivityResult does not compare it and acts on any
     * RESULT_OK.
     */
    private final int IMAGE_SELECTED = 1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is shown at once and then copied into app storage.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            pictureLayout.setVisibility(View.VISIBLE);
            pictureRemoveView.setVisibility(View.VISIBLE);

            // Drawable request for the picked image, shown with rounded corners
            RequestManager requestManager = Glide.with(WordEditActivity.this);
            RequestBuilder<Drawable> request = requestManager.as(Drawable.class);
            request.load(uri);
            request.apply(new RequestOptions().transform(new Transformation[]{new RoundedCorners(DensityUtils.dpToPx(10.0F, WordEditActivity.this))})).into(wordImage);
            // The copy replaces any earlier picture for this word, since the path depends only on
            // the word.
            String imagePath = getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + word + ".jpg";
            File savePicture = new File(imagePath);
            // 先删除旧文件
            if (savePicture.isFile()) {
                savePicture.delete();
            }
            // Image and image_oss become empty strings whenever the picture changes; the bean is
            // stored only when save runs.
            wordLocal.setImage("");
            wordLocal.setImage_oss("");
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                FileOutputStream out = new FileOutputStream(savePicture);
                byte[] buffer = new byte[1024];
                int readByte;
                // Copies in 1 KB chunks until read returns no bytes, e.g. a 2500-byte image takes
                // reads of 1024, 1024 and 452 bytes.
                while ((readByte = in.read(buffer)) > 0) {
                    out.write(buffer, 0, readByte);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                // On any failure the partial file is deleted and the picture area hidden, while
                // the image fields stay blanked.
                savePicture.delete();
                pictureRemoveView.setVisibility(View.GONE);
                pictureLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Deletes the stored picture and blanks the image fields; the bean change reaches the
            // database only if save follows.
            case R.id.removePictureView: {
                String imagePath = getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + word + ".jpg";
                File savePicture = new File(imagePath);
                // 先删除旧文件
                if (savePicture.isFile()) {
                    savePicture.delete();
                }
                wordLocal.setImage("");
                wordLocal.setImage_oss("");
                pictureRemoveView.setVisibility(View.GONE);
                pictureLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.addPictureView: {
                // Opens the gallery picker; its result arrives in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, IMAGE_SELECTED);
                break;
            }
            case R.id.save: {
                // Save is ignored until LoadWordTask has set both the row and the bean.
                if (wordLocal == null || wordEntity == null) {
                    break;
                }
                // The bean edits and the database write run on a new thread, which also reads the
                // edit texts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String translation = translationEdit.getText().toString();
                        String sentence = sentenceEdit.getText().toString();
                        String code = languageCode;
                        // For Chinese the matching code becomes "zh-CN", the word translation also
                        // goes into tran, and the sentence replaces the first plain sentence, the
                        // fields LoadWordUiTask reads for "zh".
                        if (languageCode.contains("zh")) {
                            code = "zh-CN";
                            wordLocal.setTran(sentence);
                            if (wordLocal.getSentence() != null) {
                                List<String> sentences = wordLocal.getSentence();
                                if (sentences.size() > 0) {
                                    sentences.remove(0);
                                }
                                sentences.add(0, translation);
                                wordLocal.setSentence(sentences);
                            } else {
                                List<String> sentences = new ArrayList<>();
                                sentences.add(translation);
                                wordLocal.setSentence(sentences);
                            }
                        }
                        // The sentence goes into the first entry whose country code contains the
                        // code, or into a new appended entry; e.g. code "en" matches country code
                        // "en-US".
                        if (wordLocal.getSentence_multi_tran() != null) {
                            for (Multi_tranEntity multiTranEntity : wordLocal.getSentence_multi_tran()) {
                                if (multiTranEntity.getCountry_code().contains(code)) {
                                    sentenceFound = true;
                                    multiTranEntity.setTran(translation);
                                    break;
                                }
                            }
                            if (!sentenceFound) {
                                Multi_tranEntity multiTranEntity = new Multi_tranEntity();
                                multiTranEntity.setCountry_code(code);
                                multiTranEntity.setTran(translation);
                                wordLocal.getSentence_multi_tran().add(multiTranEntity);
                            }
                        } else {
                            List<Multi_tranEntity> multiTranEntities = new ArrayList<>();
                            Multi_tranEntity multiTranEntity = new Multi_tranEntity();
                            multiTranEntity.setCountry_code(code);
                            multiTranEntity.setTran(translation);
                            multiTranEntities.add(multiTranEntity);
                            wordLocal.setSentence_multi_tran(multiTranEntities);
                        }

                        // The same match-or-append step stores the word translation in multi_tran.
                        if (wordLocal.getMulti_tran() != null) {
                            for (Multi_tranEntity multiTranEntity : wordLocal.getMulti_tran()) {
                                if (multiTranEntity.getCountry_code().contains(code)) {
                                    multiTranEntity.setTran(sentence);
                                    translationFound = true;
                                    break;
                                }
                            }
                            if (!translationFound) {
                                Multi_tranEntity multiTranEntity = new Multi_tranEntity();
                                multiTranEntity.setCountry_code(code);
                                multiTranEntity.setTran(sentence);
                                wordLocal.getMulti_tran().add(multiTranEntity);
                            }
                        } else {
                            List<Multi_tranEntity> multiTranEntities = new ArrayList<>();
                            Multi_tranEntity multiTranEntity = new Multi_tranEntity();
                            multiTranEntity.setCountry_code(code);
                            multiTranEntity.setTran(sentence);
                            multiTranEntities.add(multiTranEntity);
                            wordLocal.setMulti_tran(multiTranEntities);
                        }
                        // The whole bean is serialized to JSON into the row, which is updated as a
                        // one-element list.
                        wordEntity.setData(JsonHelper.toJson(wordLocal));
                        List<Word> words = new ArrayList<>();
                        words.add(wordEntity);
                        DBManager.getInstance(WordEditActivity.this).update(bookId, words);
                        // Waits half a second after the update, then returns RESULT_OK and
                        // finishes from this worker thread.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }).start();
                break;
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_edit);
        // The extras "word" and "book_id" key both the database lookup and the picture path.
        word = getIntent().getStringExtra("word");
        bookId = getIntent().getStringExtra("book_id");
        Configuration config=getResources().getConfiguration();
        // Only the language part of the locale is kept, e.g. "zh".
        languageCode = config.locale.getLanguage();
        TextView save = findViewById(R.id.save);
        save.setOnClickListener(this);
        TextView wordText2 = findViewById(R.id.word2);
        wordText2.setText(word);
        wordImage = findViewById(R.id.wordImage2);
        sentenceEdit = findViewById(R.id.sentenceEdit);
        translationEdit = findViewById(R.id.translationEdit);
        ImageView addPictureView = findViewById(R.id.addPictureView);
        addPictureView.setOnClickListener(this);
        pictureRemoveView = findViewById(R.id.removePictureView);
        pictureRemoveView.setOnClickListener(this);
        pictureLayout = findViewById(R.id.pictureLayout);
        // Loading starts after every view is bound, because LoadWordUiTask writes into these
        // fields.
        LoadWordTask loadWordTask = new LoadWordTask(this);
        new Thread(loadWordTask).start();
    }
}
