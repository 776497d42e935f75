/*
 * Checks the static validators behind the forms against fixed samples. IdCardValidator is tested
 * for an 18-character ID with a check character in either case and a real, past birth date.
 * NameValidator is tested for phone numbers, names and emoji detection.
 */
package com.ralvirel.app.util;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules behind the forms: ID number (check character, birth date), phone, name, text. */
public class ValidatorTest {

    @Test
    public void idCardNeedsItsCheckCharacterAndARealDate() {
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        // A lower-case x check character is accepted as well.
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("110105200002291235"));    // 29 Feb of a leap year
        assertFalse(IdCardValidator.isValid("110105194912310021"));   // wrong check character
        assertFalse(IdCardValidator.isValid("110105199902291235"));   // no 29 Feb in 1999
        assertFalse(IdCardValidator.isValid("110105299901011234"));   // born in the future
        assertFalse(IdCardValidator.isValid("11010519491231002"));    // 17 digits
        // null gives false rather than an exception.
        assertFalse(IdCardValidator.isValid(null));
    }

    @Test
    public void phoneNameAndTextRules() {
        assertTrue(NameValidator.isPhoneValid("13800138000"));
        assertFalse(NameValidator.isPhoneValid("12800138000"));       // no 12x numbers
        assertFalse(NameValidator.isPhoneValid("138 0013 8000"));     // the screens strip spaces first
        // Ten digits are one too few.
        assertFalse(NameValidator.isPhoneValid("1380013800"));
        assertTrue(NameValidator.isValid("张三"));
        // A middle dot may join two name parts.
        assertTrue(NameValidator.isValid("阿依古丽·买买提"));
        // A single character is too short.
        assertFalse(NameValidator.isValid("张"));
        // The middle dot may not start a name.
        assertFalse(NameValidator.isValid("·张三"));
        // Latin letters are refused.
        assertFalse(NameValidator.isValid("Zhang San"));
        assertTrue(NameValidator.containsEmoji("很好\uD83D\uDC4D"));       // holds an emoji: refused by the callers
        // A single symbol with no surrogate pair also counts as an emoji.
        assertTrue(NameValidator.containsEmoji("\u2764"));
        // CJK text, full-width punctuation, digits and an exclamation mark are not emoji.
        assertFalse(NameValidator.containsEmoji("很好，100分!"));
    }
}
