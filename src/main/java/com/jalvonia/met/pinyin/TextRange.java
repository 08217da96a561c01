/*
 * Holds a position range together with its text. compareTo returns 0 when this range begins at or
 * before the other range and reaches its start, -1 when it ends before the other begins, and 1
 * otherwise.
 */
package com.jalvonia.met.pinyin;

public final class TextRange implements Comparable {

    private Integer start;
    private Integer end;
    private String text;

    public TextRange(Integer start, Integer end, String text) {

        this.start = start;
        this.end = end;
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    @Override
    public final int compareTo(Object o) {

        TextRange that = (TextRange) o;

        if (start <= that.start && end >= that.start) {
            return 0;
        } else if (end < that.start) {

            return -1;
        }

        return 1;
    }

    @Override
    public final boolean equals(Object o) {

        // Only an Integer argument can count as equal, and only when it lies within start..end
        // inclusive.
        if (!(o instanceof Integer)) {
            return false;
        }

        Integer idx = (Integer) o;
        if (null == start || null == end) {
            return false;
        }

        if (idx >= start && idx <= end) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {

        // Example: start 2 and end 5 give (31 + 2) * 31 + 5 = 1028; a null bound counts as 0.
        int result = 31 + (start == null ? 0 : start.hashCode());
        return result * 31 + (end == null ? 0 : end.hashCode());
    }
}
