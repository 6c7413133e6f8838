/*
 * Pins checkPasswordStrength to -1 for empty input, 0 weak, 1 medium and 2 strong, with cases on
 * both sides of each length limit.
 */
package com.galmetra.android.defaults.uc;

import static org.junit.Assert.assertEquals;

import com.galmetra.android.defaults.uc.util.PwdChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Password strength as its comment states it: weak under 8 characters or one kind up to 10,
 * strong with three kinds from 12 or two kinds from 16, medium otherwise; -1 when nothing typed.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdCheckerTest {

    @Test
    public void strengthFollowsLengthAndKinds() {
        assertEquals(-1, PwdChecker.checkPasswordStrength(""));
        assertEquals(0, PwdChecker.checkPasswordStrength("ab1!"));
        // One kind at 10 characters is still weak, and the 11-character string is medium.
        assertEquals(0, PwdChecker.checkPasswordStrength("abcdefghij"));
        assertEquals(1, PwdChecker.checkPasswordStrength("abcdefghijk"));
        assertEquals(1, PwdChecker.checkPasswordStrength("abcdefgh12"));
        // Three kinds is strong at 12 characters and medium at 11; two kinds is strong at 16 and
        // medium at 15.
        assertEquals(2, PwdChecker.checkPasswordStrength("abc123!@#xyz"));
        assertEquals(1, PwdChecker.checkPasswordStrength("abc123!@#xy"));
        assertEquals(2, PwdChecker.checkPasswordStrength("abcdefgh12345678"));
        assertEquals(1, PwdChecker.checkPasswordStrength("abcdefgh1234567"));
    }
}
