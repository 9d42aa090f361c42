package elvirel.com.alroya;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import elvirel.com.alroya.utils.Utility;

import java.time.Duration;
import java.util.concurrent.Callable;

import newsapi.NewsServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test against the stubs/ news server, started once, with Utility's links pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static NewsServer server;

    @Before
    public void pointAtNewsServer() throws Exception {
        if (server == null) {
            server = NewsServer.start();
        }
        Utility.url = server.url();
        Utility.cat_url = server.url() + "api/1.0/";
        server.requests.clear();
    }

    /**
     * Lets the main looper deliver what the request and image threads post until the condition
     * holds, for at most ten seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out");
    }
}
