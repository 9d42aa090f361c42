/*
 * Intercepts each incoming OneSignal push before it is shown and, for payloads that carry no
 * usable post id, builds and posts its own local notification that opens BreakingDialog with the
 * message text. The post id is read from the payload's additional JSON data. A post id that is not
 * an integer raises JSONException, which the outer catch only logs. Every path returns true to the
 * SDK.
 */
package elvirel.com.alroya.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import elvirel.com.alroya.R;
import elvirel.com.alroya.views.BreakingDialog;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;

import java.util.Random;

import org.json.JSONException;

public class NotificationExtenderBareBonesExample extends NotificationExtenderService {
    private static int i;
    @Override
    protected boolean onNotificationProcessing(OSNotificationPayload notification) {
        try {
            // Notifications without a post id, or with post id 0, open the breaking news dialog
            if (notification.additionalData == null || !notification.additionalData.has("post_id")
                    || notification.additionalData.getInt("post_id") == 0) {
                try {
                    Intent activityIntent = new Intent(getApplicationContext(), BreakingDialog.class);
                    activityIntent.putExtra("A", notification.message);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The request code comes from the clock so each breaking alert gets its own
                    // PendingIntent; with a fixed code and flags 0, Android would hand back an
                    // earlier matching PendingIntent still holding the previous message extra. The
                    // cast keeps only the low 32 bits of the time, so the code may be negative.
                    PendingIntent pendingActivityIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), activityIntent, 0);

                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Notification n =  new Notification.Builder(getApplicationContext())
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(notification.message)
                            .setSmallIcon(R.drawable.logo)
                            .setContentIntent(pendingActivityIntent)
                            .setSound(sound)
                            .setAutoCancel(true).build();
                    // nextInt(9934) yields 0 to 9933, so ids run from 65 to 9998; a fresh id per
                    // alert lets several alerts stack, while two equal draws make the later alert
                    // replace the earlier one.
                    int _id =new Random().nextInt(9934)+65;
                    NotificationManager mNotificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.notify(_id, n);

                }catch(Throwable t)
                {
                    // Failures while building or posting are only logged, and processing still
                    // ends by returning true.
                    t.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }
}
