/*
 * Maps 165 drawable names to int identifiers. Names are in ASCII order and each value is larger
 * than the one above it, so name order and value order agree, though the values leave gaps. As
 * static final ints these are compile-time constants copied into each reading class, so a changed
 * value needs those classes rebuilt.
 */
package com.jalvonia.met.chat;

public final class R$drawable {
    /**
     * The smallest value here is 2130837575. The largest, voice_unread at 2130838072, is 497
     * higher although only 165 names exist, so values cannot be computed from position;
     * bigimage_back, the next name, is already 31 higher.
     */
    public static final int app_panel_video_icon = 2130837575;
    public static final int bigimage_back = 2130837606;
    /**
     * The three btn_blue entries take consecutive values 2130837608 to 2130837610, shape entries
     * first and the selector last.
     */
    public static final int btn_blue_normal_shape = 2130837608;
    public static final int btn_blue_pressed_shape = 2130837609;
    public static final int btn_blue_selector = 2130837610;
    public static final int btn_cancel_bj = 2130837611;
    public static final int btn_cancel_normal_shape = 2130837612;
    public static final int btn_cancel_pressed_shape = 2130837613;
    /**
     * The three speak entries, 2130837621, 2130837623 and 2130837626, are not consecutive; no name
     * in this class holds the values between them.
     */
    public static final int btn_down_to_speak = 2130837621;
    public static final int btn_press_start_speak_voice = 2130837623;
    public static final int btn_up_to_speak = 2130837626;
    public static final int button_login_bg = 2130837636;
    public static final int button_register_bg = 2130837637;
    /**
     * The chat_card, chat_file and chat_image groups (normal, pressed, selector) occupy 2130837663
     * to 2130837672. chat_error_item_bg at 2130837666 sits between the first two groups.
     */
    public static final int chat_card_normal = 2130837663;
    public static final int chat_card_pressed = 2130837664;
    public static final int chat_card_selector = 2130837665;
    public static final int chat_error_item_bg = 2130837666;
    public static final int chat_file_normal = 2130837667;
    public static final int chat_file_pressed = 2130837668;
    public static final int chat_file_selector = 2130837669;
    public static final int chat_image_normal = 2130837670;
    public static final int chat_image_pressed = 2130837671;
    public static final int chat_image_selector = 2130837672;
    public static final int chat_item_file = 2130837673;
    /**
     * The chat_location group uses 2130837674 to 2130837676, followed by chat_login_bg and
     * chat_press_speak_btn. No name here holds 2130837679, the value just before
     * chat_takepic_normal.
     */
    public static final int chat_location_noraml = 2130837674;
    public static final int chat_location_pressed = 2130837675;
    public static final int chat_location_selector = 2130837676;
    public static final int chat_login_bg = 2130837677;
    public static final int chat_press_speak_btn = 2130837678;
    public static final int chat_takepic_normal = 2130837680;
    public static final int chat_takepic_pressed = 2130837681;
    public static final int chat_takepic_selector = 2130837682;
    /**
     * The chat_video_call group has five entries, 2130837683 to 2130837687, so its selector is not
     * last: receive sorts before it and self after it. chat_voice_call repeats that layout at
     * 2130837692 to 2130837696.
     */
    public static final int chat_video_call_normal = 2130837683;
    public static final int chat_video_call_pressed = 2130837684;
    public static final int chat_video_call_receive = 2130837685;
    public static final int chat_video_call_selector = 2130837686;
    public static final int chat_video_call_self = 2130837687;
    public static final int chat_video_mask_to = 2130837688;
    public static final int chat_video_normal = 2130837689;
    public static final int chat_video_pressed = 2130837690;
    public static final int chat_video_selector = 2130837691;
    public static final int chat_voice_call_normal = 2130837692;
    public static final int chat_voice_call_pressed = 2130837693;
    public static final int chat_voice_call_receive = 2130837694;
    public static final int chat_voice_call_selector = 2130837695;
    public static final int chat_voice_call_self = 2130837696;
    public static final int chatfrom_bg = 2130837697;
    public static final int chatfrom_bg_focused = 2130837698;
    public static final int chatfrom_bg_normal = 2130837699;
    /**
     * chatfrom_voice_playing and its _f1 to _f3 entries take four consecutive values, 2130837700
     * to 2130837703. The chatto versions do the same at 2130837716 to 2130837719.
     */
    public static final int chatfrom_voice_playing = 2130837700;
    public static final int chatfrom_voice_playing_f1 = 2130837701;
    public static final int chatfrom_voice_playing_f2 = 2130837702;
    public static final int chatfrom_voice_playing_f3 = 2130837703;
    public static final int chatting_biaoqing_btn_enable = 2130837704;
    public static final int chatting_biaoqing_btn_normal = 2130837705;
    public static final int chatting_setmode_keyboard_btn = 2130837706;
    public static final int chatting_setmode_keyboard_btn_normal = 2130837707;
    public static final int chatting_setmode_keyboard_btn_pressed = 2130837708;
    public static final int chatting_setmode_voice_btn = 2130837709;
    public static final int chatting_setmode_voice_btn_normal = 2130837710;
    public static final int chatting_setmode_voice_btn_pressed = 2130837711;
    public static final int chatto_bg = 2130837712;
    public static final int chatto_bg_focused = 2130837713;
    public static final int chatto_bg_normal = 2130837714;
    public static final int chatto_voice_playing = 2130837716;
    public static final int chatto_voice_playing_f1 = 2130837717;
    public static final int chatto_voice_playing_f2 = 2130837718;
    public static final int chatto_voice_playing_f3 = 2130837719;
    public static final int common_tab_bg = 2130837724;
    public static final int conversation_normal = 2130837732;
    public static final int conversation_selected = 2130837733;
    public static final int default_avatar = 2130837735;
    public static final int default_image = 2130837736;
    public static final int dir_choose = 2130837750;
    public static final int edit_text_bg = 2130837753;
    public static final int edit_text_style = 2130837754;
    /**
     * The 35 ee_ names fill 2130837758 to 2130837792 without gaps, but in string order, so ee_10
     * to ee_19 sit between ee_1 and ee_2. As a result ee_2 is 2130837758 plus 11, giving
     * 2130837769, not ee_1 plus one.
     */
    public static final int ee_1 = 2130837758;
    public static final int ee_10 = 2130837759;
    public static final int ee_11 = 2130837760;
    public static final int ee_12 = 2130837761;
    public static final int ee_13 = 2130837762;
    public static final int ee_14 = 2130837763;
    public static final int ee_15 = 2130837764;
    public static final int ee_16 = 2130837765;
    public static final int ee_17 = 2130837766;
    public static final int ee_18 = 2130837767;
    public static final int ee_19 = 2130837768;
    public static final int ee_2 = 2130837769;
    public static final int ee_20 = 2130837770;
    public static final int ee_21 = 2130837771;
    public static final int ee_22 = 2130837772;
    public static final int ee_23 = 2130837773;
    public static final int ee_24 = 2130837774;
    public static final int ee_25 = 2130837775;
    public static final int ee_26 = 2130837776;
    public static final int ee_27 = 2130837777;
    public static final int ee_28 = 2130837778;
    public static final int ee_29 = 2130837779;
    public static final int ee_3 = 2130837780;
    public static final int ee_30 = 2130837781;
    public static final int ee_31 = 2130837782;
    public static final int ee_32 = 2130837783;
    public static final int ee_33 = 2130837784;
    public static final int ee_34 = 2130837785;
    public static final int ee_35 = 2130837786;
    /**
     * In the same order, ee_3 is 2130837780 and is followed by the six names ee_30 to ee_35. So
     * ee_4 is 2130837780 plus 7, giving 2130837787, and ee_5 to ee_9 follow one apart up to
     * 2130837792.
     */
    public static final int ee_4 = 2130837787;
    public static final int ee_5 = 2130837788;
    public static final int ee_6 = 2130837789;
    public static final int ee_7 = 2130837790;
    public static final int ee_8 = 2130837791;
    public static final int ee_9 = 2130837792;
    public static final int group_icon = 2130837803;
    public static final int ic_back = 2130837810;
    /**
     * icon_account (2130837915) and icon_pwd (2130837919) are four apart. ic_back sorts before
     * both because the underscore comes before the letter o.
     */
    public static final int icon_account = 2130837915;
    public static final int icon_pwd = 2130837919;
    public static final int img_chat_send_normal = 2130837930;
    public static final int img_chat_send_press = 2130837931;
    public static final int location_msg = 2130837941;
    public static final int login_error_icon = 2130837942;
    public static final int mini_avatar_shadow = 2130837950;
    /**
     * From mm_listitem down to msg_state_failed_resend, the ten entries take consecutive values
     * 2130837952 through 2130837961.
     */
    public static final int mm_listitem = 2130837952;
    public static final int mm_listitem_grey = 2130837953;
    public static final int mm_listitem_grey_normal = 2130837954;
    public static final int mm_listitem_pressed = 2130837955;
    public static final int mm_listitem_simple = 2130837956;
    public static final int mm_title_back = 2130837957;
    public static final int mm_title_remove = 2130837958;
    public static final int msg_state_fail_resend = 2130837959;
    public static final int msg_state_fail_resend_pressed = 2130837960;
    public static final int msg_state_failed_resend = 2130837961;
    /**
     * pic_dir and the three picture entries take 2130837982 to 2130837985, in name order.
     */
    public static final int pic_dir = 2130837982;
    public static final int picture_unselected = 2130837983;
    public static final int pictures_no = 2130837984;
    public static final int pictures_selected = 2130837985;
    /**
     * The zero-padded numbers keep string order equal to numeric order, so these 14 entries are
     * consecutive and record_animate_n equals 2130837989 plus n. For n of 14 that gives
     * 2130838003.
     */
    public static final int record_animate_01 = 2130837990;
    public static final int record_animate_02 = 2130837991;
    public static final int record_animate_03 = 2130837992;
    public static final int record_animate_04 = 2130837993;
    public static final int record_animate_05 = 2130837994;
    public static final int record_animate_06 = 2130837995;
    public static final int record_animate_07 = 2130837996;
    public static final int record_animate_08 = 2130837997;
    public static final int record_animate_09 = 2130837998;
    public static final int record_animate_10 = 2130837999;
    public static final int record_animate_11 = 2130838000;
    public static final int record_animate_12 = 2130838001;
    public static final int record_animate_13 = 2130838002;
    public static final int record_animate_14 = 2130838003;
    public static final int recording_hint_bg = 2130838004;
    public static final int recording_text_hint_bg = 2130838005;
    /**
     * seabar_input (2130838013) directly precedes the four search entries at 2130838014 to
     * 2130838017.
     */
    public static final int seabar_input = 2130838013;
    public static final int search_bar_icon_normal = 2130838014;
    public static final int search_clear = 2130838015;
    public static final int search_clear_normal = 2130838016;
    public static final int search_clear_pressed = 2130838017;
    public static final int select_image_back = 2130838022;
    public static final int slidetab_bg_press = 2130838029;
    public static final int timestampe_bg = 2130838033;
    public static final int to_group_details_normal = 2130838037;
    /**
     * The type_select_btn group takes 2130838039 to 2130838041, with the plain name lowest.
     */
    public static final int type_select_btn = 2130838039;
    public static final int type_select_btn_nor = 2130838040;
    public static final int type_select_btn_pressed = 2130838041;
    public static final int unread_count_bg = 2130838066;
    public static final int video_download_btn_nor = 2130838067;
    /**
     * The largest value here. video_download_btn_nor, just above it, is five lower at 2130838067.
     */
    public static final int voice_unread = 2130838072;
}
