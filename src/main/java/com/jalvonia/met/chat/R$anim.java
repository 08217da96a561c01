/*
 * Maps 19 animation names to int identifiers, using 19 of the 22 values from 2130968588 to
 * 2130968609. Both names and values ascend down the list.
 */
package com.jalvonia.met.chat;

public final class R$anim {
    public static final int fade_in = 2130968588;
    public static final int fade_out = 2130968589;
    public static final int head_in = 2130968592;
    public static final int head_out = 2130968593;
    public static final int hold = 2130968594;
    public static final int push_bottom_in = 2130968596;
    public static final int push_bottom_out = 2130968597;
    public static final int push_top_in = 2130968598;
    /**
     * push_top_in2 (2130968599) sorts right after push_top_in (2130968598), because "in2" follows
     * "in". Each 2 variant is a separate constant with its own value.
     */
    public static final int push_top_in2 = 2130968599;
    public static final int push_top_out = 2130968600;
    public static final int push_top_out2 = 2130968601;
    public static final int select_image_popwindow_slide_in = 2130968602;
    public static final int select_image_popwindow_slide_out = 2130968603;
    public static final int slide_in_from_left = 2130968604;
    public static final int slide_in_from_right = 2130968605;
    public static final int slide_out_to_left = 2130968606;
    public static final int slide_out_to_right = 2130968607;
    public static final int voice_from_icon = 2130968608;
    public static final int voice_to_icon = 2130968609;
}
