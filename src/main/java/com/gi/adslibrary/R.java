package com.gi.adslibrary;

public final class R {
        public R() {
        }
        public static final class styleable {
            public static final int[] AdsAttrs = new int[]{
                2130771968,
                2130771969,
                2130771970};
            public static final int[] CardView = new int[]{
                16843071,
                16843072,
                2130771971,
                2130771972,
                2130771973,
                2130771974,
                2130771975,
                2130771976,
                2130771977,
                2130771978,
                2130771979,
                2130771980,
                2130771981};
            public static final int[] LoadingImageView = new int[]{
                2130771982,
                2130771983,
                2130771984};
            public static final int[] RecyclerView = new int[]{
                16842948,
                16842993,
                2130771999,
                2130772000,
                2130772001,
                2130772002};
            public static final int[] SignInButton = new int[]{
                2130772003,
                2130772004,
                2130772005};
            public static final int AdsAttrs_adSize = 0;
            public static final int AdsAttrs_adSizes = 1;
            public static final int AdsAttrs_adUnitId = 2;
            public static final int CardView_android_minWidth = 0;
            public static final int CardView_android_minHeight = 1;
            public static final int CardView_cardBackgroundColor = 2;
            public static final int CardView_cardCornerRadius = 3;
            public static final int CardView_cardElevation = 4;
            public static final int CardView_cardMaxElevation = 5;
            public static final int CardView_cardUseCompatPadding = 6;
            public static final int CardView_cardPreventCornerOverlap = 7;
            public static final int CardView_contentPadding = 8;
            public static final int CardView_contentPaddingLeft = 9;
            public static final int CardView_contentPaddingRight = 10;
            public static final int CardView_contentPaddingTop = 11;
            public static final int CardView_contentPaddingBottom = 12;
            public static final int LoadingImageView_imageAspectRatioAdjust = 0;
            public static final int LoadingImageView_imageAspectRatio = 1;
            public static final int LoadingImageView_circleCrop = 2;
            public static final int RecyclerView_android_orientation = 0;
            public static final int RecyclerView_android_descendantFocusability = 1;
            public static final int RecyclerView_layoutManager = 2;
            public static final int RecyclerView_spanCount = 3;
            public static final int RecyclerView_reverseLayout = 4;
            public static final int RecyclerView_stackFromEnd = 5;
            public static final int SignInButton_buttonSize = 0;
            public static final int SignInButton_colorScheme = 1;
            public static final int SignInButton_scopeUris = 2;
            public styleable() {
            }
        }
        public static final class style {
            public static final int Base_CardView = 2131099656;
            public static final int CardView = 2131099649;
            public static final int CardView_Dark = 2131099657;
            public static final int CardView_Light = 2131099658;
            public static final int Theme_IAPTheme = 2131099661;
            public style() {
            }
        }
        public static final class string {
            public static final int adsversion = 2131034139;
            public static final int accept = 2131034112;
            public static final int common_google_play_services_enable_button = 2131034113;
            public static final int common_google_play_services_enable_text = 2131034114;
            public static final int common_google_play_services_enable_title = 2131034115;
            public static final int common_google_play_services_install_button = 2131034116;
            public static final int common_google_play_services_install_text = 2131034117;
            public static final int common_google_play_services_install_title = 2131034118;
            public static final int common_google_play_services_notification_ticker = 2131034119;
            public static final int common_google_play_services_unknown_issue = 2131034120;
            public static final int common_google_play_services_unsupported_text = 2131034121;
            public static final int common_google_play_services_update_button = 2131034122;
            public static final int common_google_play_services_update_text = 2131034123;
            public static final int common_google_play_services_update_title = 2131034124;
            public static final int common_google_play_services_updating_text = 2131034125;
            public static final int common_google_play_services_wear_update_text = 2131034126;
            public static final int common_open_on_phone = 2131034127;
            public static final int common_signin_button_text = 2131034128;
            public static final int common_signin_button_text_long = 2131034129;
            public static final int create_calendar_message = 2131034130;
            public static final int create_calendar_title = 2131034131;
            public static final int debug_menu_ad_information = 2131034132;
            public static final int debug_menu_creative_preview = 2131034133;
            public static final int debug_menu_title = 2131034134;
            public static final int debug_menu_troubleshooting = 2131034135;
            public static final int decline = 2131034136;
            public static final int store_picture_message = 2131034137;
            public static final int store_picture_title = 2131034138;
            public string() {
            }
        }
        public static final class layout {
            public static final int ads_container = 2130903040;
            public static final int crosspromo = 2130903056;
            public static final int crosspromowebview = 2130903057;
            public layout() {
            }
        }
        public static final class integer {
            public static final int google_play_services_version = 2131427328;
            public integer() {
            }
        }
        public static final class id {
            public static final int adjust_height = 2131361793;
            public static final int adjust_width = 2131361794;
            public static final int auto = 2131361803;
            public static final int closeButton = 2131361871;
            public static final int dark = 2131361804;
            public static final int icon_only = 2131361800;
            public static final int imageViewPromo = 2131361872;
            public static final int installButton = 2131361873;
            public static final int item_touch_helper_previous_elevation = 2131361792;
            public static final int layoutAdsGroup = 2131361807;
            public static final int light = 2131361805;
            public static final int LayoutPromo = 2131361870;
            public static final int none = 2131361795;
            public static final int normal = 2131361797;
            public static final int standard = 2131361801;
            public static final int webViewCrossPromo = 2131361874;
            public static final int wide = 2131361802;
            public id() {
            }
        }
        public static final class drawable {
            public static final int banner_bg = 2130837531;
            public static final int common_full_open_on_phone = 2130837533;
            public static final int common_google_signin_btn_icon_dark = 2130837534;
            public static final int common_google_signin_btn_icon_dark_focused = 2130837535;
            public static final int common_google_signin_btn_icon_dark_normal = 2130837536;
            public static final int common_google_signin_btn_icon_dark_normal_background = 2130837537;
            public static final int common_google_signin_btn_icon_disabled = 2130837538;
            public static final int common_google_signin_btn_icon_light = 2130837539;
            public static final int common_google_signin_btn_icon_light_focused = 2130837540;
            public static final int common_google_signin_btn_icon_light_normal = 2130837541;
            public static final int common_google_signin_btn_icon_light_normal_background = 2130837542;
            public static final int common_google_signin_btn_text_dark = 2130837543;
            public static final int common_google_signin_btn_text_dark_focused = 2130837544;
            public static final int common_google_signin_btn_text_dark_normal = 2130837545;
            public static final int common_google_signin_btn_text_dark_normal_background = 2130837546;
            public static final int common_google_signin_btn_text_disabled = 2130837547;
            public static final int common_google_signin_btn_text_light = 2130837548;
            public static final int common_google_signin_btn_text_light_focused = 2130837549;
            public static final int common_google_signin_btn_text_light_normal = 2130837550;
            public static final int common_google_signin_btn_text_light_normal_background = 2130837551;
            public static final int googleg_disabled_color_18 = 2130837576;
            public static final int googleg_standard_color_18 = 2130837577;
            public static final int ic_launcher = 2130837578;
            public drawable() {
            }
        }
        public static final class dimen {
            public static final int cardview_compat_inset_shadow = 2131296270;
            public static final int cardview_default_elevation = 2131296271;
            public static final int cardview_default_radius = 2131296272;
            public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296273;
            public static final int item_touch_helper_swipe_escape_max_velocity = 2131296274;
            public static final int item_touch_helper_swipe_escape_velocity = 2131296275;
            public dimen() {
            }
        }
        public static final class color {
            public static final int cardview_dark_background = 2131230732;
            public static final int cardview_light_background = 2131230733;
            public static final int cardview_shadow_end_color = 2131230734;
            public static final int cardview_shadow_start_color = 2131230735;
            public static final int common_google_signin_btn_text_dark = 2131230754;
            public static final int common_google_signin_btn_text_dark_default = 2131230737;
            public static final int common_google_signin_btn_text_dark_disabled = 2131230738;
            public static final int common_google_signin_btn_text_dark_focused = 2131230739;
            public static final int common_google_signin_btn_text_dark_pressed = 2131230740;
            public static final int common_google_signin_btn_text_light = 2131230755;
            public static final int common_google_signin_btn_text_light_default = 2131230741;
            public static final int common_google_signin_btn_text_light_disabled = 2131230742;
            public static final int common_google_signin_btn_text_light_focused = 2131230743;
            public static final int common_google_signin_btn_text_light_pressed = 2131230744;
            public static final int common_google_signin_btn_tint = 2131230756;
            public color() {
            }
        }
        public static final class attr {
            public static final int adSize = 2130771968;
            public static final int adSizes = 2130771969;
            public static final int adUnitId = 2130771970;
            public static final int cardBackgroundColor = 2130771971;
            public static final int cardCornerRadius = 2130771972;
            public static final int cardElevation = 2130771973;
            public static final int cardMaxElevation = 2130771974;
            public static final int cardUseCompatPadding = 2130771975;
            public static final int cardPreventCornerOverlap = 2130771976;
            public static final int contentPadding = 2130771977;
            public static final int contentPaddingLeft = 2130771978;
            public static final int contentPaddingRight = 2130771979;
            public static final int contentPaddingTop = 2130771980;
            public static final int contentPaddingBottom = 2130771981;
            public static final int imageAspectRatioAdjust = 2130771982;
            public static final int imageAspectRatio = 2130771983;
            public static final int circleCrop = 2130771984;
            public static final int layoutManager = 2130771999;
            public static final int spanCount = 2130772000;
            public static final int reverseLayout = 2130772001;
            public static final int stackFromEnd = 2130772002;
            public static final int buttonSize = 2130772003;
            public static final int colorScheme = 2130772004;
            public static final int scopeUris = 2130772005;
            public attr() {
            }
        }
    }
