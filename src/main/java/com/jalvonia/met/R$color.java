/*
 * Maps each color name to a fixed int resource identifier. Every value shown lies between
 * 0x7f070000 and 0x7f0700dc, so all of them share the upper half 0x7f07 and differ only in the low
 * 16 bits. There are no methods and no mutable state; a caller simply reads a field. Each field is
 * a static final int with a constant initializer, so Java copies its value into every class that
 * reads it when that class is compiled, and a changed value reaches only callers that are rebuilt
 * afterwards. Fields are listed by name, not by value, so neighbours in the listing are often far
 * apart numerically.
 */
package com.jalvonia.met;

public final class R$color {
	
	
	/**
	 * Dark and light variants often take adjacent ids, here 0x7f0700d2 and 0x7f0700d3. The order
	 * inside a pair is not fixed (see accent_material_dark), so one id can never be derived from
	 * its partner by adding or subtracting one.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f0700d2;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f0700d3;
	/**
	 * This value is 0x7f070003, near the bottom of the range, though it is listed among entries in
	 * the 0x...d_ area. The alphabetical order of the names says nothing about the order of their
	 * ids.
	 */
	public static final int abc_input_method_navigation_guard = 0x7f070003;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0700d4;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0700d5;
	public static final int abc_primary_text_material_dark = 0x7f0700d6;
	public static final int abc_primary_text_material_light = 0x7f0700d7;
	/**
	 * The base name holds 0x7f0700d8, while its three state variants below hold 0x7f070000
	 * (normal), 0x7f070002 (pressed) and 0x7f070001 (selected). Each is an independent id, so
	 * pressed and selected run in the reverse of their listing order.
	 */
	public static final int abc_search_url_text = 0x7f0700d8;
	public static final int abc_search_url_text_normal = 0x7f070000;
	public static final int abc_search_url_text_pressed = 0x7f070002;
	public static final int abc_search_url_text_selected = 0x7f070001;
	public static final int abc_secondary_text_material_dark = 0x7f0700d9;
	public static final int abc_secondary_text_material_light = 0x7f0700da;
	/**
	 * Here dark is 0x...0f and light is 0x...0e, one below it, whereas the background_floating
	 * pair runs dark 0x...06 then light 0x...07. The direction inside a dark/light pair changes
	 * from pair to pair.
	 */
	public static final int accent_material_dark = 0x7f07000f;
	public static final int accent_material_light = 0x7f07000e;
	/**
	 * The six add_group_* ids form the unbroken block 0x7f0700c5 to 0x7f0700ca. By value they run
	 * title, sure, cancel, hint, tag_name, prompt, which differs from the alphabetical listing.
	 */
	public static final int add_group_cancel = 0x7f0700c7;
	public static final int add_group_hint = 0x7f0700c8;
	public static final int add_group_prompt = 0x7f0700ca;
	public static final int add_group_sure = 0x7f0700c6;
	public static final int add_group_tag_name = 0x7f0700c9;
	public static final int add_group_title = 0x7f0700c5;
	public static final int background_floating_material_dark = 0x7f070006;
	public static final int background_floating_material_light = 0x7f070007;
	public static final int background_material_dark = 0x7f070004;
	public static final int background_material_light = 0x7f070005;
	public static final int backups_list_item = 0x7f07007d;
	public static final int backups_list_item_text = 0x7f070090;
	/**
	 * The black* names are not grouped by value: black is 0x...88, black_deep is 0x...6f,
	 * black_one is 0x...73, black_three is 0x...74 and black_two is 0x...9a. A one/two/three
	 * suffix therefore carries no numeric meaning.
	 */
	public static final int black = 0x7f070088;
	public static final int black_deep = 0x7f07006f;
	public static final int black_one = 0x7f070073;
	public static final int black_three = 0x7f070074;
	public static final int black_two = 0x7f07009a;

