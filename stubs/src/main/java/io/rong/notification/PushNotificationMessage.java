// Stand-in for the Rong IM SDK's PushNotificationMessage (io.rong.notification), which no registry serves: a
// push about a message; the stand-in never sends one.
package io.rong.notification;

public class PushNotificationMessage {
}
