package com.lenovo.printdep.mpa;

public final class R {
    public static final class dimen {
        /** 
         * ID for actionbar text size.
         */
        public static final int actiob_bar_text_size=0x7f060000;
        /** 
         * ID for actionbar back button text view container width.
         */
        public static final int actionbar_back_button_width=0x7f060001;
        /** 
         * ID for actionbar button text view container width.
         */
        public static final int actionbar_button_width=0x7f060002;
        /** 
         * Actionbar compat height
         */
        public static final int actionbar_compat_height=0x7f060003;
        /** 
         * ID for actionbar title text size.
         */
        public static final int actionbar_title_size=0x7f060004;
        /** 
         * small side padding
         */
        public static final int activity_padding_small=0x7f060005;
        /** 
         * spacing between each pane in a multi-pane activity
         */
        public static final int activity_pane_spacing=0x7f060006;
        /** 
         * activity side padding for multipane mode
         */
        public static final int activity_side_padding=0x7f060007;
        /** 
         * activity vertical padding for multipane mode
         */
        public static final int activity_vert_padding=0x7f060008;
        /** 
         * Agreement "I agree" checkbox height
         */
        public static final int agreement_agree_checkbox_height=0x7f060009;
        /** 
         * space between bottom of text and checkbox, and top of checkbox and bottom of button
         */
        public static final int agreement_agree_checkbox_vertical_padding=0x7f06000a;
        /** 
         * Top padding for the Agreement link to information about Internet connection
         */
        public static final int agreement_internet_connection_link_top_padding=0x7f06000b;
        /** 
         * URL links text size
         */
        public static final int agreement_link_text_size=0x7f06000c;
        /** 
         * Agreement side padding
         */
        public static final int agreement_side_padding=0x7f06000d;
        /** 
         * Agreement text top padding
         */
        public static final int agreement_text_top_padding=0x7f06000e;
        /** 
         * Agreement machine information panel height
         */
        public static final int agreement_title_panel_height=0x7f06000f;
        /** 
         * Agreement title text size
         */
        public static final int agreement_title_text_size=0x7f060010;
        /** 
         * ID for Bottom button left /right margin.
         */
        public static final int bottom_buttons_container_left_right_margin=0x7f060011;
        /** 
         * ID for cannot_render_file_text-size.
         */
        public static final int cannot_render_file_text_size=0x7f060012;
        /** 
         * ID for checkbox text. padding.
         */
        public static final int checkbox_text_padding=0x7f060013;
        /** 
         * Minimum width for color area buttons
         */
        public static final int color_buttons_min_width=0x7f060014;
        /** 
         * Color seekbar bottom margin
         */
        public static final int color_seekbars_bottom_margin=0x7f060015;
        /** 
         * Color seekbar top margin
         */
        public static final int color_seekbars_top_margin=0x7f060016;
        /** 
         * SketchControl: Color strip height
         */
        public static final int colorstrip_height=0x7f060017;
        /** 
         * fax number input edit text 's height
         */
        public static final int common_input_height=0x7f060018;
        /** 
         * ID for option area's height in photo print common.
         */
        public static final int common_option_area_height=0x7f060019;
        /** 
         * ID for option area's width in photo print common.
         */
        public static final int common_option_area_width=0x7f06001a;
        /** 
         * ID for text padding in normal print common.
         */
        public static final int common_text_padding=0x7f06001b;
        /** 
         * The margin on the left and right side of the button in Lollipop and beyond
         */
        public static final int compat_button_inset_horizontal_material=0x7f06001c;
        /** 
         * The margin on the top and bottom of the button in Lollipop and beyond
         */
        public static final int compat_button_inset_vertical_material=0x7f06001d;
        /** 
         * The padding between the text and the edge of a button not inset in Lollipop
         */
        public static final int compat_button_padding_horizontal_material=0x7f06001e;
        /** 
         * The padding between the text and the top and bottom of a button not inset in Lollipop
         */
        public static final int compat_button_padding_vertical_material=0x7f06001f;
        /** 
         * The radius of the corners of a control in Lollipop and beyond
         */
        public static final int compat_control_corner_material=0x7f060020;
        /** 
         * The height and width of the circle in the content loading overlay
         */
        public static final int content_loading_layout_size=0x7f060021;
        /** 
         * Space between the circle and the "loading..." text in content loading overlay
         */
        public static final int content_loading_text_margin_top=0x7f060022;
        /** 
         * Text size of "loading..." text in content loading overlay
         */
        public static final int content_loading_text_size=0x7f060023;
        /** 
         * SketchControl: Bottom buttons minimum height
         */
        public static final int ctrl_buttons_min_height=0x7f060024;
        /** 
         * Dialog item delimiter height
         */
        public static final int delimiter_height=0x7f060025;
        /**  
		 * detail area breadcrumb height
         */
        public static final int detail_breadcrumb_height=0x7f060026;
        /**  
		 * detail area padding
         */
        public static final int detail_pane_padding=0x7f060027;
        /**  
		 * min height of the dialog body
         */
        public static final int dialog_body_height=0x7f060028;
        /** 
         * ID for dialog button's height.
         */
        public static final int dialog_button_height=0x7f060029;
        /**  
		 * distance between check boxes in dialog
         */
        public static final int dialog_checkbox_margin_between=0x7f06002a;
        /**  
		 * distance from check box in dialog to borders
         */
        public static final int dialog_checkbox_margin_outside=0x7f06002b;
        /**  
		 * minimal height for check box in dialog
         */
        public static final int dialog_checkbox_min_height=0x7f06002c;
        /**  
		 * dialog min height
         */
        public static final int dialog_min_height=0x7f06002d;
        /** 
         * ID for Dialog minimum width.
         */
        public static final int dialog_min_width=0x7f06002e;
        /**  
		 * customized dialog min width
         */
        public static final int dialog_min_width_custom=0x7f06002f;
        /**  
		 * generic dialog text size
         */
        public static final int dialog_text_size=0x7f060030;
        /**  
		 * dialog title height
         */
        public static final int dialog_title_height=0x7f060031;
        /** 
         * Padding for text in dialog title.
         */
        public static final int dialog_title_text_padding=0x7f060032;
        /**  
		 * dialog title text size
         */
        public static final int dialog_title_text_size=0x7f060033;
        /** 
         * height for check box "show again" in dialog
         */
        public static final int do_not_show_again_checkbox_height=0x7f060034;
        /** 
         * dropdown button margin left
         */
        public static final int dropdown_button_margin_left=0x7f060035;
        /** 
         * dropdown button margin right
         */
        public static final int dropdown_button_margin_rigth=0x7f060036;
        /** 
         * fax confirmation fax number text view heigrt
         */
        public static final int fax_number_layer_height=0x7f060037;
        /** 
         * Thumbnail view item bottom of checkbox
         */
        public static final int gallery_thumbnail_view_item_checkbox_height=0x7f060038;
        /** 
         * Thumbnail view item left space of checkbox
         */
        public static final int gallery_thumbnail_view_item_checkbox_width=0x7f060039;
        /** 
         * Thumbnail view item height
         */
        public static final int gallery_thumbnail_view_item_image_height=0x7f06003a;
        /** 
         * Thumbnail view item width
         */
        public static final int gallery_thumbnail_view_item_image_width=0x7f06003b;
        /** 
         * grid item bottom line size for marlin
         */
        public static final int grid_item_bottom_line_size=0x7f06003c;
        /** 
         * grid item full size for marlin
         */
        public static final int grid_item_full_size=0x7f06003d;
        /** 
         * grid item icon size height for marlin
         */
        public static final int grid_item_icon_size_height=0x7f06003e;
        /** 
         * grid item icon size width for marlin
         */
        public static final int grid_item_icon_size_width=0x7f06003f;
        /** 
         * grid item margin size for marlin
         */
        public static final int grid_item_margin_size=0x7f060040;
        /** 
         * grid item view size for marlin
         */
        public static final int grid_item_size=0x7f060041;
        /** 
         * grid item text view size for marlin
         */
        public static final int grid_item_text_view_size=0x7f060042;
        /** 
         * min height of item in header text helper
         */
        public static final int header_text_item_min_height=0x7f060043;
        /** 
         * padding left and right of header text item
         */
        public static final int header_text_item_padding_left_and_right=0x7f060044;
        /** 
         * value of header text item text size
         */
        public static final int header_text_item_text_size=0x7f060045;
        /** 
         * Information Screen: two buttons width
         */
        public static final int info_btns_width=0x7f060046;
        /** 
         * Information Screen: Copyright Height
         */
        public static final int info_copyright_hight=0x7f060047;
        /** 
         * Information Screen: Copyright Text Size
         */
        public static final int info_copyright_text_size=0x7f060048;
        /** 
         * Information Screen: Current Version Text Size
         */
        public static final int info_current_version_text_size=0x7f060049;
        /** 
         * Information Screen: Guide Button Margin
         */
        public static final int info_guidebtn_margin=0x7f06004a;
        /** 
         * Information Screen: Legal Button Margin
         */
        public static final int info_legalbtn_margin=0x7f06004b;
        /** 
         * Information Screen: Legal Button Margin Top
         */
        public static final int info_legalbtn_margin_top=0x7f06004c;
        /** 
         * Information Screen: Logo image height
         */
        public static final int info_logo_image_height=0x7f06004d;
        /** 
         * Information Screen: Logo image width
         */
        public static final int info_logo_image_width=0x7f06004e;
        /** 
         * Information Screen: Update Button Text Size
         */
        public static final int info_update_btn_text_size=0x7f06004f;
        /** 
         * Information Screen: updatebtn_min_width
         */
        public static final int info_updatebtn_min_width=0x7f060050;
        /** 
         * Information Screen: updatebtn_padding
         */
        public static final int info_updatebtn_padding=0x7f060051;
        /** 
         * Information Screen: Version Height
         */
        public static final int info_version_height=0x7f060052;
        /** 
         * minimal width of button in dialog buttons layout
         */
        public static final int layout_button_min_width=0x7f060053;
        /** 
         * ID for left option panel's width.
         */
        public static final int left_option_panel_width=0x7f060054;
        /**  
		 * loading popup height
         */
        public static final int loading_popup_height=0x7f060055;
        /**  
		 * loading popup padding
         */
        public static final int loading_popup_padding=0x7f060056;
        /**  
		 * size for loading progress bar
         */
        public static final int loading_popup_progress_bar_size=0x7f060057;
        /**  
		 * loading popup text margin
         */
        public static final int loading_popup_text_margin=0x7f060058;
        /**  
		 * loading popup text size
         */
        public static final int loading_popup_text_size=0x7f060059;
        /** 
         * Maximum Fax Number view width
         */
        public static final int max_fax_number_width=0x7f06005a;
        /**  
		 * Information tab's new version layout padding
         */
        public static final int mp40_information_tab_new_version_padding=0x7f06005b;
        /** 
         * Switch height.
         */
        public static final int mp40_switch_height=0x7f06005c;
        /** 
         * Switch width.
         */
        public static final int mp40_switch_width=0x7f06005d;
        /** 
         * Panel Button Small Text Size
         */
        public static final int mp_button_small_text_size=0x7f06005e;
        /** 
         * Panel Button Text Size
         */
        public static final int mp_button_text_size=0x7f06005f;
        /** 
         * Default panel button height
         */
        public static final int mp_default_button_height=0x7f060060;
        /** 
         * witdh of single control button width in control pane.
         */
        public static final int mp_single_control_button_witdh=0x7f060061;
        /** 
         * Common horizontal margin.
         */
        public static final int msp40_common_horizontal_margin=0x7f060062;
        /** 
         * Common list item height
         */
        public static final int msp40_common_list_item_height=0x7f060063;
        /** 
         * Common list item list text size.
         */
        public static final int msp40_common_list_text_size=0x7f060064;
        /** 
         * Common list item first line text size.
         */
        public static final int msp40_common_text_firstline_size=0x7f060065;
        /** 
         * Common list item text margin
         */
        public static final int msp40_common_text_margin=0x7f060066;
        /** 
         * Common list item second line text size.
         */
        public static final int msp40_common_text_secondline_size=0x7f060067;
        /** 
         * Common vertical margin.
         */
        public static final int msp40_common_vertical_margin=0x7f060068;
        /**  
		 * Device info details header text size
         */
        public static final int msp40_deviceinfo_details_header_text=0x7f060069;
        /**  
		 * Device info details item height
         */
        public static final int msp40_deviceinfo_details_item_height=0x7f06006a;
        /**  
		 * Device info details item key width
         */
        public static final int msp40_deviceinfo_details_item_key_width=0x7f06006b;
        /**  
		 * Device info details item text size
         */
        public static final int msp40_deviceinfo_details_item_text=0x7f06006c;
        /**  
		 * Device info details item vertical margin
         */
        public static final int msp40_deviceinfo_details_item_vertical_margin=0x7f06006d;
        /**  
		 * Device info details list vertical margin
         */
        public static final int msp40_deviceinfo_details_list_vertical_margin=0x7f06006e;
        /**  
		 * Device info status layout height.
         */
        public static final int msp40_deviceinfo_status_height=0x7f06006f;
        /** 
         * Device info status layout message section's height.
         */
        public static final int msp40_deviceinfo_status_message_height=0x7f060070;
        /** 
         * Device info status layout  message icon's height.
         */
        public static final int msp40_deviceinfo_status_message_icon_height=0x7f060071;
        /** 
         * Device info status layout  message icon's width
         */
        public static final int msp40_deviceinfo_status_message_icon_width=0x7f060072;
        /** 
         * Device info status layout message section's padding.
         */
        public static final int msp40_deviceinfo_status_message_padding=0x7f060073;
        /** 
         * Device info status layout message and printer view's margin.
         */
        public static final int msp40_deviceinfo_status_message_top_margin=0x7f060074;
        /** 
         * Device info status layout printview section's height.
         */
        public static final int msp40_deviceinfo_status_printerview_height=0x7f060075;
        /**  
		 * device info status printer view icon height
         */
        public static final int msp40_deviceinfo_status_printerview_icon_height=0x7f060076;
        /**  
		 * device info status printer view icon width
         */
        public static final int msp40_deviceinfo_status_printerview_icon_width=0x7f060077;
        /**  
		 * device info status printer view image height
         */
        public static final int msp40_deviceinfo_status_printerview_image_height=0x7f060078;
        /**  
		 * device info status printer view image width
         */
        public static final int msp40_deviceinfo_status_printerview_image_width=0x7f060079;
        /** 
         * Device info status layout printerview and toners margin.
         */
        public static final int msp40_deviceinfo_status_printerview_margin=0x7f06007a;
        /**  
		 * device info status printer view width
         */
        public static final int msp40_deviceinfo_status_printerview_width=0x7f06007b;
        /** 
         * Device info status layout toners section's bottom margin.
         */
        public static final int msp40_deviceinfo_status_toners_bottom_margin=0x7f06007c;
        /** 
         *  Device info status layout toners section's height.
         */
        public static final int msp40_deviceinfo_status_toners_height=0x7f06007d;
        /** 
         * Device info status layout toners margin
         */
        public static final int msp40_deviceinfo_status_toners_item_margin=0x7f06007e;
        /** 
         * Device info / supplies button vertical margin
         */
        public static final int msp40_deviceinfo_supplies_button_margin=0x7f06007f;
        /** 
         * Device info / supplies name margin
         */
        public static final int msp40_deviceinfo_supplies_name_left_margin=0x7f060080;
        /** 
         * Device info / supplies text top padding
         */
        public static final int msp40_deviceinfo_supplies_text_pading_top=0x7f060081;
        /** 
         * Device info toner bottom margin
         */
        public static final int msp40_deviceinfo_supplies_toner_margin_bottom=0x7f060082;
        /** 
         * Device info toner top margin
         */
        public static final int msp40_deviceinfo_supplies_toner_margin_top=0x7f060083;
        /** 
         * Device info toner text size
         */
        public static final int msp40_deviceinfo_supplies_toner_text=0x7f060084;
        /** 
         * Device info supplies toners margin
         */
        public static final int msp40_deviceinfo_supplies_toners_margin_vertical=0x7f060085;
        /** 
         *  Device info status layout toners section's status bar text.
         */
        public static final int msp40_deviceinfo_toner_text=0x7f060086;
        /**  
		 * device info status Status toner alert icon height
         */
        public static final int msp40_deviceinfo_tonerlevel_alerticon_height=0x7f060087;
        /**  
		 * device info status Status toner alert icon width
         */
        public static final int msp40_deviceinfo_tonerlevel_alerticon_width=0x7f060088;
        /**  
		 * device info status toner circle height
         */
        public static final int msp40_deviceinfo_tonerlevel_circle_height=0x7f060089;
        /**  
		 * device info status Status toner circle inner height
         */
        public static final int msp40_deviceinfo_tonerlevel_circle_inner_height=0x7f06008a;
        /**  
		 * device info status Status toner circle inner width
         */
        public static final int msp40_deviceinfo_tonerlevel_circle_inner_width=0x7f06008b;
        /**  
		 * device info status Status toner circle width
         */
        public static final int msp40_deviceinfo_tonerlevel_circle_width=0x7f06008c;
        /**  
		 * device info status toner level height
         */
        public static final int msp40_deviceinfo_tonerlevel_height=0x7f06008d;
        /**  
		 * device info status toner level width
         */
        public static final int msp40_deviceinfo_tonerlevel_width=0x7f06008e;
        /** 
         * Green Button Height.
         */
        public static final int msp40_green_button_height=0x7f06008f;
        /** 
         * Green Button Text Size.
         */
        public static final int msp40_green_button_text=0x7f060090;
        /**  
		 * version copyright margin
         */
        public static final int msp40_version_copyright_margin=0x7f060091;
        /**  
		 * version copyright text
         */
        public static final int msp40_version_copyright_text=0x7f060092;
        /**  
		 * version image height
         */
        public static final int msp40_version_image_height=0x7f060093;
        /**  
		 * version image width
         */
        public static final int msp40_version_image_width=0x7f060094;
        /**  
		 * version k2 margin
         */
        public static final int msp40_version_k2_margin=0x7f060095;
        /**  
		 * version legal button height
         */
        public static final int msp40_version_legal_btn_height=0x7f060096;
        /**  
		 * version legal button margin
         */
        public static final int msp40_version_legal_btn_margin=0x7f060097;
        /**  
		 * version legal button text size
         */
        public static final int msp40_version_legal_btn_text_size=0x7f060098;
        /**  
		 * version legal button width
         */
        public static final int msp40_version_legal_btn_width=0x7f060099;
        /**  
		 * version text
         */
        public static final int msp40_version_text=0x7f06009a;
        /** 
         * White ID for actionbar back button text view container width.
         */
        public static final int msp40_white_actionbar_back_button_width=0x7f06009b;
        /**  
		 * Buy online button text size
         */
        public static final int msp_buy_online_button_text_size=0x7f06009c;
        /** 
         * Place where any inter-views padding should be put for dialogs
         */
        public static final int msp_dialogs_padding=0x7f06009d;
        /**  
		 * Home info states child min height
         */
        public static final int msp_home_info_list_child_min_height=0x7f06009e;
        /**  
		 * fix additional child text width for proper align
         */
        public static final int msp_home_info_list_child_text_additional_margin_right=0x7f06009f;
        /**  
		 * Home info additional value for child values width.
         */
        public static final int msp_home_info_list_child_text_additional_value_width=0x7f0600a0;
        /**  
		 * Home info states child text margin left
         */
        public static final int msp_home_info_list_child_text_margin_left=0x7f0600a1;
        /**  
		 * Home info states child title margin left
         */
        public static final int msp_home_info_list_child_title_margin_left=0x7f0600a2;
        /**  
		 * Home info states group divider height
         */
        public static final int msp_home_info_list_group_divider_height=0x7f0600a3;
        /**  
		 * Home info states group indicator margin left
         */
        public static final int msp_home_info_list_group_indicator_margin_left=0x7f0600a4;
        /**  
		 * Home info states group indicator margin right
         */
        public static final int msp_home_info_list_group_indicator_margin_right=0x7f0600a5;
        /**  
		 * Home info states group indicator width
         */
        public static final int msp_home_info_list_group_indicator_width=0x7f0600a6;
        /**  
		 * home info group min height
         */
        public static final int msp_home_info_list_group_min_height=0x7f0600a7;
        /**  
		 * Home info states group title margin left
         */
        public static final int msp_home_info_list_group_title_margin_left=0x7f0600a8;
        /**  
		 * Home info list padding left
         */
        public static final int msp_home_info_list_padding_left=0x7f0600a9;
        /**  
		 * Home info list padding right
         */
        public static final int msp_home_info_list_padding_right=0x7f0600aa;
        /**  
		 * Home info screen states text size
         */
        public static final int msp_home_info_list_text_size=0x7f0600ab;
        /**  
		 * Home info screen top offset for printer icon pager
         */
        public static final int msp_home_info_status_img_padding_top=0x7f0600ac;
        /**  
		 * Home info screen layout padding bottom
         */
        public static final int msp_home_info_status_padding_bottom=0x7f0600ad;
        /**  
		 * Home info screen layout padding top
         */
        public static final int msp_home_info_status_padding_top=0x7f0600ae;
        /**  
		 * Home info screen layout text padding top
         */
        public static final int msp_home_info_status_text_padding_top=0x7f0600af;
        /**  
		 * Home info screen (device pager) layout label text size
         */
        public static final int msp_home_info_status_text_size=0x7f0600b0;
        /**  
		 * Home info screen (device pager) toner level label size
         */
        public static final int msp_home_info_status_toner_level_text_size=0x7f0600b1;
        /**  
		 * Find home info supplies info text padding left
         */
        public static final int msp_home_info_supplies_info_text_padding_left=0x7f0600b2;
        /**  
		 * Find home info supplies info text size
         */
        public static final int msp_home_info_supplies_info_text_size=0x7f0600b3;
        /**  
		 * Home Navigation button height
         */
        public static final int msp_home_nav_button_height=0x7f0600b4;
        /**  
		 * Home Navigation button width
         */
        public static final int msp_home_nav_button_width=0x7f0600b5;
        /**  
		 * Home Navigation device description text margin left
         */
        public static final int msp_home_nav_device_desc_text_margin_left=0x7f0600b6;
        /**  
		 * Home Navigation progress bar height
         */
        public static final int msp_home_nav_progress_bar_height=0x7f0600b7;
        /**  
		 * Home Navigation progress bar width
         */
        public static final int msp_home_nav_progress_bar_width=0x7f0600b8;
        /**  
		 * home update button padding
         */
        public static final int msp_home_update_button_padding=0x7f0600b9;
        /**  
		 * Common Left Margin for MSP screenss
         */
        public static final int msp_margin_left=0x7f0600ba;
        /** 
         * Pager height
         */
        public static final int msp_pager_height=0x7f0600bb;
        /**  
		 * Settings screen (device pager) layout label text size
         */
        public static final int msp_settings_info_status_toner_level_text_size=0x7f0600bc;
        /**  
		 * Supplies button text size
         */
        public static final int msp_supplies_button_text_size=0x7f0600bd;
        /** 
         * left margin for noise level seekbar
         */
        public static final int noise_seekbar_left_margin=0x7f0600be;
        /** 
         * left padding for noise level seekbar
         */
        public static final int noise_seekbar_left_padding=0x7f0600bf;
        /** 
         * right padding for noise level seekbar
         */
        public static final int noise_seekbar_right_padding=0x7f0600c0;
        /** 
         * vertical margins for noise level seekbar
         */
        public static final int noise_seekbar_vertical_margins=0x7f0600c1;
        /**  
		 * Action icon size in notification
         */
        public static final int notification_action_icon_size=0x7f0600c2;
        /**  
		 * Action Text size in notification
         */
        public static final int notification_action_text_size=0x7f0600c3;
        public static final int notification_big_circle_margin=0x7f0600c4;
        public static final int notification_content_margin_start=0x7f0600c5;
        public static final int notification_large_icon_height=0x7f0600c6;
        public static final int notification_large_icon_width=0x7f0600c7;
        public static final int notification_main_column_padding_top=0x7f0600c8;
        public static final int notification_media_narrow_margin=0x7f0600c9;
        public static final int notification_right_icon_size=0x7f0600ca;
        public static final int notification_right_side_padding_top=0x7f0600cb;
        public static final int notification_small_icon_background_padding=0x7f0600cc;
        public static final int notification_small_icon_size_as_large=0x7f0600cd;
        /**  
		 * Sub text size in notification
         */
        public static final int notification_subtext_size=0x7f0600ce;
        public static final int notification_top_pad=0x7f0600cf;
        public static final int notification_top_pad_large_text=0x7f0600d0;
        /** 
         * Page counter view height.
         */
        public static final int page_counter_height=0x7f0600d1;
        /** 
         * Panel Button Height
         */
        public static final int panel_button_height=0x7f0600d2;
        /** 
         * Panel Button Width
         */
        public static final int panel_button_width=0x7f0600d3;
        /** 
         * thumbnail text size
         */
        public static final int photoprint_no_preview_available_cannot_render_text_size=0x7f0600d4;
        /** 
         * thumbnail text margin bottom;
         */
        public static final int photoprint_no_preview_available_margin_bottom=0x7f0600d5;
        /** 
         * thumbnail text margin top;
         */
        public static final int photoprint_no_preview_available_margin_top=0x7f0600d6;
        /** 
         * thumbnail text size
         */
        public static final int photoprint_no_preview_available_text_size=0x7f0600d7;
        /** 
         * Page counter view height.
         */
        public static final int photoprint_page_counter_height=0x7f0600d8;
        /** 
         * Page counter text size.
         */
        public static final int photoprint_page_counter_text_size=0x7f0600d9;
        /** 
         * ID for preview image area margin.
         */
        public static final int photoprint_preview_image_area_margin=0x7f0600da;
        /** 
         * Photo Preview: photo edit button padding
         */
        public static final int photoprint_preview_photo_edit_button_padding=0x7f0600db;
        /** 
         * Photo Preview: photo edit button size
         */
        public static final int photoprint_preview_photo_edit_button_size=0x7f0600dc;
        /** 
         * print button's height.
         */
        public static final int photoprint_print_button_height=0x7f0600dd;
        /** 
         * Print button's text size.
         */
        public static final int photoprint_print_button_text_size=0x7f0600de;
        /** 
         * progressbar size in photo_print
         */
        public static final int photoprint_progressbar_size=0x7f0600df;
        /** 
         * thumbnail panel's height.
         */
        public static final int photoprint_thumbnail_panel_height=0x7f0600e0;
        /** 
         * thumnail panel bottom margin;
         */
        public static final int photoprint_thumbnail_panel_margin_bottom=0x7f0600e1;
        /** 
         * thumnail panel top margin;
         */
        public static final int photoprint_thumbnail_panel_margin_top=0x7f0600e2;
        public static final int preferred_color_seekbar_right_padding=0x7f0600e3;
        /** 
         * the margin of ViewPager
         */
        public static final int preview_pager_margin=0x7f0600e4;
        /** 
         * quick settings: bottom margin for media and layout buttons
         */
        public static final int preview_quick_settings_buttons_margin_bottom=0x7f0600e5;
        /** 
         * quick settings: top margin for media and layout buttons
         */
        public static final int preview_quick_settings_buttons_margin_top=0x7f0600e6;
        /** 
         * quick settings: width for media and layout buttons
         */
        public static final int preview_quick_settings_buttons_width=0x7f0600e7;
        /** 
         * quick settings: divider height between media and layout buttons
         */
        public static final int preview_quick_settings_divider_height=0x7f0600e8;
        /** 
         * quick settings: dropdown copies button margin side
         */
        public static final int preview_quick_settings_dropdown_copies_button_margin_side=0x7f0600e9;
        /** 
         * quick settings: dropdown copies button margin top
         */
        public static final int preview_quick_settings_dropdown_copies_button_margin_top=0x7f0600ea;
        /** 
         * quick settings: dropdown copies button size
         */
        public static final int preview_quick_settings_dropdown_copies_button_size=0x7f0600eb;
        /** 
         * quick settings: dropdown copies count view text size
         */
        public static final int preview_quick_settings_dropdown_copies_count_text_size=0x7f0600ec;
        /** 
         * quick settings: dropdown copies count view width
         */
        public static final int preview_quick_settings_dropdown_copies_count_width=0x7f0600ed;
        /** 
         * quick settings: dropdown copies height
         */
        public static final int preview_quick_settings_dropdown_copies_height=0x7f0600ee;
        /** 
         * quick settings: dropdown copies title height
         */
        public static final int preview_quick_settings_dropdown_copies_title_height=0x7f0600ef;
        /** 
         * quick settings: dropdown copies title left padding
         */
        public static final int preview_quick_settings_dropdown_copies_title_padding_left=0x7f0600f0;
        /** 
         * quick settings: dropdown copies title text size
         */
        public static final int preview_quick_settings_dropdown_copies_title_text_size=0x7f0600f1;
        /** 
         * quick settings: dropdown copies width
         */
        public static final int preview_quick_settings_dropdown_copies_width=0x7f0600f2;
        /** 
         * quick settings: dropdown grid view item's height
         */
        public static final int preview_quick_settings_dropdown_grid_item_height=0x7f0600f3;
        /** 
         * quick settings: dropdown grid view item's width
         */
        public static final int preview_quick_settings_dropdown_grid_item_width=0x7f0600f4;
        /** 
         * quick settings: dropdown list item padding
         */
        public static final int preview_quick_settings_dropdown_item_padding=0x7f0600f5;
        /** 
         * quick settings: dropdown list item's height
         */
        public static final int preview_quick_settings_dropdown_list_item_height=0x7f0600f6;
        /** 
         * quick settings: dropdown list item's padding left
         */
        public static final int preview_quick_settings_dropdown_list_item_padding_left=0x7f0600f7;
        /** 
         * quick settings: dropdown list item's text size
         */
        public static final int preview_quick_settings_dropdown_list_item_text_size=0x7f0600f8;
        /** 
         * quick settings: dropdown list item's width
         */
        public static final int preview_quick_settings_dropdown_list_item_width=0x7f0600f9;
        /** 
         * quick settings: margin for drodpown views
         */
        public static final int preview_quick_settings_dropdown_margin=0x7f0600fa;
        /** 
         * quick settings: top margin for image in popup window
         */
        public static final int preview_quick_settings_image_margin_top=0x7f0600fb;
        /** 
         * quick settings: size of image in popup window
         */
        public static final int preview_quick_settings_image_size=0x7f0600fc;
        /** 
         * quick settings: height of media layout in popup window
         */
        public static final int preview_quick_settings_layout_popup_media_size_height=0x7f0600fd;
        /** 
         * quick settings: height of popup windows
         */
        public static final int preview_quick_settings_layout_popup_window_height=0x7f0600fe;
        /** 
         * quick settings: width of popup windows
         */
        public static final int preview_quick_settings_layout_popup_window_width=0x7f0600ff;
        /** 
         * quick settings: media/layout text bottom padding for one line text
         */
        public static final int preview_quick_settings_text_padding_bottom_one_line=0x7f060100;
        /** 
         * quick settings: media/layout text bottom padding for two line text
         */
        public static final int preview_quick_settings_text_padding_bottom_two_line=0x7f060101;
        /** 
         * height for print button in template views
         */
        public static final int print_button_height=0x7f060102;
        /** 
         * right margin for color type textview
         */
        public static final int printer_color_type_margin_right=0x7f060103;
        /** 
         * height for printer info container in Info screen
         */
        public static final int printer_info_container_height=0x7f060104;
        /** 
         * Printer mac address text size
         */
        public static final int printer_mac_address_text_size=0x7f060105;
        /**  
		 * printer name text size
         */
        public static final int printer_name_text_size=0x7f060106;
        /** 
         * progressbar size
         */
        public static final int progressbar_size=0x7f060107;
        /** 
         * Real size Width EditText Width
         */
        public static final int real_size_edittext_width=0x7f060108;
        /** 
         * Real size View width And Height .
         */
        public static final int real_size_height_textview_width=0x7f060109;
        /** 
         * ID for real_option_area_padding.
         */
        public static final int real_size_option_area_padding=0x7f06010a;
        /** 
         * ID for real_option_area_padding_bottom.
         */
        public static final int real_size_option_area_padding_bottom=0x7f06010b;
        /** 
         * ID for real_option_area_padding_left.
         */
        public static final int real_size_option_area_padding_left=0x7f06010c;
        /** 
         * ID for real_option_area_padding_right.
         */
        public static final int real_size_option_area_padding_right=0x7f06010d;
        /** 
         * ID for real_option_area_padding_top.
         */
        public static final int real_size_option_area_padding_top=0x7f06010e;
        /** 
         * real size option width EditText height
         */
        public static final int real_size_option_editor_height=0x7f06010f;
        /** 
         * ID for real_option_margin_bottom.
         */
        public static final int real_size_option_margin_bottom=0x7f060110;
        /** 
         * Real size Width Dropdown width.
         */
        public static final int real_size_spinner_width=0x7f060111;
        /** 
         * option area margin bottom.
         */
        public static final int real_size_text_margin_bottom=0x7f060112;
        /** 
         * Real size View width and height.
         */
        public static final int real_size_text_view_height=0x7f060113;
        /** 
         * Real Size TextView Text Size
         */
        public static final int real_size_textview_text_size=0x7f060114;
        /** 
         * Real size TextView wdth
         */
        public static final int real_size_textview_width=0x7f060115;
        /** 
         * ID for reset button's right-margin.
         */
        public static final int reset_button_margin_right=0x7f060116;
        /** 
         * ID for reset button's width.
         */
        public static final int reset_button_width=0x7f060117;
        /**  
		 * width for rotate grid line
         */
        public static final int rotate_grid_line_width=0x7f060118;
        /**  
		 * Schedule hour height.
         */
        public static final int schedule_hour_height=0x7f060119;
        /** 
         * scrollview container's left right margin.
         */
        public static final int scrollview_container_left_right_margin=0x7f06011a;
        /** 
         * seekbar caption left padding
         */
        public static final int seekbar_caption_left_padding=0x7f06011b;
        /** 
         * seek bar's caption textview size.
         */
        public static final int seekbar_caption_text_size=0x7f06011c;
        /** 
         * seekbar's caption width.
         */
        public static final int seekbar_caption_width=0x7f06011d;
        /** 
         * seekbar container height.
         */
        public static final int seekbar_container_height=0x7f06011e;
        /** 
         * seekbar container height(only value,no value text)
         */
        public static final int seekbar_container_height_little=0x7f06011f;
        /** 
         * seekbar container width
         */
        public static final int seekbar_container_width=0x7f060120;
        /** 
         * ID for seekbar's height.
         */
        public static final int seekbar_height=0x7f060121;
        /** 
         * size of seekbar thumb
         */
        public static final int seekbar_thumb_size=0x7f060122;
        /** 
         * small size of seekbar thumb
         */
        public static final int seekbar_thumb_size_small=0x7f060123;
        /** 
         * seekbar value circle view size.
         */
        public static final int seekbar_value_circle_view_size=0x7f060124;
        /** 
         * seekbar value text size.
         */
        public static final int seekbar_value_text_size=0x7f060125;
        /** 
         * heigth for bar of selected device
         */
        public static final int selected_device_bar_height=0x7f060126;
        /** 
         * simple text view's extra line space.
         */
        public static final int simple_extra_line_space=0x7f060127;
        /** 
         * simple text view text size.
         */
        public static final int simple_text_size=0x7f060128;
        /**  
		 * height of buttons container on top in scketch view
         */
        public static final int sketch_buttons_container_height=0x7f060129;
        /**  
		 * tab height
         */
        public static final int tab_height=0x7f06012a;
        /**  
		 * tab side padding
         */
        public static final int tab_side_padding=0x7f06012b;
        /**  
		 * generic medium text size
         */
        public static final int text_size_medium=0x7f06012c;
        /**  
		 * small generic text size
         */
        public static final int text_size_small=0x7f06012d;
        /**  
		 * height of thickbar
         */
        public static final int thickbar_height=0x7f06012e;
        /** 
         * thumnail panel's height.
         */
        public static final int thumbnail_panel_height=0x7f06012f;
        /** 
         * thumnail panel bottom margin;
         */
        public static final int thumbnail_panel_margin_bottom=0x7f060130;
        /** 
         * margin-right for thumbnail panel(linear layout).
         */
        public static final int thumbnail_panel_margin_right=0x7f060131;
        /** 
         * thumnail panel top margin;
         */
        public static final int thumbnail_panel_margin_top=0x7f060132;
        /** 
         * Thumbnail view item checkbox size
         */
        public static final int thumbnail_view_checkbox_size=0x7f060133;
        /** 
         * Thumbnail view item image frame line width
         */
        public static final int thumbnail_view_frame_line_width=0x7f060134;
        /** 
         * Thumnail view item height
         */
        public static final int thumbnail_view_height=0x7f060135;
        /** 
         * Thumbnail view item left padding
         */
        public static final int thumbnail_view_left_padding=0x7f060136;
        /** 
         * thumbnail view item margin
         */
        public static final int thumbnail_view_margin=0x7f060137;
        /** 
         * Thumbnail view item progress padding
         */
        public static final int thumbnail_view_progress_padding=0x7f060138;
        /** 
         * Thumbnail view item top padding
         */
        public static final int thumbnail_view_top_padding=0x7f060139;
        /** 
         * Thumbnail view item width
         */
        public static final int thumbnail_view_width=0x7f06013a;
        /** 
         * ID for top panel's default height.
         */
        public static final int top_panel_default_height=0x7f06013b;
        /** 
         * text size of printer name in t_panel
         */
        public static final int top_panel_printer_name_sub_text_size=0x7f06013c;
        /** 
         * Top Panel Status Panel Text Size
         */
        public static final int top_panel_printer_name_text_size=0x7f06013d;
        /** 
         * Top Bar Settings (ie. Preview, Done) Button Text Size
         */
        public static final int top_settings_buttons_text_size=0x7f06013e;
        /** 
         * height of "What's On" widget
         */
        public static final int whats_on_height=0x7f06013f;
    }
    public static final class drawable {
        public static final int tabico_wall_sel=0x7f0702c4;
        public static final int tabico_wall_unsel=0x7f0702c5;
        public static final int tablet_summary_preview=0x7f0702c6;
        public static final int text_x_preview=0x7f0702c7;
        public static final int thumb_photo=0x7f0702c8;
        public static final int thumbnail_checkbox_button=0x7f0702c9;
        public static final int thumbnail_selected_frame_background=0x7f0702ca;
        public static final int title_bg=0x7f0702cb;
        public static final int title_bg_2=0x7f0702cc;
        public static final int title_button_arrow03_dim=0x7f0702cd;
        public static final int title_button_arrow03_normal=0x7f0702ce;
        public static final int title_button_arrow03_press=0x7f0702cf;
        public static final int title_button_listview_dim=0x7f0702d0;
        public static final int title_button_listview_normal=0x7f0702d1;
        public static final int title_button_listview_press=0x7f0702d2;
        public static final int toast_popup_bg=0x7f0702d3;
        public static final int toggle_button_bg_off=0x7f0702d4;
        public static final int toggle_button_bg_off_dim=0x7f0702d5;
        public static final int toggle_button_bg_on=0x7f0702d6;
        public static final int toggle_button_bg_on_dim=0x7f0702d7;
        public static final int toggle_button_controller=0x7f0702d8;
        public static final int top_toolbar_btn=0x7f0702d9;
        public static final int translucent_background=0x7f0702da;
        public static final int video_x_generic=0x7f0702db;
        public static final int wall_list=0x7f0702dc;
        public static final int web_back_dim=0x7f0702dd;
        public static final int web_back_nor=0x7f0702de;
        public static final int web_back_press=0x7f0702df;
        public static final int web_favorite_off=0x7f0702e0;
        public static final int web_favorite_on=0x7f0702e1;
        public static final int web_front_dim=0x7f0702e2;
        public static final int web_front_nor=0x7f0702e3;
        public static final int web_front_press=0x7f0702e4;
        public static final int web_ic_back=0x7f0702e5;
        public static final int web_ic_forward=0x7f0702e6;
        public static final int web_refresh=0x7f0702e7;
        public static final int web_refresh_nor=0x7f0702e8;
        public static final int web_refresh_press=0x7f0702e9;
        public static final int web_stop=0x7f0702ea;
        public static final int web_storage=0x7f0702eb;
        /** 
         * background drawable for white buttons in photo print.
         */
        public static final int white_button=0x7f0702ec;
    }
}
