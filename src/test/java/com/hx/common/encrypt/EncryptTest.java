/*
 * Checks that Decrypt restores what Encrypt produced, and that the encoded character sits at the
 * end after a padding block. It also checks that corrupting the offset block makes decryption fail
 * with its own message.
 */
package com.hx.common.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EncryptTest {

    @Test
    public void roundTrip() throws Exception {
        // from the 7th character on, j wraps from 12 back to 1
        String[] texts = {"sa", "SN-0001", "p@ss word, 2024!", "abcdefghijklmnopqrstuvwxyz"};
        for (String text : texts) {
            String enc = new Encrypt().encypt2String(text);
            assertEquals(text, new Decrypt().decypt2String(enc.getBytes()));
        }
        // The accented character comes back as '?', so exact round trips hold only for the other
        // inputs.
        assertEquals("caf?", new Decrypt().decypt2String(new Encrypt().encypt2String("café").getBytes()));
    }

    @Test
    public void payloadFollowsPaddingOfOffsetLength() throws Exception {
        // 'A' with j = 7: (65+11)*7 = 532 = 8*62+36, "8a"; the payload starts at 998+offset (1-99)
        String enc = new Encrypt().encypt2String("A");
        assertTrue(enc.endsWith("8a"));
        assertTrue(enc.length() >= 998 + 1 + 2 && enc.length() <= 998 + 99 + 2);
    }

    @Test
    public void brokenOffsetBlockThrows() throws Exception {
        byte[] enc = new Encrypt().encypt2String("sa").getBytes();
        // Bytes 376 to 439 are overwritten with 'x', and the test expects Decrypt to report this
        // as an unreadable offset value.
        for (int i = 376; i < 440; i++) {
            enc[i] = 'x';
        }
        try {
            new Decrypt().decypt2String(enc);
            fail();
        } catch (Exception e) {
            assertEquals("无法破解偏移值", e.getMessage());
        }
    }
}
