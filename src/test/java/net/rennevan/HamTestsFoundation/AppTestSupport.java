package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import io.realm.Realm;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/** Starts the stand-in API server once per JVM and drives the app the way its host would. */
public abstract class AppTestSupport {
    static final Path RECORD = Paths.get("target/api-server-record.log");

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("apiserver.started") != null) return;
        try {
            ApiServer.start(Integer.getInteger("apiserver.port", 8443), Paths.get("stubs/server/data"),
                    Paths.get("stubs/server/localhost.p12"), RECORD);
        } catch (BindException alreadyRunning) {
            // scripts/start.sh runs the server in its own process
        }
        System.setProperty("apiserver.started", "yes");
    }

    /** Lets background downloads finish and their results land on the main thread. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
        }
        fail("timed out waiting");
    }

    static int count(Class<? extends io.realm.RealmObject> model) {
        return Realm.getDefaultInstance().where(model).findAll().size();
    }

    /** The app's start: MainActivity, with the first-run downloads landed. */
    static MainActivity startApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(RealmQuestionsDB.class) > 0 && count(RealmLocalClubsDB.class) > 0);
        return main;
    }

    /** Opens the screen the given one just started, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static long recordMark() throws Exception {
        return Files.exists(RECORD) ? Files.size(RECORD) : 0;
    }

    static String recordedSince(long mark) throws Exception {
        if (!Files.exists(RECORD)) return "";
        byte[] all = Files.readAllBytes(RECORD);
        return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
    }
}
