package com.brinerex.hedaplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.brinerex.hedaplatform.activity.H5Activity;

import cn.com.reformer.rfBleService.BleService;
import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app the way a person would: the manifest's Application, then its LAUNCHER activity,
 * with the runtime permissions granted as by tapping "allow", and the server stand-in started
 * (system property server). After the start and after each
 * action it prints the screen's visible view tree and saves a PNG of it. An activity that the
 * screen starts is followed (it becomes the screen); one that finishes gives the screen back.
 * Not a test (surefire does not pick it up): run with  mvn -q test-compile exec:exec@run-app
 * Args: outDir [action ...]. Actions: click:&lt;id&gt;  text:&lt;id&gt;=&lt;value&gt;  back  wait:&lt;ms&gt;
 * js:&lt;json&gt; (H5Activity on screen: what the page's window.native.postMessage(json) does; the
 * javascript:response(...) replies it loads are printed with each screen).
 * System property run.activity=fully.qualified.Activity starts another activity than the launcher.
 */
public class RunApp {

    public static void main(String[] args) {
        System.setProperty("run.out", args.length > 0 ? args[0] : "target/screenshots");
        StringBuilder actions = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            actions.append(args[i]).append('\n');
        }
        System.setProperty("run.actions", actions.toString().trim());
        // the server stand-in (stubs/server); every request of the app goes to it
        System.setProperty("server", StubServer.start());
        // rpc_blan's LAN broadcast stays on this machine
        System.setProperty("blan", System.getProperty("blan", "127.0.0.1"));
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "RUN OK" : "RUN FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = H5Page.Web.class)
    public static class Screen {
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private final Map<Activity, Intent> forResult = new HashMap<>();
        private File out;
        private int step = 1;
        private final Map<Activity, Integer> replies = new HashMap<>();

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // the app keeps its packages and files on external storage
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            System.out.println("Application: " + app.getClass().getName());
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            // Robolectric creates no bound service by itself: the door-lock SDK's service, as the system would bind it
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                    Robolectric.setupService(BleService.class).onBind(null));
            Intent intent;
            String forced = System.getProperty("run.activity", "");
            if (forced.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent == null) {
                    throw new IllegalStateException("no LAUNCHER activity in the manifest");
                }
            } else {
                intent = new Intent().setClassName(app, forced);
            }
            out = new File(System.getProperty("run.out"));
            out.mkdirs();
            open(intent);
            settle(3000);
            show("start");
            String actions = System.getProperty("run.actions", "");
            for (String action : actions.isEmpty() ? new String[0] : actions.split("\n")) {
                Activity activity = current();
                System.out.println("> " + action);
                if (action.startsWith("click:")) {
                    find(activity, action.substring(6)).performClick();
                } else if (action.startsWith("text:")) {
                    String[] idValue = action.substring(5).split("=", 2);
                    ((TextView) find(activity, idValue[0])).setText(idValue.length > 1 ? idValue[1] : "");
                } else if (action.equals("back")) {
                    activity.onBackPressed();
                } else if (action.startsWith("js:")) {
                    if (!(activity instanceof H5Activity)) {
                        throw new IllegalStateException("js: needs H5Activity on screen, not " + activity.getClass().getSimpleName());
                    }
                    new H5Page((H5Activity) activity).post(action.substring(3));
                } else if (action.startsWith("wait:")) {
                    settle(Long.parseLong(action.substring(5)));
                } else {
                    throw new IllegalArgumentException("unknown action " + action);
                }
                settle(1000);
                show(action.replaceAll("[^A-Za-z0-9_]+", "-"));
            }
        }

        private Activity current() {
            if (screens.isEmpty()) {
                throw new IllegalStateException("no screen left: the app finished");
            }
            return screens.peek().get();
        }

        private void open(Intent intent) throws Exception {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity: " + cls.getName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
            // the orientation the manifest declares, which the platform starts an activity with (Robolectric does not)
            screen.get().setRequestedOrientation(screen.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
            screens.push(screen.setup());
        }

        /**
         * Runs the main looper for ms milliseconds, its clock moving with real time (network replies
         * arrive meanwhile, delayed tasks fall due), following screens.
         */
        private void settle(long ms) throws Exception {
            long end = System.currentTimeMillis() + ms;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                while (!screens.isEmpty()) {
                    Activity top = screens.peek().get();
                    ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                    if (next != null && next.intent.getComponent() != null) {
                        open(next.intent);
                        if (next.requestCode >= 0) {
                            forResult.put(current(), next.intent);
                        }
                    } else if (top.isFinishing()) {
                        screens.pop().pause().stop().destroy();
                        if (!screens.isEmpty()) {
                            // a screen started for a result hands it back before the one below resumes
                            Intent request = forResult.remove(top);
                            if (request != null) {
                                shadowOf(current()).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                            }
                            screens.peek().restart().resume();
                        }
                    } else {
                        break;
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        }

        private static View find(Activity activity, String idName) {
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            View v = id == 0 ? null : activity.findViewById(id);
            if (v == null) {
                throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
            }
            return v;
        }

        private void show(String what) throws Exception {
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            if (screens.isEmpty()) {
                System.out.println("(no screen: the app finished)");
                return;
            }
            Activity activity = current();
            if (activity instanceof H5Activity) {
                // the page's replies since the last screen
                List<String> scripts = H5Page.web((H5Activity) activity).scripts;
                for (String script : scripts.subList(Math.min(replies.getOrDefault(activity, 0), scripts.size()), scripts.size())) {
                    if (script.startsWith("response(")) {
                        System.out.println("javascript:" + script);
                    }
                }
                replies.put(activity, scripts.size());
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            dump(root, 0);
            File png = new File(out, String.format("%02d-%s.png", step++, what));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // windows over the activity: dialogs, popup menus
            for (View w : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
                if (w.isShown() && ((WindowManager.LayoutParams) w.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    int[] at = new int[2];
                    w.getLocationOnScreen(at);
                    System.out.println("Window over it at " + at[0] + "," + at[1] + ":");
                    dump(w, 1);
                    canvas.save();
                    canvas.translate(at[0], at[1]);
                    w.draw(canvas);
                    canvas.restore();
                }
            }
            try (OutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        private static void dump(View v, int depth) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (Resources.NotFoundException e) {
                    line.append(" #").append(v.getId());
                }
            }
            if (v instanceof TextView) {
                line.append(" \"").append(((TextView) v).getText()).append('"');
            }
            line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                    .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), depth + 1);
                }
            }
        }
    }
}
