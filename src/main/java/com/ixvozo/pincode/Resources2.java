/*
 * Gives names to int numbers in five nested groups, Layouts, Ids, Menus, Strings and Drawables, so
 * other code can write a group and field name such as Ids.btnKeypad7 in place of the bare literal.
 * Nothing here runs: there are no methods, no mutable state and no required order of calls, and
 * readers only take values. Within each group the fields are listed by name; in Layouts that
 * listing is also strictly ascending by value, in Drawables it is ascending except for one entry,
 * and in Ids and Strings numeric order often departs from listing order. Several names occur in
 * more than one group with different numbers, so a field must always be read through its group.
 */
package com.ixvozo.pincode;

/**
 * Holds only int constants in nested groups and has no fields or methods of its own. Each constant
 * is a static final int set from a literal, which makes it a compile-time constant. The Java
 * compiler copies the number into every class that reads it, so those classes keep the old number
 * until they are recompiled after a change here. Such constants are also valid as switch case
 * labels. The groups' ranges do not overlap: Drawables 2130837507..2130838092, Layouts
 * 2130903040..2130903255, Strings 2131165184..2131166308, Ids 2131689472..2131690238 and Menus
 * 2131755016. So no value in one group equals a value in another. Every value is positive and none
 * is 0; the highest, 2131755016, is below Integer.MAX_VALUE (2147483647).
 */
public final class Resources2 {
    /**
     * Each value in Layouts is larger than the one on the line before, so listing order and
     * numeric order agree here and no two layouts share a number; all of them can therefore stand
     * as labels in one switch without a duplicate-label compile error. The values are not
     * consecutive throughout: activation_view is 2130903067 and the next field,
     * alert_dialog_progress, is 2130903069, so stepping by one from a known field can land on a
     * number that no field in this group names.
     */
    public static final class Layouts { 
       /**
        * ab_tabs_holder carries the smallest Layouts value, and the abc_ fields that follow rise
        * by exactly one per line through abc_select_dialog_material at 2130903064, an unbroken run
        * of 25 numbers counting this one. Within that run, adding k to 2130903040 gives the field
        * k lines further down; for k = 24 that is 2130903064, abc_select_dialog_material.
        */
       public static final int ab_tabs_holder = 2130903040; 
       public static final int abc_action_bar_title_item = 2130903041; 
       public static final int abc_action_bar_up_container = 2130903042; 
       public static final int abc_action_bar_view_list_nav_layout = 2130903043; 
       public static final int abc_action_menu_item_layout = 2130903044; 
       public static final int abc_action_menu_layout = 2130903045; 
       public static final int abc_action_mode_bar = 2130903046; 
       public static final int abc_action_mode_close_item_material = 2130903047; 
       public static final int abc_activity_chooser_view = 2130903048; 
       public static final int abc_activity_chooser_view_list_item = 2130903049; 
       public static final int abc_alert_dialog_material = 2130903050; 
       public static final int abc_dialog_title_material = 2130903051; 
       public static final int abc_expanded_menu_layout = 2130903052; 
       public static final int abc_list_menu_item_checkbox = 2130903053; 
       public static final int abc_list_menu_item_icon = 2130903054; 
       public static final int abc_list_menu_item_layout = 2130903055; 
       public static final int abc_list_menu_item_radio = 2130903056; 
       public static final int abc_popup_menu_item_layout = 2130903057; 
       public static final int abc_screen_content_include = 2130903058; 
       public static final int abc_screen_simple = 2130903059; 
       public static final int abc_screen_simple_overlay_action_mode = 2130903060; 
       public static final int abc_screen_toolbar = 2130903061; 
       public static final int abc_search_dropdown_item_icons_2line = 2130903062; 
       public static final int abc_search_view = 2130903063; 
       public static final int abc_select_dialog_material = 2130903064; 
       public static final int about_layout = 2130903065; 
       public static final int activation_activity = 2130903066; 
       public static final int activation_view = 2130903067; 
       /**
        * alert_dialog_progress is 2130903069 and app_landing_button_new on the next line is
        * 2130903082, a jump of 13. Code that derives one layout number from another by adding an
        * offset stays on named values only inside stretches where the shown numbers are
        * consecutive, such as the abc_ run above.
        */
       public static final int alert_dialog_progress = 2130903069; 
       /**
        * From app_landing_button_new (2130903082) through app_wall_secondary_card (2130903087) the
        * six fields are consecutive, so app_wall_fragment (2130903085) plus 1 and plus 2 give
        * app_wall_main_card and app_wall_secondary_card; banner_app_wall, two lines below that
        * run, jumps to 2130903094.
        */
       public static final int app_landing_button_new = 2130903082; 
       public static final int app_locker_expire_dialog = 2130903083; 
       public static final int app_progress_bar = 2130903084; 
       public static final int app_wall_fragment = 2130903085; 
       public static final int app_wall_main_card = 2130903086; 
       public static final int app_wall_secondary_card = 2130903087; 
       public static final int banner_app_wall = 2130903094; 
       public static final int basic_pager_layout = 2130903095; 
       public static final int capture = 2130903109; 
       public static final int cool_down_dialog = 2130903110; 
       public static final int custom_action_bar_title = 2130903111; 
       /**
        * The six dashboard_ fields on this and the next five lines hold 2130903112 through
        * 2130903117 with no break, dashboard_button_view first and dashboard_view last;
        * date_picker after them skips to 2130903119.
        */
       public static final int dashboard_button_view = 2130903112; 
       public static final int dashboard_landing_list_view = 2130903113; 
       /**
        * dashboard_layout also exists in Ids with 2131689797; this one is 2130903114. Writing
        * Layouts.dashboard_layout selects this number, but a file that statically imports both
        * Layouts.* and Ids.* on demand cannot use the bare name dashboard_layout, because Java
        * then reports the simple name as ambiguous at compile time.
        */
       public static final int dashboard_layout = 2130903114; 
       public static final int dashboard_list_view = 2130903115; 
       public static final int dashboard_list_view_item = 2130903116; 
       public static final int dashboard_view = 2130903117; 
       public static final int date_picker = 2130903119; 
       public static final int dialog_list_item = 2130903121; 
       public static final int dialog_view = 2130903122; 
       public static final int drawer_activity_layout = 2130903126; 
       public static final int drawer_enabled_landing_layout = 2130903127; 
       public static final int dual_pane = 2130903128; 
       public static final int enter_license = 2130903131; 
       public static final int forgot_password_dialog_layout = 2130903137; 
       public static final int fragment_activity = 2130903138; 
       public static final int fragment_title = 2130903139; 
       public static final int gauge_view = 2130903140; 
       public static final int indeterminate_progress_layout = 2130903143; 
       public static final int join_network_layout = 2130903144; 
       public static final int landing = 2130903145; 
       public static final int landing_dashboard_view = 2130903146; 
       public static final int list_content = 2130903147; 
       public static final int list_content_cmb = 2130903148; 
       public static final int list_item_header_view = 2130903149; 
       public static final int listview_ad_item = 2130903151; 
       public static final int listview_fragment = 2130903153; 
       public static final int manage_devices_layout = 2130903154; 
       public static final int more_avg_apps = 2130903156; 
       public static final int my_account_login_fragment = 2130903157; 
       /**
        * The eight notification_ fields from here to notification_template_part_time hold
        * 2130903158 through 2130903165 in listing order, one apart each, so
        * notification_media_action + 7 equals notification_template_part_time.
        */
       public static final int notification_media_action = 2130903158; 
       public static final int notification_media_cancel_action = 2130903159; 
       public static final int notification_template_big_media = 2130903160; 
       public static final int notification_template_big_media_narrow = 2130903161; 
       public static final int notification_template_lines = 2130903162; 
       public static final int notification_template_media = 2130903163; 
       public static final int notification_template_part_chronometer = 2130903164; 
       public static final int notification_template_part_time = 2130903165; 
       public static final int onboarding_view = 2130903168; 
       public static final int overlay_layout = 2130903170; 
       /**
        * pin_code_fragment through pin_legacy_password, this line and the next four, hold
        * 2130903175 to 2130903179 consecutively; the pin_enter_email inside that run is the
        * Layouts value 2130903177, and only the group name separates it from the Menus field of
        * the same name.
        */
       public static final int pin_code_fragment = 2130903175; 
       public static final int pin_congrats = 2130903176; 
       /**
        * Menus.pin_enter_email has the same name but the value 2131755016. This layout value is
        * 2130903177.
        */
       public static final int pin_enter_email = 2130903177; 
       public static final int pin_keypad_view = 2130903178; 
       public static final int pin_legacy_password = 2130903179; 
       public static final int popup_hint_layout = 2130903180; 
       public static final int pro_features_view = 2130903188; 
       public static final int progress_view = 2130903194; 
       /**
        * promotion_area_list_item, promotion_area_view and promotion_option_list_item are
        * 2130903195, 2130903196 and 2130903197, directly after progress_view at 2130903194, so
        * these four fields form one consecutive block even though their names differ in prefix.
        */
       public static final int promotion_area_list_item = 2130903195; 
       public static final int promotion_area_view = 2130903196; 
       public static final int promotion_option_list_item = 2130903197; 
       public static final int rate_us_dialog_activity = 2130903203; 
       /**
        * The three select_dialog_ fields hold 2130903218, 2130903219 and 2130903220.
        * abc_select_dialog_material shares part of the name but is a separate field with
        * 2130903064, far below this block.
        */
       public static final int select_dialog_item_material = 2130903218; 
       public static final int select_dialog_multichoice_material = 2130903219; 
       public static final int select_dialog_singlechoice_material = 2130903220; 
       public static final int settings_list_item = 2130903222; 
       public static final int settings_list_item_with_icon = 2130903223; 
       public static final int share_dialog_activity = 2130903224; 
       public static final int social_panel_layout = 2130903228; 
       public static final int support_simple_spinner_dropdown_item = 2130903235; 
       /**
        * tab_indicator is 2130903236 here and 2130838003 in Drawables. Java treats the two as
        * unrelated int fields, so only the group name at the call site decides which number is
        * passed.
        */
       public static final int tab_indicator = 2130903236; 
       /**
        * tool_bar appears in three groups: 2130903240 here, 2131689831 in Ids and 2130838022 in
        * Drawables. Passing Ids.tool_bar where Layouts.tool_bar was meant compiles without
        * complaint because both are plain int, so the type system does not catch a mix-up between
        * groups.
        */
       public static final int tool_bar = 2130903240; 
       public static final int tos_fragment = 2130903241; 
       public static final int undo_widget_layout = 2130903245; 
       /**
        * The last three Layouts fields, zen_drawer_header_item, zen_menu_item_layout and
        * zen_menu_layout, are 2130903253, 2130903254 and 2130903255; given the ascending order of
        * this group, zen_menu_layout is its largest value and ab_tabs_holder its smallest.
        */
       public static final int zen_drawer_header_item = 2130903253; 
       public static final int zen_menu_item_layout = 2130903254; 
       public static final int zen_menu_layout = 2130903255; 
    }

