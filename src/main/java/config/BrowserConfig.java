package config;

/**
 * The app's settings, read when the main screen is built and when pages load.
 */
public final class BrowserConfig {
    /** The address the app opens. */
    public static String homeUrl = "about:blank";
    /** A colour such as "#3F51B5" for the status bar; empty takes it from the loaded page. */
    public static String themeColor = "";
    /** Script run in each finished page; empty runs none. */
    public static String pageScript = "";
    public static boolean skipDefaultScript;
    public static boolean appendExtraScript;
    /** Comma-separated parts of the addresses that stay in the app; empty keeps every address. */
    public static String internalUrls = "";
    /**
     * Picks the X5 view over the system view when the main screen is built.
     */
    public static boolean useX5Core = true;
    /** Shows the web view inside its pull-to-refresh layout. */
    public static boolean useCompatView;
    /**
     * When true, the main screen leaves the clipboard untouched.
     */
    public static boolean longClickDisabled;
    /** Opens the loading screen first and loads the address it hands back. */
    public static boolean autoLoadHome;
}
