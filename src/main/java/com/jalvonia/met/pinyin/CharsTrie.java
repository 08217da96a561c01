/*
 * Matches a typed query against a name split into words, by first letters or by word prefixes.
 * buildTrie chains the first character of each word through left links and hangs each word's
 * remaining characters on a right chain, numbering word starts 0, 1, 2. matchesLetters and
 * matchesPinyin try every word start whose character equals the query's first character and walk
 * the rest of the query from there, either staying inside a word through right or jumping to the
 * next word through left. A successful walk leaves, for each word it touched, how many characters
 * past the first it matched. findRange separately turns counts of valid characters into string
 * indices.
 */
package com.jalvonia.met.pinyin;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalvonia.met.chat.utils.ChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("UseSparseArrays")
public final class CharsTrie {

    /**
     * Matches one character that is not an ASCII letter or digit, not '|' or '^', and not a CJK
     * ideograph in U+4E00..U+9FA5; findRange counts only characters this does not match.
     */
    public static final Pattern invalidCharPattern = Pattern.compile("[^a-zA-Z0-9|^\u4e00-\u9fa5]");

    /**
     * Word position mapped to the number of characters matched after that word's first, written by
     * matchPinyin; matchesPinyin replaces it with a fresh map for each candidate start.
     */
    private Map<Integer, Integer> pinyinMatches = new HashMap();

    /**
     * Same as pinyinMatches but filled by matchLetters; null until matchesLetters reaches its
     * first candidate.
     */
    private Map<Integer, Integer> letterMatches;

    /**
     * First character of the first word, created lazily by getRoot.
     */
    private TrieNode root;

    /**
     * Word-start nodes from the root along left, cached by getNodes.
     */
    private List<TrieNode> nodes;

    private boolean empty = false;

    /**
     * Maps a start position and a length, both counted in valid characters,
     * to indices in the given text.
     */
    public static IndexRange findRange(String contents, int start, int end) {

        int startIdx = 0;
        int startLen = 0;

        // Advance startIdx until start valid characters lie before it, so invalid characters just
        // after them fall inside the range; if the text holds fewer, startIdx becomes the raw
        // start value.
        while (true) {
            if (startIdx >= contents.length() && startLen < start) {
                startIdx = start;
                break;
            }

            if (startLen >= start) {
                break;
            }

            String account = "" + contents.charAt(startIdx);
            if (!invalidCharPattern.matcher(account).find()) {
                startLen++;
            }
            startIdx++;
        }

        // Take characters until end valid ones are counted or the text ends; endIdx is exclusive,
        // so invalid characters after the last counted one stay out. Example: "ab-cd" with start 2
        // and end 2 gives startIdx 2, then '-', 'c' and 'd' bring endIdx to 5, returning [2,5],
        // which covers "-cd".
        int endIdx = startIdx;
        int endLen = 0;
        while (endIdx <= contents.length()) {
            if (endIdx == contents.length()) {
                return new IndexRange(startIdx, endIdx);
            }

            if (endLen < end) {

                String account = "" + contents.charAt(endIdx);
                if (!invalidCharPattern.matcher(account).find()) {
                    endLen++;
                }
                endIdx++;
                continue;
            }

            return new IndexRange(startIdx, endIdx);
        }

        // Reached only when startIdx lies past the end of the text; the raw end value is returned
        // as the end.
        return new IndexRange(startIdx, end);
    }

