/*
 * Holds int identifiers for dimension resources, one public static final field per entry, for code
 * that looks sizes up through Android's Resources (for example
 * getDimensionPixelSize(R$dimen.design_fab_size_normal)) or passes an id to an API that takes one.
 * The class has no state or behaviour beyond these constants. A caller reads a field and hands its
 * value to the resource system, which returns the entry's size for the current device
 * configuration.
 */
package de.rentero.mobile.android;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated. It acts purely as a namespace for the constants that follow.
 */
public final class R$dimen {
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it. A changed value reaches a caller only after that caller is recompiled. The values rise
     * strictly from top to bottom in this listing, which keeps them distinct; a repeated or
     * falling value would make two names resolve to the same entry.
     */
    public static final int abc_action_bar_content_inset_material = 2131165198;
    public static final int abc_action_bar_content_inset_with_nav = 2131165199;
    public static final int abc_action_bar_default_height_material = 2131165200;
    public static final int abc_action_bar_default_padding_end_material = 2131165201;
    public static final int abc_action_bar_default_padding_start_material = 2131165202;
    public static final int abc_action_bar_elevation_material = 2131165203;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165204;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165205;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165206;
    public static final int abc_action_bar_stacked_max_height = 2131165207;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165208;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165209;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165210;
    /**
     * The min-height and min-width entries are separate ids, and the overflow variant below has
     * its own. Looking one up never yields another, so pick the one matching the axis and case
     * being sized.
     */
    public static final int abc_action_button_min_height_material = 2131165211;
    public static final int abc_action_button_min_width_material = 2131165212;
    public static final int abc_action_button_min_width_overflow_material = 2131165213;
    public static final int abc_alert_dialog_button_bar_height = 2131165214;
    public static final int abc_alert_dialog_button_dimen = 2131165215;
    public static final int abc_button_inset_horizontal_material = 2131165216;
    public static final int abc_button_inset_vertical_material = 2131165217;
    public static final int abc_button_padding_horizontal_material = 2131165218;
    public static final int abc_button_padding_vertical_material = 2131165219;
    /**
     * The ids in this block are only handles. The actual size for each is resolved per
     * configuration when looked up, so the same field can return different numbers on different
     * screens.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131165220;
    public static final int abc_config_prefDialogWidth = 2131165221;
    public static final int abc_control_corner_material = 2131165222;
    public static final int abc_control_inset_material = 2131165223;
    public static final int abc_control_padding_material = 2131165224;
    public static final int abc_dialog_corner_radius_material = 2131165225;
    public static final int abc_dialog_fixed_height_major = 2131165226;
    public static final int abc_dialog_fixed_height_minor = 2131165227;
    public static final int abc_dialog_fixed_width_major = 2131165228;
    public static final int abc_dialog_fixed_width_minor = 2131165229;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165230;
    public static final int abc_dialog_list_padding_top_no_title = 2131165231;
    public static final int abc_dialog_min_width_major = 2131165232;
    public static final int abc_dialog_min_width_minor = 2131165233;
    public static final int abc_dialog_padding_material = 2131165234;
    public static final int abc_dialog_padding_top_material = 2131165235;
    public static final int abc_dialog_title_divider_material = 2131165236;
    /**
     * A Resources getter whose expected value type differs from how the entry is defined throws
     * Resources.NotFoundException. Match the getter to the entry's definition, not to the plain
     * int type of this field.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165237;
    public static final int abc_disabled_alpha_material_light = 2131165238;
    public static final int abc_dropdownitem_icon_width = 2131165239;
    public static final int abc_dropdownitem_text_padding_left = 2131165240;
    public static final int abc_dropdownitem_text_padding_right = 2131165241;
    public static final int abc_edit_text_inset_bottom_material = 2131165242;
    public static final int abc_edit_text_inset_horizontal_material = 2131165243;
    public static final int abc_edit_text_inset_top_material = 2131165244;
    public static final int abc_floating_window_z = 2131165245;
    public static final int abc_list_item_padding_horizontal_material = 2131165246;
    public static final int abc_panel_menu_list_width = 2131165247;
    public static final int abc_progress_bar_height_material = 2131165248;
    public static final int abc_search_view_preferred_height = 2131165249;
    public static final int abc_search_view_preferred_width = 2131165250;
    public static final int abc_seekbar_track_background_height_material = 2131165251;
    public static final int abc_seekbar_track_progress_height_material = 2131165252;
    public static final int abc_select_dialog_padding_start_material = 2131165253;
    public static final int abc_switch_padding = 2131165254;
    /**
     * The text-size entries are separate ids per style name. If passed to TextView.setTextSize,
     * first convert the looked-up pixel value with the unit TypedValue.COMPLEX_UNIT_PX, or the
     * number is read in scaled pixels a second time.
     */
    public static final int abc_text_size_body_1_material = 2131165255;
    public static final int abc_text_size_body_2_material = 2131165256;
    public static final int abc_text_size_button_material = 2131165257;
    public static final int abc_text_size_caption_material = 2131165258;
    public static final int abc_text_size_display_1_material = 2131165259;
    public static final int abc_text_size_display_2_material = 2131165260;
    public static final int abc_text_size_display_3_material = 2131165261;
    public static final int abc_text_size_display_4_material = 2131165262;
    public static final int abc_text_size_headline_material = 2131165263;
    public static final int abc_text_size_large_material = 2131165264;
    public static final int abc_text_size_medium_material = 2131165265;
    public static final int abc_text_size_menu_header_material = 2131165266;
    public static final int abc_text_size_menu_material = 2131165267;
    public static final int abc_text_size_small_material = 2131165268;
    public static final int abc_text_size_subhead_material = 2131165269;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165270;
    public static final int abc_text_size_title_material = 2131165271;
    public static final int abc_text_size_title_material_toolbar = 2131165272;
    /**
     * Entries from here on follow the same pattern: a name prefix groups related sizes, and each
     * field is looked up independently with no dependency on any other field in the class.
     */
    public static final int cardview_compat_inset_shadow = 2131165274;
    public static final int cardview_default_elevation = 2131165275;
    public static final int cardview_default_radius = 2131165276;
    public static final int compat_button_inset_horizontal_material = 2131165277;
    public static final int compat_button_inset_vertical_material = 2131165278;
    public static final int compat_button_padding_horizontal_material = 2131165279;
    public static final int compat_button_padding_vertical_material = 2131165280;
    public static final int compat_control_corner_material = 2131165281;
    public static final int compat_notification_large_icon_max_height = 2131165282;
    public static final int compat_notification_large_icon_max_width = 2131165283;
    /**
     * Elevation entries such as this one resolve to a float when read with getDimension. That
     * result can be passed straight to View.setElevation, which takes pixels, without a further
     * density conversion.
     */
    public static final int design_appbar_elevation = 2131165287;
    public static final int design_bottom_navigation_active_item_max_width = 2131165288;
    public static final int design_bottom_navigation_active_item_min_width = 2131165289;
    public static final int design_bottom_navigation_active_text_size = 2131165290;
    public static final int design_bottom_navigation_elevation = 2131165291;
    public static final int design_bottom_navigation_height = 2131165292;
    public static final int design_bottom_navigation_icon_size = 2131165293;
    public static final int design_bottom_navigation_item_max_width = 2131165294;
    public static final int design_bottom_navigation_item_min_width = 2131165295;
    public static final int design_bottom_navigation_margin = 2131165296;
    public static final int design_bottom_navigation_shadow_height = 2131165297;
    public static final int design_bottom_navigation_text_size = 2131165298;
    public static final int design_bottom_sheet_modal_elevation = 2131165299;
    public static final int design_bottom_sheet_peek_height_min = 2131165300;
    public static final int design_fab_border_width = 2131165301;
    public static final int design_fab_elevation = 2131165302;
    public static final int design_fab_image_size = 2131165303;
    public static final int design_fab_size_mini = 2131165304;
    public static final int design_fab_size_normal = 2131165305;
    public static final int design_fab_translation_z_hovered_focused = 2131165306;
    public static final int design_fab_translation_z_pressed = 2131165307;
    public static final int design_navigation_elevation = 2131165308;
    public static final int design_navigation_icon_padding = 2131165309;
    public static final int design_navigation_icon_size = 2131165310;
    public static final int design_navigation_item_horizontal_padding = 2131165311;
    public static final int design_navigation_item_icon_padding = 2131165312;
    public static final int design_navigation_max_width = 2131165313;
    public static final int design_navigation_padding_bottom = 2131165314;
    public static final int design_navigation_separator_vertical_padding = 2131165315;
    public static final int design_snackbar_action_inline_max_width = 2131165316;
    public static final int design_snackbar_background_corner_radius = 2131165317;
    public static final int design_snackbar_elevation = 2131165318;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165319;
    public static final int design_snackbar_max_width = 2131165320;
    public static final int design_snackbar_min_width = 2131165321;
    public static final int design_snackbar_padding_horizontal = 2131165322;
    public static final int design_snackbar_padding_vertical = 2131165323;
    public static final int design_snackbar_padding_vertical_2lines = 2131165324;
    public static final int design_snackbar_text_size = 2131165325;
    public static final int design_tab_max_width = 2131165326;
    public static final int design_tab_scrollable_min_width = 2131165327;
    public static final int design_tab_text_size = 2131165328;
    public static final int design_tab_text_size_2line = 2131165329;
    public static final int design_textinput_caption_translate_y = 2131165330;
    /**
     * These two ids are distinct from the abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light fields above. Code must use the exact field it means,
     * since the similar names point at different entries.
     */
    public static final int disabled_alpha_material_dark = 2131165331;
    public static final int disabled_alpha_material_light = 2131165332;
    public static final int fastscroll_default_thickness = 2131165333;
    public static final int fastscroll_margin = 2131165334;
    public static final int fastscroll_minimum_range = 2131165335;
    public static final int highlight_alpha_material_colored = 2131165779;
    public static final int highlight_alpha_material_dark = 2131165780;
    public static final int highlight_alpha_material_light = 2131165781;
    public static final int hint_alpha_material_dark = 2131165782;
    public static final int hint_alpha_material_light = 2131165783;
    public static final int hint_pressed_alpha_material_dark = 2131165784;
    public static final int hint_pressed_alpha_material_light = 2131165785;
    /**
     * For an entry defined as 3dp on a device of density 1.5, getDimension returns 4.5,
     * getDimensionPixelSize rounds to 5, and getDimensionPixelOffset truncates to 4. Choose the
     * getter whose rounding suits per-frame or velocity arithmetic.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165786;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165787;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165788;
    /**
     * The bottom app bar entries in this run are independent ids. Code combining a margin,
     * rounded-corner radius and vertical offset must look up each one itself and add the pixel
     * results.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165789;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165790;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165791;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165792;
    public static final int mtrl_bottomappbar_height = 2131165793;
    /**
     * getDimensionPixelSize never returns 0 for a positive non-zero entry, because it bumps a
     * sub-pixel result up to 1. getDimensionPixelOffset can return 0 for the same entry. This
     * matters for small radii and stroke sizes like those in this block.
     */
    public static final int mtrl_btn_corner_radius = 2131165794;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165795;
    public static final int mtrl_btn_disabled_elevation = 2131165796;
    public static final int mtrl_btn_disabled_z = 2131165797;
    public static final int mtrl_btn_elevation = 2131165798;
    public static final int mtrl_btn_focused_z = 2131165799;
    public static final int mtrl_btn_hovered_z = 2131165800;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165801;
    public static final int mtrl_btn_icon_padding = 2131165802;
    public static final int mtrl_btn_inset = 2131165803;
    /**
     * A letter-spacing value read from a dimension resource comes back in pixels.
     * TextView.setLetterSpacing takes ems, so such a value would need dividing by the text size
     * first.
     */
    public static final int mtrl_btn_letter_spacing = 2131165804;
    public static final int mtrl_btn_padding_bottom = 2131165805;
    public static final int mtrl_btn_padding_left = 2131165806;
    public static final int mtrl_btn_padding_right = 2131165807;
    public static final int mtrl_btn_padding_top = 2131165808;
    public static final int mtrl_btn_pressed_z = 2131165809;
    public static final int mtrl_btn_stroke_size = 2131165810;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165811;
    public static final int mtrl_btn_text_btn_padding_left = 2131165812;
    public static final int mtrl_btn_text_btn_padding_right = 2131165813;
    public static final int mtrl_btn_text_size = 2131165814;
    public static final int mtrl_btn_z = 2131165815;
    public static final int mtrl_card_elevation = 2131165816;
    public static final int mtrl_card_spacing = 2131165817;
    public static final int mtrl_chip_pressed_translation_z = 2131165818;
    public static final int mtrl_chip_text_size = 2131165819;
    public static final int mtrl_fab_elevation = 2131165820;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165821;
    public static final int mtrl_fab_translation_z_pressed = 2131165822;
    public static final int mtrl_navigation_elevation = 2131165823;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165824;
    public static final int mtrl_navigation_item_icon_padding = 2131165825;
    public static final int mtrl_snackbar_background_corner_radius = 2131165826;
    public static final int mtrl_snackbar_margin = 2131165827;
    /**
     * The default and focused stroke widths below are separate ids. Code switching stroke on focus
     * change looks up both and picks one per state.
     */
    public static final int mtrl_textinput_box_bottom_offset = 2131165828;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165829;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165830;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165831;
    public static final int mtrl_textinput_box_padding_end = 2131165832;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165833;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165834;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165835;
    public static final int mtrl_toolbar_default_height = 2131165836;
    /**
     * The notification entries are read the same way as the others. Any view built from them sizes
     * its parts from these looked-up values, not from the ids themselves.
     */
    public static final int notification_action_icon_size = 2131165837;
    public static final int notification_action_text_size = 2131165838;
    public static final int notification_big_circle_margin = 2131165839;
    public static final int notification_content_margin_start = 2131165840;
    public static final int notification_large_icon_height = 2131165841;
    public static final int notification_large_icon_width = 2131165842;
    public static final int notification_main_column_padding_top = 2131165843;
    public static final int notification_media_narrow_margin = 2131165844;
    public static final int notification_right_icon_size = 2131165845;
    public static final int notification_right_side_padding_top = 2131165846;
    public static final int notification_small_icon_background_padding = 2131165847;
    public static final int notification_small_icon_size_as_large = 2131165848;
    public static final int notification_subtext_size = 2131165849;
    public static final int notification_top_pad = 2131165850;
    public static final int notification_top_pad_large_text = 2131165851;
    /**
     * Entries with the rentero_ prefix are used like all others here. Adding one means its field
     * and value appear in this class alongside the rest, with the same ascending, distinct-value
     * ordering.
     */
    public static final int rentero_actionbar_elevation = 2131165858;
    public static final int rentero_nav_elevation = 2131165859;
    /**
     * Height and width of the icon bounds are two separate ids. Code setting a drawable's bounds
     * looks up both, as in setBounds(0, 0, width, height), passing the pixel results in that
     * order.
     */
    public static final int rentero_payment_button_icon_bounds_height = 2131165860;
    public static final int rentero_payment_button_icon_bounds_width = 2131165861;
    /**
     * The plain and _desc badge sizes are separate ids, so a lookup of one never yields the other.
     */
    public static final int rentero_text_badge_size = 2131165862;
    public static final int rentero_text_badge_size_desc = 2131165863;
    /**
     * Large and medium circle sizes are separate entries. Code choosing between them picks the
     * field; the resource system does not switch between them on its own.
     */
    public static final int rentero_widget_circle_size_large = 2131165864;
    public static final int rentero_widget_circle_size_medium = 2131165865;
    /**
     * Side and vertical margins are looked up separately. Applying them to both axes needs both
     * values, since neither is derived from the other here.
     */
    public static final int rentero_widget_margin_side = 2131165866;
    public static final int rentero_widget_margin_vert = 2131165867;
    public static final int rentero_widget_row_medium_padding = 2131165868;
    /**
     * The tooltip entries close the listing and still have the highest values, which keeps the
     * ascending order intact.
     */
    public static final int tooltip_corner_radius = 2131165869;
    public static final int tooltip_horizontal_padding = 2131165870;
    public static final int tooltip_margin = 2131165871;
    public static final int tooltip_precise_anchor_extra_offset = 2131165872;
    /**
     * The threshold and the extra offset just above it are distinct ids. Code comparing a distance
     * against one and shifting by the other must look up each explicitly.
     */
    public static final int tooltip_precise_anchor_threshold = 2131165873;
    public static final int tooltip_vertical_padding = 2131165874;
    public static final int tooltip_y_offset_non_touch = 2131165875;
    public static final int tooltip_y_offset_touch = 2131165876;

    /**
     * Private and empty, so no instance can be made from outside the class; nothing here needs
     * one, since every member is static.
     */
    private R$dimen() {
    }
}
