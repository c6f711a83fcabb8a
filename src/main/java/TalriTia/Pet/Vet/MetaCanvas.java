/*
 * Handles looping background music, short sound effects and frame drawing, all through static
 * state shared with Control and Main. updateMusic, fed elapsed time, fades loadedMusicVolume in
 * steps of 10 toward Control.musicVolume[0], and when setTargetMusic has queued a change it fades
 * to zero, reloads the player, then fades back up. Sound effects are one MediaPlayer per raw
 * resource, built by initSoundEffects and indexed by the SOUND_* constants. onDraw scales the
 * canvas from the true screen size to the scaled size and passes a reused Graphics wrapper to
 * Main.ctrl.paint.
 */
package TalriTia.Pet.Vet;

import android.graphics.Canvas;
import android.media.MediaPlayer;

public class MetaCanvas implements MediaPlayer.OnCompletionListener
{
    public static final int SOUND_CASH_REGISTER = 0;
    public static final int SOUND_TRAY_MOVE = 1;
    public static final int SOUND_COFFEE_BREW = 2;
    public static final int SOUND_DOOR_BELL = 3;
    public static final int SOUND_TIMER_BELL = 4;
    public static final int SOUND_BUTTON = 5;
    public static final int SOUND_CUP_DOWN = 6;
    public static final int SOUND_MUG_DOWN = 7;


    public static final boolean DEBUG = false;
    public static final boolean USE_AMR = false;
    public static final boolean USE_MP3 = false;
    public static final boolean USE_WAVE = true;

    /**
     * Time per fade step, in the same units as the dur passed to updateMusic; each step changes
     * the volume by 10.
     */
    public static final int MUSIC_FADE_STEP = 250;

    /**
     * The single music player; playMusic, initMusic and stopMusic all replace or clear this shared
     * reference.
     */
    public static MediaPlayer playerMusic = null;
    public static int loadedMusicVolume= 0;
    private static String targetMusic = null;
    public static int targetVolume = 0;
    public static long musicFadeElapsed = 0;
    public static String loadedMusic;

    public static void setTargetMusic(String s) {
    	if (s != loadedMusic) {
    		targetMusic = s;
    	}
    }

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;
    
    
    public static void initMusic(String s){
    	// The name only decides whether to reload; the player created is always R.raw.music, set
    	// to loop, and any earlier player is released first.
    	if(loadedMusic != s){
    		loadedMusic = s;
            try {
            	if(playerMusic!=null){
                	playerMusic.release();
                	playerMusic = null;
            	}
            	playerMusic = MediaPlayer.create(Main.midlet,R.raw.music);
            	playerMusic.setLooping(true);
            } catch (Throwable e) {}
    	}
    }
    
    public void checkMusicPlaying(){
    	if(playerMusic!=null){
			try {
				// Restarts playback through playMusic when the player exists but has stopped.
				if(!playerMusic.isPlaying())playMusic();
			} catch (Throwable e){}
    	}
    }
    