    /**
     * Walks pinyin from idx against pinyinChar values, starting at the node that matched the
     * previous character, and returns true once every character is consumed. It takes the same
     * branches as matchLetters and records into pinyinMatches. checkRight means the walk has come
     * back to a word start after using part of its right chain, so only the jump to the next word
     * remains open.
     */
    private boolean matchPinyin(String pinyin, int idx, TrieNode node,
            boolean checkRight) {

        boolean matches = false;
        while (idx < pinyin.length()) {

            Character c = pinyin.charAt(idx);
            // At a word start, left leads to the next word's first character and right continues
            // this word.
            if (node.leftSide) {
                if (node.hasLeft() || node.hasRight()) {

                    if (!node.hasRight()) {
                        // Only a next word exists; leaving records 0 extra characters for this
                        // word unless its count was already written on the way back.
                        if (c.equals(node.left.pinyinChar)) {
                            if (!checkRight) {
                                pinyinMatches.put(node.position, 0);
                            }
                            idx++;
                            node = node.left;
                            checkRight = false;
                            continue;
                        }
                    } else if (!node.hasLeft()) {
                        // Continuing this word is allowed only if the walk has not already left
                        // it.
                        if (!checkRight && c.equals(node.right.pinyinChar)) {
                            idx++;
                            node = node.right;
                            checkRight = false;
                            continue;
                        }
                    } else if (c.equals(node.right.pinyinChar)
                            || c.equals(node.left.pinyinChar)) {

                        // Only the next word's start matches.
                        if (!c.equals(node.right.pinyinChar)) {

                            if (!checkRight) {
                                pinyinMatches.put(node.position, 0);
                            }
                            idx++;
                            node = node.left;
                            checkRight = false;
                            continue;
                        }

                        if (!c.equals(node.left.pinyinChar)) {

                            if (!checkRight) {
                                idx++;
                                node = node.right;
                                checkRight = false;
                                continue;
                            }
                        } else {

                            // Both branches match; after returning from this word's chain only the
                            // next word is open.
                            if (checkRight) {
                                idx++;
                                node = node.left;
                                checkRight = false;
                                continue;
                            }

                            // try the rest of this word first, else go on with the next word
                            if (!matchPinyin(pinyin, idx + 1, node.right, false)) {
                                pinyinMatches.put(node.position, 0);
                                idx++;
                                node = node.left;
                                checkRight = false;
                                continue;
                            }

                            // The recursive branch consumed the rest of the query, so the loop
                            // ends at the return below with true.
                            matches = true;
                        }
                    }
                }
            } else {

                // Inside a word, keep following its right chain while the characters match.
                if (node.hasRight() && c.equals(node.right.pinyinChar)) {
                    idx++;
                    node = node.right;
                    checkRight = false;
                    continue;
                }

                // climb back to the first node of the word, counting matched characters
                int matchRight = 0;
                while (!node.leftSide) {
                    node = node.parent;
                    matchRight++;
                }
                // The count leaves out the word's first character, so a word matched up to its
                // third character records 2.
                pinyinMatches.put(node.position, matchRight);

                // Retry the same character at the word start, now limited to jumping to the next
                // word.
                if (node.hasLeft()) {
                    checkRight = true;
                    continue;
                }
            }

            // No branch can take the character; this is false unless a recursive call already
            // succeeded.
            return matches;
        }

        // Query used up, so record how far into the current word it got; ending on a word start
        // records 0.
        int matchRight = 0;
        while (!node.leftSide) {
            node = node.parent;
            matchRight++;
        }
        pinyinMatches.put(node.position, matchRight);

        return true;
    }

    /**
     * Same walk as matchPinyin but on charValue, recording into letterMatches; checkLeftParent is
     * only passed along. Example with the trie of "zhang san" (z-h-a-n-g at position 0, s-a-n at
     * position 1) and query "zhs" started at the root with idx 1: 'h' follows the right chain; 's'
     * fails inside the word, so position 0 gets 1 and the walk returns to 'z' with checkRight set;
     * 's' then jumps left, and the end of the query records position 1 as 0, giving {0=1, 1=0} and
     * true.
     */
    private boolean matchLetters(String letters, int idx, TrieNode node,
            boolean checkRight, boolean checkLeftParent) {

        boolean matches = false;
        while (idx < letters.length()) {

            Character c = letters.charAt(idx);
            if (node.leftSide) {
                if (node.hasLeft() || node.hasRight()) {

                    if (!node.hasRight()) {
                        if (c.equals(node.left.charValue)) {
                            if (!checkRight) {
                                letterMatches.put(node.position, 0);
                            }
                            idx++;
                            node = node.left;
                            checkRight = false;
                            continue;
                        }
                    } else if (!node.hasLeft()) {
                        if (!checkRight && c.equals(node.right.charValue)) {
                            idx++;
                            node = node.right;
                            checkRight = false;
                            continue;
                        }
                    } else if (c.equals(node.right.charValue)
                            || c.equals(node.left.charValue)) {

                        if (!c.equals(node.right.charValue)) {

                            if (!checkRight) {
                                letterMatches.put(node.position, 0);
                            }
                            idx++;
                            node = node.left;
                            checkRight = false;
                            continue;
                        }

                        if (!c.equals(node.left.charValue)) {

                            // A right-only match after leaving this word cannot be taken, so it
                            // drops to the return.
                            if (!checkRight) {
                                idx++;
                                node = node.right;
                                checkRight = false;
                                continue;
                            }
                        } else {

                            if (checkRight) {
                                idx++;
                                node = node.left;
                                checkRight = false;
                                continue;
                            }

                            // try the rest of this word first, else go on with the next word
                            if (!matchLetters(letters, idx + 1, node.right,
                                    false, checkLeftParent)) {
                                letterMatches.put(node.position, 0);
                                idx++;
                                node = node.left;
                                checkRight = false;
                                continue;
                            }

                            matches = true;
                        }
                    }
                }
            } else {

                if (node.hasRight() && c.equals(node.right.charValue)) {
                    idx++;
                    node = node.right;
                    checkRight = false;
                    continue;
                }

                // climb back to the first node of the word, counting matched characters
                int matchRight = 0;
                while (!node.leftSide) {
                    node = node.parent;
                    matchRight++;
                }
                letterMatches.put(node.position, matchRight);

                // A following word lets the same character be retried as that word's start.
                if (node.hasLeft()) {
                    checkRight = true;
                    continue;
                }
            }

            return matches;
        }

        int matchRight = 0;
        while (!node.leftSide) {
            node = node.parent;
            matchRight++;
        }
        letterMatches.put(node.position, matchRight);

        return true;
    }

