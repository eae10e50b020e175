package androidx.core;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886414;
        public static final int TextAppearance_Compat_Notification_Info = 2131886415;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886417;
        public static final int TextAppearance_Compat_Notification_Time = 2131886420;
        public static final int TextAppearance_Compat_Notification_Title = 2131886422;
        public static final int Widget_Compat_NotificationActionContainer = 2131886603;
        public static final int Widget_Compat_NotificationActionText = 2131886604;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131821710;

        private string() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165301;
        public static final int compat_button_inset_vertical_material = 2131165302;
        public static final int compat_button_padding_horizontal_material = 2131165303;
        public static final int compat_button_padding_vertical_material = 2131165304;
        public static final int compat_control_corner_material = 2131165305;
        public static final int compat_notification_large_icon_max_height = 2131165306;
        public static final int compat_notification_large_icon_max_width = 2131165307;
        public static final int notification_action_icon_size = 2131166012;
        public static final int notification_action_text_size = 2131166013;
        public static final int notification_big_circle_margin = 2131166014;
        public static final int notification_content_margin_start = 2131166015;
        public static final int notification_large_icon_height = 2131166016;
        public static final int notification_large_icon_width = 2131166017;
        public static final int notification_main_column_padding_top = 2131166018;
        public static final int notification_media_narrow_margin = 2131166019;
        public static final int notification_right_icon_size = 2131166020;
        public static final int notification_right_side_padding_top = 2131166021;
        public static final int notification_small_icon_background_padding = 2131166022;
        public static final int notification_small_icon_size_as_large = 2131166023;
        public static final int notification_subtext_size = 2131166024;
        public static final int notification_top_pad = 2131166025;
        public static final int notification_top_pad_large_text = 2131166026;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100186;
        public static final int notification_icon_bg_color = 2131100187;
        public static final int ripple_material_light = 2131100242;
        public static final int secondary_text_default_material_light = 2131100250;

        private color() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = new int[]{ 16843173, 16843551, 2130968622 };
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] FontFamily = new int[]{ 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878 };
        public static final int[] FontFamilyFont = new int[]{ 16844082, 16844083, 16844095, 16844143, 16844144, 2130968871, 2130968879, 2130968880, 2130968881, 2130969384 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor = new int[]{ 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static final int[] GradientColorItem = new int[]{ 16843173, 16844052 };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493439;
        public static final int notification_action_tombstone = 2131493440;
        public static final int notification_template_custom_big = 2131493447;
        public static final int notification_template_icon_group = 2131493448;
        public static final int notification_template_part_chronometer = 2131493452;
        public static final int notification_template_part_time = 2131493453;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361810;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296286;
        public static final int action_divider = 2131296288;
        public static final int action_image = 2131296289;
        public static final int action_text = 2131296297;
        public static final int actions = 2131296303;
        public static final int async = 2131296328;
        public static final int blocking = 2131296401;
        public static final int chronometer = 2131296523;
        public static final int forever = 2131296765;
        public static final int icon = 2131296801;
        public static final int icon_group = 2131296803;
        public static final int info = 2131296859;
        public static final int italic = 2131296872;
        public static final int line1 = 2131297048;
        public static final int line3 = 2131297049;
        public static final int normal = 2131297375;
        public static final int notification_background = 2131297377;
        public static final int notification_main_column = 2131297378;
        public static final int notification_main_column_container = 2131297379;
        public static final int right_icon = 2131297519;
        public static final int right_side = 2131297522;
        public static final int tag_transition_group = 2131297721;
        public static final int tag_unhandled_key_event_manager = 2131297722;
        public static final int tag_unhandled_key_listeners = 2131297723;
        public static final int text = 2131297764;
        public static final int text2 = 2131297766;
        public static final int time = 2131297788;
        public static final int title = 2131297799;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231871;
        public static final int notification_bg = 2131231872;
        public static final int notification_bg_low = 2131231873;
        public static final int notification_bg_low_normal = 2131231874;
        public static final int notification_bg_low_pressed = 2131231875;
        public static final int notification_bg_normal = 2131231876;
        public static final int notification_bg_normal_pressed = 2131231877;
        public static final int notification_icon_background = 2131231878;
        public static final int notification_template_icon_bg = 2131231879;
        public static final int notification_template_icon_low_bg = 2131231880;
        public static final int notification_tile_bg = 2131231881;
        public static final int notify_panel_notification_icon_bg = 2131231882;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130968622;
        public static final int font = 2130968871;
        public static final int fontProviderAuthority = 2130968873;
        public static final int fontProviderCerts = 2130968874;
        public static final int fontProviderFetchStrategy = 2130968875;
        public static final int fontProviderFetchTimeout = 2130968876;
        public static final int fontProviderPackage = 2130968877;
        public static final int fontProviderQuery = 2130968878;
        public static final int fontStyle = 2130968879;
        public static final int fontVariationSettings = 2130968880;
        public static final int fontWeight = 2130968881;
        public static final int ttcIndex = 2130969384;

        private attr() {
        }
    }
}
