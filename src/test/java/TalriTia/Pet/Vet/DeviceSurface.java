package TalriTia.Pet.Vet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Stands in for the device's part of the game's screen and sound, which Robolectric lacks: the
 * SurfaceView's holder locks a Canvas over a Bitmap of the surface's size and keeps each posted
 * frame, the surface callbacks are called as the system would, and MediaPlayer gets media info
 * for the raw sounds so that MediaPlayer.create succeeds.
 */
@Implements(SurfaceView.class)
public class DeviceSurface extends ShadowSurfaceView {
    static final FrameHolder HOLDER = new FrameHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return HOLDER;
    }

    /** Creates the surface at width by height and tells the callbacks, as the system would. */
    static void create(int width, int height) {
        HOLDER.width = width;
        HOLDER.height = height;
        for (SurfaceHolder.Callback c : HOLDER.getCallbacks()) {
            c.surfaceCreated(HOLDER);
            c.surfaceChanged(HOLDER, 0, width, height);
        }
    }

    /** Registers every raw sound with Robolectric's MediaPlayer under the name MediaPlayer.create gives it. */
    static void registerSounds(android.content.Context context) throws Exception {
        for (Field f : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + f.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /**
     * A holder whose frames are two Bitmaps that take turns: each frame is drawn into the one that
     * was not posted last, so the last posted one stays readable. One Canvas serves every frame;
     * pointing it at the next Bitmap resets its state, as a Surface's canvas is reset on lock.
     */
    static class FrameHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        int width, height;
        private final Bitmap[] frames = new Bitmap[2];
        private final Canvas canvas = new Canvas();
        private Bitmap drawing;
        private Bitmap lastFrame;

        @Override
        public synchronized Canvas lockCanvas() {
            if (width == 0) {
                return null;
            }
            int next = frames[0] == lastFrame ? 1 : 0;
            if (frames[next] == null) {
                frames[next] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            drawing = frames[next];
            canvas.setBitmap(drawing);
            return canvas;
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            lastFrame = drawing;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }

        /** A copy of the last posted frame, taken before the next frame may be drawn into it. */
        synchronized Bitmap lastFrame() {
            return lastFrame.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}
