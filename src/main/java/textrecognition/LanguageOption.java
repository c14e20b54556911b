/*
 * Field-less value class held in LanguageOptionRecord.languageOption.
 */
package textrecognition;

/**
 * A value of the text-recognition log protos, only passed on to the encoder context; nothing of
 * it is read in the app.
 */
public final class LanguageOption {
    public LanguageOption() {
    }
}
