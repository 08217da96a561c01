/*
 * Holds a start and end index pair, as built by CharsTrie.findRange, where the end is exclusive in
 * the usual case; neither value changes after construction.
 */
package com.jalvonia.met.pinyin;

public final class IndexRange {

    private Integer start;

    private Integer end;

    public IndexRange(Integer start, Integer end) {

        this.start = start;
        this.end = end;
    }

    public final Integer getStart() {
        return start;
    }

    public final Integer getEnd() {
        return end;
    }

    @Override
    public final String toString() {
        return "[" + start + "," + end + "]";
    }
}