    public void updateMusic(long dur){
        try {
            if ( targetMusic != null )
            {
                // While the music volume setting is 0 the queued track switch waits. Example with
                // setting 100 and loadedMusicVolume 100: each time the summed dur passes 250 the
                // volume drops by 10, so after ten steps it reaches 0, the new track is loaded and
                // started, and targetVolume is restored to 100.
                if ( Control.musicVolume[0] > 0 ) {
                    targetVolume = 0;
                    musicFadeElapsed += dur;
                    if ( musicFadeElapsed > MUSIC_FADE_STEP )
                    {
                        musicFadeElapsed -= MUSIC_FADE_STEP;
                        loadedMusicVolume -= 10;
                        if ( loadedMusicVolume < 0 )
                            loadedMusicVolume = 0;

                        setMusicVolume(loadedMusicVolume);
                        if ( loadedMusicVolume == 0 )
                        {
                            initMusic(targetMusic);
                            playMusic();
                            targetMusic = null;
                            targetVolume = Control.musicVolume[0];
                        }
                    }
                }
            }
            else
            {
                // With no switch queued, the target follows the current setting; lowering the
                // setting fades down, and on reaching exactly 0 the player is destroyed.
                targetVolume = Control.musicVolume[0];

                if ( targetVolume < loadedMusicVolume )
                {
                    musicFadeElapsed += dur;
                    if ( musicFadeElapsed > MUSIC_FADE_STEP )
                    {
                        musicFadeElapsed -= MUSIC_FADE_STEP;
                        loadedMusicVolume -= 10;

                        if ( loadedMusicVolume == 0 )
                            stopMusic(true);
                        else
                            setMusicVolume(loadedMusicVolume);
                    }
                }
            }

            // Fade-up path, shared by both branches above: from 0 the first step restarts playback
            // through playMusic, which rebuilds the player if stopMusic cleared it.
            if ( targetVolume > loadedMusicVolume )
            {
                musicFadeElapsed += dur;
                if ( musicFadeElapsed > MUSIC_FADE_STEP )
                {
                    musicFadeElapsed -= MUSIC_FADE_STEP;
                    if ( loadedMusicVolume == 0 )
                    {
                        loadedMusicVolume += 10;
                        playMusic();
                    }
                    else
                    {
                        loadedMusicVolume += 10;
                        setMusicVolume(loadedMusicVolume);
                    }

                }
            }

        } catch (Throwable e) {

        }        
    }
    
    public static void playMusic()
    {
    	if(playerMusic!=null){
	        try {
		        	// Volume is applied both before and after start, so it holds whether or not
		        	// the player accepts it before playback begins.
		        	setVolume(playerMusic,loadedMusicVolume);
		        	playerMusic.start();
		        	setVolume(playerMusic,loadedMusicVolume);
	        } catch (Throwable e){}
    	} else {
    		playerMusic = MediaPlayer.create(Main.midlet,R.raw.music);
    		playerMusic.setLooping(true);
    		setVolume(playerMusic,loadedMusicVolume);
    		playerMusic.start();
    		setVolume(playerMusic,loadedMusicVolume);
    	}
    }

    /**
     * The player is released and its reference cleared after stop. bDestroy also clears
     * loadedMusic, so the next initMusic reloads for any name.
     */
    public static void stopMusic(boolean bDestroy)
    {
    	if(playerMusic!=null){
    		try {
		    	playerMusic.stop();
		    	playerMusic.release();
		    	playerMusic = null;
    		} catch (Throwable e){}
	    	if(bDestroy){
				playerMusic = null;
				loadedMusic = null;
	    	}
    	}
    }
    
    public static void setMusicVolume(int volume)
    {        
    }      

    /**
     * Order must match the SOUND_* constants, since those ids index this array, soundEffects and
     * soundLastPlayed alike.
     */
    public static final int[] waveSoundEffects =
    {
    	R.raw.cashregister,
    	R.raw.traymove,
    	R.raw.coffeebrew,
    	R.raw.doorbell,
    	R.raw.timerbell,
    	R.raw.button,
    	R.raw.cupdown,
    	R.raw.mugdown,
    };
    
    public static final String[] amrSoundEffects = null;
    public static final String[] mp3SoundEffects = null;
    
    public static MediaPlayer[] soundEffects = new MediaPlayer[waveSoundEffects.length];

	public static long[] soundLastPlayed = new long[waveSoundEffects.length];
	public static final String soundEffectMediaType = "audio/x-wav";
	/**
	 * Stops initSoundEffects from building players twice; deallocateSoundEffect resets it so they
	 * can be built again.
	 */
	private static boolean soundEffectsInitialized = false;
	
	public static void setVolume(MediaPlayer media, int volume)
	{
	}

    public static void deallocateSoundEffect()
    {
    	if (waveSoundEffects != null) {
    		for (int i=0; i<waveSoundEffects.length; i++)
    		{
    			if (soundEffects[i] != null) {
    				soundEffects[i].release();
    				soundEffects[i] = null;
    			}
    		}
    	}
    	soundEffectsInitialized = false;
    }

