/*
 * Holds app-wide helpers behind a lazily created singleton. The first getInstance call keeps the
 * given Context and loads the regular and bold font faces into static fields. The instance methods
 * then use that Context to check connectivity, open a URL in another app, or launch an activity
 * with string extras. A static helper picks black or white text for a given background colour.
 */
package elvirel.com.alroya.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;

public class Utility {
    protected Context mContext;
    public static String url = "https://newspaper.example/";
    public static String cat_url = "https://newspaper.example/api/1.0/";


    public static Typeface tf;
    public static Typeface tff;

    private static Utility instance = null;

    protected Utility() {
        // Exists only to defeat instantiation.
    }
    /**
     * Only the first call uses its argument; every later call returns the same instance and
     * ignores the Context passed in.
     */
    public static Utility getInstance(Context context) {
        if(instance == null) {
            instance = new Utility();
            instance.mContext = context;
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
            tff = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");

        }
        return instance;
    }
    public boolean isOnline() {
        // Reads the Context stored by the first getInstance call, so getInstance must have run
        // before this method is used.
        ConnectivityManager connMgr = (ConnectivityManager) instance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }
    public void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the start succeed when the stored Context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        try {
            mContext.startActivity(i);
        } catch (Exception e) {
            // If no installed app can handle the URI, the exception is caught and a short toast is
            // shown instead.
            Toast.makeText(mContext, " error", Toast.LENGTH_SHORT).show();
        }
    }

    public void putExtra(Map<String,String> map, Class activity)
    {
        Iterator it = map.entrySet().iterator();
        Intent in = new Intent(mContext, activity);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            // Keys and values pass through toString, so a null key or value throws
            // NullPointerException before the activity starts.
            in.putExtra(pair.getKey().toString(), pair.getValue().toString());
        }
        mContext.startActivity(in);
    }
    public static int getBlackWhiteColor(int color)
    {
        // The weights 0.299, 0.587 and 0.114 give perceived brightness, so a is darkness from 0 to
        // 1: pure red gives 1 − 0.299 = 0.701 and white text, while yellow gives 1 − 0.886 = 0.114
        // and black text.
        double a = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (a < 0.5)
            return Color.BLACK; // bright colors - black font
        else
            return Color.WHITE; // dark colors - white font
    }
}
