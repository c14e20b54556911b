/*
 * Stateless static helpers for locale switching, substring checks and the "/"-terminated word
 * lists. Several methods are other names for the same body: containsConcat and containsSegment are
 * identical, and appendWord, the WordLocalBean appendTranslation and appendTran all call
 * appendWithSeparator. The WordsBean appendTranslation calls fillDetail.
 */
package locale;

import android.content.res.Configuration;

import java.util.Locale;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.bean.WordsBean;

/**
 * Small text and locale pieces the screens share: switching a Configuration to a language code,
 * the word-in-sentence checks, and the "/"-terminated word lists and exercise texts.
 */
public final class LocaleUtil {

    /** Sets the configuration's locale to the language code, e.g. "es". */
    public static void setLocale(String language, Configuration configuration) {
        // Only this Configuration object changes; the caller must still apply it to resources or a
        // context. A language-only Locale leaves the country empty.
        configuration.setLocale(new Locale(language));
    }

    /**
     * Same effect as setLocale under another name.
     */
    public static void applyLanguage(String language, Configuration configuration) {
        setLocale(language, configuration);
    }

    /** Whether text contains a + b + c, e.g. " " + word + "," in a sentence. */
    public static boolean containsConcat(String a, String b, String c, String text) {
        // A null text throws NullPointerException, and null parts become the text "null" in the
        // search string.
        return text.contains(a + b + c);
    }

    /** Whether a "/"-separated list contains a + b + c, e.g. "/" + word + "/". */
    public static boolean containsSegment(String a, String b, String c, String text) {
        return text.contains(a + b + c);
    }

    public static String concat(String a, String b) {
        // Plain string concatenation, so a null part becomes "null".
        return a + b;
    }

    /**
     * Appends the bean's word and the separator. The plan builders use it both for the word list
     * and, in English, as the translation when no usable "en" translation exists (the inline
     * copies of that code append the word there too).
     */
    public static void appendWithSeparator(WordLocalBean bean, StringBuilder builder, String separator) {
        builder.append(bean.getWord());
        builder.append(separator);
    }

    /**
     * Removes every whole "word/" entry from a list the appenders build: "pear/ear/" without "ear"
     * gives "pear/", where a plain replace would leave "p".
     */
    public static String removeEntry(String list, String word) {
        String entry = "/" + word + "/";
        // The leading "/" lets the first entry match the same "/word/" pattern as the others.
        String rest = "/" + list;
        int at;
        // Each pass removes entry.length() - 1 characters, and entry is at least two long, so the
        // loop ends. Keeping the slash at position at lets back-to-back copies match: "ear/ear/"
        // becomes "/ear/ear/", then "/ear/", then "/", then "".
        while ((at = rest.indexOf(entry)) >= 0) {
            rest = rest.substring(0, at + 1) + rest.substring(at + entry.length());
        }
        // Drops the slash added above. Tracing "pear/ear/": rest "/pear/ear/", the match at 5
        // keeps "/pear/", and the result is "pear/".
        return rest.substring(1);
    }

    // The other names callers use for appendWithSeparator.
    public static void appendWord(WordLocalBean bean, StringBuilder builder, String separator) {
        appendWithSeparator(bean, builder, separator);
    }

    public static void appendTranslation(WordLocalBean bean, StringBuilder builder, String separator) {
        appendWithSeparator(bean, builder, separator);
    }

    public static void appendTran(WordLocalBean bean, StringBuilder builder, String separator) {
        appendWithSeparator(bean, builder, separator);
    }

    /**
     * Finishes an exercise's result text: the builder holds "word\n", the word's meaning is
     * appended and the whole text stored as the result (read back split on "\n").
     */
    public static void fillDetail(WordsBean word, StringBuilder builder, WordSExercisesBean exercise) {
        // StringBuilder.append turns a null meaning into the text "null", which then ends up in
        // the stored result.
        builder.append(word.getChinese());
        exercise.setResult(builder.toString());
    }

    public static void appendTranslation(WordsBean word, StringBuilder builder, WordSExercisesBean exercise) {
        fillDetail(word, builder, exercise);
    }
}