    /**
     * Ids is listed by name, and here numeric order departs from it sharply: the first field,
     * action0, is 2131689930, the smallest value, action_bar_activity_content, is fourth, and the
     * largest, menu_item_skip, sits in the middle of the list. Numbers that are adjacent often
     * belong to fields many lines apart, so runs of related values have to be found by value, not
     * by position. Unlike Layouts, ordering gives no quick proof that no two Ids share a number.
     */
    public static final class Ids { 
       /**
        * The name order places action0 before actionBarUpButton and both before action_bar, which
        * matches character-code order, where digits and upper-case letters sort before the
        * underscore; the same rule puts btnKeypadEmpty before btn_ok further down.
        */
       public static final int action0 = 2131689930; 
       public static final int actionBarUpButton = 2131689785; 
       public static final int action_bar = 2131689552; 
       /**
        * action_bar_activity_content is 2131689472, the smallest Ids value. From it up to up at
        * 2131689492 every number is held by a field whose name sorts after the previous one, so
        * this low block alone follows name order: action_bar_spinner 2131689473,
        * action_menu_divider 2131689474, and so on up to toolbar_nav_button 2131689491.
        */
       public static final int action_bar_activity_content = 2131689472; 
       public static final int action_bar_container = 2131689551; 
       public static final int action_bar_root = 2131689547; 
       public static final int action_bar_spinner = 2131689473; 
       public static final int action_bar_subtitle = 2131689524; 
       public static final int action_bar_title = 2131689523; 
       public static final int action_context_bar = 2131689553; 
       public static final int action_divider = 2131689934; 
       public static final int action_menu_divider = 2131689474; 
       public static final int action_menu_presenter = 2131689475; 
       public static final int action_mode_bar = 2131689549; 
       public static final int action_mode_bar_stub = 2131689548; 
       public static final int action_mode_close_button = 2131689525; 
       public static final int activation_screen_content = 2131689576; 
       public static final int activity_chooser_view_content = 2131689526; 
       public static final int ad_bg = 2131689893; 
       public static final int ad_border_layout = 2131689891; 
       public static final int ad_data_container = 2131689892; 
       public static final int adjust_height = 2131689511; 
       public static final int adjust_width = 2131689512; 
       public static final int adsRemoveView = 2131689635; 
       public static final int alertTitle = 2131689536; 
       public static final int always = 2131689516; 
       public static final int app_card_view = 2131689686; 
       public static final int app_wall_action_button = 2131689684; 
       public static final int app_wall_ad_image = 2131689680; 
       public static final int app_wall_app_choice_image = 2131689681; 
       public static final int app_wall_app_choice_text = 2131689682; 
       /**
        * app_wall_button_1 to app_wall_button_9 and app_wall_button_10 hold 2131689667 through
        * 2131689676 in numeric order of their suffix, even though name order lists _10 right after
        * _1. So button n is app_wall_button_1 + (n - 1) for n from 1 to 10; for n = 10 that is
        * 2131689667 + 9 = 2131689676, app_wall_button_10, while n = 11 gives 2131689677, which is
        * recycler_view.
        */
       public static final int app_wall_button_1 = 2131689667; 
       public static final int app_wall_button_10 = 2131689676; 
       public static final int app_wall_button_2 = 2131689668; 
       public static final int app_wall_button_3 = 2131689669; 
       public static final int app_wall_button_4 = 2131689670; 
       public static final int app_wall_button_5 = 2131689671; 
       public static final int app_wall_button_6 = 2131689672; 
       public static final int app_wall_button_7 = 2131689673; 
       public static final int app_wall_button_8 = 2131689674; 
       public static final int app_wall_button_9 = 2131689675; 
       public static final int app_wall_image_container = 2131689687; 
       public static final int app_wall_upper_container = 2131689679; 
       /**
        * app_wall_view is 2131689678, right after recycler_view. The numbers 2131689678 through
        * 2131689687 are held by app_wall_view, app_wall_upper_container, app_wall_ad_image,
        * app_wall_app_choice_image, app_wall_app_choice_text, textViewAppWallTitle,
        * app_wall_action_button, textViewAppWallDescription, app_card_view and
        * app_wall_image_container, in that numeric order, which the name listing scatters across
        * the group.
        */
       public static final int app_wall_view = 2131689678; 
       public static final int auto_focus = 2131689476; 
       public static final int banner = 2131689636; 
       public static final int barcode_image_view = 2131689770; 
       public static final int beginning = 2131689508; 
       public static final int block_image = 2131689741; 
       public static final int body = 2131689662; 
       public static final int bottom_layout_container = 2131689577; 
       /**
        * btnKeypad0 is 2131689995, above btnKeypad9 rather than below btnKeypad1. The offset
        * btnKeypad1 + (d - 1) with d = 0 gives 2131689984, which is textErrorMessage, so the zero
        * key has to be taken by name and not by that offset.
        */
       public static final int btnKeypad0 = 2131689995; 
       /**
        * btnKeypad1 through btnKeypad9 are 2131689985 through 2131689993, one apart, so digit d
        * maps to btnKeypad1 + (d - 1) for d from 1 to 9; for d = 7 that is 2131689985 + 6 =
        * 2131689991, btnKeypad7.
        */
       public static final int btnKeypad1 = 2131689985; 
       public static final int btnKeypad2 = 2131689986; 
       public static final int btnKeypad3 = 2131689987; 
       public static final int btnKeypad4 = 2131689988; 
       public static final int btnKeypad5 = 2131689989; 
       public static final int btnKeypad6 = 2131689990; 
       public static final int btnKeypad7 = 2131689991; 
       public static final int btnKeypad8 = 2131689992; 
       public static final int btnKeypad9 = 2131689993; 
       /**
        * btnKeypadBackspace is 2131689996, directly after btnKeypad0, and btnKeypadEmpty on the
        * next line is 2131689994, between btnKeypad9 and btnKeypad0; together the twelve keypad
        * fields fill 2131689985 through 2131689996 without a break, in the value order digits 1 to
        * 9, Empty, 0, Backspace.
        */
       public static final int btnKeypadBackspace = 2131689996; 
       public static final int btnKeypadEmpty = 2131689994; 
       public static final int btn_ok = 2131689846; 
       public static final int btn_scan_qr = 2131689845; 
       /**
        * bulletFirstLine (2131689923) and bulletSecondLine (2131689925) interleave with
        * circleBullet1 (2131689924) and circleBullet2 (2131689926), so sorting these four by value
        * alternates bullet and circle fields rather than grouping each name family together.
        */
       public static final int bulletFirstLine = 2131689923; 
       public static final int bulletSecondLine = 2131689925; 
       public static final int buttonAboutMoveApps = 2131689567; 
       public static final int buttonDone = 2131689974; 
       public static final int buttonJoin = 2131689880; 
       public static final int buttonLike = 2131690127; 
       public static final int buttonLogOut = 2131689898; 
       public static final int buttonLogin = 2131689922; 
       public static final int buttonNo = 2131689663; 
       public static final int buttonPanel = 2131689542; 
       public static final int buttonPositive = 2131689816; 
       public static final int buttonRate = 2131690045; 
       public static final int buttonSaveEmail = 2131689977; 
       public static final int buttonShare = 2131690128; 
       public static final int buttonShowPassword = 2131689920; 
       public static final int buttonSubmit = 2131689999; 
       public static final int buttonUpgrade = 2131689664; 
       public static final int button_activation = 2131689580; 
       public static final int button_activation_container = 2131689579; 
       public static final int button_call_to_action = 2131689895; 
       public static final int buttonsLayout = 2131690155; 
       public static final int cancel_action = 2131689931; 
       public static final int changeFormLink = 2131689916; 
       public static final int check = 2131689864; 
       public static final int checkbox = 2131689544; 
       public static final int chronometer = 2131689937; 
       /**
        * circleBullet, 2131689913, is a separate field from circleBullet1 and circleBullet2 and
        * sits eleven below circleBullet1, so its value does not continue their one-apart sequence.
        */
       public static final int circleBullet = 2131689913; 
       public static final int circleBullet1 = 2131689924; 
       public static final int circleBullet2 = 2131689926; 
       public static final int collapseActionView = 2131689517; 
       public static final int content = 2131689569; 
       public static final int contentPanel = 2131689537; 
       public static final int contentPlaceHolder = 2131689884; 
       /**
        * contents_supplement_text_view is 2131689780, one above contents_text_view at 2131689779;
        * neither has a _label partner, and together they close the block of text-view numbers that
        * begins at format_text_view_label 2131689771.
        */
       public static final int contents_supplement_text_view = 2131689780; 
       public static final int contents_text_view = 2131689779; 
       public static final int custom = 2131689541; 
       public static final int customPanel = 2131689540; 
       public static final int dashboard = 2131689793; 
       public static final int dashboardButton = 2131689789; 
       public static final int dashboardPlaceHolder = 2131689883; 
       public static final int dashboard_gauge = 2131689798; 
       public static final int dashboard_layout = 2131689797; 
       public static final int dashboradViewContainer = 2131689915; 
       public static final int datePicker = 2131689800; 
       /**
        * decode, decode_failed and decode_succeeded are 2131689477, 2131689478 and 2131689479,
        * three consecutive numbers inside the low block that starts at
        * action_bar_activity_content.
        */
       public static final int decode = 2131689477; 
       public static final int decode_failed = 2131689478; 
       public static final int decode_succeeded = 2131689479; 
       public static final int decor_content_parent = 2131689550; 
       public static final int default_activity_button = 2131689529; 
       public static final int disableHome = 2131689496; 
       public static final int drawer = 2131689833; 
       public static final int drawer_listView_main = 2131690209; 
       public static final int drawer_menu_item_button = 2131690208; 
       public static final int drawer_menu_item_divider = 2131690207; 
       public static final int dualPaneLayout = 2131689882; 
       public static final int dummy_view_left = 2131689705; 
       public static final int dummy_view_right = 2131689706; 
       /**
        * editTextEmail is 2131689866 while editTextEmailErrorText is 2131689917, and
        * editTextPassword at 2131689918 is followed by editTextPasswordErrorText at 2131689921. An
        * error-text field therefore sits at no fixed offset from its edit field (51 in one case, 3
        * in the other), so each must be named directly.
        */
       public static final int editTextEmail = 2131689866; 
       public static final int editTextEmailErrorText = 2131689917; 
       public static final int editTextPassword = 2131689918; 
       public static final int editTextPasswordErrorText = 2131689921; 
       public static final int editTextPin = 2131689879; 
       public static final int edit_code = 2131689631; 
       public static final int edit_query = 2131689554; 
       public static final int end = 2131689509; 
       public static final int end_padder = 2131689941; 
       public static final int expand_activities_button = 2131689527; 
       public static final int expanded_menu = 2131689543; 
       public static final int feature_text = 2131690124; 
       public static final int filteringBar = 2131689886; 
       public static final int formTitle = 2131689590; 
       /**
        * format_text_view is 2131689772 and format_text_view_label, on the next line, is
        * 2131689771. The same pattern, label one below its text view, holds for type_ (2131689773,
        * 2131689774), time_ (2131689775, 2131689776) and meta_ (2131689777, 2131689778), even
        * though name order lists each view before its label.
        */
       public static final int format_text_view = 2131689772; 
       public static final int format_text_view_label = 2131689771; 
       public static final int fragmentContainer = 2131689832; 
       public static final int fragment_content = 2131689840; 
       public static final int fragment_footer = 2131689839; 
       public static final int fragment_list = 2131689838; 
       public static final int fragment_scan = 2131689837; 
       public static final int fragment_sub_title_text = 2131689867; 
       public static final int fragment_title_text = 2131689869; 
       public static final int fullScreenLayout = 2131689881; 
       public static final int gauge = 2131689658; 
       public static final int gauge_icon = 2131689871; 
       /**
        * home here is 2131689480, and Strings has its own home at 2131165682. Inside Ids a bare
        * home means this field, but code outside that statically imports both Ids.* and Strings.*
        * on demand gets a compile error for the bare name and must qualify it.
        */
       public static final int home = 2131689480; 
       public static final int homeAsUp = 2131689497; 
       public static final int icon = 2131689531; 
       public static final int ifRoom = 2131689518; 
       public static final int image = 2131689528; 
       /**
        * imagePinDigit1 to imagePinDigit4 hold 2131689980 through 2131689983, so the k-th digit
        * image is imagePinDigit1 + (k - 1) for k from 1 to 4; for k = 4 that is 2131689983. k = 5
        * would give 2131689984, textErrorMessage, so the range check on k is what keeps the offset
        * on a digit field.
        */
       public static final int imagePinDigit1 = 2131689980; 
       public static final int imagePinDigit2 = 2131689981; 
       public static final int imagePinDigit3 = 2131689982; 
       public static final int imagePinDigit4 = 2131689983; 
       public static final int imageViewAboutAppIcon = 2131689570; 
       public static final int imageViewCancelAppWall = 2131689702; 
       public static final int imageViewGift = 2131689701; 
       public static final int imageViewPromotionOptions = 2131690023; 
       public static final int imgEmailEnvelope = 2131689975; 
       public static final int info = 2131689940; 
       public static final int item_icon = 2131689794; 
       public static final int item_subtitle = 2131689796; 
       public static final int item_title = 2131689795; 
       public static final int item_touch_helper_previous_elevation = 2131689481; 
       public static final int keypad = 2131689637; 
       public static final int landingGaugeHolder = 2131689885; 
       public static final int launch_product_query = 2131689482; 
       public static final int layoutBullets = 2131689929; 
       public static final int layoutDigitsContainer = 2131689979; 
       public static final int left_content = 2131689836; 
       /**
        * line1 is 2131689935. The numbers 2131689930 through 2131689941 are held, in value order,
        * by action0, cancel_action, status_bar_latest_event_content, media_actions,
        * action_divider, line1, time, chronometer, text2, line3, info and end_padder, so line1 and
        * line3 are four apart with three differently named fields between them.
        */
       public static final int line1 = 2131689935; 
       public static final int line3 = 2131689939; 
       public static final int list = 2131689594; 
       public static final int listContainer = 2131689889; 
       public static final int listHeaderPlaceholder = 2131689888; 
       /**
        * listItem1, listItem2 and listItem3 are 2131689790, 2131689791 and 2131689792, one apart,
        * so listItem1 + (i - 1) gives item i for i from 1 to 3; the next number, 2131689793, is
        * dashboard.
        */
       public static final int listItem1 = 2131689790; 
       public static final int listItem2 = 2131689791; 
       public static final int listItem3 = 2131689792; 
       public static final int listMode = 2131689493; 
       public static final int listViewPromotionAreaPromotions = 2131690025; 
       public static final int list_item = 2131689530; 
       public static final int list_seperator = 2131690122; 
       public static final int ll_content = 2131689870; 
       public static final int ll_footer = 2131690017; 
       public static final int ll_header = 2131690120; 
       public static final int ll_selection = 2131690121; 
       public static final int ll_texts = 2131690123; 
       /**
        * logo_avg is 2131689946 here and 2130837834 in Drawables; the shared name carries no
        * shared number, and which one a call site means is fixed only by the group written before
        * the dot.
        */
       public static final int logo_avg = 2131689946; 
       public static final int mailIconUA = 2131689927; 
       public static final int media_actions = 2131689933; 
       /**
        * menu_item_skip holds 2131690238, the largest Ids value and the upper bound of the group,
        * 29 above drawer_listView_main at 2131690209, the next largest field in Ids.
        */
       public static final int menu_item_skip = 2131690238; 
       public static final int meta_text_view = 2131689778; 
       public static final int meta_text_view_label = 2131689777; 
       public static final int middle = 2131689510; 
       public static final int middle_part = 2131689575; 
       public static final int moreAppsWebView = 2131689909; 
       public static final int multiply = 2131689503; 
       public static final int nativeAdsMenu = 2131689894; 
       public static final int navigationPlaceHolder = 2131689834; 
       public static final int never = 2131689519; 
       public static final int none = 2131689498; 
       public static final int normal = 2131689494; 
       public static final int on_boarding_layout = 2131689947; 
       /**
        * outer_circle is 2131689872 here and 2130837862 in Drawables, where outer_circle_large is
        * a further field at 2130837863.
        */
       public static final int outer_circle = 2131689872; 
       public static final int overlay_main_layout = 2131689956; 
       public static final int overlay_web_view = 2131689957; 
       public static final int page_indicator = 2131689949; 
       public static final int pager = 2131689948; 
       /**
        * parentPanel is 2131689533 and opens a run through radio at 2131689546 in which each
        * number is held by exactly one of these fields: parentPanel, topPanel, title_template,
        * alertTitle, contentPanel, scrollView, textSpacerNoButtons, customPanel, custom,
        * buttonPanel, expanded_menu, checkbox, shortcut, radio. The name listing spreads them from
        * the a section to the t section.
        */
       public static final int parentPanel = 2131689533; 
       public static final int passwordIconUA = 2131689928; 
       public static final int preview_view = 2131689767; 
       public static final int progress = 2131689585; 
       public static final int progressBarParentLayout = 2131689665; 
       public static final int progressContainer = 2131689887; 
       public static final int progress_bar_runner1 = 2131689666; 
       public static final int progress_circular = 2131689483; 
       public static final int progress_horizontal = 2131689484; 
       public static final int progress_layout_message = 2131689878; 
       public static final int progress_layout_progressbar = 2131689877; 
       public static final int quit = 2131689485; 
       public static final int radio = 2131689546; 
       public static final int radioButton = 2131689814; 
       public static final int recycler_view = 2131689677; 
       public static final int restart_preview = 2131689486; 
       public static final int result_button_view = 2131689781; 
       public static final int result_view = 2131689769; 
       public static final int return_scan_result = 2131689487; 
       public static final int rootDialogLayout = 2131690043; 
       public static final int root_layout = 2131689787; 
       public static final int screen = 2131689504; 
       public static final int scrollView = 2131689538; 
       /**
        * search_badge is 2131689556, one above search_bar on the next line, although name order
        * puts it first. From search_bar at 2131689555 to search_voice_btn at 2131689565 every
        * number is held by a search_ field or by submit_area at 2131689563; search_close_btn,
        * listed before search_edit_frame, is 2131689562, above search_edit_frame at 2131689558.
        */
       public static final int search_badge = 2131689556; 
       public static final int search_bar = 2131689555; 
       public static final int search_book_contents_failed = 2131689488; 
       public static final int search_book_contents_succeeded = 2131689489; 
       public static final int search_button = 2131689557; 
       public static final int search_close_btn = 2131689562; 
       public static final int search_edit_frame = 2131689558; 
       public static final int search_go_btn = 2131689564; 
       public static final int search_mag_icon = 2131689559; 
       public static final int search_plate = 2131689560; 
       public static final int search_src_text = 2131689561; 
       public static final int search_voice_btn = 2131689565; 
       public static final int select_dialog_listview = 2131689566; 
       public static final int separator = 2131689660; 
       public static final int shortcut = 2131689545; 
       public static final int showCustom = 2131689499; 
       public static final int showHome = 2131689500; 
       public static final int showTitle = 2131689501; 
       public static final int sliding_tabs = 2131689703; 
       public static final int socialPanelView = 2131689568; 
       public static final int split_action_bar = 2131689490; 
       public static final int src_atop = 2131689505; 
       public static final int src_in = 2131689506; 
       public static final int src_over = 2131689507; 
       public static final int status_bar_latest_event_content = 2131689932; 
       public static final int status_view = 2131689782; 
       /**
        * subTitle (2131689661) and subtitle, two lines below (2131689788), differ only in the case
        * of one letter; Java identifiers are case-sensitive, so they are two fields, and typing
        * the wrong case compiles and silently yields the other number.
        */
       public static final int subTitle = 2131689661; 
       public static final int submit_area = 2131689563; 
       public static final int subtitle = 2131689788; 
       public static final int summary = 2131690125; 
       public static final int tabMode = 2131689495; 
       public static final int tabhost = 2131689522; 
       public static final int tabs_navigation = 2131689835; 
       public static final int text = 2131689586; 
       public static final int text2 = 2131689938; 
       /**
        * textErrorMessage is 2131689984, one below btnKeypad1 and one above imagePinDigit4, which
        * is why offset arithmetic on either of those runs that steps past its end lands on this
        * field.
        */
       public static final int textErrorMessage = 2131689984; 
       public static final int textForgot = 2131689997; 
       public static final int textForgotPIN = 2131689973; 
       public static final int textInvalidEmail = 2131689976; 
       public static final int textMyAccountLogin = 2131689978; 
       public static final int textPinTitle = 2131689972; 
       public static final int textSpacerNoButtons = 2131689539; 
       public static final int textView = 2131689813; 
       public static final int textViewAboutVersion = 2131689571; 
       public static final int textViewAppWallDescription = 2131689685; 
       public static final int textViewAppWallTitle = 2131689683; 
       public static final int textViewDialogBody = 2131690044; 
       public static final int textViewFeature1 = 2131689912; 
       public static final int textViewFeature2 = 2131689914; 
       public static final int textViewForgotPassword = 2131689919; 
       public static final int textViewHeader = 2131689890; 
       public static final int textViewMail = 2131689897; 
       public static final int textViewMessage = 2131689815; 
       public static final int textViewPrivacyHyperlink = 2131689573; 
       public static final int textViewPromotionAreaTitle = 2131690024; 
       public static final int textViewPromotionOptionText = 2131690026; 
       public static final int textViewPromotionPercentage = 2131690021; 
       public static final int textViewPromotionText = 2131690022; 
       public static final int textViewSourceLicHyperlink = 2131689574; 
       public static final int textViewStatus = 2131690206; 
       public static final int textViewTermsHyperlink = 2131689572; 
       public static final int textViewTitle = 2131689911; 
       public static final int textWrongPassword = 2131689998; 
       public static final int text_terms_and_privacy_hyperlink = 2131689578; 
       public static final int tickTack = 2131689784; 
       public static final int time = 2131689936; 
       public static final int time_text_view = 2131689776; 
       public static final int time_text_view_label = 2131689775; 
       public static final int title = 2131689532; 
       public static final int title_separator = 2131689868; 
       public static final int title_template = 2131689535; 
       /**
        * tool_bar in Ids is 2131689831; the Layouts and Drawables fields of the same name hold
        * 2130903240 and 2130838022, and each group's ranges keep the three numbers apart.
        */
       public static final int tool_bar = 2131689831; 
       public static final int toolbar_nav_button = 2131689491; 
       public static final int topPanel = 2131689534; 
       public static final int tv_current_license = 2131689629; 
       public static final int tv_enter_manually = 2131689844; 
       public static final int tv_or = 2131689843; 
       public static final int tv_scan_qr = 2131689842; 
       public static final int tv_text2 = 2131689847; 
       public static final int tv_trial_state = 2131690018; 
       public static final int tv_upgrade = 2131690019; 
       public static final int type_text_view = 2131689774; 
       public static final int type_text_view_label = 2131689773; 
       /**
        * undo here is 2131690167, while Strings.undo is 2131166194; both are plain int, so a call
        * that expects one kind of number accepts the other without any compile-time warning.
        */
       public static final int undo = 2131690167; 
       public static final int up = 2131689492; 
       public static final int upgradeButton = 2131689786; 
       public static final int upperHeadLayout = 2131689910; 
       public static final int upper_text = 2131689659; 
       public static final int useLogo = 2131689502; 
       public static final int viewfinder_view = 2131689768; 
       public static final int viewpager = 2131689704; 
       public static final int waringText = 2131689783; 
       public static final int withText = 2131689520; 
       /**
        * wrap_content is the last Ids field by name, yet its value, 2131689521, is among the
        * smallest in the group; withText on the line before is 2131689520, so the end of the
        * listing is not the end of the numeric range.
        */
       public static final int wrap_content = 2131689521; 
    }

