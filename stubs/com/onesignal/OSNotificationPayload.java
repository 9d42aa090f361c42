/*
 * Stand-in for OneSignal's push payload (the served OneSignal versions have another API): the
 * message text and the additional data that the sender attached.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String message;
    public JSONObject additionalData;
}
