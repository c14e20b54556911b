/*
 * Decrypts a payload that carries its own key. The first 24 bytes become a password that
 * AesCipherConfig turns into an AES key, and the remaining bytes, once inverted, are Base64 text
 * decrypted with that key. decryptToString returns UTF-8 text and decryptToBytes returns the raw
 * plaintext. Both return null when key setup or decryption throws inside the try block.
 */
package app.prefs;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Converter;

/**
 * The first 24 bytes hold the bit-inverted, reversed Base64 key; the rest is the
 * bit-inverted Base64 ciphertext.
 */
@Deprecated
public final class ResponseDecryptor extends Converter.Factory {


    public static String decryptToString(byte[] encrypted) throws Exception {
        byte[] key = new byte[24];
        // Input shorter than 24 bytes throws ArrayIndexOutOfBoundsException here, before any
        // decryption is tried. A 100-byte input gives 24 key bytes and 76 text bytes.
        for (int index = 0; index < 24; index++) {
            key[index] = (byte) ~encrypted[index];
        }
        byte[] text = new byte[encrypted.length - 24];
        for (int index = 0; index < text.length; index++) {
            int i = index + 24;

            if (i >= encrypted.length) {
                break;
            }

            text[index] = (byte) ~encrypted[i];
        }
        // Both byte arrays become strings with the platform default charset, which keeps Base64
        // text intact since it is plain ASCII.
        String $text = new String(text);

        String $key = new String(key);
        $key = new StringBuffer($key).reverse().toString();
        // Decoding the key is outside the try, so malformed key text throws to the caller instead
        // of returning null.
        $key = new String(Base64.decode($key, Base64.DEFAULT));


        try {
            // A new AesCipherConfig on each call gives every decryption its own Cipher instance.
            AesCipherConfig config = new AesCipherConfig($key);
            SecretKeySpec skeySpec = config.keySpec;
            IvParameterSpec iv = config.ivSpec;
            Cipher cipher = config.cipher;
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] result = cipher.doFinal(Base64.decode($text, Base64.DEFAULT));
            // Errors in this block, such as bad padding or invalid Base64 text, are printed and
            // the method returns null.
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Takes the same steps as decryptToString, but returns the plaintext bytes without UTF-8
     * decoding.
     */
    public static byte[] decryptToBytes(byte[] encrypted) throws Exception {
        byte[] key = new byte[24];
        for (int index = 0; index < 24; index++) {
            key[index] = (byte) ~encrypted[index];
        }
        byte[] text = new byte[encrypted.length - 24];
        for (int index = 0; index < text.length; index++) {
            int i = index + 24;

            if (i >= encrypted.length) {
                break;
            }

            text[index] = (byte) ~encrypted[i];
        }
        String $text = new String(text);

        String $key = new String(key);
        $key = new StringBuffer($key).reverse().toString();
        $key = new String(Base64.decode($key, Base64.DEFAULT));


        try {
            AesCipherConfig config = new AesCipherConfig($key);
            SecretKeySpec skeySpec = config.keySpec;
           IvParameterSpec iv = config.ivSpec;
            Cipher cipher = config.cipher;
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(Base64.decode($text, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
