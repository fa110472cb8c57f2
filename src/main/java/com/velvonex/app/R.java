package com.velvonex.app;

/**
 * Resource ids referenced by the rest of the app.
 */
public final class R {
    private R() {}

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f080000;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_fg = 0x7f040006;
    }

    public static final class style {
        private style() {}
        public static int Theme_VelvoNex = 0x7f0a000a;
    }

    public static final class color {
        private color() {}
        public static int rl_night = 0x7f020006;
        public static int rl_surface = 0x7f020008;
        public static int rl_rose = 0x7f020007;
    }
}
