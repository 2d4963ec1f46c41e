/*
 * Checks that encryptContent and decryptContent return stem HTML intact, and that the stored form
 * differs from the input. It also checks that decryptContent throws IllegalArgumentException for
 * text that was never encrypted.
 */
package com.xh.xhcore.common.quesition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EncryptAndDecryptQuestionUtilsTest {

    @Test
    public void contentRoundTrips() {
        // The stem mixes Chinese text, a sup tag and an img tag, so the round trip covers
        // multibyte characters and markup.
        String stem = "<p>已知 x<sup>2</sup> = 4，求 x 的值。</p><img src=\"a.png\"/>";
        String stored = EncryptAndDecryptQuestionUtils.encryptContent(stem);
        assertNotEquals(stem, stored);
        assertEquals(stem, EncryptAndDecryptQuestionUtils.decryptContent(stored));
    }

    @Test(expected = IllegalArgumentException.class)
    public void plainTextIsNotReadAsStoredContent() {
        EncryptAndDecryptQuestionUtils.decryptContent("<p>plain stem</p>");
    }
}
