package angel.gabaldon.launcherbw;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int city = 2130968577;
        public static int earth = 2130968578;
        public static int ic_launcher_background = 2130968585;
        public static int ic_launcher_foreground = 2130968586;
        public static int notification_icon = 2130968594;
        public static int sky = 2130968601;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_background = 2131230721;
        public static int ic_launcher_foreground = 2131230722;
        public static int ic_launcher_monochrome = 2131230723;
        public static int ic_launcher_round = 2131230724;

        private mipmap() {
        }
    }

    public static final class color {
        public static int black = 2130837506;
        public static int purple_200 = 2130837511;
        public static int purple_500 = 2130837512;
        public static int purple_700 = 2130837513;
        public static int teal_200 = 2130837514;
        public static int teal_700 = 2130837515;
        public static int white = 2130837518;

        private color() {
        }
    }

    public static final class id {
        public static int widgetText = 2131034199;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131296257;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_LauncherBW = 2131361800;

        private style() {
        }
    }

    public static final class layout {
        public static int widget_layout = 2131165193;

        private layout() {
        }
    }

    public static final class xml {
        public static int app_widget_provider_info = 2131492864;
        public static int backup_rules = 2131492865;
        public static int data_extraction_rules = 2131492866;
        public static int device_admin_receiver = 2131492867;
        public static int file_paths = 2131492868;
        public static int widget_info = 2131492869;

        private xml() {
        }
    }
}
