/*
 * Holds integer IDs for dimension resources as compile-time constants. Layout and view code can
 * then pass one int to the Android resource lookup, for example Resources.getDimensionPixelSize,
 * instead of a hard-coded size. No code here reads or changes the values, and each field is static
 * final. The values rise strictly down the list, which is sorted by name in character order. All
 * share the prefix 0x7f07, with gaps in the low bits where no field exists.
 */
package de.talnolor.ticketing;

/**
 * Final, with only a private constructor, so the class is neither subclassed nor instantiated and
 * serves purely as a namespace. Each field is a static final int set from a literal, so javac
 * copies the value into every class that names it. A changed value therefore reaches only those
 * callers that are recompiled against it.
 */
public final class R$dimen {
	/**
	 * The value is an opaque resource ID, not a size. Passing it where a pixel count is expected
	 * would treat the ID number itself as a dimension. The real size is resolved at run time from
	 * the resources that match the current device configuration.
	 */
	public final static int abc_action_bar_content_inset_material = 0x7f07000e;
	public final static int abc_action_bar_content_inset_with_nav = 0x7f07000f;
	/**
	 * This block runs without gaps from 0x7f07000e to 0x7f070058: 75 fields over 0x58 - 0x0e + 1 =
	 * 75 indices. No field here uses an index below 0x0e.
	 */
	public final static int abc_action_bar_default_height_material = 0x7f070010;
	public final static int abc_action_bar_default_padding_end_material = 0x7f070011;
	public final static int abc_action_bar_default_padding_start_material = 0x7f070012;
	public final static int abc_action_bar_elevation_material = 0x7f070013;
	public final static int abc_action_bar_icon_vertical_padding_material = 0x7f070014;
	public final static int abc_action_bar_overflow_padding_end_material = 0x7f070015;
	public final static int abc_action_bar_overflow_padding_start_material = 0x7f070016;
	public final static int abc_action_bar_stacked_max_height = 0x7f070017;
	public final static int abc_action_bar_stacked_tab_max_width = 0x7f070018;
	public final static int abc_action_bar_subtitle_bottom_margin_material = 0x7f070019;
	public final static int abc_action_bar_subtitle_top_margin_material = 0x7f07001a;
	public final static int abc_action_button_min_height_material = 0x7f07001b;
	public final static int abc_action_button_min_width_material = 0x7f07001c;
	public final static int abc_action_button_min_width_overflow_material = 0x7f07001d;
	/**
	 * Every field is a constant expression, so these names can serve as case labels in a switch
	 * over an ID. Because the values ascend strictly, no two fields share an ID, and such a switch
	 * cannot hit a duplicate-label error from this class.
	 */
	public final static int abc_alert_dialog_button_bar_height = 0x7f07001e;
	public final static int abc_alert_dialog_button_dimen = 0x7f07001f;
	public final static int abc_button_inset_horizontal_material = 0x7f070020;
	public final static int abc_button_inset_vertical_material = 0x7f070021;
	public final static int abc_button_padding_horizontal_material = 0x7f070022;
	public final static int abc_button_padding_vertical_material = 0x7f070023;
	public final static int abc_cascading_menus_min_smallest_width = 0x7f070024;
	public final static int abc_config_prefDialogWidth = 0x7f070025;
	public final static int abc_control_corner_material = 0x7f070026;
	public final static int abc_control_inset_material = 0x7f070027;
	public final static int abc_control_padding_material = 0x7f070028;
	public final static int abc_dialog_corner_radius_material = 0x7f070029;
	public final static int abc_dialog_fixed_height_major = 0x7f07002a;
	public final static int abc_dialog_fixed_height_minor = 0x7f07002b;
	public final static int abc_dialog_fixed_width_major = 0x7f07002c;
	public final static int abc_dialog_fixed_width_minor = 0x7f07002d;
	public final static int abc_dialog_list_padding_bottom_no_buttons = 0x7f07002e;
	public final static int abc_dialog_list_padding_top_no_title = 0x7f07002f;
	public final static int abc_dialog_min_width_major = 0x7f070030;
	public final static int abc_dialog_min_width_minor = 0x7f070031;
	public final static int abc_dialog_padding_material = 0x7f070032;
	public final static int abc_dialog_padding_top_material = 0x7f070033;
	public final static int abc_dialog_title_divider_material = 0x7f070034;
	/**
	 * The name says alpha, but the constant is still only an ID in the same numbering as the sizes
	 * around it. How the resource is read back is decided by the caller's lookup method, not by
	 * anything in this class.
	 */
	public final static int abc_disabled_alpha_material_dark = 0x7f070035;
	public final static int abc_disabled_alpha_material_light = 0x7f070036;
	public final static int abc_dropdownitem_icon_width = 0x7f070037;
	public final static int abc_dropdownitem_text_padding_left = 0x7f070038;
	public final static int abc_dropdownitem_text_padding_right = 0x7f070039;
	public final static int abc_edit_text_inset_bottom_material = 0x7f07003a;
	public final static int abc_edit_text_inset_horizontal_material = 0x7f07003b;
	public final static int abc_edit_text_inset_top_material = 0x7f07003c;
	public final static int abc_floating_window_z = 0x7f07003d;
	public final static int abc_list_item_padding_horizontal_material = 0x7f07003e;
	public final static int abc_panel_menu_list_width = 0x7f07003f;
	public final static int abc_progress_bar_height_material = 0x7f070040;
	public final static int abc_search_view_preferred_height = 0x7f070041;
	public final static int abc_search_view_preferred_width = 0x7f070042;
	public final static int abc_seekbar_track_background_height_material = 0x7f070043;
	public final static int abc_seekbar_track_progress_height_material = 0x7f070044;
	public final static int abc_select_dialog_padding_start_material = 0x7f070045;
	public final static int abc_switch_padding = 0x7f070046;
	/**
	 * The text-size entries continue the same consecutive run, from 0x7f070047 for body_1 up to
	 * 0x7f070058 for the last toolbar entry. The numeric suffixes in the names play no part in the
	 * IDs; body_1 and body_2 differ by one only because they sort next to each other.
	 */
	public final static int abc_text_size_body_1_material = 0x7f070047;
	public final static int abc_text_size_body_2_material = 0x7f070048;
	public final static int abc_text_size_button_material = 0x7f070049;
	public final static int abc_text_size_caption_material = 0x7f07004a;
	public final static int abc_text_size_display_1_material = 0x7f07004b;
	public final static int abc_text_size_display_2_material = 0x7f07004c;
	public final static int abc_text_size_display_3_material = 0x7f07004d;
	public final static int abc_text_size_display_4_material = 0x7f07004e;
	public final static int abc_text_size_headline_material = 0x7f07004f;
	public final static int abc_text_size_large_material = 0x7f070050;
	public final static int abc_text_size_medium_material = 0x7f070051;
	public final static int abc_text_size_menu_header_material = 0x7f070052;
	public final static int abc_text_size_menu_material = 0x7f070053;
	public final static int abc_text_size_small_material = 0x7f070054;
	public final static int abc_text_size_subhead_material = 0x7f070055;
	public final static int abc_text_size_subtitle_material_toolbar = 0x7f070056;
	public final static int abc_text_size_title_material = 0x7f070057;
	public final static int abc_text_size_title_material_toolbar = 0x7f070058;
	/**
	 * The IDs skip 0x7f070059: the field above holds 0x7f070058 and this one 0x7f07005a. An ID
	 * therefore cannot be found by counting fields from a known neighbour; always refer to the
	 * constant by name.
	 */
	public final static int cardview_compat_inset_shadow = 0x7f07005a;
	public final static int cardview_default_elevation = 0x7f07005b;
	public final static int cardview_default_radius = 0x7f07005c;
	/**
	 * The compat entries fill 0x7f07005d through 0x7f070063, seven fields on seven consecutive
	 * indices, directly after the cardview group ends at 0x7f07005c.
	 */
	public final static int compat_button_inset_horizontal_material = 0x7f07005d;
	public final static int compat_button_inset_vertical_material = 0x7f07005e;
	public final static int compat_button_padding_horizontal_material = 0x7f07005f;
	public final static int compat_button_padding_vertical_material = 0x7f070060;
	public final static int compat_control_corner_material = 0x7f070061;
	public final static int compat_notification_large_icon_max_height = 0x7f070062;
	public final static int compat_notification_large_icon_max_width = 0x7f070063;
	/**
	 * Another skip: from 0x7f070063 above to 0x7f070067 here, so indices 0x64, 0x65 and 0x66 have
	 * no field. From this line the run is unbroken to 0x7f070097: 44 design fields, then disabled
	 * and fastscroll.
	 */
	public final static int design_appbar_elevation = 0x7f070067;
	public final static int design_bottom_navigation_active_item_max_width = 0x7f070068;
	public final static int design_bottom_navigation_active_item_min_width = 0x7f070069;
	public final static int design_bottom_navigation_active_text_size = 0x7f07006a;
	public final static int design_bottom_navigation_elevation = 0x7f07006b;
	public final static int design_bottom_navigation_height = 0x7f07006c;
	public final static int design_bottom_navigation_icon_size = 0x7f07006d;
	public final static int design_bottom_navigation_item_max_width = 0x7f07006e;
	public final static int design_bottom_navigation_item_min_width = 0x7f07006f;
	public final static int design_bottom_navigation_margin = 0x7f070070;
	public final static int design_bottom_navigation_shadow_height = 0x7f070071;
	public final static int design_bottom_navigation_text_size = 0x7f070072;
	public final static int design_bottom_sheet_modal_elevation = 0x7f070073;
	/**
	 * Neighbouring entries are sorted by name, so min, max or size words in a name say nothing
	 * about how the resolved values compare. Only the resource lookup at run time yields the
	 * actual dimension.
	 */
	public final static int design_bottom_sheet_peek_height_min = 0x7f070074;
	public final static int design_fab_border_width = 0x7f070075;
	public final static int design_fab_elevation = 0x7f070076;
	public final static int design_fab_image_size = 0x7f070077;
	public final static int design_fab_size_mini = 0x7f070078;
	public final static int design_fab_size_normal = 0x7f070079;
	public final static int design_fab_translation_z_hovered_focused = 0x7f07007a;
	public final static int design_fab_translation_z_pressed = 0x7f07007b;
	public final static int design_navigation_elevation = 0x7f07007c;
	public final static int design_navigation_icon_padding = 0x7f07007d;
	public final static int design_navigation_icon_size = 0x7f07007e;
	public final static int design_navigation_item_horizontal_padding = 0x7f07007f;
	public final static int design_navigation_item_icon_padding = 0x7f070080;
	public final static int design_navigation_max_width = 0x7f070081;
	public final static int design_navigation_padding_bottom = 0x7f070082;
	public final static int design_navigation_separator_vertical_padding = 0x7f070083;
	public final static int design_snackbar_action_inline_max_width = 0x7f070084;
	public final static int design_snackbar_background_corner_radius = 0x7f070085;
	public final static int design_snackbar_elevation = 0x7f070086;
	public final static int design_snackbar_extra_spacing_horizontal = 0x7f070087;
	public final static int design_snackbar_max_width = 0x7f070088;
	public final static int design_snackbar_min_width = 0x7f070089;
	public final static int design_snackbar_padding_horizontal = 0x7f07008a;
	public final static int design_snackbar_padding_vertical = 0x7f07008b;
	/**
	 * The _2lines entry sorts after the plain padding_vertical entry because a name that is a
	 * prefix of another comes first. That is why it gets the next ID, 0x7f07008c.
	 */
	public final static int design_snackbar_padding_vertical_2lines = 0x7f07008c;
	public final static int design_snackbar_text_size = 0x7f07008d;
	public final static int design_tab_max_width = 0x7f07008e;
	public final static int design_tab_scrollable_min_width = 0x7f07008f;
	public final static int design_tab_text_size = 0x7f070090;
	public final static int design_tab_text_size_2line = 0x7f070091;
	public final static int design_textinput_caption_translate_y = 0x7f070092;
	public final static int disabled_alpha_material_dark = 0x7f070093;
	public final static int disabled_alpha_material_light = 0x7f070094;
	public final static int fastscroll_default_thickness = 0x7f070095;
	public final static int fastscroll_margin = 0x7f070096;
	public final static int fastscroll_minimum_range = 0x7f070097;
	/**
	 * The largest gap in the class: after 0x7f070097 the next ID is 0x7f070253, so 595 - 151 - 1 =
	 * 443 indices (0x98 to 0x252) have no constant here. From here a gap-free run continues to
	 * 0x7f07029b, 73 fields in all.
	 */
	public final static int highlight_alpha_material_colored = 0x7f070253;
	public final static int highlight_alpha_material_dark = 0x7f070254;
	public final static int highlight_alpha_material_light = 0x7f070255;
	public final static int hint_alpha_material_dark = 0x7f070256;
	public final static int hint_alpha_material_light = 0x7f070257;
	public final static int hint_pressed_alpha_material_dark = 0x7f070258;
	public final static int hint_pressed_alpha_material_light = 0x7f070259;
	public final static int item_touch_helper_max_drag_scroll_per_frame = 0x7f07025a;
	public final static int item_touch_helper_swipe_escape_max_velocity = 0x7f07025b;
	public final static int item_touch_helper_swipe_escape_velocity = 0x7f07025c;
	/**
	 * The camel-case name sorts before the fab_cradle entries below it. Uppercase O (0x4F) comes
	 * before underscore (0x5F) in character order, so this field takes the lower ID, 0x7f07025d.
	 */
	public final static int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07025d;
	public final static int mtrl_bottomappbar_fab_cradle_margin = 0x7f07025e;
	public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f07025f;
	public final static int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070260;
	public final static int mtrl_bottomappbar_height = 0x7f070261;
	/**
	 * The btn entries are consecutive and sorted, so inset lands between icon_padding and
	 * letter_spacing, and the single-letter entry z lands last at 0x7f070277. Their position
	 * follows spelling, not any grouping by role.
	 */
	public final static int mtrl_btn_corner_radius = 0x7f070262;
	public final static int mtrl_btn_dialog_btn_min_width = 0x7f070263;
	public final static int mtrl_btn_disabled_elevation = 0x7f070264;
	public final static int mtrl_btn_disabled_z = 0x7f070265;
	public final static int mtrl_btn_elevation = 0x7f070266;
	public final static int mtrl_btn_focused_z = 0x7f070267;
	public final static int mtrl_btn_hovered_z = 0x7f070268;
	public final static int mtrl_btn_icon_btn_padding_left = 0x7f070269;
	public final static int mtrl_btn_icon_padding = 0x7f07026a;
	public final static int mtrl_btn_inset = 0x7f07026b;
	public final static int mtrl_btn_letter_spacing = 0x7f07026c;
	public final static int mtrl_btn_padding_bottom = 0x7f07026d;
	public final static int mtrl_btn_padding_left = 0x7f07026e;
	public final static int mtrl_btn_padding_right = 0x7f07026f;
	public final static int mtrl_btn_padding_top = 0x7f070270;
	public final static int mtrl_btn_pressed_z = 0x7f070271;
	public final static int mtrl_btn_stroke_size = 0x7f070272;
	public final static int mtrl_btn_text_btn_icon_padding = 0x7f070273;
	public final static int mtrl_btn_text_btn_padding_left = 0x7f070274;
	public final static int mtrl_btn_text_btn_padding_right = 0x7f070275;
	public final static int mtrl_btn_text_size = 0x7f070276;
	public final static int mtrl_btn_z = 0x7f070277;
	public final static int mtrl_card_elevation = 0x7f070278;
	public final static int mtrl_card_spacing = 0x7f070279;
	public final static int mtrl_chip_pressed_translation_z = 0x7f07027a;
	public final static int mtrl_chip_text_size = 0x7f07027b;
	public final static int mtrl_fab_elevation = 0x7f07027c;
	public final static int mtrl_fab_translation_z_hovered_focused = 0x7f07027d;
	public final static int mtrl_fab_translation_z_pressed = 0x7f07027e;
	public final static int mtrl_navigation_elevation = 0x7f07027f;
	public final static int mtrl_navigation_item_horizontal_padding = 0x7f070280;
	public final static int mtrl_navigation_item_icon_padding = 0x7f070281;
	public final static int mtrl_snackbar_background_corner_radius = 0x7f070282;
	public final static int mtrl_snackbar_margin = 0x7f070283;
	/**
	 * Corner radius medium precedes small only by spelling, giving 0x7f070285 and 0x7f070286.
	 * Nothing in the IDs ranks one size above the other.
	 */
	public final static int mtrl_textinput_box_bottom_offset = 0x7f070284;
	public final static int mtrl_textinput_box_corner_radius_medium = 0x7f070285;
	public final static int mtrl_textinput_box_corner_radius_small = 0x7f070286;
	public final static int mtrl_textinput_box_label_cutout_padding = 0x7f070287;
	public final static int mtrl_textinput_box_padding_end = 0x7f070288;
	public final static int mtrl_textinput_box_stroke_width_default = 0x7f070289;
	public final static int mtrl_textinput_box_stroke_width_focused = 0x7f07028a;
	public final static int mtrl_textinput_outline_box_expanded_padding = 0x7f07028b;
	public final static int mtrl_toolbar_default_height = 0x7f07028c;
	/**
	 * The notification entries continue the run begun at 0x7f070253 and end it at 0x7f07029b on
	 * top_pad_large_text. This is the last ID before the next gap.
	 */
	public final static int notification_action_icon_size = 0x7f07028d;
	public final static int notification_action_text_size = 0x7f07028e;
	public final static int notification_big_circle_margin = 0x7f07028f;
	public final static int notification_content_margin_start = 0x7f070290;
	public final static int notification_large_icon_height = 0x7f070291;
	public final static int notification_large_icon_width = 0x7f070292;
	public final static int notification_main_column_padding_top = 0x7f070293;
	public final static int notification_media_narrow_margin = 0x7f070294;
	public final static int notification_right_icon_size = 0x7f070295;
	public final static int notification_right_side_padding_top = 0x7f070296;
	public final static int notification_small_icon_background_padding = 0x7f070297;
	public final static int notification_small_icon_size_as_large = 0x7f070298;
	public final static int notification_subtext_size = 0x7f070299;
	public final static int notification_top_pad = 0x7f07029a;
	public final static int notification_top_pad_large_text = 0x7f07029b;
	/**
	 * The IDs resume at 0x7f0702a2 after 0x7f07029b, leaving six indices without a field. This
	 * group and the tooltip group below form one consecutive run of 19 fields, through 0x7f0702b4.
	 */
	public final static int rentero_actionbar_elevation = 0x7f0702a2;
	public final static int rentero_nav_elevation = 0x7f0702a3;
	/**
	 * Height and width for the same bounds sit on adjacent IDs, 0x7f0702a4 and 0x7f0702a5. Looking
	 * up one never yields the other, so callers needing both sides read both constants.
	 */
	public final static int rentero_payment_button_icon_bounds_height = 0x7f0702a4;
	public final static int rentero_payment_button_icon_bounds_width = 0x7f0702a5;
	public final static int rentero_text_badge_size = 0x7f0702a6;
	public final static int rentero_text_badge_size_desc = 0x7f0702a7;
	public final static int rentero_widget_circle_size_large = 0x7f0702a8;
	public final static int rentero_widget_circle_size_medium = 0x7f0702a9;
	public final static int rentero_widget_margin_side = 0x7f0702aa;
	public final static int rentero_widget_margin_vert = 0x7f0702ab;
	public final static int rentero_widget_row_medium_padding = 0x7f0702ac;
	/**
	 * The tooltip entries take 0x7f0702ad through 0x7f0702b4, eight fields on eight consecutive
	 * indices, directly after the last group's 0x7f0702ac.
	 */
	public final static int tooltip_corner_radius = 0x7f0702ad;
	public final static int tooltip_horizontal_padding = 0x7f0702ae;
	public final static int tooltip_margin = 0x7f0702af;
	public final static int tooltip_precise_anchor_extra_offset = 0x7f0702b0;
	public final static int tooltip_precise_anchor_threshold = 0x7f0702b1;
	public final static int tooltip_vertical_padding = 0x7f0702b2;
	public final static int tooltip_y_offset_non_touch = 0x7f0702b3;
	/**
	 * The highest ID in the class. Every other field holds a smaller value, as the list's
	 * ascending order requires.
	 */
	public final static int tooltip_y_offset_touch = 0x7f0702b4;

	/**
	 * Private and empty, so no instance is ever created. All access goes through the static
	 * fields, which need no object.
	 */
	private R$dimen() {}
}
