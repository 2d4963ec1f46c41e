package com.xh.xhcore.common.quesition;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Storage format of question content (stem, explanation) marked encrypted: AES-128/CBC with
 * PKCS#5 padding over the UTF-8 text, written as standard Base64. {@link #decryptContent} reads
 * what {@link #encryptContent} writes; text that is not in this format raises
 * IllegalArgumentException.
 */
public class EncryptAndDecryptQuestionUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "XHQuestionKey128".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "XHQuestionIv0128".getBytes(StandardCharsets.US_ASCII);

    public static String encryptContent(String content) {
        byte[] bytes = crypt(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String decryptContent(String content) {
        byte[] bytes = Base64.getDecoder().decode(content.trim());
        return new String(crypt(Cipher.DECRYPT_MODE, bytes), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not question content of this format", e);
        }
    }
}
