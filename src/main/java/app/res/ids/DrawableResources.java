/*
 * Maps 143 drawable resource names to public int constants, declared in strictly ascending order
 * from 2131230728 to 2131230922, and holds no methods or mutable state.
 */
package app.res.ids;

/** Drawable resource ids. */
public final class DrawableResources {
    /**
     * Like every field here, this is a constant variable, so its number is compiled into each
     * class that reads it; renumbering a field means rebuilding those readers too, or they keep
     * the old value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    /**
     * The _000 and _015 fields are two distinct ids one apart, 2131230733 and 2131230734; the
     * suffix is only part of the name and gives no arithmetic link between them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    /**
     * These suffixes are also plain name text: 2131230741 and 2131230742 differ by one because of
     * their place in the list, not because of 00001 versus 00012.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    /**
     * The three star sizes and three half-star sizes are six separate ids, 2131230761 through
     * 2131230766, so code that picks one by size must name the field rather than add an offset to
     * another.
     */
    public static final int abc_ic_star_black_16dp = 2131230761;
    public static final int abc_ic_star_black_36dp = 2131230762;
    public static final int abc_ic_star_black_48dp = 2131230763;
    public static final int abc_ic_star_half_black_16dp = 2131230764;
    public static final int abc_ic_star_half_black_36dp = 2131230765;
    public static final int abc_ic_star_half_black_48dp = 2131230766;
    public static final int abc_ic_voice_search_api_material = 2131230767;
    /**
     * Names ending in _dark and _light come in adjacent pairs here, dark first, so 2131230768 and
     * 2131230769 differ by one; that pairing depends only on the order of this list.
     */
    public static final int abc_item_background_holo_dark = 2131230768;
    public static final int abc_item_background_holo_light = 2131230769;
    public static final int abc_list_divider_material = 2131230770;
    public static final int abc_list_divider_mtrl_alpha = 2131230771;
    public static final int abc_list_focused_holo = 2131230772;
    public static final int abc_list_longpressed_holo = 2131230773;
    public static final int abc_list_pressed_holo_dark = 2131230774;
    public static final int abc_list_pressed_holo_light = 2131230775;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;
    public static final int abc_list_selector_background_transition_holo_light = 2131230777;
    public static final int abc_list_selector_disabled_holo_dark = 2131230778;
    public static final int abc_list_selector_disabled_holo_light = 2131230779;
    public static final int abc_list_selector_holo_dark = 2131230780;
    public static final int abc_list_selector_holo_light = 2131230781;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;
    public static final int abc_popup_background_mtrl_mult = 2131230783;
    public static final int abc_ratingbar_indicator_material = 2131230784;
    public static final int abc_ratingbar_material = 2131230785;
    public static final int abc_ratingbar_small_material = 2131230786;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;
    public static final int abc_seekbar_thumb_material = 2131230792;
    public static final int abc_seekbar_tick_mark_material = 2131230793;
    public static final int abc_seekbar_track_material = 2131230794;
    public static final int abc_spinner_mtrl_am_alpha = 2131230795;
    public static final int abc_spinner_textfield_background_material = 2131230796;
    public static final int abc_switch_thumb_material = 2131230797;
    public static final int abc_switch_track_mtrl_alpha = 2131230798;
    public static final int abc_tab_indicator_material = 2131230799;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;
    public static final int abc_text_cursor_material = 2131230801;
    /**
     * The left, middle and right handle entries each have a dark id and a light id, which makes
     * six consecutive values from 2131230802 to 2131230807.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_material = 2131230812;
    /**
     * 2131230813 falls near the end of the first unbroken run, which starts at 2131230728; the two
     * fields below extend it to 2131230815, 88 values in all.
     */
    public static final int abc_vector_test = 2131230813;
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    /**
     * The sequence jumps here: 2131230839 minus 2131230815 is 24, so the 23 values between them
     * are not declared in this class, and stepping from the first id to the last by one would
     * reach numbers with no name here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230839;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230840;
    public static final int btn_checkbox_unchecked_mtrl = 2131230841;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230842;
    public static final int btn_radio_off_mtrl = 2131230843;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230844;
    public static final int btn_radio_on_mtrl = 2131230845;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230846;
    /**
     * Another skip: 2131230848 follows 2131230846, so one value has no name here.
     */
    public static final int design_bottom_navigation_item_background = 2131230848;
    public static final int design_fab_background = 2131230849;
    public static final int design_ic_visibility = 2131230850;
    public static final int design_ic_visibility_off = 2131230851;
    public static final int design_password_eye = 2131230852;
    public static final int design_snackbar_background = 2131230853;
    /**
     * The gaps widen in this stretch: from 2131230853 to 2131230864 the list skips 10 values, from
     * there to 2131230872 it skips 7, and from there to 2131230876 it skips 3.
     */
    public static final int ic_clock_black_24dp = 2131230864;
    public static final int ic_keyboard_black_24dp = 2131230872;
    /**
     * The four entries from here run without a break, 2131230876 to 2131230879.
     */
    public static final int ic_mtrl_checked_circle = 2131230876;
    public static final int ic_mtrl_chip_checked_black = 2131230877;
    public static final int ic_mtrl_chip_checked_circle = 2131230878;
    public static final int ic_mtrl_chip_close_circle = 2131230879;
    /**
     * After a skip of six values, 2131230880 to 2131230885, the longest later run starts here: 32
     * constants ending at 2131230917.
     */
    public static final int material_cursor_drawable = 2131230886;
    public static final int material_ic_calendar_black_24dp = 2131230887;
    public static final int material_ic_clear_black_24dp = 2131230888;
    public static final int material_ic_edit_black_24dp = 2131230889;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230890;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230891;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230892;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230893;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230894;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230895;
    /**
     * The name prefix changes here, but the numbering simply continues one above 2131230895, with
     * no skip.
     */
    public static final int mtrl_dialog_background = 2131230896;
    public static final int mtrl_dropdown_arrow = 2131230897;
    public static final int mtrl_ic_arrow_drop_down = 2131230898;
    public static final int mtrl_ic_arrow_drop_up = 2131230899;
    public static final int mtrl_ic_cancel = 2131230900;
    public static final int mtrl_ic_error = 2131230901;
    public static final int mtrl_popupmenu_background = 2131230902;
    public static final int mtrl_popupmenu_background_dark = 2131230903;
    public static final int mtrl_tabs_default_indicator = 2131230904;
    public static final int navigation_empty_icon = 2131230905;
    /**
     * These twelve entries, 2131230906 to 2131230917, are consecutive and close the 32-value run.
     */
    public static final int notification_action_background = 2131230906;
    public static final int notification_bg = 2131230907;
    public static final int notification_bg_low = 2131230908;
    public static final int notification_bg_low_normal = 2131230909;
    public static final int notification_bg_low_pressed = 2131230910;
    public static final int notification_bg_normal = 2131230911;
    public static final int notification_bg_normal_pressed = 2131230912;
    public static final int notification_icon_background = 2131230913;
    public static final int notification_template_icon_bg = 2131230914;
    public static final int notification_template_icon_low_bg = 2131230915;
    public static final int notification_tile_bg = 2131230916;
    public static final int notify_panel_notification_icon_bg = 2131230917;
    /**
     * Two values, 2131230918 and 2131230919, are skipped before this field.
     */
    public static final int test_custom_background = 2131230920;
    public static final int tooltip_frame_dark = 2131230921;
    /**
     * This is the highest id in the class: the 143 fields cover only 143 of the 195 values from
     * 2131230728 to 2131230922, so the last id cannot be worked out from the first id plus the
     * field count.
     */
    public static final int tooltip_frame_light = 2131230922;
}
