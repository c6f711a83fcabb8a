package TalriTia.Pet.Vet;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the game as a player would: Main starts inside Robolectric on a 480x800 hdpi screen, and
 * the steps of a script (-Dscript=FILE, one a line) are played in real time against it:
 * tap X Y, drag X1 Y1 X2 Y2, key CODE (Android key codes, 4 is back), wait MS, pause, resume and
 * shot NAME, which writes the last finished frame to target/screenshots/NAME.png. The app's
 * private storage is the folder target/storage, kept between runs; -Dfresh=true empties it first.
 * Not part of the test run; started by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi", shadows = DeviceSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private static final File STORAGE = new File("target/storage");
    private static final File SHOTS = new File("target/screenshots");

    private ActivityController<Main> controller;
    private SurfaceView surface;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Play.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        List<String> script = Files.readAllLines(new File(System.getProperty("script")).toPath());
        keepStorage(Boolean.getBoolean("fresh"));
        DeviceSurface.registerSounds(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Main.class).setup();
        surface = findSurface(controller.get().getWindow().getDecorView());
        DeviceSurface.create(surface.getResources().getDisplayMetrics().widthPixels,
                surface.getResources().getDisplayMetrics().heightPixels);
        SHOTS.mkdirs();
        for (String line : script) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("step: " + line.trim());
            step(w);
            idle(50);
        }
    }

    /** Points the app's private files folder at the kept folder, so saves outlast the run. */
    private static void keepStorage(boolean fresh) throws Exception {
        if (fresh && STORAGE.isDirectory()) {
            for (File f : STORAGE.listFiles()) {
                f.delete();
            }
        }
        STORAGE.mkdirs();
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        files.delete();
        Files.createSymbolicLink(files.toPath(), STORAGE.getAbsoluteFile().toPath());
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "tap":
                touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                touch(MotionEvent.ACTION_UP, w[1], w[2]);
                break;
            case "drag":
                touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                for (int i = 1; i <= 10; i++) {
                    float x = num(w[1]) + (num(w[3]) - num(w[1])) * i / 10;
                    float y = num(w[2]) + (num(w[4]) - num(w[2])) * i / 10;
                    touch(MotionEvent.ACTION_MOVE, String.valueOf(x), String.valueOf(y));
                    idle(20);
                }
                touch(MotionEvent.ACTION_UP, w[3], w[4]);
                break;
            case "key":
                int code = Integer.parseInt(w[1]);
                surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "wait":
                idle(Long.parseLong(w[1]));
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "shot":
                Bitmap frame = DeviceSurface.HOLDER.lastFrame();
                try (FileOutputStream out = new FileOutputStream(new File(SHOTS, w[1] + ".png"))) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + String.join(" ", w));
        }
    }

    private static float num(String s) {
        return Float.parseFloat(s);
    }

    private void touch(int action, String x, String y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, num(x), num(y), 0);
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Lets real time pass while the main looper runs what the game posts to it. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(Math.min(20, Math.max(0, end - System.currentTimeMillis())));
        } while (System.currentTimeMillis() < end);
    }

    private static SurfaceView findSurface(View v) {
        if (v instanceof SurfaceView) {
            return (SurfaceView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SurfaceView s = findSurface(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}
