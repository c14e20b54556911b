/*
 * Binder client bound to the remote text recognizer interface descriptor, with no calls of its
 * own.
 */
package textrecognition;

import android.os.IBinder;

public final class TextRecognizerProxy extends BinderProxy {
    public TextRecognizerProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.text.aidls.ITextRecognizer");
    }
}
