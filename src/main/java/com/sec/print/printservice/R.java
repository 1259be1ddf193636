package com.sec.print.printservice;

public final class R {

  public static final class attr {
    public static final int coordinatorLayoutStyle = 2130903047;
    public static final int font = 2130903049;
    public static final int fontProviderAuthority = 2130903050;
    public static final int fontProviderCerts = 2130903051;
    public static final int fontProviderFetchStrategy = 2130903052;
    public static final int fontProviderFetchTimeout = 2130903053;
    public static final int fontProviderPackage = 2130903054;
    public static final int fontProviderQuery = 2130903055;
    public static final int fontStyle = 2130903056;
    public static final int fontWeight = 2130903057;
    public static final int keylines = 2130903060;
    public static final int layout_anchor = 2130903061;
    public static final int layout_anchorGravity = 2130903062;
    public static final int layout_behavior = 2130903063;
    public static final int layout_dodgeInsetEdges = 2130903064;
    public static final int layout_insetEdge = 2130903065;
    public static final int layout_keyline = 2130903066;
    public static final int statusBarBackground = 2130903067;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2130968576;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131034249;
    public static final int notification_icon_bg_color = 2131034250;
    public static final int notification_material_background_media_default_color = 2131034251;
    public static final int primary_text_default_material_dark = 2131034262;
    public static final int ripple_material_light = 2131034271;
    public static final int secondary_text_default_material_dark = 2131034276;
    public static final int secondary_text_default_material_light = 2131034277;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131099676;
    public static final int compat_button_inset_vertical_material = 2131099677;
    public static final int compat_button_padding_horizontal_material = 2131099678;
    public static final int compat_button_padding_vertical_material = 2131099679;
    public static final int compat_control_corner_material = 2131099680;
    public static final int notification_action_icon_size = 2131099842;
    public static final int notification_action_text_size = 2131099843;
    public static final int notification_big_circle_margin = 2131099844;
    public static final int notification_content_margin_start = 2131099845;
    public static final int notification_large_icon_height = 2131099846;
    public static final int notification_large_icon_width = 2131099847;
    public static final int notification_main_column_padding_top = 2131099848;
    public static final int notification_media_narrow_margin = 2131099849;
    public static final int notification_right_icon_size = 2131099850;
    public static final int notification_right_side_padding_top = 2131099851;
    public static final int notification_small_icon_background_padding = 2131099852;
    public static final int notification_small_icon_size_as_large = 2131099853;
    public static final int notification_subtext_size = 2131099854;
    public static final int notification_top_pad = 2131099855;
    public static final int notification_top_pad_large_text = 2131099856;
  }

  public static final class drawable {
    public static final int notification_action_background = 2131165672;
    public static final int notification_bg = 2131165673;
    public static final int notification_bg_low = 2131165674;
    public static final int notification_bg_low_normal = 2131165675;
    public static final int notification_bg_low_pressed = 2131165676;
    public static final int notification_bg_normal = 2131165677;
    public static final int notification_bg_normal_pressed = 2131165678;
    public static final int notification_icon_background = 2131165679;
    public static final int notification_template_icon_bg = 2131165680;
    public static final int notification_template_icon_low_bg = 2131165681;
    public static final int notification_tile_bg = 2131165682;
    public static final int notify_panel_notification_icon_bg = 2131165683;
  }

  public static final class id {
    public static final int action0 = 2131230750;
    public static final int action_container = 2131230751;
    public static final int action_divider = 2131230752;
    public static final int action_image = 2131230753;
    public static final int action_text = 2131230754;
    public static final int actions = 2131230767;
    public static final int async = 2131230794;
    public static final int blocking = 2131230799;
    public static final int bottom = 2131230802;
    public static final int cancel_action = 2131230853;
    public static final int chronometer = 2131230871;
    public static final int end = 2131230967;
    public static final int end_padder = 2131230968;
    public static final int forever = 2131230983;
    public static final int icon = 2131230998;
    public static final int icon_group = 2131231001;
    public static final int info = 2131231013;
    public static final int italic = 2131231016;
    public static final int left = 2131231077;
    public static final int line1 = 2131231082;
    public static final int line3 = 2131231083;
    public static final int media_actions = 2131231103;
    public static final int none = 2131231198;
    public static final int normal = 2131231199;
    public static final int notification_background = 2131231200;
    public static final int notification_main_column = 2131231201;
    public static final int notification_main_column_container = 2131231202;
    public static final int right = 2131231295;
    public static final int right_icon = 2131231298;
    public static final int right_side = 2131231299;
    public static final int start = 2131231337;
    public static final int status_bar_latest_event_content = 2131231339;
    public static final int tag_transition_group = 2131231343;
    public static final int text = 2131231344;
    public static final int text2 = 2131231346;
    public static final int time = 2131231372;
    public static final int title = 2131231373;
    public static final int top = 2131231377;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131296258;
    public static final int status_bar_notification_info_maxnum = 2131296259;
  }

  public static final class layout {
    public static final int notification_action = 2131361956;
    public static final int notification_action_tombstone = 2131361957;
    public static final int notification_media_action = 2131361958;
    public static final int notification_media_cancel_action = 2131361959;
    public static final int notification_template_big_media = 2131361960;
    public static final int notification_template_big_media_custom = 2131361961;
    public static final int notification_template_big_media_narrow = 2131361962;
    public static final int notification_template_big_media_narrow_custom = 2131361963;
    public static final int notification_template_custom_big = 2131361964;
    public static final int notification_template_icon_group = 2131361965;
    public static final int notification_template_lines_media = 2131361966;
    public static final int notification_template_media = 2131361967;
    public static final int notification_template_media_custom = 2131361968;
    public static final int notification_template_part_chronometer = 2131361969;
    public static final int notification_template_part_time = 2131361970;
  }

  public static final class string {
    public static final int app_name = 2131558508;
    public static final int status_bar_notification_info_overflow = 2131559064;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131624013;
    public static final int TextAppearance_Compat_Notification_Info = 2131624014;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131624015;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624016;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624017;
    public static final int TextAppearance_Compat_Notification_Media = 2131624018;
    public static final int TextAppearance_Compat_Notification_Time = 2131624019;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131624020;
    public static final int TextAppearance_Compat_Notification_Title = 2131624021;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131624022;
    public static final int Widget_Compat_NotificationActionContainer = 2131624029;
    public static final int Widget_Compat_NotificationActionText = 2131624030;
    public static final int Widget_Support_CoordinatorLayout = 2131624032;
  }

  public static final class styleable {
    public static final int[] CoordinatorLayout = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int[] CoordinatorLayout_Layout = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
    public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }

  public static final class xml {
    public static final int mediainfo = 2131755011;
  }
}
