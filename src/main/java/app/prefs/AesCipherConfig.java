/*
 * Turns a password string into the AES key, IV spec and cipher instance that ResponseDecryptor
 * uses to decrypt, with the password's SHA-256 digest as the key. The cipher comes back
 * uninitialized, so callers must call init with keySpec and ivSpec before doFinal.
 */
package app.prefs;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherConfig {
    public final Cipher cipher;
    public final SecretKeySpec keySpec;
    public final IvParameterSpec ivSpec;
    public AesCipherConfig(String password)throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // getBytes() uses the platform default charset, so the same password must encode to the
        // same bytes for the derived key to match.
        sha.update(password.getBytes());
        byte[] raw = new byte[32];
        byte[] bytes = sha.digest();
        // A SHA-256 digest is always 32 bytes, so the copy takes the whole digest and the key is
        // 256 bits long.
        System.arraycopy(bytes, 0, raw, 0, 32);
        cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        keySpec = new SecretKeySpec(raw, ALGORITHM);
        ivSpec = new IvParameterSpec(DEFAULT_IV);
    }
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding"; // 默认的加密算法
    private static final byte[] DEFAULT_IV = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};// 默认的IV
    private static final String ALGORITHM = "AES";
}
