/*
 * Hosts the game view in a fullscreen activity with its screen kept awake, loads the sound
 * effects, and restores saved progress and sound settings from shared preferences into the view.
 * onCreate gets the view's game thread, and later lifecycle calls go through it: onResume takes
 * the wake lock and onPause releases it. onPause and onDestroy both write scores, selection spots,
 * fuel, info and the mute and tunes flags back to the same preferences file. Bundle state is saved
 * and restored by the game thread itself.
 */
package com.dorvalix.livestockvstheundeadlite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class LivestockVsTheUndeadLite extends Activity {
    

	 /**
	  * One preferences file name is used for the read in onCreate and for both writes, so saved
	  * keys stay in one place.
	  */
	 public static final String PREFS_NAME = "LvTULPrefsFile";
	 private MainGame mGameView;
	 private MainGame.GameThread mGameThread;	
	 private PowerManager.WakeLock wakeLock;

	 
	@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /* keep the screen on */
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume acquires it and onPause releases it, so each
        // acquire has a matching release.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "DoNotDimScreen");
        
        /* initialize the sound effects */
	    SoundManager.getInstance();
	    SoundManager.initSounds(getBaseContext());
	    SoundManager.loadSounds();
         
        /* Hide the window title. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);		
	        
        /* tell system to use the layout defined in our XML file */
        setContentView(R.layout.game);

        /* create a handle to the thread that will run the logic and graphics */
        mGameView = (MainGame) findViewById(R.id.game);
        mGameThread = mGameView.getThread();
        
        /* Restore the saved scores and settings */
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, 0);
        // These defaults apply on first launch, when no key has been stored yet.
        String gameScores=preferences.getString("gameScores","5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        String gameSelSpot=preferences.getString("gameSelSpots","1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1");
        String gameFuel=preferences.getString("gameFuel","0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        String gameInfo=preferences.getString("gameInfo","1,1,1,1,1,1,1,1,1");
        Boolean gameMute=preferences.getBoolean("gameMute",false);
        Boolean gameTunes=preferences.getBoolean("gameTunes",false);
        // A missing version reads as 0, so a fresh install or any stored version other than 6
        // resets scores, selection spots and fuel to the defaults above. Info and the sound flags
        // are kept.
        if (preferences.getInt("gameVersion", 0)!=6) {
        	gameScores="5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
        	gameSelSpot="1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1";
        	gameFuel="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
        }
        // Saved progress goes into the view before any bundle restore below, so a restored game
        // runs against loaded scores.
        mGameView.recoverLevelScores(gameScores,gameSelSpot,gameFuel,gameInfo);
        mGameView.setmTunes(gameTunes);
        mGameView.setmMute(gameMute);
        Log.d("ReadingScores",gameScores+" SelSpots["+gameSelSpot+"]");
        
        if (savedInstanceState == null) {
            // we were just launched: set up a new game
            Log.w(this.getClass().getName(), "NEW INSTANCE OF GAME LAUNCHED!");
            Log.w(this.getClass().getName(), "SIS is null");
        } else {
            // we are being restored: resume a previous game
        	Log.w(this.getClass().getName(), "RESTORE ME NOW!");
            // On recreation the thread restores its saved state and is then unpaused.
            mGameThread.restoreState(savedInstanceState);
            Log.w(this.getClass().getName(), "SIS is nonnull");
            mGameThread.unpause();
        }
}

	@Override
protected void onPause() {
    super.onPause();
    wakeLock.release(); 
    Log.w(this.getClass().getName(), "OnPause State:"+mGameThread.getState()+" GameState : "+mGameThread.getmMode()); 
    // Mode 4 or selection is paused so it can be resumed. Any other mode leaves the game through
    // exit_game.
    if (mGameView.getThread().getmMode()==4||mGameView.getThread().getmMode()==MainGame.STATE_SELECTION){
    	//if in game or selection then press pause.
    	mGameView.getThread().pause();
    }else {
    	mGameView.exit_game();
    }
    // Progress is saved on every pause, whichever branch ran above.
    SharedPreferences preferences = getSharedPreferences(PREFS_NAME, 0);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("gameScores", mGameView.postLevelScores());
    editor.putString("gameSelSpots", mGameView.postLevelSelSpots());
    editor.putString("gameFuel", mGameView.postLevelFuel());
    editor.putString("gameInfo", mGameView.postInfo());
    editor.putBoolean("gameMute", mGameView.mMute); 
    editor.putBoolean("gameTunes", mGameView.mTunes);
    // Writing version 6 makes the next onCreate keep the saved progress.
    editor.putInt("gameVersion", 6);
    
    Log.d("WritingScores",mGameView.postLevelScores());
    Log.d("WritingSelSpots",mGameView.postLevelSelSpots());
    // Commit the edits!
    editor.commit();

}		

/* This is to detect the back button pressed. */
	@Override
public void onBackPressed() { 
	//Which action applies depends on the current mode: pause/restart/exit selection/level back
	boolean blnButPressed=false; 
	// The checks run in order, and the flag lets each back press do only one action. Without it,
	// an action that changes the mode could let a later check also fire in the same press.
	if (mGameView.getThread().getmMode()==4 && blnButPressed==false) {mGameView.getThread().pause();blnButPressed=true;}
	if (mGameView.getThread().getmMode()==MainGame.STATE_PAUSE && blnButPressed==false){ mGameView.restartLevel(); blnButPressed=true;}
	if (mGameView.getThread().getmMode()==MainGame.STATE_SELECTION && blnButPressed==false){ mGameView.exitSelection(); blnButPressed=true;}
	if (mGameView.getThread().getmMode()==MainGame.STATE_LEVEL && blnButPressed==false){ mGameView.levelBack(); }
	// Popups are cleared on every back press, whatever mode the game was in.
	mGameView.turnOffPopUps();
}

	@Override
	protected void onResume() {
	    super.onResume();
	    Log.w(this.getClass().getName(), "OnResume State:"+mGameThread.getState()+" GameState : "+mGameThread.getmMode());
	    wakeLock.acquire();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.w(this.getClass().getName(), "DESTROY ME NOW!");
		// Store the game state
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gameScores", mGameView.postLevelScores());
        editor.putString("gameSelSpots", mGameView.postLevelSelSpots());
        editor.putString("gameFuel", mGameView.postLevelFuel());
        editor.putString("gameInfo", mGameView.postInfo());
        editor.putBoolean("gameMute", mGameView.mMute); 
        editor.putBoolean("gameTunes", mGameView.mTunes);
        editor.putInt("gameVersion", 6);
        
        Log.d("WritingScores",mGameView.postLevelScores());
        Log.d("WritingSelSpots",mGameView.postLevelSelSpots());
        // Commit the edits!
        editor.commit();
        Log.w(this.getClass().getName(), "This should be at closedown");
        // After the commit the activity kills its own process, so nothing stays in memory until
        // the next launch reloads the preferences.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
	}

		@Override
	protected void onSaveInstanceState(Bundle outState) {
	    // just have the View's thread save its state into our Bundle
	    super.onSaveInstanceState(outState);
	    // The bundle is passed to the game thread, which restoreState reads in onCreate.
	    mGameThread.saveState(outState);
	    Log.w(this.getClass().getName(), "onSaveInstanceState : SIS called");
	}
}