    /**
     * Returns null when text is null or empty. Each run of characters other than ASCII letters and
     * digits becomes one separator, so "Zhang  San!" yields the words "Zhang" and "San". Every
     * character is stored lowercased in charValue, and pinyinChar holds the first character of
     * what ChatUtils.toCharNum returns for it.
     */
    public static CharsTrie buildTrie(String text) {

        CharsTrie ctrie = null;

        if (!TextUtils.isEmpty(text)) {
            // The possessive run turns each stretch of separators into a single '-', so split can
            // yield an empty element only at the start.
            text = text.replaceAll("[^a-zA-Z0-9]++", "-");
        }

        // Text made only of separators becomes "-" and is rejected here.
        if (!TextUtils.isEmpty(text) && !"-".equals(text)) {

            String[] elements = text.split("-");
            if (null != elements && elements.length > 0) {

                ctrie = new CharsTrie();

                int idx = 0;

                // Skip the empty element that a leading separator produces.
                while (idx < elements.length
                        && TextUtils.isEmpty(elements[idx])) {
                    idx++;
                }

                if (!TextUtils.isEmpty(elements[idx])) {

                    char[] chars;
                    if (null != (chars = elements[idx].toCharArray())) {

                        Character ch;
                        Character cs;

                        TrieNode rootNode = ctrie.getRoot();
                        TrieNode tmpNode;

                        if (chars.length > 0) {

                            rootNode.charValue = ch = String
                                    .valueOf(chars[0]).toLowerCase().charAt(0);
                            rootNode.pinyinChar = cs = ChatUtils.toCharNum(
                                    String.valueOf(chars[0]).toLowerCase()
                                    ).charAt(0);
                            rootNode.leftSide = true;
                            rootNode.root = true;

                            tmpNode = rootNode;
                            // The first word's remaining characters hang off the root's right
                            // chain; setRight links each one back to its parent for the climb in
                            // the match methods.
                            for (int k = 1; k < chars.length; k++) {

                                ch = String.valueOf(chars[k]).toLowerCase()
                                        .charAt(0);
                                cs = ChatUtils.toCharNum(
                                        String.valueOf(chars[k]).toLowerCase()
                                        ).charAt(0);

                                tmpNode.setRight(new TrieNode(false, ch, cs));

                                tmpNode = tmpNode.right;
                            }

                            TrieNode node = null;
                            for (int l = idx + 1; l < elements.length; l++) {

                                chars = elements[l].toCharArray();

                                // Follow left from the root to the last word start, then attach
                                // this word's first character there.
                                node = ctrie.getRoot();
                                while (true) {
                                    if (!node.hasLeft()) {
                                        break;
                                    }
                                    node = node.left;
                                }

                                node.left = new TrieNode(
                                        true,
                                        String.valueOf(chars[0]).toLowerCase()
                                                .charAt(0), ChatUtils.toCharNum(
                                                        String.valueOf(chars[0]).toLowerCase()
                                                        ).charAt(0));
                                // There is no setter for left, so the parent link used for
                                // climbing back is set here.
                                node.left.parent = node;
                                tmpNode = node.left;

                                for (int m = 1; m < chars.length; m++) {

                                    ch = String.valueOf(chars[m]).toLowerCase()
                                            .charAt(0);
                                    cs = ChatUtils.toCharNum(
                                            String.valueOf(chars[m]).toLowerCase()
                                            ).charAt(0);

                                    tmpNode.setRight(new TrieNode(false, ch, cs));

                                    tmpNode = tmpNode.right;
                                }
                            }
                        }
                    }
                }
            }

            // Number word starts 0, 1, 2 along the left chain; right-chain nodes keep a null
            // position.
            TrieNode node = ctrie.getRoot();
            int k = 0;
            do {
                node.position = k++;
                node = node.left;
            } while (null != node && node.hasLeft());

            // The loop stops before numbering the last word start, so it is numbered here.
            if (node != null) {
                node.position = k;
            }
        }

        return ctrie;
    }

