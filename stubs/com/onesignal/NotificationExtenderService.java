/*
 * Stand-in for OneSignal's NotificationExtenderService (the served OneSignal versions have another
 * API; the push service itself is not rebuilt): a started service reads the push payload from its
 * intent, the extras "message" and "additionalData" (a JSON object, null when absent), and hands it
 * to onNotificationProcessing.
 */
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationPayload notification);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            OSNotificationPayload payload = new OSNotificationPayload();
            payload.message = intent.getStringExtra("message");
            String data = intent.getStringExtra("additionalData");
            try {
                payload.additionalData = data == null ? null : new JSONObject(data);
                onNotificationProcessing(payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
