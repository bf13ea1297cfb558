// Stand-in for the LemonHello dialog library (net.lemonsoft.lemonhello.LemonHello).
package net.lemonsoft.lemonhello;

/**
 * Each kind gets a stock Android drawable as its icon here, where LemonHello draws its own
 * animated icon.
 */
public class LemonHello {

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo(title, content, android.R.drawable.ic_dialog_info);
    }

    public static LemonHelloInfo getWarningHello(String title, String content) {
        return new LemonHelloInfo(title, content, android.R.drawable.ic_dialog_alert);
    }

    public static LemonHelloInfo getErrorHello(String title, String content) {
        return new LemonHelloInfo(title, content, android.R.drawable.stat_notify_error);
    }
}
