package com.solsaza.ThirdPart.JalvaTia;

public final class R {
    public static final class drawable {
        public static final int jalvatia_btn_close = 2130837725;
        public static final int jalvatia_btn_close_l = 2130837726;
        public static final int jalvatia_btn_close_lpad = 2130837727;
        public static final int jalvatia_btn_close_pad = 2130837728;
        public static final int jalvatia_btn_close_xpad = 2130837729;
        public static final int jalvatia_icon_new = 2130837730;
        public static final int jalvatia_recommended = 2130837731;
    }
}