    /**
     * A trie whose root has no children, such as one built from a single one-character word,
     * counts as empty and matches nothing.
     */
    private boolean isEmpty() {
        if (getRoot().left == null && getRoot().right == null) {
            empty = true;
        } else {
            empty = false;
        }
        return empty;
    }

    /**
     * Creates the root on first use; buildTrie then fills in its character.
     */
    private TrieNode getRoot() {

        if (null == root) {
            root = new TrieNode();
            root.root = true;
            root.leftSide = true;
        }

        return root;
    }

    /**
     * Returns the word starts in position order, root first; the cache stays valid because
     * buildTrie is the only code that changes the structure.
     */
    private List<TrieNode> getNodes() {

        if (null == nodes) {
            nodes = new ArrayList();
            nodes.add(getRoot());

            TrieNode n2 = getRoot();
            do {
                if (!n2.hasLeft()) {
                    break;
                }
                nodes.add(n2.left);
                n2 = n2.left;
            } while (true);
        }

        return nodes;
    }

    /**
     * Holds the result of the last matchesLetters attempt; it is null before any query reached a
     * candidate start.
     */
    public final Map<Integer, Integer> getLetterMatches() {
        return letterMatches;
    }

    /**
     * True when the query reads as a nonempty prefix of each of several consecutive words,
     * starting at any word and compared by pinyinChar; the query is used as given, without
     * lowercasing or stripping.
     */
    public final boolean matchesPinyin(String pinyin) {

        TrieNode node = getRoot();

        if (isEmpty()) {
            return false;
        }

        if (TextUtils.isEmpty(pinyin)) {
            return false;
        }

        Character firstC = pinyin.charAt(0);
        List<TrieNode> matchingNodes = new ArrayList();
        List<TrieNode> nodes = getNodes();
        Iterator<TrieNode> it = nodes.iterator();
        while (it.hasNext()) {
            node = it.next();

            if (firstC.equals(node.pinyinChar)) {

                matchingNodes.add(node);
            }
        }

        // Candidates are tried in position order and the first success wins, so afterwards
        // pinyinMatches describes that attempt.
        if (matchingNodes.size() > 0) {

            it = matchingNodes.iterator();
            while (it.hasNext()) {
                node = it.next();
                pinyinMatches = new HashMap();

                if (matchPinyin(pinyin, 1, node, false)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like matchesPinyin but compares against charValue after removing spaces and hyphens and
     * lowercasing the query, so "Z S" becomes "zs" and matches the trie of "zhang san" with {0=0,
     * 1=0}. checkLeftParent is unboxed, so it must be non-null.
     */
    public final boolean matchesLetters(String s, Boolean checkLeftParent) {

        TrieNode node = getRoot();

        if (isEmpty()) {
            return false;
        }

        if (TextUtils.isEmpty(s)) {
            return false;
        }

        s = s.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
        // A query made only of spaces and hyphens is rejected.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        Character firstC = s.charAt(0);
        checkLeftParent.booleanValue();
        List<TrieNode> matchingNodes = new ArrayList();
        List<TrieNode> nodes = getNodes();
        Iterator<TrieNode> it = nodes.iterator();
        while (it.hasNext()) {
            node = it.next();

            if (firstC.equals(node.charValue)) {

                matchingNodes.add(node);
            }
        }

        if (matchingNodes.size() > 0) {

            it = matchingNodes.iterator();
            while (it.hasNext()) {
                node = it.next();
                letterMatches = new HashMap();
                if (matchLetters(s, 1, node, false, checkLeftParent)) {
                    return true;

                }
            }
        }

        return false;
    }

    /**
     * A call that finds no candidate start leaves the map from the previous call.
     */
    public final Map<Integer, Integer> getPinyinMatches() {
        return pinyinMatches;
    }

    @Override
    public final String toString() {
        // Prints the whole structure through TrieNode.toString, which recurses into left and
        // right.
        return "CharsTrie {rootNode=" + root + "}";
    }
}
