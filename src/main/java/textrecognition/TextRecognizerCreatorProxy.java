/*
 * Binder client for the remote text recognizer creator interface. newTextRecognizer writes the
 * wrapped object as a strong binder and sends transaction code 1. It turns the returned binder
 * into a TextRecognizerProxy, using a local implementation when queryLocalInterface finds one.
 */
package textrecognition;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class TextRecognizerCreatorProxy extends BinderProxy implements TextRecognizerCreator {
    public TextRecognizerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.text.aidls.ITextRecognizerCreator");
    }

    @Override // textrecognition.TextRecognizerCreator
    public final TextRecognizerProxy newTextRecognizer(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        int marker = TransactionCodes.marker;
        obtainParcel.writeStrongBinder(objectWrapper);
        Parcel transact = transact(obtainParcel, 1);
        IBinder readStrongBinder = transact.readStrongBinder();
        TextRecognizerProxy textRecognizerProxy = null;
        // A null binder in the reply yields a null result.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            if (queryLocalInterface instanceof TextRecognizerProxy) {
                textRecognizerProxy = (TextRecognizerProxy) queryLocalInterface;
            } else {
                textRecognizerProxy = new TextRecognizerProxy(readStrongBinder);
            }
        }
        // The reply parcel is recycled only after the binder has been read from it.
        transact.recycle();
        return textRecognizerProxy;
    }
}
