package com.facebook.ads;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int adSize = 0x7f040022;
    public static final int adSizes = 0x7f040023;
    public static final int adUnitId = 0x7f040024;
    public static final int fastScrollEnabled = 0x7f0400b4;
    public static final int fastScrollHorizontalThumbDrawable = 0x7f0400b5;
    public static final int fastScrollHorizontalTrackDrawable = 0x7f0400b6;
    public static final int fastScrollVerticalThumbDrawable = 0x7f0400b7;
    public static final int fastScrollVerticalTrackDrawable = 0x7f0400b8;
    public static final int font = 0x7f0400b9;
    public static final int fontProviderAuthority = 0x7f0400bb;
    public static final int fontProviderCerts = 0x7f0400bc;
    public static final int fontProviderFetchStrategy = 0x7f0400bd;
    public static final int fontProviderFetchTimeout = 0x7f0400be;
    public static final int fontProviderPackage = 0x7f0400bf;
    public static final int fontProviderQuery = 0x7f0400c0;
    public static final int fontStyle = 0x7f0400c1;
    public static final int fontWeight = 0x7f0400c2;
    public static final int layoutManager = 0x7f0400de;
    public static final int reverseLayout = 0x7f04015a;
    public static final int spanCount = 0x7f04016b;
    public static final int stackFromEnd = 0x7f040171;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f06005b;
    public static final int notification_icon_bg_color = 0x7f06005c;
    public static final int notification_material_background_media_default_color = 0x7f06005d;
    public static final int primary_text_default_material_dark = 0x7f060062;
    public static final int ripple_material_light = 0x7f06007b;
    public static final int secondary_text_default_material_dark = 0x7f06007c;
    public static final int secondary_text_default_material_light = 0x7f06007d;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070050;
    public static final int compat_button_inset_vertical_material = 0x7f070051;
    public static final int compat_button_padding_horizontal_material = 0x7f070052;
    public static final int compat_button_padding_vertical_material = 0x7f070053;
    public static final int compat_control_corner_material = 0x7f070054;
    public static final int fastscroll_default_thickness = 0x7f070085;
    public static final int fastscroll_margin = 0x7f070086;
    public static final int fastscroll_minimum_range = 0x7f070087;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070090;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070091;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070092;
    public static final int notification_action_icon_size = 0x7f070096;
    public static final int notification_action_text_size = 0x7f070097;
    public static final int notification_big_circle_margin = 0x7f070098;
    public static final int notification_content_margin_start = 0x7f070099;
    public static final int notification_large_icon_height = 0x7f07009a;
    public static final int notification_large_icon_width = 0x7f07009b;
    public static final int notification_main_column_padding_top = 0x7f07009c;
    public static final int notification_media_narrow_margin = 0x7f07009d;
    public static final int notification_right_icon_size = 0x7f07009e;
    public static final int notification_right_side_padding_top = 0x7f07009f;
    public static final int notification_small_icon_background_padding = 0x7f0700a0;
    public static final int notification_small_icon_size_as_large = 0x7f0700a1;
    public static final int notification_subtext_size = 0x7f0700a2;
    public static final int notification_top_pad = 0x7f0700a3;
    public static final int notification_top_pad_large_text = 0x7f0700a4;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f0800b0;
    public static final int notification_bg = 0x7f0800b1;
    public static final int notification_bg_low = 0x7f0800b2;
    public static final int notification_bg_low_normal = 0x7f0800b3;
    public static final int notification_bg_low_pressed = 0x7f0800b4;
    public static final int notification_bg_normal = 0x7f0800b5;
    public static final int notification_bg_normal_pressed = 0x7f0800b6;
    public static final int notification_icon_background = 0x7f0800b7;
    public static final int notification_template_icon_bg = 0x7f0800b8;
    public static final int notification_template_icon_low_bg = 0x7f0800b9;
    public static final int notification_tile_bg = 0x7f0800ba;
    public static final int notify_panel_notification_icon_bg = 0x7f0800bb;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f090006;
    public static final int action_container = 0x7f09000e;
    public static final int action_divider = 0x7f090010;
    public static final int action_image = 0x7f090011;
    public static final int action_text = 0x7f090017;
    public static final int actions = 0x7f090018;
    public static final int ad_container = 0x7f09001d;
    public static final int async = 0x7f090023;
    public static final int auto = 0x7f090024;
    public static final int blocking = 0x7f090028;
    public static final int cancel_action = 0x7f090036;
    public static final int center = 0x7f090038;
    public static final int chronometer = 0x7f09003e;
    public static final int classic = 0x7f09003f;
    public static final int end_padder = 0x7f090055;
    public static final int forever = 0x7f09007c;
    public static final int icon = 0x7f090082;
    public static final int icon_group = 0x7f090083;
    public static final int info = 0x7f0900ab;
    public static final int italic = 0x7f0900ad;
    public static final int item_touch_helper_previous_elevation = 0x7f0900ae;
    public static final int line1 = 0x7f0900b6;
    public static final int line3 = 0x7f0900b7;
    public static final int media_actions = 0x7f0900db;
    public static final int none = 0x7f0900fc;
    public static final int normal = 0x7f0900fd;
    public static final int notification_background = 0x7f0900fe;
    public static final int notification_main_column = 0x7f0900ff;
    public static final int notification_main_column_container = 0x7f090100;
    public static final int progressBar = 0x7f090106;
    public static final int radio = 0x7f09010a;
    public static final int right_icon = 0x7f09010d;
    public static final int right_side = 0x7f09010e;
    public static final int status_bar_latest_event_content = 0x7f090137;
    public static final int text = 0x7f09013f;
    public static final int text2 = 0x7f090140;
    public static final int time = 0x7f090147;
    public static final int title = 0x7f090148;
    public static final int toolbar = 0x7f09014c;
    public static final int wrap_content = 0x7f090169;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f0a0004;
    public static final int google_play_services_version = 0x7f0a0007;
    public static final int status_bar_notification_info_maxnum = 0x7f0a000a;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0b0063;
    public static final int notification_action_tombstone = 0x7f0b0064;
    public static final int notification_media_action = 0x7f0b0065;
    public static final int notification_media_cancel_action = 0x7f0b0066;
    public static final int notification_template_big_media = 0x7f0b0067;
    public static final int notification_template_big_media_custom = 0x7f0b0068;
    public static final int notification_template_big_media_narrow = 0x7f0b0069;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b006a;
    public static final int notification_template_custom_big = 0x7f0b006b;
    public static final int notification_template_icon_group = 0x7f0b006c;
    public static final int notification_template_lines_media = 0x7f0b006d;
    public static final int notification_template_media = 0x7f0b006e;
    public static final int notification_template_media_custom = 0x7f0b006f;
    public static final int notification_template_part_chronometer = 0x7f0b0070;
    public static final int notification_template_part_time = 0x7f0b0071;
  }

  public static final class string {
    private string() {}

    public static final int common_google_play_services_unknown_issue = 0x7f0e002c;
    public static final int status_bar_notification_info_overflow = 0x7f0e0044;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f0f00f9;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f00fa;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f00fb;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f00fc;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f00fd;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0f00fe;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f00ff;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0100;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0101;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0102;
    public static final int Theme_IAPTheme = 0x7f0f0129;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f017a;
    public static final int Widget_Compat_NotificationActionText = 0x7f0f017b;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AdsAttrs = { 0x7f040022, 0x7f040023, 0x7f040024 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] FontFamily = {
      0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be,
      0x7f0400bf, 0x7f0400c0
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = {
      0x1010532, 0x1010533, 0x101053f, 0x7f0400b9,
      0x7f0400c1, 0x7f0400c2
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] RecyclerView = {
      0x10100c4, 0x10100f1, 0x7f0400b4, 0x7f0400b5,
      0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0400de,
      0x7f04015a, 0x7f04016b, 0x7f040171
    };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
  }
}
