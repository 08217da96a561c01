/*
 * Holder for four strings, first to fourth, each set and read on its own. All start null and
 * nothing is checked or derived. There is no constructor beyond the default, so callers fill it
 * through the four setters.
 */
package com.jalvonia.met.model;

public final class StringHolder {
    private String fourth;
    private String first;
    private String second;
    private String third;

    public final String getFourth() {
        return this.fourth;
    }
    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getThird() {
        return this.third;
    }

    public final void setFirst(String paramString) {
        this.first = paramString;
    }

    public final void setFourth(String paramString) {
        this.fourth = paramString;
    }

    public final void setSecond(String paramString) {
        this.second = paramString;
    }

    public final void setThird(String paramString) {
        this.third = paramString;
    }
}
