/*
 * Fills WordEditActivity's views on the UI thread once LoadWordTask has set wordLocal. It first
 * shows a stored picture if one exists. It then picks the sentence text and the word translation
 * that match the locale's language code. For "zh" the text can come from the plain sentence list
 * and tran field. Otherwise the first entry in the multi-language lists whose country code
 * contains the code is used. translationEdit receives a sentence and sentenceEdit receives the
 * word translation, the same pairing the save step writes back.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import util.DensityUtils;

public final class LoadWordUiTask implements Runnable {
    public final LoadWordTask loadWordTask;

    public LoadWordUiTask(LoadWordTask loadWordTask) {
        this.loadWordTask = loadWordTask;
    }

    @Override
    public void run() {
        // The picture path is the files dir plus wordPicture/<word>.jpg, the same path
        // WordEditActivity writes on pick and deletes on remove.
        File file = new File(loadWordTask.activity.getFilesDir().getAbsolutePath() +
                File.separator + "wordPicture/" + loadWordTask.activity.wordLocal.getWord() + ".jpg");
        if (file.isFile()) {
            loadWordTask.activity.pictureRemoveView.setVisibility(View.VISIBLE);
            // Memory and disk caching are off, so each load reads the file as it is now even
            // though a new pick overwrites the same path; corners are rounded by 10 dp converted
            // to pixels.
            RequestBuilder request = (RequestBuilder) Glide.with(loadWordTask.activity).load(file).skipMemoryCache(true);
            ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.NONE)).apply(
                    new RequestOptions().transform(new RoundedCorners(DensityUtils.dpToPx(10.0F, loadWordTask.activity)))
            ).into(loadWordTask.activity.wordImage);
        }
        // For Chinese with a non-empty sentence list the first plain sentence is used; otherwise
        // only the first line of the matching multi-language sentence is shown.
        if (loadWordTask.activity.languageCode.equals("zh") && loadWordTask.activity.wordLocal.getSentence().size() > 0) {
            loadWordTask.activity.translationEdit.setText(loadWordTask.activity.wordLocal.getSentence().get(0));
        } else if (loadWordTask.activity.wordLocal.getSentence_multi_tran() != null) {
            for (int i = 0; i < loadWordTask.activity.wordLocal.getSentence_multi_tran().size(); i++) {
                if (loadWordTask.activity.wordLocal.getSentence_multi_tran().get(i).getCountry_code().
                        contains(loadWordTask.activity.languageCode)) {
                    loadWordTask.activity.translationEdit.setText(loadWordTask.activity.wordLocal.getSentence_multi_tran().get(i).
                            getTran().split("\n")[0]);
                    break;
                }
            }
        }
        // The plain tran field is used only for Chinese with no multi_tran list; once that list
        // exists, Chinese is also matched by country code.
        if (loadWordTask.activity.wordLocal.getMulti_tran() == null && loadWordTask.activity.languageCode.equals("zh")) {
            loadWordTask.activity.sentenceEdit.setText(loadWordTask.activity.wordLocal.getTran());
        } else if (loadWordTask.activity.wordLocal.getMulti_tran() != null) {
            for (int i = 0; i < loadWordTask.activity.wordLocal.getMulti_tran().size(); i++) {
                if (loadWordTask.activity.wordLocal.getMulti_tran().get(i).getCountry_code().
                        contains(loadWordTask.activity.languageCode)) {
                    // English text made of blank-line separated blocks keeps at most the first two
                    // lines of each block, e.g. "a\nb\nc\n\nd" becomes "a\nb\nd\n".
                    if (loadWordTask.activity.languageCode.equals("en")) {
                        String[] trans = loadWordTask.activity.wordLocal.getMulti_tran().get(i).
                                getTran().split("\n\n");
                        if (trans.length > 1) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int k = 0; k < trans.length; ++k) {
                                String[] meaning = trans[k].split("\n");
                                stringBuilder.append(meaning[0]).append("\n");
                                if (meaning.length > 1) {
                                    stringBuilder.append(meaning[1]).append("\n");
                                }
                            }
                            loadWordTask.activity.sentenceEdit.setText(stringBuilder.toString());
                        } else {
                            loadWordTask.activity.sentenceEdit.setText(loadWordTask.activity.wordLocal.getMulti_tran().get(i).
                                    getTran());
                        }
                    } else {
                        loadWordTask.activity.sentenceEdit.setText(loadWordTask.activity.wordLocal.getMulti_tran().get(i).
                                getTran());
                    }
                    // Only the first matching entry is shown.
                    break;
                }
            }
        }
    }
}
