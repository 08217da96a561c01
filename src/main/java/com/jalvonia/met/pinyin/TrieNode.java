/*
 * One character of a word. leftSide nodes start words and link through left to the next word's
 * start, right nodes continue the word, and parent lets matching climb back to the word start.
 * charValue holds the lowercased character, and pinyinChar holds the key used by pinyin matching.
 */
package com.jalvonia.met.pinyin;

public final class TrieNode {

    public TrieNode() {
    }

    public TrieNode(boolean leftSide, Character charValue, Character pinyinChar) {
        this.leftSide = leftSide;
        this.charValue = charValue;
        this.pinyinChar = pinyinChar;
    }

    /**
     * Also sets the child's parent, which the climb in CharsTrie relies on, so right must be
     * non-null.
     */
    public final void setRight(TrieNode right) {

        this.right = right;
        this.right.parent = this;
    }

    public final boolean hasLeft() {

        return left != null;
    }

    public final boolean hasRight() {

        return right != null;
    }

    /**
     * Word index, set by buildTrie on word starts only.
     */
    Integer position;

    /**
     * Null on the root.
     */
    TrieNode parent;

    Character charValue;

    Character pinyinChar;

    TrieNode left;

    TrieNode right;

    boolean leftSide;

    boolean root;

    @Override
    public final String toString() {
        return "{leftNode=" + left + ", rightNode=" + right + ", isRoot="
                + root + ", isLeftNode=" + leftSide + ", charVal=" + charValue
                + ", charNum=" + pinyinChar + "}";
    }
}
