/*
 * One public field, null until a caller assigns a LanguageOption.
 */
package textrecognition;

/**
 * The recognizer options that LanguageOptionEncoder writes; only the language option is set.
 */
public final class LanguageOptionRecord {
    public LanguageOption languageOption;
}
