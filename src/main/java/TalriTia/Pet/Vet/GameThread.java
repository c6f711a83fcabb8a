/*
 * Binds a SurfaceView to the Main activity and forwards its key and touch events to Main.ctrl.
 * Once the surface is first created the thread starts and runs Main.ctrl.run as the game loop.
 * requestRepaint locks the surface canvas, lets a MetaCanvas draw and posts it. surfaceChanged
 * records the real size that touch coordinates are scaled against.
 */
package TalriTia.Pet.Vet;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameThread extends Thread implements SurfaceHolder.Callback,
        View.OnKeyListener, View.OnTouchListener {

	public Canvas canvas;

	/**
	 * Thread.start may be called only once per Thread, so repeated surface creation must not call
	 * it again.
	 */
	private boolean threadStarted = false;

	/**
	 * Static so the static requestRepaint reaches the view that recreateView installed most
	 * recently.
	 */
	private static SurfaceView surfaceView = null;

	private static Main mainActivity;

	public static boolean LANGUAGE_SELECTION = true;

	public GameThread(Main mainActivity) {
		recreateView(mainActivity);
	}

	void recreateView(Main mainActivity) {
		GameThread.mainActivity = mainActivity;
		surfaceView = new SurfaceView(mainActivity);

		surfaceView.getHolder().addCallback(this);
		surfaceView.setFocusable(true);
		surfaceView.setFocusableInTouchMode(true);

		surfaceView.setOnKeyListener(this);
		surfaceView.setOnTouchListener(this);

		mainActivity.setContentView(surfaceView);
	}

	static void requestRepaint(MetaCanvas screen) {
		Canvas canvas = null;
		try {
			// wait until the surface can be locked
			while (canvas == null) {
				// lockCanvas returns null while the surface is unavailable; this retries every 250
				// ms until it succeeds.
				canvas = surfaceView.getHolder().lockCanvas();
				if (canvas == null)
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						;
					}
			}
			screen.onDraw(canvas);
		} finally {
			// Posts only a canvas that was actually locked, even if onDraw throws.
			if (canvas != null) {
				surfaceView.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public void run() {
		runGameLoop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Real pixel size used by onTouch to rescale pointer coordinates.
		Control.trueScreenWidth = width;
		Control.trueScreenHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Main.logMessage("surface Created()");
		if (!threadStarted) {
			threadStarted = true;
			start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Main.logMessage("surface Destroyed()");
	}

	public void runGameLoop() {
		Main.ctrl.run();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean processed = false;

		// Back press is sent as KEY_CODE_SCREEN_RIGHT and consumed; other keys are forwarded but
		// not consumed, and every release goes to keyReleased with its raw Android code.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_RIGHT);
			processed = true;
		} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Main.ctrl.keyPressed(event.getKeyCode());

		} else {
			Main.ctrl.keyReleased(event.getKeyCode());

		}

		return processed;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean processed = true;

		// Divides by scale/true: scaleScreenWidth 720 with trueScreenWidth 360 maps a touch at 180
		// to 90.
		int x = Math.round(event.getX()
				/ ((float) Control.scaleScreenWidth / Control.trueScreenWidth));
		int y = Math
				.round(event.getY()
						/ ((float) Control.scaleScreenHeight / Control.trueScreenHeight));

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Main.ctrl.pointerPressed(x, y, true);
			break;
		case MotionEvent.ACTION_UP:
			Main.ctrl.pointerReleased(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			Main.ctrl.pointerDragged(x, y);
			break;
		default:
			// Other actions are not consumed and reach no pointer handler.
			processed = false;
		}

		return processed;
	}

}
