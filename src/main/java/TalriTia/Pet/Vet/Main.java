/*
 * Runs the game as a fixed-portrait, full-screen activity, records screen size and density in
 * static fields, and on the first creation builds the shared Game and Control objects and starts
 * Control. Later creations reuse those statics, set Control's black-background flag and only
 * rebuild the GameThread's view. Lifecycle callbacks forward pause and resume to Control. The
 * activity also serves helpers used elsewhere, such as MetaCanvas reaching it through midlet:
 * preference lookup, version name, vibration, asset streams and a managed error dialog.
 */
package TalriTia.Pet.Vet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

/**
* The Main activity of the game
*
*/
public final class Main extends Activity {
	
	/**
	 * Dialog id passed to showDialog and matched in both onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_ERROR = 1;
	
	public static float Density = 0;
	/**
	 * Holds the first instance created; while non-null, a new onCreate skips building Game and
	 * Control, and exitApplication clears it.
	 */
	public static Main midlet;
	public static Game game;
	public static Control ctrl;
	public static int Screen_width = 0;
	public static int Screen_height = 0;

	public static Object sync = new Object();
	
	/**
	 * Written by showErrorDialog before the dialog is requested, then read by onPrepareDialog each
	 * time the dialog appears.
	 */
	private String errorMessage;
	
	/** Ends this game */
	public void exitApplication()
	{
		// Control is told to stop and its state is saved before the process is ended, since
		// System.exit gives no later chance to save.
		Control.paused = true;
		Control.doExit = true;
		Control.stopMusic(true);
		Control.save();
		midlet = null;
		System.exit(0);
	}
	
	
	@Override
	protected void onDestroy() {
		logMessage("Main.onDestroy()");
		super.onDestroy();
	}



	@Override
	protected void onPause() {
		logMessage("Main.onPause()");
		super.onPause();
		// ctrl is static and is only assigned on the first onCreate, so it is checked here, while
		// Control.pause() is a static call made regardless.
		if (ctrl != null) {
			ctrl.hideNotify();
		}
		Control.pause();
	}


	@Override
	protected void onResume() {
		logMessage("Main.onResume()");
		super.onResume();
		if (ctrl != null) {
			ctrl.showNotify();
		}
	}


	@Override
	protected void onRestart() {
		logMessage("Main.onRestart()");
		super.onRestart();
	}


	@Override
	protected void onStart() {
		logMessage("Main.onStart()");
		super.onStart();
	}


	@Override
	protected void onStop() {
		logMessage("Main.onStop()");
		super.onStop();
	}

	public static void logMessage(String msg) {
	}
	
	public static String getLogMessages() {
		return null;
	}


	public Main()
	{
	}
	
	/**
	 * Kept static so a recreated activity reuses the running thread and only asks it to rebuild
	 * its view.
	 */
	static GameThread gameThread;
	static final int TEMPORARY_DEFAULT_COLOR = 0xAAAAAA;
	static final int TEMPORARY_ERROR_FIXER = 1;
	static final int TEMPORARY_ERROR_FIXER_2 = 0x777777;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay(); 
        Screen_width = display.getWidth();
        Screen_height = display.getHeight();
        // density is the display's scale factor relative to a baseline screen, stored for layout
        // code that reads Density.
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        Density = dm.density;
		// On the first launch midlet is null and the game objects are built; when the activity is
		// recreated, for example after a configuration change, the existing ctrl is kept.
		if (midlet == null) {
	        midlet = this;
	        game = new Game();
	        ctrl = new Control();
	        ctrl.init();
	        ctrl.start();
		} else {
			ctrl.drawBlackBackground = true;
		}


		
		// Android requires window features to be requested before any content is added to the
		// window, so this runs before GameThread sets up its view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		if (gameThread == null) {
			gameThread = new GameThread(this);
		} else {
			gameThread.recreateView(this);
		}

	}

	public String getAppProperty(String key) {
		// Mode 0 reads this activity's private preferences, falling back to an empty string when
		// the key is absent.
		return getPreferences(0).getString(key, "");
	}
	
	public String getVersionName() {
		String s = null;
		try {
			// If the package lookup fails, the exception is swallowed and null is returned.
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);			
			s = pInfo.versionName;			
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		return s;
	}
	
	public boolean platformRequest(String req) {
		throw new UnsupportedOperationException();
	}
	
	private Vibrator vibrator;
	
	public boolean vibrate(int duration) {
		// The system vibrator service is looked up once and cached for later calls.
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(duration);
		return true;
	}

	public InputStream getResourceAsStream(String resName) throws IOException {
		// Asset paths are relative, so a leading slash is stripped: "/img/a.png" opens asset
		// "img/a.png".
		return getAssets().open( resName.startsWith("/") ? resName.substring(1) : resName);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
	    switch(id) {
	    case DIALOG_ERROR:
	    	// define the error dialog

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
 
 
    	builder.setTitle("Oh Noes");
    	// The message is filled in by onPrepareDialog, because with managed dialogs onCreateDialog
    	// runs once per id while the prepare step runs before every show.
    	builder.setMessage("");
    	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 
    		// Both buttons only close the dialog, which AlertDialog does by default after a click.
    		public void onClick(DialogInterface dialog, int whichButton){ }
    	});
    	builder.setNegativeButton("Meh", new DialogInterface.OnClickListener() {
 
    		public void onClick(DialogInterface dialog, int whichButton){ }
    	});
    	dialog = builder.create();
    	
      break;
    default:
      dialog = null;
    }
    return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
		case DIALOG_ERROR:
			AlertDialog adialog = (AlertDialog)dialog;
			adialog.setMessage(errorMessage);
			break;
		}
	}

	public void showErrorDialog(String errorMessage) {
		this.errorMessage = errorMessage;
		// showDialog must run on the UI thread, so the call is posted there and callers on other
		// threads can use this method.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showDialog(DIALOG_ERROR);	
			}
		});
	}
	
}
