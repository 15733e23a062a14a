package com.altara.app;

/** Minimal R: only drawable and style ids. */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int icon_menu = 0x7f040012;
        public static int icon_history = 0x7f040010;
        public static int icon_wallet = 0x7f040018;
        public static int icon_favourites = 0x7f04000d;
        public static int topbet_app_icon = 0x7f040026;
        public static int icon_all = 0x7f040009;
        public static int icon_football = 0x7f04000e;
        public static int icon_basketball = 0x7f04000a;
        public static int icon_tennis = 0x7f040016;
        public static int icon_hockey = 0x7f040011;
        public static int icon_casino = 0x7f04000b;
        public static int icon_slots = 0x7f040015;
        public static int icon_popular = 0x7f040013;
        public static int icon_volleyball = 0x7f040017;
        public static int icon_gift = 0x7f04000f;
        public static int icon_search = 0x7f040014;
        public static int game_rocket_run = 0x7f040000;
        public static int game_topflight = 0x7f040001;
        public static int home_sports_banner = 0x7f040002;
        public static int icon_crash = 0x7f04000c;
        public static int topbet_window_background = 0x7f040027;
    }

    public static final class style {
        private style() {}
        public static int TopBetTheme = 0x7f09000a;
    }
}
