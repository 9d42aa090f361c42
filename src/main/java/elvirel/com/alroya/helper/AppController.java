/*
 * Sets up process-wide services when the app starts and hands them out through a static instance.
 * Universal Image Loader and ActiveAndroid are initialised in onCreate, before any activity runs.
 * The Volley request queue and its image loader are created on first use and then reused, and the
 * loader shares that one queue.
 */
package elvirel.com.alroya.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application: holds the one Volley queue and image loader, sets up Universal Image Loader for
 * the album grid and opens the local store that PostsDao uses.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));
        ActiveAndroid.initialize(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue does not keep any activity alive.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Keeps up to a tenth of the VM's memory of decoded bitmaps, counted in kilobytes.
            final LruCache<String, Bitmap> cache =
                    new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 10)) {
                        @Override
                        protected int sizeOf(String key, Bitmap bitmap) {
                            // Kilobytes, to match the cache's limit. With a 256 MB maximum the
                            // limit is 26214 KB, and a 1000 by 1000 ARGB_8888 bitmap of 4,000,000
                            // bytes counts as 3906.
                            return bitmap.getByteCount() / 1024;
                        }
                    };
            // Volley's ImageLoader reads and fills this cache under its own keys before and after
            // network fetches.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // A shared tag lets every queued request be cancelled together through the queue's
        // cancelAll with TAG.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