    public static void initSoundEffects(boolean precacheSound)
    {
    	if (soundEffectsInitialized) {
    		return;
    	}
    	
    	// Only empty slots get a new player, and an exception ends the loop early, leaving later
    	// slots null; playSoundEffect skips null players.
    	soundEffectsInitialized = true;
            
        int prefetchedSounds = 0;
        if ( waveSoundEffects != null )
        {	
            for ( int x = 0; x < waveSoundEffects.length; ++x )
            {
            	try {
            		if (soundEffects[x] == null) {
            			soundEffects[x] = MediaPlayer.create(Main.midlet, waveSoundEffects[x]);
            		}
            		prefetchedSounds++;
            	} catch (Throwable e){
					return;
				}
            }
        }
    }

    public static void playSoundEffect(int id, int volume)
    {   
    	// A value of 0 in Control.soundEffectsEnabled[0] turns all effects off.
    	int soundOn = Control.soundEffectsEnabled[0];
		try {
			if (soundOn != 0)
	        {
	            MediaPlayer p = soundEffects[id];
	
	            // Repeats are throttled by 600 units of Control.thisTime: after a play at 1000, a
	            // request at 1500 is ignored, while one at 1601 plays if the player has finished.
	            if ( Control.thisTime > soundLastPlayed[id] + 600 && p != null && ! p.isPlaying() )
	            {
	                soundLastPlayed[id] = Control.thisTime;
	                // volume is a percentage mapped to MediaPlayer's 0.0 to 1.0 range, so 50
	                // becomes 0.5 on both channels.
	                p.setVolume(volume/100.0f,volume/100.0f);
	                p.start();
	            }                      
	        }
		} catch (Throwable e){}
    }

    public static void vibrate(int duration)
    {
        Main.midlet.vibrate(duration);
    }

    public MetaCanvas()
    {
        super();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    public void fullScreen()
    {
    }
    
    private Canvas canvas;
    private Graphics g;
    
    protected void onDraw(Canvas canvas) {
    	this.canvas = canvas;
        // The canvas is scaled by the ratio of scaled to true size: a scaled width of 480 over a
        // true width of 320 gives 1.5.
        canvas.scale( Control.scaleScreenWidth/(float)Control.trueScreenWidth, Control.scaleScreenHeight/(float)Control.trueScreenHeight);
    	// One Graphics wrapper is reused across frames, with only its canvas swapped for the
    	// current one.
    	if (g == null) {
    		g = new Graphics(canvas);
    	} else {
    		g.setCanvas(canvas);
    	}
        Main.ctrl.paint( g );
    }

    /**
     * Returns the wrapper bound to the canvas from the latest onDraw; before any draw, that canvas
     * field is still null.
     */
    public Graphics getG() {
    	if (g == null) {
    		g = new Graphics(canvas);
    	} else {
    		g.setCanvas(canvas);
    	}    	
    	return g;
    }
    
    public static void fillTriangle(Graphics g, int x1, int y1, int x2, int y2,	int x3, int y3) {
    	g.fillTriangle(x1, y1, x2, y2, x3, y3);
	}


	public static void drawTransformImage(Graphics g, Image i, int x, int y, int params, int transform) {
        // The region is the whole image, so the transform applies to all of it, anchored at x, y
        // by params.
        g.drawRegion(i , 0 ,0, i.getWidth(),  i.getHeight(), transform, x, y, params);
    }
    
    public static void openURL(String url){
	    try{
        	// Main.platformRequest throws UnsupportedOperationException, which is caught here, and
        	// the process then exits in either case.
        	Main.midlet.platformRequest(url);	
		}catch(Throwable e){
		}
		try { 
			System.exit(0);
		}catch(Throwable e){
		}
    }
    
    /** Copies the image into a new RGB image with alpha. */
    public static Image fixImage(Image i)
    {
		int w = i.getWidth();
		int h = i.getHeight();
		// Pixels are read with a scan length of w, so rows pack tightly into the w*h buffer, and
		// the new image keeps the alpha channel.
		int[] buf = new int[w*h];
		i.getRGB(buf, 0, w, 0, 0, w, h);
		return Image.createRGBImage(buf, w, h, true);
    }

    public static boolean validateFont( Font font ){
    	return true;
    }
}
