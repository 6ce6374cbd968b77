package com.valdador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.valdador.app.activities.PrincipalActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README, "Run the app"): runs the app in its host, Robolectric. Not a test (surefire
 * runs it only when named with -Dtest=StartApp). The host's part: App is created from the manifest with
 * the backend stand-in up and valdador.backend pointing at it; the launcher activity is started; each
 * activity started is created in turn; a runtime-permission request is answered as the user would at
 * the system dialog (-Dpermission=grant|deny, default grant; a second deny of the same permission is
 * "don't ask again"); the device reports -Dlocation=lat,lng; the views named in -Dtaps=a,b,... (id
 * names or visible texts) are tapped in order. Then the screen the user lands on is printed (class,
 * visible texts) and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, Integer> denials = new HashMap<>();

    @BeforeClass
    public static void startBackend() {
        // Before the test's Application is created, so that App starts against the stand-in.
        AppTestSupport.backend();
    }

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        reportLocation();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activities.add(Robolectric.buildActivity(activityClass(launcher), launcher).setup().get());
        follow();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                follow();
            }
        }

        Activity screen = screen();
        if (screen == null) {
            System.out.println("No screen: the app has closed");
            return;
        }
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        for (Dialog dialog : dialogs()) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (screen instanceof PrincipalActivity) {
            // The map stand-in draws nothing: what it holds is printed instead.
            List<Marker> markers = AppTestSupport.map(screen).getMarkers();
            out.append("Map markers: ").append(markers.size()).append("\n");
            for (Marker marker : markers) {
                out.append("  ").append(marker.getPosition().latitude).append(", ").append(marker.getPosition().longitude)
                        .append(marker.getTitle() != null ? " " + marker.getTitle() : "").append("\n");
            }
        }
        System.out.println(out);
        File file = new File("target/start-screen.png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            draw(screen).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Picture: " + file.getPath());
    }

    /** Lets the app's work and network answers land, then creates each activity started, until none is. */
    private void follow() {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        settle();
        reportLocation();
        while (host.peekNextStartedActivity() != null) {
            // The host hands out the latest start first: take them all, then go in the order they were made.
            List<Intent> started = new ArrayList<>();
            for (Intent next = host.getNextStartedActivity(); next != null; next = host.getNextStartedActivity()) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    answerPermissions(screen());
                } else if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("Opens outside the app: " + next);
                } else {
                    activities.add(Robolectric.buildActivity(activityClass(next), next).setup().get());
                }
                settle();
            }
        }
    }

    /** The device's fix (-Dlocation=lat,lng), reported at start and after each step as a device does. */
    private static void reportLocation() {
        String[] latLng = System.getProperty("location", "").split(",");
        if (latLng.length == 2) {
            AppTestSupport.simulateLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
        }
    }

    /** The user's answer at the system permission dialog, if the activity asked. */
    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        boolean grant = !"deny".equals(System.getProperty("permission", "grant"));
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(permission);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                // After a first denial the system lets the app show a rationale; a second one is final.
                int count = denials.merge(permission, 1, Integer::sum);
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, count == 1);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Taps the view with that id name, or else with that text, topmost window first. */
    private void tap(String name) {
        Activity screen = screen();
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        if (id == 0) {
            id = screen.getResources().getIdentifier(name, "id", "android");
        }
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(screen.getWindow().getDecorView());
        for (View root : roots) {
            View view = find(root, id, name);
            if (view != null) {
                System.out.println("Tap: " + name);
                // The touch goes to the innermost view that takes clicks, or to the list the row is in.
                while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                return;
            }
        }
        throw new IllegalStateException("Nothing to tap named '" + name + "' on " + screen.getClass().getName());
    }

    /** The view with that id (or text) where the user can see it (not on a page scrolled away). */
    private static View find(View view, int id, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if ((id != 0 && view.getId() == id) || (view instanceof TextView && ((TextView) view).getText().toString().equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The activity on top: the last one started that is still there (null once the app has closed). */
    private Activity screen() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing() && !activities.get(i).isDestroyed()) {
                return activities.get(i);
            }
        }
        return null;
    }

    private static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The activity's window with any dialog over it, centred, as the device shows them. */
    private static Bitmap draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** Two seconds of the device's time, drawing frames (animations end), while network answers come in. */
    private void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity screen = screen();
            if (screen != null) {
                draw(screen);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
