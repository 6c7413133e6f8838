/*
 * Checks the string helpers behind the stored login password and the start screen's routing: DES
 * encryption with the shared key must round-trip any typed text, and the blank, empty and hex
 * predicates, plus two trimming helpers, must classify inputs as shown.
 */
package com.galmetra.android.mc.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The login keeps the password DES-encrypted with key "tbc" and the start screen decrypts it for
 * auto-login; the blank and hex rules decide that routing and whether an error cause is decoded.
 */
public class CharacterRulesTest {

    @Test
    public void storedPasswordDecryptsToWhatWasTyped() {
        // The inputs cover symbols, non-ASCII text with spaces and a single character, the
        // shortest non-empty password.
        for (String password : new String[]{"Abc123!@#", "密码 with spaces", "x"}) {
            String stored = DesEncrypt.encrypt(password, "tbc");
            assertNotEquals(password, stored);
            assertEquals(password, DesEncrypt.decrypt(stored, "tbc"));
        }
    }

    @Test
    public void blankEmptyAndHexRules() {
        // Blank ignores whitespace while empty does not, so a tab and a space count as blank but
        // not as empty.
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isEmpty(" \t"));
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isNotBlank(" a "));

        assertTrue(StringUtils.isHexString("ab12CD"));
        assertFalse(StringUtils.isHexString("ab12cg"));
        // An empty string is not accepted as hex, so at least one hex digit is required.
        assertFalse(StringUtils.isHexString(""));

        // cutLastSubContent drops only the trailing separator, and strDelPoint removes a zero
        // fraction, turning 12.0 into 12.
        assertEquals("a,b", StringUtils.cutLastSubContent("a,b,", ","));
        assertEquals("12", StringUtils.strDelPoint("12.0"));
    }
}
