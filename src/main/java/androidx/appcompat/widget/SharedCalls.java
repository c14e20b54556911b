/*
 * Gathers small static helpers, each doing one step that several callers share. They read a word
 * row's data as a bean, build a Retrofit service, fill exercise beans from word lists, join
 * strings, and pack one Protobuf tag into a property map. None keeps state, and builders or beans
 * passed in are changed in place.
 */
package androidx.appcompat.widget;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.HashMap;
import java.util.List;

import json.JsonHelper;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;
import learn.words.learn.english.simple.database.Word;
import retrofit2.Retrofit;

/**
 * The app's own static helpers that the minifier outlined and placed in this package (nothing of
 * appcompat). Each body is the instruction run its callers share.
 */
public final class SharedCalls {

    /**
     * Reads a word row's data (its JSON) as cls, through the same JSON round trip the inline
     * copies write out: JsonHelper.fromJson(JsonHelper.toJson(word.getData()), cls).
     */
    public static <T> T readWordData(Word word, Class<T> cls) {
        // Serialises getData with JsonHelper and parses that text into cls; WordPlanImportTask
        // reads each decoded word row into a WordLocalBean this way.
        return JsonHelper.fromJson(JsonHelper.toJson(word.getData()), cls);
    }

    /** Builds the Retrofit instance and creates the service. */
    public static <T> T createService(Retrofit.Builder builder, Class<T> cls) {
        // A new Retrofit is built on every call, so the builder's settings at that moment decide
        // what the service uses.
        return builder.build().create(cls);
    }

    /** Copies the phonetic of {@code word} into the exercise word and returns list.get(i). */
    public static WordsBean copyPhoneticThenGet(WordsBean word, WordSExercisesBean.WordBean wordBean, List<WordsBean> list, int i) {
        // The symbol is copied before the lookup, so if i is out of range, list.get(i) throws only
        // after wordBean has already changed.
        wordBean.setPhonetic(word.getSymbol());
        return list.get(i);
    }

    /** Appends the meaning and stores the text ("word\nmeaning") as the exercise result. */
    public static void appendMeaningAsResult(StringBuilder builder, String meaning, WordSExercisesBean exercise) {
        builder.append(meaning);
        exercise.setResult(builder.toString());
    }

    public static StringBuilder builderOf(String a, String b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        return builder;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The property map of one textrecognition encoder field: its Protobuf tag under the
     * annotation type (what FieldDescriptor.Builder.withProperty records).
     */
    public static HashMap<Class<Protobuf>, Protobuf> fieldProperties(Class<Protobuf> type, Protobuf tag) {
        HashMap<Class<Protobuf>, Protobuf> properties = new HashMap<>();
        properties.put(type, tag);
        return properties;
    }
}
