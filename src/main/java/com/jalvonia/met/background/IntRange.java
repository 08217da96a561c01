/*
 * Inclusive range of ints, 0 to 9 by default, whose values are read as decimal strings by
 * zero-based position; positions outside the range give null.
 */
package com.jalvonia.met.background;

/**
 * Numeric range whose values are read by position.
 */
public final class IntRange {
    private int min;
    private int max;

    public IntRange() {
        this(0, 9);
    }

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public final int size() {
        return max - min + 1;
    }

    public final String valueAt(int position) {
        if (position < 0 || position >= size())
            return null;

        return Integer.toString(min + position);
    }

    public final int digitCount() {
        // For min -120 and max 45, "120" has 3 digits, plus 1 because min is negative, giving 4.
        int digitCountMax = Integer.toString(Math.max(Math.abs(max), Math.abs(min))).length();
        return min < 0 ? digitCountMax + 1 : digitCountMax;
    }
}