    /**
     * Menus holds a single constant, 2131755016, the highest value in Resources2.
     */
    public static final class Menus { 
       /**
        * The only entry in Menus. The same name in Layouts stands for 2130903177, a different
        * number.
        */
       public static final int pin_enter_email = 2131755016; 
    }

    /**
     * Strings is listed by name but values mostly, not always, rise with it: accept at 2131166292
     * sits between about_version (2131165239) and activation_agreeing (2131165244). The smallest
     * value, abc_action_bar_home_description, is the first field, while the largest,
     * store_picture_title, is near the end but not last; zen_login_password, the last line, is
     * 2131166278.
     */
    public static final class Strings { 
       /**
        * The seventeen abc_ fields from here to abc_toolbar_collapse_description hold 2131165184
        * through 2131165200, one per line, and the common_ fields further down continue the count
        * from 2131165201.
        */
       public static final int abc_action_bar_home_description = 2131165184; 
       public static final int abc_action_bar_home_description_format = 2131165185; 
       public static final int abc_action_bar_home_subtitle_description_format = 2131165186; 
       public static final int abc_action_bar_up_description = 2131165187; 
       public static final int abc_action_menu_overflow_description = 2131165188; 
       public static final int abc_action_mode_done = 2131165189; 
       public static final int abc_activity_chooser_view_see_all = 2131165190; 
       public static final int abc_activitychooserview_choose_application = 2131165191; 
       public static final int abc_search_hint = 2131165192; 
       public static final int abc_searchview_description_clear = 2131165193; 
       public static final int abc_searchview_description_query = 2131165194; 
       public static final int abc_searchview_description_search = 2131165195; 
       public static final int abc_searchview_description_submit = 2131165196; 
       public static final int abc_searchview_description_voice = 2131165197; 
       public static final int abc_shareactionprovider_share_with = 2131165198; 
       public static final int abc_shareactionprovider_share_with_application = 2131165199; 
       public static final int abc_toolbar_collapse_description = 2131165200; 
       public static final int about_action_bar_title = 2131165238; 
       public static final int about_version = 2131165239; 
       /**
        * accept (2131166292) and account_name (2131166293) start a run with the two
        * auth_google_play_services_ fields (2131166294, 2131166295), create_calendar_message and
        * create_calendar_title (2131166296, 2131166297) and decline (2131166298); these seven
        * consecutive numbers are scattered through the alphabetical list.
        */
       public static final int accept = 2131166292; 
       public static final int account_name = 2131166293; 
       public static final int activation_agreeing = 2131165244; 
       public static final int activation_and = 2131165245; 
       public static final int activation_open_source = 2131165246; 
       public static final int activation_privacy = 2131165247; 
       public static final int activation_terms = 2131165248; 
       public static final int app_locker_expired_button_no = 2131165379; 
       public static final int app_name = 2131165403; 
       public static final int app_wall_ad = 2131165411; 
       public static final int app_wall_fragment_title = 2131165412; 
       public static final int auth_google_play_services_client_facebook_display_name = 2131166294; 
       public static final int auth_google_play_services_client_google_display_name = 2131166295; 
       public static final int block_app_password_sent_to_mail = 2131165507; 
       public static final int body_help_preference = 2131165510; 
       public static final int browser_is_not_available_toast = 2131165512; 
       public static final int cancel = 2131165567; 
       /**
        * change_pin_fragment_title is 2131165571 and the three step page titles are 2131165573,
        * 2131165574 and 2131165575, so step N is change_pin_step1_page_title + (N - 1) for N from
        * 1 to 3, but the fragment title is two below step 1, not one.
        */
       public static final int change_pin_fragment_title = 2131165571; 
       public static final int change_pin_step1_page_title = 2131165573; 
       public static final int change_pin_step2_page_title = 2131165574; 
       public static final int change_pin_step3_page_title = 2131165575; 
       /**
        * The 32 common_ fields from this line through common_signin_button_text_long hold
        * 2131165201 through 2131165232 consecutively, right after the abc_ run, and
        * status_bar_notification_info_overflow takes the next number, 2131165233.
        */
       public static final int common_android_wear_notification_needs_update_text = 2131165201; 
       public static final int common_android_wear_update_text = 2131165202; 
       public static final int common_android_wear_update_title = 2131165203; 
       public static final int common_google_play_services_api_unavailable_text = 2131165204; 
       public static final int common_google_play_services_enable_button = 2131165205; 
       public static final int common_google_play_services_enable_text = 2131165206; 
       public static final int common_google_play_services_enable_title = 2131165207; 
       public static final int common_google_play_services_error_notification_requested_by_msg = 2131165208; 
       public static final int common_google_play_services_install_button = 2131165209; 
       public static final int common_google_play_services_install_text_phone = 2131165210; 
       public static final int common_google_play_services_install_text_tablet = 2131165211; 
       public static final int common_google_play_services_install_title = 2131165212; 
       public static final int common_google_play_services_invalid_account_text = 2131165213; 
       public static final int common_google_play_services_invalid_account_title = 2131165214; 
       public static final int common_google_play_services_needs_enabling_title = 2131165215; 
       public static final int common_google_play_services_network_error_text = 2131165216; 
       public static final int common_google_play_services_network_error_title = 2131165217; 
       public static final int common_google_play_services_notification_needs_update_title = 2131165218; 
       public static final int common_google_play_services_notification_ticker = 2131165219; 
       public static final int common_google_play_services_sign_in_failed_text = 2131165220; 
       public static final int common_google_play_services_sign_in_failed_title = 2131165221; 
       public static final int common_google_play_services_unknown_issue = 2131165222; 
       public static final int common_google_play_services_unsupported_text = 2131165223; 
       public static final int common_google_play_services_unsupported_title = 2131165224; 
       public static final int common_google_play_services_update_button = 2131165225; 
       public static final int common_google_play_services_update_text = 2131165226; 
       public static final int common_google_play_services_update_title = 2131165227; 
       public static final int common_google_play_services_updating_text = 2131165228; 
       public static final int common_google_play_services_updating_title = 2131165229; 
       public static final int common_open_on_phone = 2131165230; 
       public static final int common_signin_button_text = 2131165231; 
       public static final int common_signin_button_text_long = 2131165232; 
       public static final int connected_as = 2131165580; 
       public static final int connection_error = 2131165583; 
       public static final int create_calendar_message = 2131166296; 
       public static final int create_calendar_title = 2131166297; 
       /**
        * create_pin_fragment_title, create_pin_step1_page_title and create_pin_step2_page_title
        * are 2131165584, 2131165585 and 2131165586, one apart, unlike the change_pin fields where
        * the fragment title sits two below step 1.
        */
       public static final int create_pin_fragment_title = 2131165584; 
       public static final int create_pin_step1_page_title = 2131165585; 
       public static final int create_pin_step2_page_title = 2131165586; 
       public static final int current_license = 2131165587; 
       public static final int dde_overlay_no_network = 2131165631; 
       public static final int decline = 2131166298; 
       public static final int dialog_positive_button = 2131165634; 
       public static final int disabled = 2131165636; 
       /**
        * drawer_log_out here is 2131165640; Drawables has a field with the same name at
        * 2130837771, and the two are unrelated numbers that only the group name separates.
        */
       public static final int drawer_log_out = 2131165640; 
       public static final int drawer_my_account = 2131165641; 
       public static final int enabled = 2131165643; 
       public static final int enter_invitation = 2131165644; 
       public static final int enter_password = 2131165645; 
       public static final int enter_serial_again = 2131165647; 
       public static final int enter_unlock_password = 2131165648; 
       public static final int error = 2131165649; 
       public static final int error_mail_in_use = 2131165650; 
       public static final int error_valid_mail = 2131165651; 
       public static final int error_valid_password = 2131165652; 
       public static final int forgot_password = 2131165666; 
       public static final int forgot_password_dialog_message = 2131165667; 
       public static final int forgot_pin = 2131165668; 
       public static final int help = 2131165674; 
       public static final int help_preference = 2131165675; 
       /**
        * home in Strings is 2131165682, and Ids.home is 2131689480; both can be used in one file
        * by qualifying each with its group.
        */
       public static final int home = 2131165682; 
       public static final int ias_alert_dialog_message = 2131165683; 
       public static final int ias_alert_dialog_title = 2131165684; 
       public static final int ias_help_contact_body = 2131165685; 
       public static final int ias_help_contact_header = 2131165686; 
       public static final int ias_progress_dialog_title = 2131165687; 
       public static final int install_now = 2131166285; 
       public static final int join_network = 2131165694; 
       public static final int join_network_enter_pin = 2131165695; 
       public static final int join_network_incorrent_pin = 2131165696; 
       public static final int legacy_password_continue = 2131165704; 
       public static final int legacy_password_forgot = 2131165705; 
       public static final int legacy_password_hint = 2131165706; 
       public static final int legacy_password_title = 2131165707; 
       public static final int legacy_password_wrong_pass_error = 2131165708; 
       public static final int license_activation_block_title = 2131165709; 
       public static final int license_activation_enter_manually = 2131165710; 
       public static final int license_activation_licensed_pro_toast = 2131165711; 
       public static final int license_activation_pro_title = 2131165712; 
       public static final int license_activation_scan_qr = 2131165713; 
       public static final int license_in_use = 2131165714; 
       public static final int license_invalid_body = 2131165715; 
       public static final int license_invalid_title = 2131165716; 
       public static final int license_scan_qr = 2131165717; 
       public static final int log_out = 2131165722; 
       public static final int login_skip = 2131165727; 
       public static final int logout_dialog = 2131165728; 
       public static final int logout_dialog_title = 2131165729; 
       public static final int logout_from_av_dialog = 2131165730; 
       public static final int main_menu_subscribe = 2131165737; 
       public static final int manage_devices = 2131165741; 
       public static final int manage_devices_connected_to_zen = 2131165742; 
       public static final int memory_loading = 2131165746; 
       public static final int menu_menu = 2131165748; 
       public static final int menu_more = 2131165749; 
       public static final int more_apps = 2131165752; 
       public static final int msg_camera_framework_bug = 2131165754; 
       /**
        * The five msg_default_ fields hold 2131165755 through 2131165759, directly after
        * msg_camera_framework_bug at 2131165754, so these six msg_ fields form one consecutive
        * block.
        */
       public static final int msg_default_format = 2131165755; 
       public static final int msg_default_meta = 2131165756; 
       public static final int msg_default_status = 2131165757; 
       public static final int msg_default_time = 2131165758; 
       public static final int msg_default_type = 2131165759; 
       public static final int my_zen_network = 2131165763; 
       public static final int native_ads_remove_ads = 2131165764; 
       public static final int native_ads_sponsored_title = 2131165765; 
       public static final int ok = 2131165779; 
       public static final int onboarding_button_tos = 2131165784; 
       public static final int or = 2131165798; 
       /**
        * pin_congrats_done through pin_invalid_email, eleven fields on this and the next ten
        * lines, hold 2131165845 through 2131165855 in listing order, covering the three
        * pin_congrats_ fields, the seven pin_enter_email_ fields and pin_invalid_email.
        */
       public static final int pin_congrats_done = 2131165845; 
       public static final int pin_congrats_subtitle = 2131165846; 
       public static final int pin_congrats_title = 2131165847; 
       public static final int pin_enter_email_hint = 2131165848; 
       public static final int pin_enter_email_menu_skip = 2131165849; 
       public static final int pin_enter_email_myaccount_segment_1 = 2131165850; 
       public static final int pin_enter_email_myaccount_segment_2 = 2131165851; 
       public static final int pin_enter_email_submit = 2131165852; 
       public static final int pin_enter_email_subtitle = 2131165853; 
       public static final int pin_enter_email_title = 2131165854; 
       public static final int pin_invalid_email = 2131165855; 
       public static final int please_wait = 2131165857; 
       /**
        * privacy_day_remaining (2131165884) and privacy_days_remaining (2131165885) differ by one
        * letter in name and by one in value; a typo between them compiles and picks the
        * neighbouring number.
        */
       public static final int privacy_day_remaining = 2131165884; 
       public static final int privacy_days_remaining = 2131165885; 
       public static final int privacy_expired = 2131165886; 
       public static final int privacy_pro_features = 2131165888; 
       public static final int privacy_pro_trial = 2131165889; 
       public static final int privacy_trial_expired = 2131165890; 
       public static final int privacy_upgrade = 2131165891; 
       public static final int promotion_area_all_options_enabled = 2131165927; 
       public static final int promotion_option_enable = 2131165939; 
       public static final int promotion_option_install = 2131165940; 
       public static final int promotion_option_not_intrested = 2131165941; 
       public static final int promotion_option_setup = 2131165942; 
       public static final int rate_us_dialog_body = 2131165955; 
       public static final int rate_us_dialog_later = 2131165956; 
       public static final int rate_us_dialog_no_thanks = 2131165957; 
       public static final int rate_us_dialog_rate_button = 2131165958; 
       public static final int rate_us_dialog_title = 2131165959; 
       /**
        * rate_us_key_demo is 2131166300 and the three rate_us_manager_share_ fields are 2131166304
        * to 2131166306, far above the rate_us_dialog_ fields at 2131165955 to 2131165959, so a
        * shared prefix does not imply a shared block of numbers.
        */
       public static final int rate_us_key_demo = 2131166300; 
       public static final int rate_us_manager_share_body = 2131166304; 
       public static final int rate_us_manager_share_subject = 2131166305; 
       public static final int rate_us_manager_share_title = 2131166306; 
       public static final int recommended_for_you = 2131165960; 
       public static final int remove_ads = 2131165964; 
       public static final int result_text = 2131165972; 
       public static final int security_pin_recovery_no_net = 2131166015; 
       public static final int security_pin_sent_to_mail = 2131166016; 
       public static final int settings = 2131166021; 
       public static final int share_dialog_body = 2131166024; 
       public static final int share_dialog_rate_button = 2131166025; 
       public static final int share_dialog_title = 2131166026; 
       public static final int share_using = 2131166027; 
       public static final int show_password = 2131166028; 
       /**
        * status_bar_notification_info_overflow is 2131165233, so the numbers 2131165184 through
        * 2131165233 belong exactly to the abc_ fields, the common_ fields and this one.
        */
       public static final int status_bar_notification_info_overflow = 2131165233; 
       /**
        * store_picture_message and store_picture_title are 2131166307 and 2131166308; the title is
        * the largest value in Strings and matches the upper bound given for the group.
        */
       public static final int store_picture_message = 2131166307; 
       public static final int store_picture_title = 2131166308; 
       public static final int testing = 2131166142; 
       public static final int text_view = 2131166144; 
       public static final int title_About_preference = 2131166148; 
       public static final int title_help_preference = 2131166151; 
       /**
        * undo in Strings is 2131166194, distinct from Ids.undo at 2131690167; code that passes one
        * where the other kind is expected still compiles because both are int.
        */
       public static final int undo = 2131166194; 
       /**
        * upgrade and the nine fields after it, through upgrade_notification_trail_extended, hold
        * 2131166201 through 2131166210 consecutively, so the upgrade_dialog_ and
        * upgrade_notification_ fields all lie within ten of upgrade itself.
        */
       public static final int upgrade = 2131166201; 
       public static final int upgrade_dialog_close_button = 2131166202; 
       public static final int upgrade_dialog_downgrade_message = 2131166203; 
       public static final int upgrade_dialog_downgrade_negative_button = 2131166204; 
       public static final int upgrade_dialog_downgrade_positive_button = 2131166205; 
       public static final int upgrade_dialog_pro_upgrade_message = 2131166206; 
       public static final int upgrade_dialog_title = 2131166207; 
       public static final int upgrade_notification_licence_free = 2131166208; 
       public static final int upgrade_notification_licence_pro = 2131166209; 
       public static final int upgrade_notification_trail_extended = 2131166210; 
       /**
        * wrongPinWarning (2131166263), wrong_account_credentials (2131166264) and wrong_pin
        * (2131166266) have similar names but are separate fields; the upper-case P in
        * wrongPinWarning is what sorts it before the underscore names.
        */
       public static final int wrongPinWarning = 2131166263; 
       public static final int wrong_account_credentials = 2131166264; 
       public static final int wrong_pin = 2131166266; 
       public static final int zen_create_account = 2131166270; 
       public static final int zen_create_account_password = 2131166271; 
       public static final int zen_email = 2131166272; 
       public static final int zen_log_in = 2131166277; 
       /**
        * zen_login_password is the last Strings field but, at 2131166278, is 30 below
        * store_picture_title, so the last line is not the group maximum.
        */
       public static final int zen_login_password = 2131166278; 
    }

