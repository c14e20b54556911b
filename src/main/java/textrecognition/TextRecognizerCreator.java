/*
 * Binder interface whose newTextRecognizer passes the wrapped context to the remote side and
 * returns a proxy for the new recognizer; remote failures surface as RemoteException.
 */
package textrecognition;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * The remote ITextRecognizerCreator: makes a text recognizer for the wrapped context.
 */
public interface TextRecognizerCreator extends IInterface {
    TextRecognizerProxy newTextRecognizer(ObjectWrapper objectWrapper) throws RemoteException;
}
