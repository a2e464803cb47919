package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app the way its host would; ApiServerListener runs the stand-in server. */
public abstract class AppTestSupport {
    static final Path RECORD = Paths.get("target/api-server-record.log");

    /** Lets background downloads finish and their results land on the main thread. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
        }
        fail("timed out waiting");
    }

    /** Lets the background tasks started so far finish (they run one after another) and land. */
    static void afterBackgroundTasks() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's context with its API address on a local port where nothing listens. */
    static Context unreachableServer(Context app) {
        Resources base = app.getResources();
        Resources moved = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.MyAppApiURl ? "https://localhost:9/api" : base.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return moved;
            }
        };
    }

    /** The dialog just shown (support AlertDialogs are not android.app ones). */
    static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog just shown and lets its handler run. */
    static void press(int button) {
        shownDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(Class<? extends io.realm.RealmObject> model) {
        return Realm.getDefaultInstance().where(model).findAll().size();
    }

    /** The app's start: MainActivity, with the first-run downloads landed. */
    static MainActivity startApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(RealmQuestionsDB.class) > 0 && count(RealmLocalClubsDB.class) > 0);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the location permission request; tests look at the screens started after the start
        }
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

    /** Test code alone: writes the no-ads product into the billing library's own purchase record. */
    static void makeBillingRecordPaid(android.content.Context context) throws Exception {
        BillingProcessor billing = BillingProcessor.newBillingProcessor(context, "", null);
        Field products = BillingProcessor.class.getDeclaredField("cachedProducts");
        products.setAccessible(true);
        Object cache = products.get(billing);
        Method put = cache.getClass().getDeclaredMethod("put", String.class, String.class, String.class);
        put.setAccessible(true);
        put.invoke(cache, "foundation_full", "{\"orderId\":\"GPA.TEST-1\",\"productId\":\"foundation_full\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"t\"}", "");
    }
}
