/*
 * Checks `CharsTrie` matching on a space-separated spelling of a name. `matchesPinyin` takes
 * phone-keypad digits and `matchesLetters` takes letters; both accept the whole spelling from its
 * start, the initials of each word, a run inside a word, or a mix of these. The last test checks
 * that a letter fitting two words is credited to the word in which the match goes on, as recorded
 * by `getLetterMatches` and `getPinyinMatches`.
 */
package com.jalvonia.met.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharsTrieTest {

	@Test
	public void dialDigitsMatchTheWholePinyinOrTheInitials() {
		CharsTrie trie = CharsTrie.buildTrie("zhang san");
		// On a keypad, z h a n g s a n is 9 4 2 6 4 7 2 6. So "9426" is "zhan", "97" is the
		// initials z and s, and "726" is "san" alone.
		assertTrue(trie.matchesPinyin("94264726"));
		assertTrue(trie.matchesPinyin("9426"));
		assertTrue(trie.matchesPinyin("97"));
		assertTrue(trie.matchesPinyin("726"));
		// After 9 for z, the key 3 (d, e, f) fits neither the h of "zhang" nor the s of "san".
		assertFalse(trie.matchesPinyin("93"));
	}

	@Test
	public void lettersMatchWordHeadsAndRuns() {
		CharsTrie trie = CharsTrie.buildTrie("zhang san");
		assertTrue(trie.matchesLetters("zs", Boolean.TRUE));
		assertTrue(trie.matchesLetters("ZhangS", Boolean.TRUE));
		assertFalse(trie.matchesLetters("sz", Boolean.TRUE));
	}

	@Test
	public void aLetterThatAlsoStartsTheNextWordCountsOnlyWhereItMatched() {
		// "o" fits "Tom" and starts "Owen", but "tow" only goes on in "Owen"
		CharsTrie trie = CharsTrie.buildTrie("Tom Owen");
		assertTrue(trie.matchesLetters("tow", Boolean.TRUE));
		assertEquals(Integer.valueOf(0), trie.getLetterMatches().get(0));
		assertEquals(Integer.valueOf(1), trie.getLetterMatches().get(1));
		// On a keypad "tow" is 8 6 9, so the digits must resolve the same way the letters did.
		assertTrue(trie.matchesPinyin("869"));
		assertEquals(Integer.valueOf(0), trie.getPinyinMatches().get(0));
		assertEquals(Integer.valueOf(1), trie.getPinyinMatches().get(1));
	}
}