    /**
     * Drawables is listed by name and its values rise line by line, with one exception:
     * notification_template_icon_bg is 2130838092, larger than every other entry, yet it is listed
     * among values near 2130837855. Because that one value exceeds all others and the rest
     * strictly ascend, no two Drawables share a number, so all can serve as labels in one switch.
     */
    public static final class Drawables { 
       /**
        * The 62 abc_ fields from here through abc_textfield_search_material hold 2130837507
        * through 2130837568 with no gap, so abc_ab_share_pack_mtrl_alpha + 61 equals
        * abc_textfield_search_material.
        */
       public static final int abc_ab_share_pack_mtrl_alpha = 2130837507; 
       public static final int abc_action_bar_item_background_material = 2130837508; 
       public static final int abc_btn_borderless_material = 2130837509; 
       public static final int abc_btn_check_material = 2130837510; 
       public static final int abc_btn_check_to_on_mtrl_000 = 2130837511; 
       public static final int abc_btn_check_to_on_mtrl_015 = 2130837512; 
       public static final int abc_btn_colored_material = 2130837513; 
       public static final int abc_btn_default_mtrl_shape = 2130837514; 
       public static final int abc_btn_radio_material = 2130837515; 
       public static final int abc_btn_radio_to_on_mtrl_000 = 2130837516; 
       public static final int abc_btn_radio_to_on_mtrl_015 = 2130837517; 
       public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837518; 
       public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837519; 
       public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837520; 
       public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837521; 
       public static final int abc_cab_background_internal_bg = 2130837522; 
       public static final int abc_cab_background_top_material = 2130837523; 
       public static final int abc_cab_background_top_mtrl_alpha = 2130837524; 
       public static final int abc_control_background_material = 2130837525; 
       public static final int abc_dialog_material_background_dark = 2130837526; 
       public static final int abc_dialog_material_background_light = 2130837527; 
       public static final int abc_edit_text_material = 2130837528; 
       public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837529; 
       public static final int abc_ic_clear_mtrl_alpha = 2130837530; 
       public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837531; 
       public static final int abc_ic_go_search_api_mtrl_alpha = 2130837532; 
       public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837533; 
       public static final int abc_ic_menu_cut_mtrl_alpha = 2130837534; 
       public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837535; 
       public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837536; 
       public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837537; 
       public static final int abc_ic_menu_share_mtrl_alpha = 2130837538; 
       public static final int abc_ic_search_api_mtrl_alpha = 2130837539; 
       public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837540; 
       public static final int abc_item_background_holo_dark = 2130837541; 
       public static final int abc_item_background_holo_light = 2130837542; 
       public static final int abc_list_divider_mtrl_alpha = 2130837543; 
       public static final int abc_list_focused_holo = 2130837544; 
       public static final int abc_list_longpressed_holo = 2130837545; 
       public static final int abc_list_pressed_holo_dark = 2130837546; 
       public static final int abc_list_pressed_holo_light = 2130837547; 
       public static final int abc_list_selector_background_transition_holo_dark = 2130837548; 
       public static final int abc_list_selector_background_transition_holo_light = 2130837549; 
       public static final int abc_list_selector_disabled_holo_dark = 2130837550; 
       public static final int abc_list_selector_disabled_holo_light = 2130837551; 
       public static final int abc_list_selector_holo_dark = 2130837552; 
       public static final int abc_list_selector_holo_light = 2130837553; 
       public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837554; 
       public static final int abc_popup_background_mtrl_mult = 2130837555; 
       public static final int abc_ratingbar_full_material = 2130837556; 
       public static final int abc_spinner_mtrl_am_alpha = 2130837557; 
       public static final int abc_spinner_textfield_background_material = 2130837558; 
       public static final int abc_switch_thumb_material = 2130837559; 
       public static final int abc_switch_track_mtrl_alpha = 2130837560; 
       public static final int abc_tab_indicator_material = 2130837561; 
       public static final int abc_tab_indicator_mtrl_alpha = 2130837562; 
       public static final int abc_text_cursor_material = 2130837563; 
       public static final int abc_textfield_activated_mtrl_alpha = 2130837564; 
       public static final int abc_textfield_default_mtrl_alpha = 2130837565; 
       public static final int abc_textfield_search_activated_mtrl_alpha = 2130837566; 
       public static final int abc_textfield_search_default_mtrl_alpha = 2130837567; 
       public static final int abc_textfield_search_material = 2130837568; 
       /**
        * action_bar_stripe, action_bar_up_background, actionbar_menu and actionbar_menu_p continue
        * the count at 2130837569 to 2130837572, right after the abc_ run; ad_choices_icon then
        * jumps to 2130837574.
        */
       public static final int action_bar_stripe = 2130837569; 
       public static final int action_bar_up_background = 2130837570; 
       public static final int actionbar_menu = 2130837571; 
       public static final int actionbar_menu_p = 2130837572; 
       public static final int ad_choices_icon = 2130837574; 
       public static final int ads_remove_english = 2130837575; 
       public static final int ads_remove_other_languages = 2130837576; 
       public static final int animated_progress_indeterminate_horizontal = 2130837578; 
       public static final int av_action_bar_background = 2130837596; 
       public static final int avg_icon = 2130837597; 
       public static final int avg_logo = 2130837598; 
       public static final int backspace_key = 2130837600; 
       public static final int banner_background = 2130837601; 
       public static final int battery_notification_icon_large_auto_power_save = 2130837606; 
       public static final int battery_notification_icon_large_warn_when_reaches = 2130837607; 
       public static final int bg_blue = 2130837617; 
       public static final int btn_appland = 2130837625; 
       public static final int btn_blue_holo_dark = 2130837626; 
       public static final int btn_blue_normal_holo_dark = 2130837627; 
       /**
        * The btn_check_ fields hold 2130837628 through 2130837640. Each on variant is its off
        * variant plus 6: btn_check_off (2130837629) and btn_check_on (2130837635), and
        * btn_check_off_pressed_holo_dark (2130837634) and btn_check_on_pressed_holo_dark
        * (2130837640); the same offset holds for the disabled_focused, disabled, focused and
        * holo_dark variants.
        */
       public static final int btn_check_holo_dark = 2130837628; 
       public static final int btn_check_off = 2130837629; 
       public static final int btn_check_off_disabled_focused_holo_dark = 2130837630; 
       public static final int btn_check_off_disabled_holo_dark = 2130837631; 
       public static final int btn_check_off_focused_holo_dark = 2130837632; 
       public static final int btn_check_off_holo_dark = 2130837633; 
       public static final int btn_check_off_pressed_holo_dark = 2130837634; 
       public static final int btn_check_on = 2130837635; 
       public static final int btn_check_on_disabled_focused_holo_dark = 2130837636; 
       public static final int btn_check_on_disabled_holo_dark = 2130837637; 
       public static final int btn_check_on_focused_holo_dark = 2130837638; 
       public static final int btn_check_on_holo_dark = 2130837639; 
       public static final int btn_check_on_pressed_holo_dark = 2130837640; 
       public static final int btn_default_disabled_focused_holo_dark = 2130837641; 
       public static final int btn_default_disabled_holo_dark = 2130837642; 
       public static final int btn_default_focused_holo_dark = 2130837643; 
       public static final int btn_default_holo_dark = 2130837644; 
       public static final int btn_default_normal_holo_dark = 2130837645; 
       public static final int btn_default_pressed_holo_dark = 2130837646; 
       public static final int btn_dialog = 2130837647; 
       public static final int btn_green_default_disabled_focused_holo_dark = 2130837649; 
       public static final int btn_green_default_disabled_holo_dark = 2130837650; 
       public static final int btn_green_default_focused_holo_dark = 2130837651; 
       public static final int btn_green_default_pressed_holo_dark = 2130837652; 
       public static final int btn_green_holo_dark = 2130837653; 
       public static final int btn_green_normal_holo_dark = 2130837654; 
       public static final int btn_keypad = 2130837655; 
       public static final int btn_menu_actionbar = 2130837657; 
       public static final int btn_pro_no_thanks_gray = 2130837664; 
       public static final int btn_pro_uprgade_now = 2130837665; 
       /**
        * The btn_radio_ fields hold 2130837666 through 2130837677, and here each on variant is its
        * off variant plus 5, not 6: btn_radio_off_focused_holo_dark is 2130837670 and
        * btn_radio_on_focused_holo_dark is 2130837675, so an offset taken from the btn_check_
        * fields does not carry over.
        */
       public static final int btn_radio_holo_dark = 2130837666; 
       public static final int btn_radio_label_background = 2130837667; 
       public static final int btn_radio_off_disabled_focused_holo_dark = 2130837668; 
       public static final int btn_radio_off_disabled_holo_dark = 2130837669; 
       public static final int btn_radio_off_focused_holo_dark = 2130837670; 
       public static final int btn_radio_off_holo_dark = 2130837671; 
       public static final int btn_radio_off_pressed_holo_dark = 2130837672; 
       public static final int btn_radio_on_disabled_focused_holo_dark = 2130837673; 
       public static final int btn_radio_on_disabled_holo_dark = 2130837674; 
       public static final int btn_radio_on_focused_holo_dark = 2130837675; 
       public static final int btn_radio_on_holo_dark = 2130837676; 
       public static final int btn_radio_on_pressed_holo_dark = 2130837677; 
       public static final int btn_toggle = 2130837678; 
       public static final int btn_toggle_bg = 2130837679; 
       public static final int btn_toggle_off = 2130837681; 
       public static final int btn_toggle_on = 2130837687; 
       public static final int bullet = 2130837695; 
       public static final int button_blue_off = 2130837696; 
       public static final int button_blue_on = 2130837697; 
       /**
        * check_box_empty, check_box_full and check_box_half_full are 2130837711, 2130837712 and
        * 2130837713, consecutive in listing order.
        */
       public static final int check_box_empty = 2130837711; 
       public static final int check_box_full = 2130837712; 
       public static final int check_box_half_full = 2130837713; 
       public static final int circle = 2130837714; 
       public static final int circle_tablet = 2130837715; 
       public static final int click_to_close = 2130837716; 
       public static final int click_to_open = 2130837717; 
       public static final int close_icon = 2130837718; 
       public static final int common_full_open_on_phone = 2130837719; 
       public static final int common_ic_googleplayservices = 2130837720; 
       /**
        * The 24 common_signin_btn_ fields hold 2130837721 through 2130837744: twelve icon_
        * variants then twelve text_ variants in the same suffix order, so each text_ field is its
        * icon_ counterpart plus 12, for example common_signin_btn_icon_dark 2130837721 and
        * common_signin_btn_text_dark 2130837733.
        */
       public static final int common_signin_btn_icon_dark = 2130837721; 
       public static final int common_signin_btn_icon_disabled_dark = 2130837722; 
       public static final int common_signin_btn_icon_disabled_focus_dark = 2130837723; 
       public static final int common_signin_btn_icon_disabled_focus_light = 2130837724; 
       public static final int common_signin_btn_icon_disabled_light = 2130837725; 
       public static final int common_signin_btn_icon_focus_dark = 2130837726; 
       public static final int common_signin_btn_icon_focus_light = 2130837727; 
       public static final int common_signin_btn_icon_light = 2130837728; 
       public static final int common_signin_btn_icon_normal_dark = 2130837729; 
       public static final int common_signin_btn_icon_normal_light = 2130837730; 
       public static final int common_signin_btn_icon_pressed_dark = 2130837731; 
       public static final int common_signin_btn_icon_pressed_light = 2130837732; 
       public static final int common_signin_btn_text_dark = 2130837733; 
       public static final int common_signin_btn_text_disabled_dark = 2130837734; 
       public static final int common_signin_btn_text_disabled_focus_dark = 2130837735; 
       public static final int common_signin_btn_text_disabled_focus_light = 2130837736; 
       public static final int common_signin_btn_text_disabled_light = 2130837737; 
       public static final int common_signin_btn_text_focus_dark = 2130837738; 
       public static final int common_signin_btn_text_focus_light = 2130837739; 
       public static final int common_signin_btn_text_light = 2130837740; 
       public static final int common_signin_btn_text_normal_dark = 2130837741; 
       public static final int common_signin_btn_text_normal_light = 2130837742; 
       public static final int common_signin_btn_text_pressed_dark = 2130837743; 
       public static final int common_signin_btn_text_pressed_light = 2130837744; 
       public static final int dashboard_list_item = 2130837746; 
       public static final int dialog_bottom_holo_dark = 2130837748; 
       public static final int dialog_full_holo_dark = 2130837750; 
       public static final int dialog_icon_error = 2130837751; 
       public static final int dialog_icon_warning = 2130837753; 
       public static final int dialog_middle_holo_dark = 2130837754; 
       public static final int dialog_top_holo_dark = 2130837755; 
       public static final int divider_vertical_holo_dark = 2130837757; 
       public static final int dlg_ic_license = 2130837761; 
       public static final int drawer_apps_icon = 2130837764; 
       public static final int drawer_avg_symbol = 2130837765; 
       public static final int drawer_down_arrow = 2130837766; 
       public static final int drawer_help_icon = 2130837767; 
       public static final int drawer_home_icon = 2130837768; 
       public static final int drawer_invite_code_icon = 2130837769; 
       public static final int drawer_log_in = 2130837770; 
       /**
        * The fifteen drawer_ fields from drawer_apps_icon to drawer_zen_icon hold 2130837764
        * through 2130837778 one per line; this drawer_log_out, 2130837771, is not the Strings
        * field of the same name, whose value is 2131165640.
        */
       public static final int drawer_log_out = 2130837771; 
       public static final int drawer_menu_item_bg = 2130837772; 
       public static final int drawer_menu_top_item_bg = 2130837773; 
       public static final int drawer_myaccount_icon = 2130837774; 
       public static final int drawer_settings_icon = 2130837775; 
       public static final int drawer_up_arrow = 2130837776; 
       public static final int drawer_upgrade_icon = 2130837777; 
       public static final int drawer_zen_icon = 2130837778; 
       public static final int edit_text_holo_dark = 2130837780; 
       public static final int edit_text_red = 2130837781; 
       public static final int email_icon = 2130837782; 
       public static final int gift_icon = 2130837791; 
       public static final int go_pro_button_selector = 2130837792; 
       public static final int go_pro_icon = 2130837793; 
       public static final int go_pro_icon_p = 2130837794; 
       public static final int google_plus_app = 2130837795; 
       public static final int gray_btn_background_mtrl_shape = 2130837796; 
       public static final int gray_btn_background_mtrl_shape_pressed = 2130837797; 
       public static final int green_btn_background_mtrl_shape = 2130837798; 
       public static final int green_btn_background_mtrl_shape_pressed = 2130837799; 
       /**
        * The twelve horizontal_animated_progress_bar_step_ fields hold 2130837800 through
        * 2130837811 in name order, which sorts the suffixes as text: 1, 11, 13, 15, 17, 19, 21,
        * 22, 3, 5, 7, 9. So step_3 (2130837808) is larger than step_22 (2130837807), and iterating
        * by value does not follow the numeric suffix.
        */
       public static final int horizontal_animated_progress_bar_step_1 = 2130837800; 
       public static final int horizontal_animated_progress_bar_step_11 = 2130837801; 
       public static final int horizontal_animated_progress_bar_step_13 = 2130837802; 
       public static final int horizontal_animated_progress_bar_step_15 = 2130837803; 
       public static final int horizontal_animated_progress_bar_step_17 = 2130837804; 
       public static final int horizontal_animated_progress_bar_step_19 = 2130837805; 
       public static final int horizontal_animated_progress_bar_step_21 = 2130837806; 
       public static final int horizontal_animated_progress_bar_step_22 = 2130837807; 
       public static final int horizontal_animated_progress_bar_step_3 = 2130837808; 
       public static final int horizontal_animated_progress_bar_step_5 = 2130837809; 
       public static final int horizontal_animated_progress_bar_step_7 = 2130837810; 
       public static final int horizontal_animated_progress_bar_step_9 = 2130837811; 
       public static final int ic_action_undo = 2130837812; 
       public static final int ic_drawer = 2130837815; 
       public static final int ic_plusone_medium_off_client = 2130837817; 
       public static final int ic_plusone_small_off_client = 2130837818; 
       public static final int ic_plusone_standard_off_client = 2130837819; 
       public static final int ic_plusone_tall_off_client = 2130837820; 
       public static final int list_divider = 2130837823; 
       public static final int list_divider_holo_dark = 2130837824; 
       public static final int list_item_bg = 2130837826; 
       public static final int list_item_bg_inverse = 2130837827; 
       public static final int list_item_bg_pressed = 2130837828; 
       public static final int login_feature_bottom_bg = 2130837832; 
       public static final int login_feature_top_bg = 2130837833; 
       /**
        * logo_avg here is 2130837834; Ids.logo_avg is 2131689946, and only the qualifying group
        * picks between them.
        */
       public static final int logo_avg = 2130837834; 
       public static final int lolipop_fix_background = 2130837835; 
       public static final int menu_icon = 2130837836; 
       public static final int native_ad_bg_placeholder = 2130837850; 
       public static final int native_ad_icon_placeholder = 2130837851; 
       public static final int nook_actionbar_logo_pro = 2130837853; 
       public static final int notification_avg_symbol = 2130837854; 
       /**
        * notification_template_icon_bg is 2130838092, the largest Drawables value, although it
        * appears between 2130837854 and 2130837859. Code that takes the last listed field as the
        * maximum would get upgrade_icon_text_b at 2130838050 instead.
        */
       public static final int notification_template_icon_bg = 2130838092; 
       public static final int on_boarding_background = 2130837859; 
       public static final int onboarding_indicator_icon = 2130837860; 
       public static final int onboarding_indicator_icon_disabled = 2130837861; 
       /**
        * outer_circle (2130837862) and outer_circle_large (2130837863) are consecutive here;
        * Ids.outer_circle is a different number, 2131689872.
        */
       public static final int outer_circle = 2130837862; 
       public static final int outer_circle_large = 2130837863; 
       public static final int partial_selection_checkbox_selector = 2130837866; 
       public static final int password_icon = 2130837867; 
       public static final int permission_dialog_background_bottom = 2130837890; 
       public static final int permission_dialog_background_top = 2130837891; 
       public static final int permission_dialog_button_bg_normal = 2130837892; 
       public static final int permission_dialog_button_bg_pressed = 2130837893; 
       public static final int permission_dialog_button_bg_selector = 2130837894; 
       /**
        * pin_code_digit_empty and pin_code_digit_full are 2130837904 and 2130837905, one apart,
        * followed by pin_dialog_bg and pin_keypad_bg at 2130837906 and 2130837907.
        */
       public static final int pin_code_digit_empty = 2130837904; 
       public static final int pin_code_digit_full = 2130837905; 
       public static final int pin_dialog_bg = 2130837906; 
       public static final int pin_keypad_bg = 2130837907; 
       public static final int place_holder_small_image = 2130837908; 
       public static final int pressed = 2130837911; 
       public static final int progress_bar_background = 2130837919; 
       public static final int progress_bar_capsule_ltr = 2130837920; 
       public static final int progress_bg_holo_dark = 2130837921; 
       public static final int progress_horizontal_holo_dark = 2130837922; 
       public static final int progress_indeterminate_horizontal_holo = 2130837925; 
       public static final int progress_primary_holo_dark = 2130837926; 
       public static final int progress_secondary_holo_dark = 2130837929; 
       /**
        * progressbar_indeterminate_holo1 to holo8 hold 2130837930 through 2130837937, so frame k
        * is progressbar_indeterminate_holo1 + (k - 1) for k from 1 to 8; with single-digit
        * suffixes, name order and value order agree here, unlike the step_ fields above.
        */
       public static final int progressbar_indeterminate_holo1 = 2130837930; 
       public static final int progressbar_indeterminate_holo2 = 2130837931; 
       public static final int progressbar_indeterminate_holo3 = 2130837932; 
       public static final int progressbar_indeterminate_holo4 = 2130837933; 
       public static final int progressbar_indeterminate_holo5 = 2130837934; 
       public static final int progressbar_indeterminate_holo6 = 2130837935; 
       public static final int progressbar_indeterminate_holo7 = 2130837936; 
       public static final int progressbar_indeterminate_holo8 = 2130837937; 
       public static final int promotion_close_icon = 2130837943; 
       public static final int promotion_percentage_background = 2130837944; 
       public static final int rate_app = 2130837949; 
       public static final int rating_stars_full = 2130837950; 
       /**
        * The nine scrubber_ fields from here through scrubber_track_holo_dark hold 2130837968
        * through 2130837976 consecutively, and section_divider follows at 2130837977.
        */
       public static final int scrubber_control_disabled_holo = 2130837968; 
       public static final int scrubber_control_focused_holo = 2130837969; 
       public static final int scrubber_control_normal_holo = 2130837970; 
       public static final int scrubber_control_pressed_holo = 2130837971; 
       public static final int scrubber_control_selector_holo = 2130837972; 
       public static final int scrubber_primary_holo = 2130837973; 
       public static final int scrubber_progress_horizontal_holo_dark = 2130837974; 
       public static final int scrubber_secondary_holo = 2130837975; 
       public static final int scrubber_track_holo_dark = 2130837976; 
       public static final int section_divider = 2130837977; 
       public static final int selector_simple_btn_bg = 2130837980; 
       public static final int selector_simple_list_item = 2130837981; 
       public static final int selector_tab_bg = 2130837982; 
       public static final int share_app = 2130837984; 
       public static final int share_now = 2130837985; 
       public static final int show_password_off = 2130837986; 
       public static final int show_password_on = 2130837987; 
       /**
        * tab_indicator here is 2130838003, not Layouts.tab_indicator at 2130903236; the six
        * tab_selected_ and tab_unselected_ fields after it hold 2130838004 through 2130838009.
        */
       public static final int tab_indicator = 2130838003; 
       public static final int tab_selected_focused_holo = 2130838004; 
       public static final int tab_selected_holo = 2130838005; 
       public static final int tab_selected_pressed_holo = 2130838006; 
       public static final int tab_unselected_focused_holo = 2130838007; 
       public static final int tab_unselected_holo = 2130838008; 
       public static final int tab_unselected_pressed_holo = 2130838009; 
       public static final int tablet_actionbar_logo_free = 2130838010; 
       public static final int tablet_actionbar_logo_pro = 2130838011; 
       public static final int textfield_activated_holo_dark = 2130838013; 
       public static final int textfield_default_holo_dark = 2130838014; 
       public static final int textfield_disabled_focused_holo_dark = 2130838015; 
       public static final int textfield_disabled_holo_dark = 2130838016; 
       public static final int tile_frame = 2130838018; 
       public static final int tile_frame_p = 2130838019; 
       public static final int toast = 2130838020; 
       /**
        * tool_bar in Drawables is 2130838022, the third field of that name, next to
        * Layouts.tool_bar (2130903240) and Ids.tool_bar (2131689831).
        */
       public static final int tool_bar = 2130838022; 
       public static final int undo_btn_bg = 2130838035; 
       public static final int undo_btn_bg_focused = 2130838036; 
       public static final int undo_btn_bg_pressed = 2130838037; 
       public static final int undo_widget_bg = 2130838038; 
       /**
        * The seven upgrade_icon_ fields from here to the end hold 2130838044 through 2130838050
        * consecutively; upgrade_icon_text_b closes the listing but, as noted at
        * notification_template_icon_bg, is not the largest Drawables value.
        */
       public static final int upgrade_icon_current = 2130838044; 
       public static final int upgrade_icon_premium = 2130838045; 
       public static final int upgrade_icon_premium_b = 2130838046; 
       public static final int upgrade_icon_pro_and_icon = 2130838047; 
       public static final int upgrade_icon_shield = 2130838048; 
       public static final int upgrade_icon_text = 2130838049; 
       public static final int upgrade_icon_text_b = 2130838050; 
    }

}
