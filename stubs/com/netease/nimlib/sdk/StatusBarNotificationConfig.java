// Stand-in for the IM SDK's StatusBarNotificationConfig (not served): sound and vibration of message notices.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
}
