/*
 * Lists the three notification channels, each holding the channel id string that notification
 * builders are given.
 */
package app.notification.perm;

public enum NotificationChannelType {
    WARNING("alarm_warning"),
    MISSED("missed_notification"),
    PERM("perm_notification");

    private NotificationChannelType(String s) {
        channelId = s;
    }

    public final String channelId;
}
