package com.hx.common.encrypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LicEncryptTest {

    @Test
    public void codes() {
        // "sa" is padded to 14 characters; slot 1: 115*1+1169*13 + 65*13+1169*1 + 3 = 17329, 17329 % 62 = 31, 'V'
        assertEquals("VCTIVyos3W7a", LicEncrypt.licEncrypt("sa"));
        // 14 characters, not padded: positions 13 and 14 wrap to slots 1 and 2
        assertEquals("HYzy78NQlqHO", LicEncrypt.licEncrypt("ABCDEFGHIJKLMN"));
    }
}
