package androidx.appcompat.widget;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;

/**
 * The app's own static helpers that the minifier outlined and placed in this package (nothing of
 * appcompat). Each body is the instruction run its callers share.
 */
public final class j_2 {

    /** Shows a drawable resource in the view through Glide. */
    public static void l(int resId, RequestManager requestManager, ImageView imageView) {
        requestManager.load(Integer.valueOf(resId)).into(imageView);
    }

    /** Appends the word of {@code word} and the separator, then returns list.get(i). */
    public static WordsBean c(WordsBean word, StringBuilder builder, String separator, List<WordsBean> list, int i) {
        builder.append(word.getWord());
        builder.append(separator);
        return list.get(i);
    }

    /** Copies the word of {@code word} into the exercise word and returns list.get(i). */
    public static WordsBean d(WordsBean word, WordSExercisesBean.WordBean wordBean, List<WordsBean> list, int i) {
        wordBean.setWord(word.getWord());
        return list.get(i);
    }

    /** Finishes a path: builder + separator + name. */
    public static String h(StringBuilder builder, String separator, String name) {
        builder.append(separator);
        builder.append(name);
        return builder.toString();
    }
}
