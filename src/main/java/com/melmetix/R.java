package com.melmetix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int froyo=0x7f020000;
        public static final int guide1=0x7f020001;
        public static final int guide2=0x7f020002;
        public static final int guide3=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int page_indicator=0x7f020005;
        public static final int page_indicator_focused=0x7f020006;
        public static final int plane=0x7f020007;
    }
    public static final class id {
        public static final int ID_WEB_VIEW=0x7f060005;
        public static final int btn_close_guide=0x7f060006;
        public static final int buttonLayout=0x7f060004;
        public static final int guidePages=0x7f060001;
        public static final int linearLayout1=0x7f060000;
        public static final int linearLayout2=0x7f060002;
        public static final int viewGroup=0x7f060003;
    }
    public static final class layout {
        public static final int activity_guide=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int main=0x7f030002;
        public static final int viewpager_page1=0x7f030003;
        public static final int viewpager_page2=0x7f030004;
        public static final int viewpager_page3=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int btn_close_guide=0x7f040003;
        public static final int guide_begin=0x7f040001;
        public static final int guide_end=0x7f040002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
