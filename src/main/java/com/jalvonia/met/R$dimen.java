/*
 * Maps dimension names to fixed int identifiers in the range 0x7f080000 to 0x7f0800a3, one value
 * per name, with no methods or state. The ints are keys, not lengths: the field named ten holds
 * 0x7f080054 and zero holds 0x7f08004b, so no arithmetic on these values yields a size. As
 * constant variables they are inlined into every compiled reader, so altering a value here affects
 * only callers rebuilt afterwards. Names are case-sensitive, and the capitalized ones such as
 * Eighteen sort first.
 */
package com.jalvonia.met;

public final class R$dimen {
	
	
	/**
	 * Eighteen (0x...5c) and eighteem_sp (0x...76) are separate fields with separate ids. Java
	 * identifiers are case-sensitive, so a lowercase reference cannot reach this field.
	 */
	public static final int Eighteen = 0x7f08005c;
	public static final int Eleven_sp = 0x7f080070;
	public static final int Fourteen = 0x7f080058;
	public static final int abc_action_bar_default_height_material = 0x7f080014;
	public static final int abc_action_bar_default_padding_material = 0x7f080015;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080016;
	/**
	 * These three action bar ids run downward against the listing: progress_bar_size is 0x...05,
	 * stacked_max_height is 0x...04 and stacked_tab_max_width is 0x...03.
	 */
	public static final int abc_action_bar_progress_bar_size = 0x7f080005;
	public static final int abc_action_bar_stacked_max_height = 0x7f080004;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f080003;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080018;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080017;
	public static final int abc_action_button_min_height_material = 0x7f08001b;
	public static final int abc_action_button_min_width_material = 0x7f08001a;
	public static final int abc_action_button_min_width_overflow_material = 0x7f080019;
	public static final int abc_config_prefDialogWidth = 0x7f080002;
	public static final int abc_control_inset_material = 0x7f080010;
	public static final int abc_control_padding_material = 0x7f080011;
	public static final int abc_dropdownitem_icon_width = 0x7f08000b;
	public static final int abc_dropdownitem_text_padding_left = 0x7f080009;
	public static final int abc_dropdownitem_text_padding_right = 0x7f08000a;
	public static final int abc_panel_menu_list_width = 0x7f080006;
	public static final int abc_search_view_preferred_width = 0x7f080008;
	public static final int abc_search_view_text_min_width = 0x7f080007;
	public static final int abc_text_size_body_1_material = 0x7f080025;
	public static final int abc_text_size_body_2_material = 0x7f080024;
	public static final int abc_text_size_button_material = 0x7f080027;
	public static final int abc_text_size_caption_material = 0x7f080026;
	/**
	 * The display text sizes are numbered in reverse of their ids: display_4 is 0x...1c and
	 * display_1 is 0x...1f.
	 */
	public static final int abc_text_size_display_1_material = 0x7f08001f;
	public static final int abc_text_size_display_2_material = 0x7f08001e;
	public static final int abc_text_size_display_3_material = 0x7f08001d;
	public static final int abc_text_size_display_4_material = 0x7f08001c;
	public static final int abc_text_size_headline_material = 0x7f080020;
	public static final int abc_text_size_large_material = 0x7f080028;
	public static final int abc_text_size_medium_material = 0x7f080029;
	public static final int abc_text_size_menu_material = 0x7f080023;
	public static final int abc_text_size_small_material = 0x7f08002a;
	public static final int abc_text_size_subhead_material = 0x7f080022;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f080013;
	public static final int abc_text_size_title_material = 0x7f080021;
	public static final int abc_text_size_title_material_toolbar = 0x7f080012;
	public static final int activity_horizontal_margin = 0x7f08002f;
	public static final int activity_title_height = 0x7f08007c;
	public static final int activity_vertical_margin = 0x7f080030;
	public static final int activity_wheelview_textsize = 0x7f080089;
	public static final int add_tag_button_hight = 0x7f0800a0;
	public static final int add_tag_button_textsize = 0x7f0800a1;
	public static final int add_tag_edittext = 0x7f08009f;
	public static final int add_tag_prompt = 0x7f0800a2;
	public static final int add_tag_text_title = 0x7f08009e;
	public static final int bootom_text_size = 0x7f08007d;
	public static final int call_button_padding_left = 0x7f080046;
	public static final int call_button_padding_right = 0x7f080047;
	public static final int call_button_padding_vertical = 0x7f080045;
	public static final int callback_text_size = 0x7f080087;
	public static final int cardview_compat_inset_shadow = 0x7f08002d;
	public static final int cardview_default_elevation = 0x7f08002c;
	public static final int cardview_default_radius = 0x7f08002b;
	public static final int circle_imageview_board_width = 0x7f080088;
	public static final int contact_headtobottom_gap = 0x7f08008e;
	public static final int contact_headtoleft_gap = 0x7f080091;
	public static final int contact_headtotop_gap = 0x7f08008d;
	public static final int contact_item = 0x7f08008b;
	public static final int contact_itemmsgtoleft_gap = 0x7f080092;
	public static final int contact_nametotop_gap = 0x7f08008c;
	public static final int contact_number_size = 0x7f080090;
	public static final int contact_numbertobottom_gap = 0x7f08008f;
	public static final int contact_searchttoleft_gap = 0x7f08008a;
	/**
	 * The thirteen default_*_indicator dimension ids cover 0x7f080031 to 0x7f08003d in one run,
	 * with circle radius first and title top padding last.
	 */
	public static final int default_circle_indicator_radius = 0x7f080031;
	public static final int default_circle_indicator_stroke_width = 0x7f080032;
	public static final int default_line_indicator_gap_width = 0x7f080034;
	public static final int default_line_indicator_line_width = 0x7f080033;
	public static final int default_line_indicator_stroke_width = 0x7f080035;
	public static final int default_title_indicator_clip_padding = 0x7f080036;
	public static final int default_title_indicator_footer_indicator_height = 0x7f080038;
	public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f080039;
	public static final int default_title_indicator_footer_line_height = 0x7f080037;
	public static final int default_title_indicator_footer_padding = 0x7f08003a;
	public static final int default_title_indicator_text_size = 0x7f08003b;
	public static final int default_title_indicator_title_padding = 0x7f08003c;
	public static final int default_title_indicator_top_padding = 0x7f08003d;
	public static final int dialog_fixed_height_major = 0x7f08000e;
	public static final int dialog_fixed_height_minor = 0x7f08000f;
	public static final int dialog_fixed_width_major = 0x7f08000c;
	public static final int dialog_fixed_width_minor = 0x7f08000d;
	public static final int dialog_padding = 0x7f08002e;
	/**
	 * disabled_alpha_material_light (0x7f080000) and its dark partner (0x7f080001) are the lowest
	 * dimension ids, with light first.
	 */
	public static final int disabled_alpha_material_dark = 0x7f080001;
	public static final int disabled_alpha_material_light = 0x7f080000;
	public static final int eight = 0x7f080052;
	public static final int eighteem_sp = 0x7f080076;
	/**
	 * eighty_two (0x...6e) sits between sixty_forth (0x...6d) and sixty_nine (0x...6f). Above
	 * twenty, the counting order of the names no longer predicts the order of the ids.
	 */
	public static final int eighty_two = 0x7f08006e;
	public static final int eleven = 0x7f080055;
	public static final int field_margin_right = 0x7f080044;
	public static final int field_textsize = 0x7f080043;
	public static final int fifteen = 0x7f080059;
	/**
	 * The _sp names take their own run, from Eleven_sp (0x...70) to eighteem_sp (0x...76), apart
	 * from the plain number names. For example, fifteen (0x...59) and fifteen_sp (0x...74) are
	 * unrelated ids.
	 */
	public static final int fifteen_sp = 0x7f080074;
	public static final int fifty = 0x7f080069;
	public static final int fifty_five = 0x7f08006b;
	public static final int fifty_one = 0x7f08006a;
	public static final int fifty_six = 0x7f080077;
	public static final int five = 0x7f080050;
	public static final int forteen_sp = 0x7f080073;
	public static final int forty = 0x7f080066;
	public static final int forty_five = 0x7f080068;
	public static final int forty_four = 0x7f080067;
	public static final int four = 0x7f08004f;
	/**
	 * The group and tag ids form one run with the add_tag_* entries, from 0x7f080098
	 * (group_item_hight) to 0x7f0800a3 (show_tag_name).
	 */
	public static final int group_edit_hight = 0x7f08009c;
	public static final int group_item_hight = 0x7f080098;
	public static final int group_name_size = 0x7f080099;
	/**
	 * half_one is 0x...4d, between one (0x...4c) and three (0x...4e). From zero (0x...4b) up to
	 * twenty (0x...5e), the number-named ids rise in counting order no matter where the names sort
	 * alphabetically.
	 */
	public static final int half_one = 0x7f08004d;
	public static final int height_row_weixin = 0x7f080040;
	public static final int height_top_bar = 0x7f08003e;
	public static final int image_thumbnail_size = 0x7f080049;
	public static final int image_thumbnail_spacing = 0x7f08004a;
	public static final int list_item_height = 0x7f08007e;
	public static final int loading_margin_buttom = 0x7f080079;
	public static final int main_callog_list_item_height = 0x7f080083;
	public static final int main_contacts_list_item_height = 0x7f080084;
	public static final int main_list_contacts_header_size = 0x7f080086;
	public static final int main_list_item_height = 0x7f080082;
	public static final int main_list_item_more_height = 0x7f080085;
	public static final int margin_chat_activity = 0x7f080042;
	public static final int nine = 0x7f080053;
	public static final int nineteen = 0x7f08005d;
	public static final int one = 0x7f08004c;
	/**
	 * one_px (0x...78) is an entry of its own and has no numeric link to one (0x...4c).
	 */
	public static final int one_px = 0x7f080078;
	public static final int padding_search_bar = 0x7f08003f;
	public static final int personage_head = 0x7f080096;
	public static final int personage_head_outring = 0x7f080095;
	public static final int personage_name = 0x7f080093;
	public static final int personage_num = 0x7f080094;
	public static final int phone_name = 0x7f080081;
	/**
	 * qrcodeSize keeps its mixed-case spelling and is reached only by that exact identifier; its
	 * id is 0x...7a.
	 */
	public static final int qrcodeSize = 0x7f08007a;
	public static final int seventeen = 0x7f08005b;
	public static final int seventeen_sp = 0x7f080075;
	public static final int show_tag_name = 0x7f0800a3;
	public static final int sidebar_text_size = 0x7f080048;
	public static final int six = 0x7f080051;
	public static final int sixteen = 0x7f08005a;
	public static final int sixty = 0x7f08006c;
	public static final int sixty_forth = 0x7f08006d;
	public static final int sixty_nine = 0x7f08006f;
	public static final int size_avatar = 0x7f080041;
	public static final int tag_add = 0x7f08009d;
	public static final int ten = 0x7f080054;
	public static final int text_tag_hight = 0x7f08009b;
	public static final int text_tag_name = 0x7f08009a;
	public static final int textsize_twelve = 0x7f080080;
	public static final int thirteen = 0x7f080057;
	public static final int thirteen_sp = 0x7f080072;
	public static final int thirty = 0x7f080062;
	public static final int thirty_forth = 0x7f080064;
	public static final int thirty_six = 0x7f080065;
	public static final int thirty_two = 0x7f080063;
	public static final int three = 0x7f08004e;
	public static final int title_name = 0x7f080097;
	public static final int title_textsize_eighteen = 0x7f08007f;
	public static final int twelve = 0x7f080056;
	public static final int twelve_sp = 0x7f080071;
	public static final int twenty = 0x7f08005e;
	public static final int twenty_eight = 0x7f080061;
	public static final int twenty_five = 0x7f08005f;
	public static final int twenty_six = 0x7f080060;
	public static final int view_progress_size = 0x7f08007b;
	/**
	 * Despite its name, this field holds 0x7f08004b. Like every id listed here it is non-zero, so
	 * the value 0 never refers to this entry.
	 */
	public static final int zero = 0x7f08004b;

}
