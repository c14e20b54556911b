/*
 * Gathers static helpers, each doing one shared step. They load a drawable into a view through
 * Glide, copy word fields into builders or exercise beans before fetching a list element, finish a
 * path string, and read or freeze a property map made by SharedCalls.fieldProperties. Arguments
 * are changed in place and nothing is kept between calls.
 */
package androidx.appcompat.widget;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;

/**
 * The app's own static helpers that the minifier outlined and placed in this package (nothing of
 * appcompat). Each body is the instruction run its callers share.
 */
public final class SharedSteps {

    /** Shows a drawable resource in the view through Glide. */
    public static void loadResource(int resId, RequestManager requestManager, ImageView imageView) {
        // Boxing the id makes Glide load it as a drawable resource id rather than as another kind
        // of model.
        requestManager.load(Integer.valueOf(resId)).into(imageView);
    }

    /** Appends the word of {@code word} and the separator, then returns list.get(i). */
    public static WordsBean appendWordThenGet(WordsBean word, StringBuilder builder, String separator, List<WordsBean> list, int i) {
        // Both appends happen before list.get(i), so an out-of-range i still leaves the builder
        // extended.
        builder.append(word.getWord());
        builder.append(separator);
        return list.get(i);
    }

    /** Copies the word of {@code word} into the exercise word and returns list.get(i). */
    public static WordsBean copyWordThenGet(WordsBean word, WordSExercisesBean.WordBean wordBean, List<WordsBean> list, int i) {
        wordBean.setWord(word.getWord());
        return list.get(i);
    }

    /** Finishes a path: builder + separator + name. */
    public static String appendPath(StringBuilder builder, String separator, String name) {
        builder.append(separator);
        builder.append(name);
        return builder.toString();
    }

    /** The Protobuf a SharedCalls.fieldProperties property map holds, for FieldDescriptor.Builder.withProperty. */
    public static Protobuf protobufOf(HashMap properties) {
        // The map is keyed by Protobuf.class; a map without that key gives null.
        return (Protobuf) properties.get(Protobuf.class);
    }

    /** Finishes a textrecognition field's property map: a read-only copy, as a built descriptor keeps it. */
    public static Map readOnlyCopy(HashMap properties) {
        // Copying into a new HashMap means later changes to properties do not reach the returned
        // map.
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