	public static final int blue_one = 0x7f0700a5;
	public static final int blue_two = 0x7f0700a6;
	public static final int botoom_item_text_color = 0x7f070083;
	public static final int bottom_bar_normal_bg = 0x7f07005e;
	public static final int bottom_text_color_normal = 0x7f07005f;
	public static final int bright_foreground_disabled_material_dark = 0x7f070016;
	public static final int bright_foreground_disabled_material_light = 0x7f070017;
	public static final int bright_foreground_inverse_material_dark = 0x7f070018;
	public static final int bright_foreground_inverse_material_light = 0x7f070019;
	public static final int bright_foreground_material_dark = 0x7f070014;
	public static final int bright_foreground_material_light = 0x7f070015;
	/**
	 * btn_answer_normal (0x...87) is one above btn_answer_pressed (0x...86). Most other
	 * normal/pressed button pairs run upward, for example login 0x...50 then 0x...51, so each pair
	 * has to be looked up by name.
	 */
	public static final int btn_answer_normal = 0x7f070087;
	public static final int btn_answer_pressed = 0x7f070086;
	public static final int btn_blue_normal = 0x7f070067;
	public static final int btn_blue_pressed = 0x7f070068;
	/**
	 * The three gray button ids are contiguous, but pressed_status (0x...65) falls between normal
	 * (0x...64) and pressed (0x...66), so they do not follow their listing order.
	 */
	public static final int btn_gray_normal = 0x7f070064;
	public static final int btn_gray_pressed = 0x7f070066;
	public static final int btn_gray_pressed_status = 0x7f070065;
	public static final int btn_green_noraml = 0x7f070062;
	public static final int btn_green_pressed = 0x7f070063;
	public static final int btn_login_normal = 0x7f070050;
	public static final int btn_login_pressed = 0x7f070051;
	public static final int btn_logout_normal = 0x7f070052;
	public static final int btn_logout_pressed = 0x7f070053;
	public static final int btn_press_color = 0x7f070038;
	public static final int btn_pressed_green_solid = 0x7f07005a;
	public static final int btn_register_normal = 0x7f070054;
	public static final int btn_register_pressed = 0x7f070055;
	public static final int btn_unpress_color = 0x7f070039;
	public static final int btn_white_normal = 0x7f070060;
	public static final int btn_white_pressed = 0x7f070061;
	public static final int button_material_dark = 0x7f070010;
	public static final int button_material_light = 0x7f070011;
	public static final int call_after_time = 0x7f0700af;
	public static final int call_after_title = 0x7f0700ae;
	public static final int call_list_item_name = 0x7f07009b;
	public static final int call_list_item_num = 0x7f07009c;
	public static final int call_manager_text = 0x7f0700ac;
	public static final int callingcard_records_focused = 0x7f07009d;
	public static final int callingcard_records_pressed = 0x7f07009e;
	public static final int card_background = 0x7f07003a;
	public static final int card_shadow = 0x7f07003b;
	/**
	 * The cardview ids occupy 0x...31 to 0x...34. Light comes before dark by value, and shadow
	 * start comes before shadow end, which is the opposite of their listed order.
	 */
	public static final int cardview_dark_background = 0x7f070032;
	public static final int cardview_light_background = 0x7f070031;
	public static final int cardview_shadow_end_color = 0x7f070034;
	public static final int cardview_shadow_start_color = 0x7f070033;
	public static final int chat_loging_header_bg = 0x7f070070;
	public static final int color_one = 0x7f07009f;
	public static final int common_bg = 0x7f070059;
	public static final int common_bottom_bar_normal_bg = 0x7f070056;
	public static final int common_bottom_bar_selected_bg = 0x7f070057;
	public static final int common_botton_bar_blue = 0x7f070058;
	public static final int common_top_bar_blue = 0x7f07004f;
	public static final int contact_edit_item_up_selector = 0x7f07007f;
	public static final int contact_item_selector = 0x7f070081;
	public static final int contact_item_selector_backgroup = 0x7f07007e;
	public static final int contact_py_first_backgroup = 0x7f07007c;
	public static final int contacts_item_number = 0x7f0700ba;
	public static final int contacts_list_item_head_textcolor = 0x7f0700bb;
	public static final int contzct_edit_item_down_selector = 0x7f070080;
	public static final int ddd555 = 0x7f07008f;
	public static final int deep_blue = 0x7f070075;
	/**
	 * The nine default_*_indicator color ids form the unbroken run 0x7f070046 to 0x7f07004e, from
	 * circle fill color up to underline selected color, in the same order as listed.
	 */
	public static final int default_circle_indicator_fill_color = 0x7f070046;
	public static final int default_circle_indicator_page_color = 0x7f070047;
	public static final int default_circle_indicator_stroke_color = 0x7f070048;
	public static final int default_line_indicator_selected_color = 0x7f070049;
	public static final int default_line_indicator_unselected_color = 0x7f07004a;
	public static final int default_title_indicator_footer_color = 0x7f07004b;
	public static final int default_title_indicator_selected_color = 0x7f07004c;
	public static final int default_title_indicator_text_color = 0x7f07004d;
	public static final int default_underline_indicator_selected_color = 0x7f07004e;
	public static final int dial_key_selector_green = 0x7f07008a;
	public static final int dial_key_selector_grey = 0x7f070089;
	public static final int dial_keyboard = 0x7f07008d;
	public static final int dim_foreground_disabled_material_dark = 0x7f07001c;
	public static final int dim_foreground_disabled_material_light = 0x7f07001d;
	public static final int dim_foreground_material_dark = 0x7f07001a;
	public static final int dim_foreground_material_light = 0x7f07001b;
	public static final int divider_color = 0x7f070036;
	public static final int divider_list = 0x7f07005b;
	public static final int division_line_one = 0x7f0700a8;
	public static final int error_item_color = 0x7f07005d;
	public static final int gray_normal = 0x7f07006b;
	public static final int gray_pressed = 0x7f07006a;
	public static final int green = 0x7f07008b;
	/**
	 * grey_one, grey_two, grey_three, grey_four and grey_frive take the consecutive ids 0x...a0 to
	 * 0x...a4 in that order, even though the alphabetical listing puts grey_four first.
	 */
	public static final int grey_four = 0x7f0700a3;
	public static final int grey_frive = 0x7f0700a4;
	public static final int grey_one = 0x7f0700a0;
	public static final int grey_three = 0x7f0700a2;
	public static final int grey_two = 0x7f0700a1;
	public static final int grid_state_focused = 0x7f07006d;
	public static final int grid_state_pressed = 0x7f07006c;
	public static final int group_backgroup = 0x7f0700bf;
	public static final int group_name = 0x7f0700c0;
	public static final int group_show_label_list_bg = 0x7f0700c3;
	public static final int group_side_select_button = 0x7f0700c4;
	public static final int group_tag_name = 0x7f0700c1;
	public static final int group_tag_name_bg = 0x7f0700c2;
	public static final int half_transparent = 0x7f070092;
	public static final int highlighted_text_material_dark = 0x7f070020;
	public static final int highlighted_text_material_light = 0x7f070021;
	public static final int hint = 0x7f0700a7;
	public static final int hint_foreground_material_dark = 0x7f07001e;
	public static final int hint_foreground_material_light = 0x7f07001f;
	public static final int label_delete_button_down = 0x7f070085;
	public static final int label_delete_button_up = 0x7f070084;
	public static final int letter_text = 0x7f07007a;
	public static final int light_blue = 0x7f070076;
	public static final int light_grey_1 = 0x7f070079;
	public static final int light_translucent_black = 0x7f070077;
	public static final int light_write = 0x7f070072;
	public static final int link_text_material_dark = 0x7f070022;
	public static final int link_text_material_light = 0x7f070023;
	public static final int list_item_select = 0x7f0700ce;
	public static final int lite_blue = 0x7f07003c;
	public static final int main_blue = 0x7f070082;
	public static final int main_blue_new = 0x7f0700be;
	public static final int main_bottom = 0x7f0700bc;
	public static final int main_bottom_text_change = 0x7f0700aa;
	public static final int main_bottom_text_default = 0x7f0700a9;
	public static final int main_list_item_divder = 0x7f070093;
	public static final int main_top_et_text_color = 0x7f0700b8;
	public static final int main_top_tv_text_color = 0x7f0700b7;
	public static final int main_top_view_bg_color = 0x7f0700b9;
	/**
	 * The six mark_* ids run consecutively from 0x7f070094 (mark_zapian) to 0x7f070099
	 * (mark_waimai). Their value order is zapian, kuaidi, tuixiao, zhongjie, shaorao, waimai.
	 */
	public static final int mark_kuaidi = 0x7f070095;
	public static final int mark_shaorao = 0x7f070098;
	public static final int mark_tuixiao = 0x7f070096;
	public static final int mark_waimai = 0x7f070099;
	public static final int mark_zapian = 0x7f070094;
	public static final int mark_zhongjie = 0x7f070097;
	/**
	 * The material_* ids span 0x...2c to 0x...30, with the deep_teal pair placed below the
	 * blue_grey trio.
	 */
	public static final int material_blue_grey_800 = 0x7f07002e;
	public static final int material_blue_grey_900 = 0x7f07002f;
	public static final int material_blue_grey_950 = 0x7f070030;
	public static final int material_deep_teal_200 = 0x7f07002c;
	public static final int material_deep_teal_500 = 0x7f07002d;
	public static final int msg_color = 0x7f070037;
	public static final int my_reminder_text_container_bg = 0x7f0700b2;
	public static final int my_reminder_time_bg_black = 0x7f0700b1;
	public static final int my_reminder_time_bg_blue = 0x7f0700b0;
	public static final int myremind_backgroup = 0x7f0700cb;
	public static final int myremind_createtime = 0x7f0700cd;
	public static final int myremind_select_bg = 0x7f0700cc;
	public static final int number_list_name = 0x7f070091;
	public static final int orange = 0x7f070069;
	public static final int personage_namenum = 0x7f0700bd;
	public static final int personcard_count = 0x7f0700cf;
	public static final int personcard_tags = 0x7f0700d0;
	public static final int phone_num_grey = 0x7f07008e;
	public static final int primary_dark_material_dark = 0x7f07000a;
	public static final int primary_dark_material_light = 0x7f07000b;
	public static final int primary_material_dark = 0x7f070008;
	public static final int primary_material_light = 0x7f070009;
	/**
	 * The primary and secondary text ids interleave across 0x7f070024 to 0x7f07002b, with primary
	 * first in each step: light default 0x24/0x25, dark default 0x26/0x27, light disabled
	 * 0x28/0x29, dark disabled 0x2a/0x2b.
	 */
	public static final int primary_text_default_material_dark = 0x7f070026;
	public static final int primary_text_default_material_light = 0x7f070024;
	public static final int primary_text_disabled_material_dark = 0x7f07002a;
	public static final int primary_text_disabled_material_light = 0x7f070028;
	public static final int remind_center_text = 0x7f0700b4;
	public static final int reminder_select_title = 0x7f0700b5;
	public static final int reminder_tabhost = 0x7f0700b6;
	public static final int reseda = 0x7f07008c;
	public static final int ripple_material_dark = 0x7f07000c;
	public static final int ripple_material_light = 0x7f07000d;
	public static final int search_text_bg_grey = 0x7f0700b3;
	public static final int secondary_text_default_material_dark = 0x7f070027;
	public static final int secondary_text_default_material_light = 0x7f070025;
	public static final int secondary_text_disabled_material_dark = 0x7f07002b;
	public static final int secondary_text_disabled_material_light = 0x7f070029;
	public static final int switch_thumb_normal_material_dark = 0x7f070012;
	public static final int switch_thumb_normal_material_light = 0x7f070013;
	public static final int tag_background = 0x7f07007b;
	public static final int tb_munion_item_force = 0x7f0700d1;
	public static final int text_color = 0x7f070035;
	public static final int top_bar_normal_bg = 0x7f07005c;
	public static final int transparent_background = 0x7f0700ab;
	public static final int voip_interface_text_color = 0x7f07006e;
	/**
	 * The eight vpi__ holo ids fill 0x...3e to 0x...45 in four dark-then-light pairs: background,
	 * then bright_foreground, then disabled, then inverse.
	 */
	public static final int vpi__background_holo_dark = 0x7f07003e;
	public static final int vpi__background_holo_light = 0x7f07003f;
	public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070042;
	public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070043;
	public static final int vpi__bright_foreground_holo_dark = 0x7f070040;
	public static final int vpi__bright_foreground_holo_light = 0x7f070041;
	public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f070044;
	public static final int vpi__bright_foreground_inverse_holo_light = 0x7f070045;
	/**
	 * These two ids, 0x...db and 0x...dc, are the highest color ids shown, although the listing
	 * places them near the end only because of their names.
	 */
	public static final int vpi__dark_theme = 0x7f0700db;
	public static final int vpi__light_theme = 0x7f0700dc;
	public static final int warn_detail_line = 0x7f0700ad;
	public static final int window_background = 0x7f07003d;
	public static final int write = 0x7f070071;
	/**
	 * yellow is last by name but sits at 0x...78 by value. Taking the last line's value plus one
	 * would give 0x7f070079, which is already light_grey_1. Any new id must be checked against the
	 * whole list, not just its neighbours.
	 */
	public static final int yellow = 0x7f070078;

}
