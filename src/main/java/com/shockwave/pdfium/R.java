package com.shockwave.pdfium;

public final class R {

    public static final class attr {

        public static final int coordinatorLayoutStyle = 0x7f030007;
        public static final int font = 0x7f030009;
        public static final int fontProviderAuthority = 0x7f03000a;
        public static final int fontProviderCerts = 0x7f03000b;
        public static final int fontProviderFetchStrategy = 0x7f03000c;
        public static final int fontProviderFetchTimeout = 0x7f03000d;
        public static final int fontProviderPackage = 0x7f03000e;
        public static final int fontProviderQuery = 0x7f03000f;
        public static final int fontStyle = 0x7f030010;
        public static final int fontWeight = 0x7f030011;
        public static final int keylines = 0x7f030014;
        public static final int layout_anchor = 0x7f030015;
        public static final int layout_anchorGravity = 0x7f030016;
        public static final int layout_behavior = 0x7f030017;
        public static final int layout_dodgeInsetEdges = 0x7f030018;
        public static final int layout_insetEdge = 0x7f030019;
        public static final int layout_keyline = 0x7f03001a;
        public static final int statusBarBackground = 0x7f03001b;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }

    public static final class color {

        public static final int notification_action_color_filter = 0x7f050089;
        public static final int notification_icon_bg_color = 0x7f05008a;
        public static final int notification_material_background_media_default_color = 0x7f05008b;
        public static final int primary_text_default_material_dark = 0x7f050096;
        public static final int ripple_material_light = 0x7f05009f;
        public static final int secondary_text_default_material_dark = 0x7f0500a4;
        public static final int secondary_text_default_material_light = 0x7f0500a5;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 0x7f06001c;
        public static final int compat_button_inset_vertical_material = 0x7f06001d;
        public static final int compat_button_padding_horizontal_material = 0x7f06001e;
        public static final int compat_button_padding_vertical_material = 0x7f06001f;
        public static final int compat_control_corner_material = 0x7f060020;
        public static final int notification_action_icon_size = 0x7f0600c2;
        public static final int notification_action_text_size = 0x7f0600c3;
        public static final int notification_big_circle_margin = 0x7f0600c4;
        public static final int notification_content_margin_start = 0x7f0600c5;
        public static final int notification_large_icon_height = 0x7f0600c6;
        public static final int notification_large_icon_width = 0x7f0600c7;
        public static final int notification_main_column_padding_top = 0x7f0600c8;
        public static final int notification_media_narrow_margin = 0x7f0600c9;
        public static final int notification_right_icon_size = 0x7f0600ca;
        public static final int notification_right_side_padding_top = 0x7f0600cb;
        public static final int notification_small_icon_background_padding = 0x7f0600cc;
        public static final int notification_small_icon_size_as_large = 0x7f0600cd;
        public static final int notification_subtext_size = 0x7f0600ce;
        public static final int notification_top_pad = 0x7f0600cf;
        public static final int notification_top_pad_large_text = 0x7f0600d0;
    }

    public static final class drawable {

        public static final int notification_action_background = 0x7f0701e8;
        public static final int notification_bg = 0x7f0701e9;
        public static final int notification_bg_low = 0x7f0701ea;
        public static final int notification_bg_low_normal = 0x7f0701eb;
        public static final int notification_bg_low_pressed = 0x7f0701ec;
        public static final int notification_bg_normal = 0x7f0701ed;
        public static final int notification_bg_normal_pressed = 0x7f0701ee;
        public static final int notification_icon_background = 0x7f0701ef;
        public static final int notification_template_icon_bg = 0x7f0701f0;
        public static final int notification_template_icon_low_bg = 0x7f0701f1;
        public static final int notification_tile_bg = 0x7f0701f2;
        public static final int notify_panel_notification_icon_bg = 0x7f0701f3;
    }

    public static final class id {

        public static final int action0 = 0x7f08001e;
        public static final int action_container = 0x7f08001f;
        public static final int action_divider = 0x7f080020;
        public static final int action_image = 0x7f080021;
        public static final int action_text = 0x7f080022;
        public static final int actions = 0x7f08002f;
        public static final int async = 0x7f08004a;
        public static final int blocking = 0x7f08004f;
        public static final int bottom = 0x7f080052;
        public static final int cancel_action = 0x7f080085;
        public static final int chronometer = 0x7f080097;
        public static final int end = 0x7f0800f7;
        public static final int end_padder = 0x7f0800f8;
        public static final int forever = 0x7f080107;
        public static final int icon = 0x7f080116;
        public static final int icon_group = 0x7f080119;
        public static final int info = 0x7f080125;
        public static final int italic = 0x7f080128;
        public static final int left = 0x7f080165;
        public static final int line1 = 0x7f08016a;
        public static final int line3 = 0x7f08016b;
        public static final int media_actions = 0x7f08017f;
        public static final int none = 0x7f0801de;
        public static final int normal = 0x7f0801df;
        public static final int notification_background = 0x7f0801e0;
        public static final int notification_main_column = 0x7f0801e1;
        public static final int notification_main_column_container = 0x7f0801e2;
        public static final int right = 0x7f08023f;
        public static final int right_icon = 0x7f080242;
        public static final int right_side = 0x7f080243;
        public static final int start = 0x7f080269;
        public static final int status_bar_latest_event_content = 0x7f08026b;
        public static final int tag_transition_group = 0x7f08026f;
        public static final int text = 0x7f080270;
        public static final int text2 = 0x7f080272;
        public static final int time = 0x7f08028c;
        public static final int title = 0x7f08028d;
        public static final int top = 0x7f080291;
    }


    public static final class integer {

        public static final int cancel_button_image_alpha = 0x7f090002;
        public static final int status_bar_notification_info_maxnum = 0x7f090003;
    }

    public static final class layout {

        public static final int notification_action = 0x7f0a00a4;
        public static final int notification_action_tombstone = 0x7f0a00a5;
        public static final int notification_media_action = 0x7f0a00a6;
        public static final int notification_media_cancel_action = 0x7f0a00a7;
        public static final int notification_template_big_media = 0x7f0a00a8;
        public static final int notification_template_big_media_custom = 0x7f0a00a9;
        public static final int notification_template_big_media_narrow = 0x7f0a00aa;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a00ab;
        public static final int notification_template_custom_big = 0x7f0a00ac;
        public static final int notification_template_icon_group = 0x7f0a00ad;
        public static final int notification_template_lines_media = 0x7f0a00ae;
        public static final int notification_template_media = 0x7f0a00af;
        public static final int notification_template_media_custom = 0x7f0a00b0;
        public static final int notification_template_part_chronometer = 0x7f0a00b1;
        public static final int notification_template_part_time = 0x7f0a00b2;
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 0x7f0d0298;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 0x7f0e004d;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e004e;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e004f;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0050;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e0051;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e0052;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0053;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e0054;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e0055;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e0056;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e005d;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e005e;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0e0060;
    }

    public static final class styleable {

        public static final int[] CoordinatorLayout = {
                0x7f030014, 0x7f03001b
        };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {
                0x010100b3, 0x7f030015, 0x7f030016, 0x7f030017,
                0x7f030018, 0x7f030019, 0x7f03001a
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {
                0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d,
                0x7f03000e, 0x7f03000f
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f030009,
                0x7f030010, 0x7f030011
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
