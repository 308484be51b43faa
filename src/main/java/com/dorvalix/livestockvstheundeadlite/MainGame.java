/*
 * Runs a single-screen tower-defence game on a SurfaceView whose inner GameThread loop locks the
 * canvas about every 33 ms, runs updatePhysics for the current mode and then doDraw. Touch events
 * arrive on the UI thread and go through onTouchEvent by mMode, so the thread and the handlers
 * share the outer fields: mMode, the object lists, the cursor, cash and level. The required start
 * order is surfaceCreated, then initialiseGameVariables, which loads mImages and the resize ratios
 * before building banks and panels. Play moves from the READY menu to the STATE_LEVEL picker, then
 * to STATE_SELECTION, then to mode 4 (a running level), with PAUSE on top of it. Per-level
 * progress goes in and out as comma-separated strings.
 */
package com.dorvalix.livestockvstheundeadlite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GameCursor;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.RollingHills;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * View that draws and takes touch input for the game
 * 
 */
public class MainGame extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Used as the prefix of the Bundle keys, so saveState and restoreState find the same entries.
	 */
	private static final String TAG = MainGame.class.getSimpleName();
	/**
	 * Static, so every MainGame instance uses the same player. surfaceCreated creates it and
	 * restartTunes replaces it. exit_game and the end of run release it and set it to null, which
	 * is why pause and unpause check for null first.
	 */
	private static  MediaPlayer mediaPlayer;

	/**
	 * Read by the GameThread loop on each pass. Clearing it through setRunning or exit_game ends
	 * the loop, and run then cleans up and finishes the Activity.
	 */
	private boolean mRun = false;
    
    private Paint paint;

	/** Size of one grid sprite */
	public int gridspritewidth, gridspriteheight;
	/**
	 * Screen size divided by the background sheet's design size, set in loadGameImages. Every hit
	 * box and draw call multiplies sprite sizes by these, so a touch test that leaves them out is
	 * measured in sheet pixels.
	 */
	private float resizeWidthRatio;	// UI width resize ratio
	private float resizeHeightRatio;	// UI height resize ratio
	/**
	 * 0.5 on canvases shorter than 400 px and 1.0 otherwise. It scales font sizes and the outline
	 * offsets in drawText.
	 */
	private float textRatio;


	/** Handle to the surface manager object we interact with */
    private SurfaceHolder mSurfaceHolder;
    
    
    /** Context for the SurfaceView */
    private Context mContext;

    /**
     * Set by the GameThread constructor and handed back in when surfaceCreated has to rebuild a
     * terminated thread.
     */
    private Handler mHandler;

    /** The thread that actually draws the animation */
    private GameThread thread;
   
	/** Current height of the surface/canvas */
    public int mCanvasHeight = 1;

	/** Current width of the surface/canvas */
    public int mCanvasWidth = 1;

	/** Score of current game */
    private int gameScore;
    /**
     * One-based level number. The per-level lists are read and written at gameLevel - 1, so it
     * must be at least 1 before doStart, doNewGameStart or updateGameScores.
     */
    private int gameLevel;
    /**
     * pumpkinCount goes up when a pumpkin bonus is collected and down when the pumpkin tower is
     * placed. fuelLevel runs from 0 to 4, is shown as the fuel button's frame, and lets a tap on
     * that button launch the harvester once it reaches 4.
     */
    private int pumpkinCount, fuelLevel;
    /**
     * Count of selection slots owned for this level. setupSlots turns it into the purchased flags,
     * and updateGameScores stores it in mBoughtSelSpots.
     */
    private int slotsPurchased;

	/** Time last frame was drawn */
	private long mLastTime;
	/** Start time for a new game */
	private long mStartTime;

	/**
	 * The state of the game. One of READY for things waiting to start, RUNNING
	 * for game action, PAUSE for pausing the game, or LOSE for game over.
	 */
	public int mMode;
	
	// Playing field objects
	private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
	/**
	 * Live creeps of the running level. update_SpriteDisplayOrder stores indices into this list,
	 * so that order is rebuilt on every tick after creeps are removed.
	 */
	private ArrayList<Creep> mCreeps = new ArrayList<Creep>();
	/**
	 * The playing grid built by buildBlankField: 48 spots, 8 rows of 6 columns. Each spot's list
	 * position equals the number given to it, which checkCursorRelease relies on when it looks up
	 * the spot a tower was taken from.
	 */
	private ArrayList<PlantSpot> mPlantSpots = new ArrayList<PlantSpot>();
	/**
	 * Side-panel buttons for the running level, built by buildGameButtons and sorted. A button's
	 * list position is stored on the cursor as fromButton, so the list must not be reordered while
	 * a drag is in progress.
	 */
	private ArrayList<Tower> mTowers = new ArrayList<Tower>();
	/**
	 * resetPlayingField leaves exactly one FunFactory here, built for the current gameLevel.
	 * update_FunFactories drives it on each running tick.
	 */
	private ArrayList<FunFactory> mFunFactories = new ArrayList<FunFactory>();
	private ArrayList<SelectedTower> mSelSpots = new ArrayList<SelectedTower>();	// Collection of all selected towers on the selection-screen
	private ArrayList<GamePanel> mBodyParts = new ArrayList<GamePanel>();	// body parts array
	/**
	 * Pumpkin, vertical and harvester blasts from addBoom. update_Booms removes them when their
	 * timer runs out or when the harvester leaves the top of the screen.
	 */
	private ArrayList<LevelPanel> mBooms = new ArrayList<LevelPanel>();	// boom array
	/**
	 * Collectable drops. addBonus adds at most one per call and only while the list holds three or
	 * fewer, so the list never exceeds four entries. update_Bonus removes a drop once it passes
	 * frame 40.
	 */
	private ArrayList<GamePanel> mBonus = new ArrayList<GamePanel>();	// bonus array

	/**
	 * Preview creeps drawn on the selection screen, one per creep type available at the current
	 * level. Tapping one shows info pane 11 plus its creep type.
	 */
	private ArrayList<Creep> mCreepsOnLevel = new ArrayList<Creep>();
	
	
	// Sprite sheet array list
	private ArrayList<Images> mImages = new ArrayList<Images>();
	
	/**
	 * Template bullets indexed by bullet number 0 to 7. addBullet copies sprite, speed, damage,
	 * direction, row and health from here. Entry 0 stands for towers that do not shoot.
	 */
	private ArrayList<Bullet> mBulletBank = new ArrayList<Bullet>();
	/**
	 * Thirteen template towers whose list index equals their TOWER_ id. The selection screen draws
	 * and locks these, and the running level copies its buttons and drop stats from them.
	 */
	private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();

	/**
	 * One best score per level. A 0 marks the level as locked on the level screen, and a level's
	 * stored score is also the cash it starts with.
	 */
	private ArrayList<Integer> mScores = new ArrayList<Integer>();	// Scores for all levels
	/**
	 * Per-level slot count, fuel level and nine one-time hint flags stored as 1 or 0. They are
	 * filled by recoverLevelScores and read back out by the post methods.
	 */
	private ArrayList<Integer> mBoughtSelSpots = new ArrayList<Integer>();
	private ArrayList<Integer> mFuel = new ArrayList<Integer>();
	private ArrayList<Integer> mInfo = new ArrayList<Integer>();
	
	// Level buttons
	private ArrayList<GamePanel> mLevelButtons = new ArrayList<GamePanel>();
	
	// Panels
	private ArrayList<GamePanel> mFauna = new ArrayList<GamePanel>();
	/**
	 * Menu, pause, selection and in-game panels. All are built in initialiseGameBitmaps from the
	 * canvas size and ratios, so none exists before the surface is created.
	 */
	private RollingHills rollingHills;
	private GamePanel but_Pause, but_Mute, but_Tunes;
    private GamePanel but_Main_Start, but_Main_Mute, but_Main_Tunes;
    private GamePanel but_Paused_Start,but_Paused_Resume,but_Paused_Exit;
	private GamePanel but_Selection_Start, but_Selection_Reset, but_Selection_Buy_Spot;
	private GamePanel panel_Game, panel_SidePanel;
	private LevelPanel sign_Info, sign_Info_Bonus;
	private LevelPanel sign_Level;
	
    // Maintain an ordering list for displaying all objects
    private ArrayList<displayorder> mDisplaySort = new ArrayList<displayorder>();

    /**
     * The tower being dragged. It is touched while a drag is active, marked new when it comes from
     * a shop button, and remembers the spot or button it came from.
     */
    private GameCursor gamecursor;
	/**
	 * Chooses the selection-screen description. 0 shows the level text, 1 plus a tower id
	 * describes a bank tower, and 11 plus a creep type describes an undead. The unlocked bank
	 * towers 0 to 9 give panes 1 to 10.
	 */
	private int infoPane = 0;
	/**
	 * One-time hint flags. When a hint is shown its flag becomes false, and postInfo saves the
	 * nine flags in this order at positions 0 to 8.
	 */
	private boolean info_firstCreep = true;
	private boolean info_firstSelSpotBuy = true;
	private boolean info_firstCooldown = true;
	private boolean info_firstBonus_pumpkin = true;
	private boolean info_firstBonus_cash = true;
	private boolean info_firstBonus_timer = true;
	private boolean info_firstBonus_freeze = true;
	private boolean info_firstBonus_health = true;
	private boolean info_firstBonus_harvester = true;

	/** Game sound and effects variables */
	public boolean mTunes, mMute;
	
	/** Number of fps records kept */
	private static final int FPS_HISTORY_NR = 10;
	/** This array keeps track of the fps values */
	private double[] fpsStore;
	/** Used for storing the number of skipped frames per drawn frame */
	private long framesSkippedPerStatCycle = 0;

	/**
	 * The font is loaded from assets when the view is constructed, then applied to the shared
	 * paint in initialiseGameVariables.
	 */
	private Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/baveuse.ttf");

	/** Indices of the sprite sheets in mImages **/
	public static final int BITMAP_BACKS = 0;
	/**
	 * The declarations are not in numeric order (20 to 26 are mixed), but each value matches the
	 * position at which loadGameImages adds that sheet.
	 */
	public static final int BITMAP_CREEPS = 1;
	public static final int BITMAP_CREEPS_CHOMPING = 2;
	public static final int BITMAP_CREEPS_LARGE = 3;
	public static final int BITMAP_TOWERS = 4;
	public static final int BITMAP_TOWERS_LARGE = 5;
	public static final int BITMAP_BULLETS = 6;
	public static final int BITMAP_CELLS = 7;
	public static final int BITMAP_TIMERBAR = 8;
	public static final int BITMAP_COOLDOWN = 9;
	public static final int BITMAP_LITE_TITLE = 10;
	public static final int BITMAP_PADLOCK = 11;
	public static final int BITMAP_SIDEPANEL = 12;
	public static final int BITMAP_GAME_BUTTONS = 13;
	public static final int BITMAP_MENU_BUTTONS = 14;
	public static final int BITMAP_MENU_BUTTONS_SML = 15;
	public static final int BITMAP_ROLLING_HILLS = 16;
	public static final int BITMAP_LEVEL_BUTTONS = 17;
	public static final int BITMAP_FAUNA = 18;
	public static final int BITMAP_BODYPARTS = 19;
	public static final int BITMAP_BONUSES = 21;
	public static final int BITMAP_PUMPKIN_BOOM = 20;
	public static final int BITMAP_VERTICAL_BOOM = 22;
	public static final int BITMAP_BONUSES_LARGE = 25;
	public static final int BITMAP_VAMPIRE_DISAPPEAR = 26;
	public static final int BITMAP_HARVESTER = 23;
	public static final int BITMAP_FARMER = 24;
	
	// sprite numbers
		public static final int CREEP_ZOMBIE_1 = 0;
		/**
		 * Creep types 0 to 5 are passed as creepType to addCreep and are returned by getCreeptype.
		 * Zombies are 0 to 2 and vampires 3 to 5.
		 */
		public static final int CREEP_ZOMBIE_2 = 1;
		public static final int CREEP_ZOMBIE_3 = 2;
		public static final int CREEP_VAMPIRE_1 = 3;
		public static final int CREEP_VAMPIRE_2 = 4;
		public static final int CREEP_VAMPIRE_3 = 5;
	
		// Tower sprite numbers
		public static final int TOWER_HEN = 0;
		/**
		 * Each tower id is also its index in mTowerBank. The unlock switch in startLevelSelection
		 * opens ids 1 to 9 by level, and id 0 is always open.
		 */
		public static final int TOWER_HAYSTACK_SML = 1;
		public static final int TOWER_SPRINKLER = 2;
		public static final int TOWER_DOG = 3;
		public static final int TOWER_POTATOES = 4;
		public static final int TOWER_CHICKS = 5;
		public static final int TOWER_HAYSTACK = 6;
		public static final int TOWER_CAT = 7;		
		public static final int TOWER_MEGASPRINKLER = 8;
		public static final int TOWER_COW = 9;
		public static final int TOWER_PUMPKIN = 10;				
		public static final int TOWER_POTATOES_BOOM = 11;				
		public static final int TOWER_FUEL = 12;				
		
		// Bullet sprite numbers
		public static final int BULLET_EGG = 1;
		/**
		 * Bullet numbers index mBulletBank. Number 0 has no constant and means the tower fires
		 * nothing.
		 */
		public static final int BULLET_TOXIC = 2;
		public static final int BULLET_BONE = 3;
		public static final int BULLET_CORN = 4;
		public static final int BULLET_FISH = 5;
		public static final int BULLET_MILK = 6;
		public static final int BULLET_MEGATOXIC = 7;
		
		/**
		 * Passed to addCreep as creepSpecialType. boss_creeps always uses 1.
		 */
		public static final int SPECIAL_NORMAL = 0;
		public static final int SPECIAL_APPARATE = 1;
		public static final int SPECIAL_DISAPPEAR = 2;

		// Game modes (mMode)
		public static final int STATE_SPLASH = 0;
		/**
		 * Besides these, the code uses literal modes: 4 for a running level, 5 and 9 in doDraw,
		 * and 8 after shutdown, when drawing stops.
		 */
		public static final int STATE_LOSE = 1;
		public static final int STATE_PAUSE = 2;
		public static final int STATE_READY = 3;
		public static final int STATE_SELECTION = 7;
		public static final int STATE_LEVEL = 10;

	/*
	 * run() adaptive sleep vars 
	 */
	
	private static final int MAX_FRAME_SKIPS = 8;
	/**
	 * At 33 ms per frame the loop aims for about 30 frames a second. When a frame runs late, up to
	 * MAX_FRAME_SKIPS extra updates are run without drawing.
	 */
	private static final int FRAME_PERIOD = 33; 	// expected frame period
	private static final int MAX_FPS = 30;

    /**
     * Constructor for surface view.
     *
     * @param context
     * @param attrs
     */
    public MainGame(Context context, AttributeSet attrs) {
        // The GameThread constructor writes the holder, handler and context into the outer fields,
        // so mContext is set here, before any surface callback can reach loadGameImages.
        super(context, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // Messages sent to this handler are ignored.
        thread = new GameThread(holder, context, new Handler() {

            @Override
            public void handleMessage(Message m) {
            }

        });
        setFocusable(true);
        
        
    }

    
    /**
     * Dispatches each touch by action and then by mMode. The handlers change shared game state
     * that the GameThread reads on its next pass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
		// While the splash screen is up touches are not consumed, so no further events of that
		// gesture arrive.
		if(mMode == STATE_SPLASH){
			return false;
		}
		
    	// getAction is compared without masking. Actions other than down, move and up, such as
    	// cancel, fall through and are consumed with no effect.
    	switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			switch(mMode){
			// In STATE_LOSE the mute and tunes handlers still return early, because they only act
			// in READY or PAUSE.
			case STATE_READY:
			case STATE_LOSE:
				checkMutePushDown(event);
				checkTunesPushDown(event);
				break;
			case STATE_PAUSE:
				menu_press_down(event);
				checkMutePushDown(event);
				checkTunesPushDown(event);
				break;
			case STATE_SELECTION:
				// While the farmer's sign is up, a tap can only close it. This keeps the player
				// from dragging towers beneath the overlay.
				if(sign_Info.isSwitchedOn()){
					checkInfoPushDown(event);
					break;
				}
				menu_press_down(event);
				// Color/create interface cursor
				checkTowersPushDown(event);
				break;
			// Mode 4 (a running level) and STATE_LEVEL both land here. For a running level the
			// order is: shop buttons, then bonus pickups, then moving a placed tower, then the
			// pause toggle.
			default:
				if(sign_Info.isSwitchedOn()){
					checkInfoPushDown(event);
					break;
				}
				checkButtonsPushDown(event);
				checkBonusPushDown(event);
				checkPlantspotsPushDown(event);
				checkPausePushDown(event);
			}
			break;
		// A move re-tests the menu buttons so a highlight follows the finger. On the selection
		// screen it also drags the tower cursor.
		case MotionEvent.ACTION_MOVE:
			switch(mMode){
			case STATE_READY:
			case STATE_PAUSE:
			case STATE_LOSE:
			case STATE_LEVEL:
				menu_press_down(event);
				break;
			case STATE_SELECTION:
				menu_press_down(event);
				checkTowersMove(event);
				break;
			// In a running level the dragged tower follows the finger and plant spots get hover
			// feedback.
			default:
				checkCursorMove(event);
			}
			break;
		// Release is where actions actually happen: menu choices, dropping a tower into a slot, or
		// dropping a tower onto a plant spot.
		case MotionEvent.ACTION_UP:
			switch(mMode){
			case STATE_READY:
			case STATE_PAUSE:
			case STATE_LOSE:
			case STATE_LEVEL:
				menu_press_up(event);
				break;
			case STATE_SELECTION:
				menu_press_up(event);
				checkTowersUp(event);
				break;
			default:
				checkCursorRelease(event);
				checkPlantspotRelease(event);
			}		
			break;
		}
	
    	// Every action that is not ignored by the splash branch is consumed, so later move and up
    	// events of the same gesture keep arriving.
    	return true;
    }


	/**
	 * On the selection screen, a press on an unlocked bank tower that is not already in a slot
	 * loads its animation and position into the cursor to start a drag. Any press on a tower or a
	 * preview creep also sets infoPane so the text band describes it.
	 */
	private void checkTowersPushDown(MotionEvent event) {
		for(Tower tower : mTowerBank){
			if(!tower.isLocked()){
				tower.handleActionDown((int)event.getX(), (int)event.getY(), mImages.get(BITMAP_TOWERS),resizeWidthRatio,resizeHeightRatio);
				if(tower.isTouched()){
					// only pick up the tower with the cursor if it is not already selected
					if(!tower.isSelected()){
					// Copying the frame count, frame and period makes the cursor show the same
					// animation as the tower it was lifted from.
					gamecursor.setTowerID(tower.getTowerID());
					gamecursor.setFrameNr(tower.getFrameNr());
					gamecursor.setCurrentFrame(tower.getCurrentFrame());
					gamecursor.setFramePeriod(tower.getFramePeriod());
					gamecursor.setX(tower.getX());
					gamecursor.setY(tower.getY());
					gamecursor.setTouched(true);
					gamecursor.setColNum(1);
					gamecursor.setNew(true);
					}
					// and display info
					infoPane = 1 + tower.getTowerID();
				}
			}
		}
		for(Creep creep : mCreepsOnLevel){
			// The hit box is the creep sheet's size scaled by the resize ratios. If taps land on
			// more than one preview, the last one in the list sets the pane.
			if(creep.isPressed(event.getX(), event.getY(), (int)(mImages.get(creep.getSprite_no()).getWidth()*resizeWidthRatio), (int)(mImages.get(creep.getSprite_no()).getHeight()*resizeHeightRatio))){
				infoPane = 11 + creep.getCreeptype();
			}
		}
	}

	// moves the tower cursor while it is dragged on the selection screen
	private void checkTowersMove(MotionEvent event) {
		// The cursor is centred under the finger by subtracting half a grid sprite. checkTowersUp
		// tests slots with the same offset.
		if(gamecursor.isTouched()){
			gamecursor.setX((int)event.getX() - gridspritewidth/2);
			gamecursor.setY((int)event.getY() - gridspriteheight/2);
		}
	}

	private void updateSelectionInfo() {
	}

	/**
	 * On release, drops the dragged tower into the first purchased, empty slot under the finger.
	 * The slot records the tower id and the bank tower is marked selected, so it cannot be picked
	 * again until resetSelection. Clearing infoPane puts the level text back.
	 */
	private void checkTowersUp(MotionEvent event) {
		updateSelectionInfo();
		// Clear the info pane
		infoPane = 0;
		if(gamecursor.isTouched()){
			int panelCount = 0;
			boolean blnDropOut = false;
			do{
				// The do-while reads index 0 before testing the size. initialiseGameVariables
				// always adds six slots, so the list is not empty here.
				SelectedTower selectedtower = mSelSpots.get(panelCount);
				if( !selectedtower.isPopulated() ){	// don't allow if populated already
					if(selectedtower.isPurchased()){	// don't allow if not purchased
						// The finger point is shifted by half a grid sprite, the same offset
						// applied to the cursor, so the test uses the cursor's top-left corner.
						if(selectedtower.isPressed(event.getX() - gridspritewidth/2, event.getY() - gridspriteheight/2, gridspritewidth, gridspriteheight)){	
							mSelSpots.get(panelCount).setTowerID(gamecursor.getTowerID());
							mSelSpots.get(panelCount).setPopulated(true);
							mSelSpots.get(panelCount).setColNum(1);
							
							mTowerBank.get(gamecursor.getTowerID()).setSelected(true);
							// Switches the bank tower to column frame count + 1 of its sheet row.
							// With 6 frames that is column 7, which marks it as already taken.
							mTowerBank.get(gamecursor.getTowerID()).setColNum(gamecursor.getFrameNr()+1);
							
							blnDropOut = true;	// don't check for futher placements
						}
					}
				}
				// The loop stops after the first successful drop, so one tower never fills two
				// slots.
				panelCount++;
			}while(panelCount < mSelSpots.size() && !blnDropOut);
			// release cursor anyway
			gamecursor.resetCursor();
		}
	}

	// handles highlighting of buttons when held
	private void menu_press_down(MotionEvent event) {
		// Handles press and drag over menu buttons: the button under the finger shows column 2 and
		// the others return to column 1. Nothing is triggered until menu_press_up.
		switch(mMode){
		case STATE_READY:
		case STATE_LOSE:
			// main menu
			// Only allow new game after delay
			if(mLastTime - mStartTime > 4000){
				// Hit boxes are the button sheet's size scaled by the ratios, the same size the
				// button is drawn at.
				if(but_Main_Start.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
					but_Main_Start.setColNum(2);
				}else{
					but_Main_Start.setColNum(1);
				}
			}
			break;
		case STATE_PAUSE:
			// pause dialogue
			if(but_Paused_Start.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
				but_Paused_Start.setColNum(2);
			}else{
				but_Paused_Start.setColNum(1);
			}
			if(but_Paused_Resume.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
				but_Paused_Resume.setColNum(2);
			}else{
				but_Paused_Resume.setColNum(1);
			}
			if(but_Paused_Exit.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
				but_Paused_Exit.setColNum(2);
			}else{
				but_Paused_Exit.setColNum(1);
			}
			break;
		// The Start and Reset buttons get highlighted even when no tower is selected. They are
		// drawn and acted on only when at least one slot is filled.
		case STATE_SELECTION:
			if(but_Selection_Start.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getHeight()*resizeHeightRatio))){
				but_Selection_Start.setColNum(2);
			}else{
				but_Selection_Start.setColNum(1);
			}
			if(but_Selection_Reset.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getHeight()*resizeHeightRatio))){
				but_Selection_Reset.setColNum(2);
			}else{
				but_Selection_Reset.setColNum(1);
			}
			break;
		case STATE_LEVEL:
        	// Level buttons match mScores by index, so button i is level i + 1. A level with score
        	// 0 is locked and stays at column 1 even under the finger.
        	for(int i=0;i<mLevelButtons.size();i++){
    			GamePanel gamePanel = mLevelButtons.get(i);
    			if(gamePanel.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_LEVEL_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_LEVEL_BUTTONS).getHeight()*resizeHeightRatio))){				
    				// only highlight the ones where a score is set
    				if(mScores.get(i)>0){
    	    			gamePanel.setColNum(2);
    				}else{
    	    			gamePanel.setColNum(1);
    				}
    			}else{
				gamePanel.setColNum(1);
    			}
        	}
        	break;
		}
	}
	
	// handles buttons being released
	private void menu_press_up(MotionEvent event) {
		// Runs the action of the button under the finger when it lifts, in the current mode. Each
		// branch re-tests the hit box, so sliding off a button before lifting cancels it.
		switch(mMode){
			case STATE_READY:
			case STATE_LOSE:
			// main menu
			if(mLastTime - mStartTime > 4000){
				// Starting a game stops the title music, clears the field and opens the level
				// picker. The level is chosen there.
				if(but_Main_Start.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
					// Begin game
					if(mediaPlayer.isPlaying()){
						mediaPlayer.stop();
					}
					but_Main_Start.setColNum(1);
					resetPlayingField();
					thread.setState(STATE_LEVEL);
				}
			}
			break;
		case STATE_PAUSE:
			// pause dialogue
			if(but_Paused_Start.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
				// Restart level
				restartLevel();
			}
			if(but_Paused_Resume.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
				// Resume game
				thread.unpause();
			}
			if(but_Paused_Exit.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio))){
				// Stop game immediately
				resetPlayingField();
				// resetPlayingField runs first so no lists are left populated. exit_game then sets
				// mode 8 and ends the run loop.
				exit_game();
			}
			break;
		case STATE_LEVEL:
	    	// Only unlocked levels (score > 0) start. setGameLevel must come before
	    	// doNewGameStart, because that reads the score, slots and fuel for gameLevel - 1.
	    	for(int i=0;i<mLevelButtons.size();i++){
				GamePanel gamePanel = mLevelButtons.get(i);
				// check if only if button is clicked
				if(gamePanel.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_LEVEL_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_LEVEL_BUTTONS).getHeight()*resizeHeightRatio))){				
	    			// only start the ones where a score is set
	    			if(mScores.get(i)>0){
	    				gamePanel.setColNum(1);
	    				setGameLevel(i + 1);	// to account for 0-index
	    				thread.doNewGameStart();
	    			}
	    		}
	    	}
			break;
		case STATE_SELECTION:
			// count selected
	    	int numSelected = 0;
	    	int numPurchased = 0;
    	
			synchronized(mSelSpots){
	    		for(int i=0;i<mSelSpots.size();i++){
	    			SelectedTower selectedtower = mSelSpots.get(i);
	    			if(selectedtower.isPopulated()){
	    				numSelected += 1;
	    			}
	    			if(selectedtower.isPurchased()){
	    				numPurchased += 1;
	    			}
	    		}
			}
    		
			synchronized(mSelSpots){
    			// Stop buying more slots once four are owned
    			if(numPurchased < 4){
    				if(gameScore >= numPurchased*25){
		    			if(but_Selection_Buy_Spot.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_CELLS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_CELLS).getHeight()*resizeHeightRatio))){				
		    				// Slots are bought in order, so with numPurchased owned the next free
		    				// one is at index numPurchased. setupSlots keeps this true by marking
		    				// only the first slotsPurchased.
		    				mSelSpots.get(numPurchased).setPurchased(true);
		    				this.slotsPurchased++;
		    				gameScore -= 25*numPurchased;
		    			}
    				}
    			}
			}
    		
    		// only allow start or reset once a tower has been selected
    		if(numSelected > 0){
        		// Release buttons
				if(but_Selection_Start.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getHeight()*resizeHeightRatio))){
						// start level
						mediaPlayer.stop();
						// startGameLevel switches to mode 4 and builds the field, the shop buttons
						// and the level music. The title music is stopped first so the two do not
						// overlap.
						thread.startGameLevel();
						// for first time, display creep info
						if(gameLevel == 1 && info_firstCreep){
							sign_Info.setColNum(2);
							sign_Info.setSwitchedOn(true);
							sign_Info.setInfoNo(0);
							info_firstCreep = false;
						}	
				}
				if(but_Selection_Reset.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getHeight()*resizeHeightRatio))){
						resetSelection();
				}
    		}
    		break;
		}
	}
	
	/**
	 * Clears the field and goes back to the level picker from the selection screen.
	 */
	public void exitSelection(){
		resetPlayingField();
		thread.setState(STATE_LEVEL);
	}

	/**
	 * Goes from the level picker back to the main menu. Nothing is cleared.
	 */
	public void levelBack(){
		thread.setState(STATE_READY);
	}

	/**
	 * Restart from the pause menu. It stops the level music and resets the highlighted Restart
	 * button to column 1 before clearing the field, so the button is not drawn highlighted next
	 * time.
	 */
	public void restartLevel() {
		mediaPlayer.stop();
		but_Paused_Start.setColNum(1);
		resetPlayingField();
		// Stop game immediately and go back to the level screen
		thread.setState(STATE_LEVEL);
	}

	/**
	 * Closes the farmer's sign when a tap lands inside its scaled image. updatePhysics skips all
	 * game updates while the sign is on, so closing it resumes play.
	 */
	private void checkInfoPushDown(MotionEvent event) {
		if( sign_Info.isSwitchedOn() && sign_Info.isPressed((int)event.getX(), (int)event.getY(), (int)(mImages.get(BITMAP_FARMER).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_FARMER).getHeight()*resizeHeightRatio))){
			sign_Info.setSwitchedOn(false);
		}
	}

    /**
     * Starts a drag from a shop button in the running level. A button qualifies when cash covers
     * its cost and its cooldown is 0. The pumpkin button also needs a pumpkin in stock. The full
     * fuel button instead fires the harvester at once.
     */
    private void checkButtonsPushDown(MotionEvent event) {
        //check all buttons
        synchronized (mTowers)
        {
            // buttonNum counts every button, so it is the list position. It is stored on the
            // cursor so that a drop can later set the cooldown on mTowers.get(fromButton).
            int buttonNum = 0;
            for (Tower t : mTowers) {
                // Tower 12 and a tower 10 with no pumpkins fall outside this branch.
                if (t.getTowerID() != TOWER_FUEL && (t.getTowerID() != TOWER_PUMPKIN || pumpkinCount > 0)) {
                    // Shop buttons copy their cost from the bank. A hen costs 5, so with 4 cash
                    // the press is ignored.
                    if (gameScore >= t.getPurchaseCost() && t.getCurrentrecoveryperiod() == 0) {
                        t.handleActionDown((int) event.getX(), (int) event.getY(), mImages.get(t.getSprite_no()), resizeWidthRatio, resizeHeightRatio);
                        if (t.isTouched()) {
                            gamecursor.setTowerID(t.getTowerID());
                            gamecursor.setFrameNr(t.getFrameNr());
                            gamecursor.setCurrentFrame(t.getCurrentFrame());
                            gamecursor.setFramePeriod(t.getFramePeriod());
                            gamecursor.setX(t.getX());
                            gamecursor.setY(t.getY());
                            gamecursor.setTouched(true);
                            // New marks a shop purchase. checkCursorRelease charges for it and
                            // starts the button's cooldown only when the drop lands.
                            gamecursor.setNew(true);
                            gamecursor.setFromButton(buttonNum);
                            gamecursor.setColNum(1);
                            gamecursor.setRowNum(t.getRowNum());
                        }
                    }
                }
                // update_Buttons copies fuelLevel into the fuel button's frame, so frame 4 means
                // the tank is full. The tap launches the harvester through addBoom type 3 and
                // empties the tank.
                if (t.getTowerID() == TOWER_FUEL && t.getCurrentFrame() == 4) {
                    t.handleActionDown((int) event.getX(), (int) event.getY(), mImages.get(t.getSprite_no()), resizeWidthRatio, resizeHeightRatio);
                    if (t.isTouched()) {
                        if (!mMute) {
                            SoundManager.playSound(SoundManager.SOUND_HARVESTER, 0.5f);
                        }
                        addBoom(0, 0, 3);
                        fuelLevel = 0;
                    }
                }
                // Counted for every tower, skipped or not, so it always equals the list position
                // used later by mTowers.get(fromButton).
                buttonNum++;
            }

        }
    }

    /**
     * Collects every bonus drop under the finger. The column number of a drop is its kind, 1 to 6,
     * matching addBonus. The list is walked from the end so removing entry m leaves the unvisited
     * lower indices unchanged.
     */
    private void checkBonusPushDown(MotionEvent event) {
        for(int m=mBonus.size()-1;m>=0;m--)
        {
            GamePanel b=mBonus.get(m);
            if (b.isPressed((int) event.getX(), (int) event.getY(),mImages.get(BITMAP_BONUSES).getWidth(),mImages.get(BITMAP_BONUSES).getHeight())) {
                switch(b.getColNum())
                {
                    case 1:
                        // A pumpkin adds one to the stock that the pumpkin shop button spends.
                        pumpkinCount++;
                        synchronized (mBonus)
                        {
                            if (!mMute) {
                                SoundManager.playSound(SoundManager.SOUND_BONUS_PUMPKIN, 1);
                            }
                            mBonus.remove(m);
                        }
                        break;
                    case 2:
                        // Cash worth 50 per level, so on level 3 the drop adds 150.
                        gameScore = gameScore + gameLevel*50;
                        synchronized (mBonus)
                        {
                            if (!mMute) {
                                SoundManager.playSound(SoundManager.SOUND_BONUS_CASH, 1);
                            }
                            mBonus.remove(m);
                        }
                        break;
                    case 3:
                        if (!mMute) {
                            SoundManager.playSound(SoundManager.SOUND_BONUS_TIMER, 1);
                        }
                        for(Tower t:mTowers)
                        {
                            // The timer bonus sets every shop button's cooldown to zero, so each
                            // one can be bought again right away.
                            t.setCurrentrecoveryperiod(0);
                        }
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                    case 4:
                        if (!mMute) {
                            SoundManager.playSound(SoundManager.SOUND_BONUS_FREEZE, 1);
                        }
                        for(Creep c:mCreeps)
                        {
                            // The freeze halves speed and doubles the frame period only for creeps
                            // alive at the moment of pickup. Creeps spawned later move at their
                            // normal rate.
                            c.setintSpeed(c.getcreepSpeed()/2.0f);
                            c.setFramePeriod(c.getFramePeriod()*2);
                        }
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                    case 5:
                        if (!mMute) {
                            SoundManager.playSound(SoundManager.SOUND_BONUS_PUMPKIN, 1);
                        }
                        for(PlantSpot p:mPlantSpots)
                        {
                            // The health kit restores every plant spot to its full health,
                            // occupied or not.
                            p.setHealth(p.getFullhealth());
                        }
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                    case 6:
                        if (!mMute) {
                            SoundManager.playSound(SoundManager.SOUND_BONUS_PUMPKIN, 1);
                        }
                        // The fuel drop adds one unit up to the cap of 4 at which the harvester
                        // can be launched.
                        if(fuelLevel<4)
                        {
                            fuelLevel++;
                        }
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                    default:
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Kills a creep: marks it for removal (update_Creeps removes it on its next pass and scatters
     * body parts), adds its bonus to cash, and may drop a bonus whose odds grow with the creep
     * type. A death sound is then played unless muted.
     */
    public void killCreep(Creep creep) {
        Random rand=new Random();
        creep.setMarkForDelete(true);
        setGameScore(getGameScore() + (creep.getBonus()));
        addBonus(creep.getX(), (int) creep.getY(), creep.getCreeptype());
        if (!mMute) {
            if (creep.getCreeptype() == 0 || creep.getCreeptype() == 1 || creep.getCreeptype() == 2) {
                // nextInt(20) gives 0 to 19, so case 0, the rarer line, plays one time in 20. The
                // volume is 0.7 plus up to 0.5.
                int randint = rand.nextInt(20);
                switch (randint) {
                    case 0:
                        SoundManager.playSound(SoundManager.SOUND_ZOMBIE_DEADAGAIN,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    default:
                        SoundManager.playSound(SoundManager.SOUND_ZOMBIE_HIT2,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                }
            }
            if (creep.getCreeptype() == 4) {
                // Type 4 has three rare lines, each one time in 20, played at volume 1 to 1.5. The
                // common hit sound plays the other 17 times in 20.
                int randint = rand.nextInt(20);
                switch (randint) {
                    case 0:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_IMVERYDEADNOW,(1+(rand.nextFloat()/2)));
                        break;
                    case 1:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_WHIMPER,(1+(rand.nextFloat()/2)));
                        break;
                    case 2:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_YOUKILLEDME,(1+(rand.nextFloat()/2)));
                        break;
                    default:
                        SoundManager.playSound(SoundManager.SOUND_ZOMBIE_HIT2,(1+(rand.nextFloat()/2)));
                        break;
                }
            }
            if (creep.getCreeptype() == 5) {
                // Type 5 has four rare lines, each one time in 20, so the common hit sound plays
                // 16 times in 20.
                int randint = rand.nextInt(20);
                switch (randint) {
                    case 0:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_WILLBEBACK,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    case 1:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_KILLED,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    case 2:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_WHYDIDYOUKILLME,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    case 3:
                        SoundManager.playSound(SoundManager.SOUND_VAMPIRE_PESKY,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    default:
                        SoundManager.playSound(SoundManager.SOUND_ZOMBIE_HIT2,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                }
            }
        }
    }

    /**
     * Lifts a placed tower so it can be moved to another spot. Pumpkins and potatoes cannot be
     * moved once down. The cursor is not marked new, so the drop carries the tower's health and
     * shoot timer with no cost, and the source spot is hidden until the drop settles.
     */
    private void checkPlantspotsPushDown(MotionEvent event) {

        for (PlantSpot p : mPlantSpots) {
            if (p.isPopulated() && p.getTowerID() != TOWER_PUMPKIN && p.getTowerID() != TOWER_POTATOES) {
                p.handleActionDown((int) event.getX(), (int) event.getY());
                if (p.isTouched()) {
                    gamecursor.setTowerID(p.getTowerID());
                    gamecursor.setFrameNr(p.getFrameNr());
                    gamecursor.setCurrentFrame(p.getCurrentFrame());
                    gamecursor.setFramePeriod(p.getFramePeriod());
                    gamecursor.setX(p.getX());
                    gamecursor.setY(p.getY());
                    gamecursor.setTouched(true);
                    gamecursor.setNew(false);
                    gamecursor.setTakenfromplantspot(p);
                    p.setVisible(false);
                }
            }
        }
    }

    /**
     * The pause button only works in a running level. Calling pause in mode 4 moves to PAUSE, and
     * from PAUSE the menu's Resume button is used instead, because this test sees mode 2.
     */
    private void checkPausePushDown(MotionEvent event) {
        if (mMode == 4) {
            if (but_Pause.isPressed(event.getX(), event.getY(),mImages.get(but_Pause.getBitmap()).getWidth(),mImages.get(but_Pause.getBitmap()).getHeight())) {
                if (thread.getmMode() == STATE_PAUSE) {
                    thread.unpause();
                } else {
                    thread.pause();
                }
            }
        }
    }

    /**
     * Toggles sound effects. Both the in-game and main-menu mute buttons are changed (column 2
     * muted, 1 on) so either screen shows the same state. mMute is checked before every
     * SoundManager call.
     */
    private void checkMutePushDown(MotionEvent event) {
        if (mMode == STATE_READY || mMode == STATE_PAUSE)
        {
            if (but_Main_Mute.isPressed(event.getX(), event.getY(),(int)(mImages.get(but_Main_Mute.getBitmap()).getWidth()*resizeWidthRatio),(int)(mImages.get(but_Main_Mute.getBitmap()).getHeight()*resizeHeightRatio))){
                if (!mMute)
                {
                    mMute=true;
                    but_Mute.setColNum(2);
                    but_Main_Mute.setColNum(2);
                }
                else {
                    mMute=false;
                    but_Mute.setColNum(1);
                    but_Main_Mute.setColNum(1);
                }
            }
        }
    }

    /**
     * mTunes true means music is off. The music is paused or restarted to match, and both tunes
     * buttons show column 5 for off and 4 for on.
     */
    private void checkTunesPushDown(MotionEvent event) {
        if (mMode == STATE_READY || mMode == STATE_PAUSE)
        {
            if (but_Main_Tunes.isPressed(event.getX(), event.getY(),(int)(mImages.get(but_Main_Tunes.getBitmap()).getWidth()*resizeWidthRatio),(int)(mImages.get(but_Main_Tunes.getBitmap()).getHeight()*resizeHeightRatio))){
                if (!mTunes)
                {
                    mediaPlayer.pause();
                    mTunes=true;
                    but_Tunes.setColNum(5);
                    but_Main_Tunes.setColNum(5);
                }
                else {
                    mediaPlayer.start();
                    mTunes=false;
                    but_Tunes.setColNum(4);
                    but_Main_Tunes.setColNum(4);
                }
            }
        }
    }

    /**
     * initialiseGameBitmaps reads mMute and mTunes to pick button columns, so these setters should
     * run before the surface is created for the buttons to match.
     */
    public boolean ismMute() {
        return mMute;
    }

    public void setmMute(boolean mMute) {
        this.mMute = mMute;
    }

    public boolean ismTunes() {
        return mTunes;
    }

    public void setmTunes(boolean mTunes) {
        this.mTunes = mTunes;
    }

    /**
     * While a tower is dragged in the running level, the cursor is centred under the finger and
     * every plant spot receives the same top-left point for its hover handling.
     */
    private void checkCursorMove(MotionEvent event) {
        if (mMode == 4) {
            if (gamecursor.isTouched()) {
                gamecursor.setX((int)event.getX() - (gridspritewidth/2));
                gamecursor.setY((int)event.getY() - (gridspriteheight/2));
                boolean quitLoop = false;
                int i = 0;
                // The do-while reads spot 0 first. startGameLevel has already filled the 48 spots
                // before mode 4 can be reached.
                do {
                    PlantSpot p = mPlantSpots.get(i);
                    p.handleActionMove((int) event.getX() - (gridspritewidth / 2), (int)event.getY() - (gridspriteheight / 2));
                    i++;
                } while (!quitLoop && i < mPlantSpots.size());
            }
        }
    }

    /**
     * Handles a release for any plant spot still marked touched from a press. The drop point is
     * the finger minus half a grid sprite, clamped at 0: a finger at x = 10 with a 60 px grid
     * gives -20, which becomes 0.
     */
    private void checkPlantspotRelease(MotionEvent event) {
        synchronized (mPlantSpots)
        {
            int xPos;
            int yPos;
            for (PlantSpot p : mPlantSpots) {
                if (p.isTouched()) {
                    xPos = (int) event.getX() - (gridspritewidth / 2);
                    if (xPos < 0) xPos = 0;
                    yPos = (int) event.getY() - (gridspriteheight / 2);
                    if (yPos < 0) yPos = 0;
                    p.handleTowerDropActionUp(xPos, yPos, mTowerBank.get(p.getTowerID()), mMute,resizeHeightRatio,resizeWidthRatio);
                }
            }
        }
    }

    /**
     * Places the dragged tower on the first spot, in list order, whose populated state changes
     * when offered the drop. A moved tower keeps its health and shoot timer and the old spot is
     * cleared. A new one starts at full health, is paid for in pumpkins or cash, and puts its shop
     * button on cooldown.
     */
    private void checkCursorRelease(MotionEvent event) {
        if (mMode == 4) {
            if (gamecursor.isTouched()) {
                boolean quitLoop = false;
                synchronized (mPlantSpots)
                {
                    int i = 0;
                    do {
                        PlantSpot p = mPlantSpots.get(i);
                        boolean towerBefore = p.isPopulated();
                        p.handleTowerDropActionUp((int) event.getX() - (gridspritewidth / 2), (int) event.getY() - (gridspriteheight / 2), mTowerBank.get(gamecursor.getTowerID()), mMute, resizeHeightRatio, resizeWidthRatio);
                        if (p.isPopulated() != towerBefore) {
                            if (!gamecursor.isNew()) {
                                // handleTowerDropActionUp gave the spot fresh stats, so the moved
                                // tower's wear and firing timer are copied back from the spot it
                                // came from.
                                p.setHealth(gamecursor.getTakenfromplantspot().getHealth());
                                p.setShootTicker(gamecursor.getTakenfromplantspot().getShootTicker());
                                mPlantSpots.get(gamecursor.getTakenfromplantspot().getId_num()).resetPlantspot();
                                mPlantSpots.get(gamecursor.getTakenfromplantspot().getId_num()).setVisible(true);
                            } else {
                                p.setHealth(p.getFullhealth());
                                if (p.getTowerID() == TOWER_PUMPKIN)
                                {
                                    // The pumpkin button costs 0 cash, so a pumpkin drop is paid
                                    // from the pumpkin stock instead.
                                    pumpkinCount--;
                                }
                                else
                                {
                                    setGameScore(getGameScore() - mTowerBank.get(p.getTowerID()).getPurchaseCost());
                                }
                                // The cooldown comes from the bank tower and is set on the button
                                // the drag began at. For a hen this is a recovery period of 20.
                                mTowers.get(gamecursor.getFromButton()).setCurrentrecoveryperiod(mTowerBank.get(gamecursor.getTowerID()).getRecoveryperiod());
                                // On level 1 the first completed purchase shows the cooldown hint,
                                // sign column 2, info 1.
                                if (gameLevel==1 && info_firstCooldown) {
                                    sign_Info.setColNum(2);
                                    sign_Info.setSwitchedOn(true);
                                    sign_Info.setInfoNo(1);
                                    info_firstCooldown=false;
                                }
                            }
                            p.isSelected=false;
                            quitLoop = true;
                        } else {
                            // If this spot did not accept the drop, the source spot is shown
                            // again. The loop keeps trying the remaining spots.
                            if (!gamecursor.isNew()) {
                                mPlantSpots.get(gamecursor.getTakenfromplantspot().getId_num()).setVisible(true);
                            }
                        }
                        i++;
                    } while (!quitLoop && i < mPlantSpots.size());
                }
            }
            // The cursor is cleared in mode 4 even when no drag was active, so no stale tower is
            // left under the finger.
            gamecursor.resetCursor();
        }
    }

    /**
     * Stops the game from the pause menu. pause only acts in mode 4, the player is released and
     * dropped, mode 8 stops drawing, and clearing mRun ends the run loop, whose cleanup finishes
     * the Activity. An exception from releasing the player, for example when it is already null,
     * is swallowed.
     */
    public void exit_game()
    {
        thread.pause();
        try {
            mediaPlayer.release();
            mediaPlayer=null;
        }
        catch (Exception e)
        {

        }
        mMode = 8;
        mRun=false;
    }

    /**
     * Fires the bullets for a tower in column gameCol from row position intY. Each bullet starts
     * at the column centre: with a 60 px grid, column 2 gives x = 150. The bullet number picks a
     * pattern: most towers fire one bullet, corn fires two, toxic picks one direction from the
     * tower's animation frame, and mega-toxic fires five.
     */
    public void addBullet(int intX, int intY, int gameCol, int tower_no, int currentFrame) {
        Tower t = mTowerBank.get(tower_no);
        if (t.getBullet_no() == 0) {
            //nothing to shoot
        } else {
            Bullet tmpBullet = mBulletBank.get(t.getBullet_no());
            // Toxic (2) and mega-toxic (7) skip this single bullet because their own branches
            // below add all of their bullets.
            if (t.getBullet_no() != 2 && t.getBullet_no() != 7) {
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), tmpBullet.getDirection(), 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
            }
            if (t.getBullet_no() == 4) {
                // Corn gets a second bullet with direction 7, row 4 and health 0, next to the
                // normal one added above.
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 7, 1, 4, 0));
            }
            if (t.getBullet_no() == 2) {
                // The sprinkler's frame sets the spray direction. Frames 1 and 3 give direction 8,
                // raised to one eighth of the sprite height. Frames 0 and 4 give 0 at the row top.
                // Frame 2 gives 1. Frames 5 and 7 give 9. Frame 6 gives 7.
                switch (currentFrame + 1) {
                    case 2:
                    case 4:
                        mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 8) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 8, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                        break;
                    case 1:
                    case 5:
                        mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 0, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                        break;
                    case 3:
                        mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 1, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                        break;
                    case 6:
                    case 8:
                        mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 8) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 9, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                        break;
                    case 7:
                        mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 7, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                        break;
                }
            }
            // Mega-toxic fires directions 0, 1, 8, 7 and 9 together, using the same y offsets the
            // sprinkler uses for each direction.
            if (t.getBullet_no() == 7) {
                //add all bullets
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 0, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 1, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 8) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 8, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 7, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 8) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 9, 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
            }
        }
    }

    /**
     * Throws one body-part sprite from where a creep died. Column is the part and row is the creep
     * type. The random velocity always satisfies |x| + |y| = 25 with y zero or upward: xVel = -10
     * gives yVel = -15, and xVel = -25 gives 0.
     */
    public void addBodyPart(int x, int y, int creepType,int bodyPart) {
        GamePanel part=new GamePanel(BITMAP_BODYPARTS, x, y, bodyPart, creepType, "", 0);
        part.setFramePeriod(25, System.currentTimeMillis());
        Random rand=new Random();
        int xVel=rand.nextInt(50)-25;
        int yVel=-(25-Math.abs(xVel));
        part.setxDir(xVel);
        part.setyDir(yVel);
        mBodyParts.add(part);
    }

    /**
     * Hides the farmer's sign, which also lets updatePhysics resume game updates.
     */
    public void turnOffPopUps()
    {
        sign_Info.setSwitchedOn(false);
    }

    /**
     * May drop a bonus at a dead creep's spot. nextInt(400) gives 0 to 399, so the chance is
     * (gameLevel × (bonusLevel + 1) + 1) / 400: level 5 with creep type 2 gives 16 in 400, or 4%.
     * A second roll of 0 to 99 picks the kind.
     */
    public void addBonus(int xSpot, int ySpot, int bonusLevel)
    {
        Random Generator = new Random();
        if ( (Generator.nextInt(400)) <= (gameLevel*(bonusLevel+1)) &&
                (mBonus.size() <= 3) )
        {
            int whichbonus = Generator.nextInt(100);
            // The kind ranges are 0–20 pumpkin (21%), 21–40 cash, 41–50 timer, 51–60 freeze, 61–70
            // health and 71–99 fuel. The ranges do not overlap, so at most one drop is added. The
            // first time each kind appears, sign column 4 explains it.
            if ((whichbonus >= 0) && (whichbonus <= 20)) {
                GamePanel thisbonus = new GamePanel(BITMAP_BONUSES, xSpot, ySpot, 1, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_pumpkin) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(0);
                    info_firstBonus_pumpkin = false;
                }
            }
            if ((whichbonus > 20) && (whichbonus <= 40)) {
                GamePanel thisbonus = new GamePanel(BITMAP_BONUSES, xSpot, ySpot, 2, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_cash) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(1);
                    info_firstBonus_cash = false;
                }
            }
            if ((whichbonus > 40) && (whichbonus <= 50)) {
                GamePanel thisbonus = new GamePanel(BITMAP_BONUSES, xSpot, ySpot, 3, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_timer) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(2);
                    info_firstBonus_timer = false;
                }
            }
            if ((whichbonus > 50) && (whichbonus <= 60)) {
                GamePanel thisbonus = new GamePanel(BITMAP_BONUSES, xSpot, ySpot, 4, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_freeze) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(3);
                    info_firstBonus_freeze = false;
                }
            }
            if ((whichbonus > 60) && (whichbonus <= 70)) {
                GamePanel thisbonus = new GamePanel(BITMAP_BONUSES, xSpot, ySpot, 5, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_health) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(4);
                    info_firstBonus_health = false;
                }
            }
            // Fuel is offered only while the tank is below 4. With a full tank a roll above 70
            // drops nothing.
            if ((whichbonus > 70) && (fuelLevel < 4)) {
                GamePanel thisbonus = new GamePanel(BITMAP_BONUSES, xSpot, ySpot, 6, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_harvester) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(5);
                    info_firstBonus_harvester = false;
                }
            }
        }
    }

	/**
	 * Creates a blast and applies its damage. Type 1 is a pumpkin blast that hits creeps inside
	 * its rectangle, type 2 is a vertical blast covering the whole column width, and type 3
	 * launches the harvester, which update_Booms moves and uses for hits. Blasts 1 and 2 take
	 * 25000 strength and kill a creep whose strength drops to 0 or below.
	 */
	public void addBoom(int xSpot, int ySpot, int boomLevel)
    {
        int leftX, rightX, topY, bottomY, boomwidth, boomheight;
        switch (boomLevel)    // what type of boom?
        {
            case 1:
                synchronized(mBooms) {
                    mBooms.add(new LevelPanel(BITMAP_PUMPKIN_BOOM, xSpot, ySpot, 1, 1));
                    mBooms.get(mBooms.size() - 1).setTimesup(false);
                    // The blast sprite lasts 1500 ms. update_Booms removes it once its timer
                    // reports time up.
                    mBooms.get(mBooms.size() - 1).setTimerPeriod(1500);
                    mBooms.get(mBooms.size() - 1).setTimerTicker(System.currentTimeMillis());
                }

                //hit creeps near the boom bomb
                boomwidth =(int) ((mImages.get(BITMAP_PUMPKIN_BOOM).getWidth() * resizeWidthRatio));
                boomheight = (int) ((mImages.get(BITMAP_PUMPKIN_BOOM).getHeight() * resizeHeightRatio));
                // The hit area is the scaled blast image centred on the drop. A 100 × 80 blast at
                // (200, 300) covers x 150 to 250 and y 260 to 340, edges included.
                leftX = xSpot - boomwidth/2; rightX = xSpot + boomwidth/2;
                topY = ySpot - boomheight/2; bottomY = ySpot + boomheight/2;
                for (Creep creep : mCreeps)
                {
                    if (((creep.getX() >= leftX) && (creep.getX() <= rightX)) &&
                            ((creep.getY() >= topY) && (creep.getY() <= bottomY)))
                    {
                        creep.setintStrength(creep.getintStrength()-25000);
                        if (creep.getintStrength() <= 0)    // take creep off screen
                        {
                            this.setGameScore(this.getGameScore() + creep.getBonus());
                            killCreep(creep);
                        }
                    }
                }
                break;

            case 2:
                synchronized(mBooms)
                {
                    for (int i = 0; i <= 10; i++)
                    {
                        // Eleven blasts, i from 0 to 10, are stacked down from the top at 0.9 of a
                        // scaled image height each, so neighbours overlap by 10% and form one
                        // column.
                        mBooms.add(new LevelPanel(BITMAP_VERTICAL_BOOM, xSpot, (int) (i * ((mImages.get(BITMAP_VERTICAL_BOOM).getHeight() * resizeHeightRatio)) * 0.9), 1, 1));
                        mBooms.get(mBooms.size() - 1).setTimesup(false);
                        mBooms.get(mBooms.size() - 1).setTimerPeriod(1500);
                        mBooms.get(mBooms.size() - 1).setTimerTicker(System.currentTimeMillis());
                    }
                    //hit creeps near the boom bomb
                    boomwidth =(int) ((mImages.get(BITMAP_VERTICAL_BOOM).getWidth() * resizeWidthRatio));
                    // Only the x range is tested below, so every creep in that band is hit at any
                    // height.
                    leftX = xSpot - boomwidth/2; rightX = xSpot + boomwidth/2;
                }

                for (Creep creep : mCreeps)
                {
                    if ((creep.getX() >= leftX) &&
                            (creep.getX() <= rightX))
                    {
                        creep.setintStrength(creep.getintStrength()-25000);
                        if (creep.getintStrength() <= 0)    // take creep off screen
                        {
                            this.setGameScore(this.getGameScore() + creep.getBonus());
                            killCreep(creep);
                        }
                    }
                }
                break;

            case 3:
                synchronized(mBooms) {
                    // The harvester starts with its centre half an image in from the left edge and
                    // half an image below the bottom of the canvas. A y direction of -5 moves it
                    // up, and a 6-frame animation runs with an 80 ms timer.
                    mBooms.add(new LevelPanel(BITMAP_HARVESTER, (int)((mImages.get(BITMAP_HARVESTER).getWidth() * resizeWidthRatio)/2),
                            (int)(mCanvasHeight+
                                    (mImages.get(BITMAP_HARVESTER).getHeight() * resizeHeightRatio)/2), 1, 1));
                    mBooms.get(mBooms.size() - 1).setTimesup(false);
                    mBooms.get(mBooms.size() - 1).setTimerPeriod(80);
                    mBooms.get(mBooms.size() - 1).setTimerTicker(System.currentTimeMillis());
                    mBooms.get(mBooms.size() - 1).setFrameNr(6);
                    mBooms.get(mBooms.size() - 1).setCurrentFrame(1);
                    mBooms.get(mBooms.size() - 1).setyDir(-5);
                    mBooms.get(mBooms.size() - 1).setHarvester(true);
                }
                break;
        }
    }

	/**
	 * Spawns a creep of one of types 0 to 5 in a column, centred there: with a 60 px grid, column
	 * 3 gives x = 210. The remaining constructor values are fixed per type. Other type values add
	 * nothing.
	 */
	public void addCreep(int creepY, int creepCol, int creepType, int creepSpecialType)
	{
		synchronized (mCreeps)
		{
		switch(creepType)	 // what type of creep?
		{
			case 0:
				mCreeps.add(new Creep(0, 1, 2, 8, 26, 16, gridspritewidth * creepCol + gridspritewidth / 2,
							creepY, 8, 16, 2f, 200, creepCol,4,0,1,6, creepSpecialType));
						break;

			case 1:
				mCreeps.add(new Creep(1, 1, 2, 8, 26, 16, gridspritewidth * creepCol + gridspritewidth / 2,
								creepY, 12, 16, 2.5f, 500, creepCol,8,0,1,5, creepSpecialType));
						break;

			case 2:
				mCreeps.add(new Creep(2, 1, 2, 16, 26, 16, gridspritewidth * creepCol + gridspritewidth / 2,
									creepY, 8, 16, 2f, 3000, creepCol,32,0,1,4, creepSpecialType));
						break;

			case 3:
				mCreeps.add(new Creep(3, 1, 2, 16, 26, 16, gridspritewidth * creepCol + gridspritewidth / 2,
										creepY, 12, 16, 3.5f, 15000, creepCol,64,0,1,3, creepSpecialType));
						break;

			case 4:
				mCreeps.add(new Creep(4, 1, 2, 20, 26, 16, gridspritewidth * creepCol + gridspritewidth / 2,
											  creepY, 12, 16, 2.5f, 10000, creepCol,128,0,1,2, creepSpecialType));
								  break;

			case 5:
				mCreeps.add(new Creep(5, 1, 2, 16, 26, 16, gridspritewidth * creepCol + gridspritewidth / 2,
												  creepY, 12, 16, 2f, 750000, creepCol,256,0,1,1, creepSpecialType));
												  break;
		}
		}
	}

	public GameThread getThread()
	{
		return thread;
	}

    // restore saved per-level progress from comma separated lists
    public void recoverLevelScores(String gameScores, String gameSelSpots, String gameFuel, String gameInfo)
    {
        // Restores progress from four comma-separated integer lists, trimming the spaces that the
        // post methods write. A non-numeric or empty item makes parseInt throw
        // NumberFormatException. The info list must have at least nine entries, or the flag reads
        // below throw IndexOutOfBoundsException.
        String[] items = gameScores.split(",");
        mScores.clear();
        for (String item : items)
        {
            mScores.add(Integer.parseInt(item.trim()));
        }

        items = gameSelSpots.split(",");
        mBoughtSelSpots.clear();
        for (String item : items)
        {
            mBoughtSelSpots.add(Integer.parseInt(item.trim()));
        }

        items = gameFuel.split(",");
        mFuel.clear();
        for (String item : items)
        {
            mFuel.add(Integer.parseInt(item.trim()));
        }

        items = gameInfo.split(",");
        mInfo.clear();
        for (String item : items)
        {
            mInfo.add(Integer.parseInt(item.trim()));
        }

        // info flags are stored as 1 (still to show) or 0
        info_firstCreep = (mInfo.get(0).intValue() == 1);
        info_firstSelSpotBuy = (mInfo.get(1).intValue() == 1);
        info_firstCooldown = (mInfo.get(2).intValue() == 1);
        info_firstBonus_pumpkin = (mInfo.get(3).intValue() == 1);
        info_firstBonus_cash = (mInfo.get(4).intValue() == 1);
        info_firstBonus_timer = (mInfo.get(5).intValue() == 1);
        info_firstBonus_freeze = (mInfo.get(6).intValue() == 1);
        info_firstBonus_health = (mInfo.get(7).intValue() == 1);
        info_firstBonus_harvester = (mInfo.get(8).intValue() == 1);
    }

    /**
     * List.toString gives "[5, 0, 0]", and removing the brackets leaves "5, 0, 0", which
     * recoverLevelScores parses back into the same list.
     */
    public String postLevelScores()
    {
        return mScores.toString().replace("[", "").replace("]", "");
    }

    public String postLevelSelSpots()
    {
        return mBoughtSelSpots.toString().replace("[", "").replace("]", "");
    }

    public String postLevelFuel()
    {
        return mFuel.toString().replace("[", "").replace("]", "");
    }

    /**
     * Writes the hint flags into mInfo at positions 0 to 8 before formatting it. This needs mInfo
     * to already hold nine entries, as loaded by recoverLevelScores, otherwise set throws.
     */
    public String postInfo()
    {
        mInfo.set(0, info_firstCreep ? 1 : 0);
        mInfo.set(1, info_firstSelSpotBuy ? 1 : 0);
        mInfo.set(2, info_firstCooldown ? 1 : 0);
        mInfo.set(3, info_firstBonus_pumpkin ? 1 : 0);
        mInfo.set(4, info_firstBonus_cash ? 1 : 0);
        mInfo.set(5, info_firstBonus_timer ? 1 : 0);
        mInfo.set(6, info_firstBonus_freeze ? 1 : 0);
        mInfo.set(7, info_firstBonus_health ? 1 : 0);
        mInfo.set(8, info_firstBonus_harvester ? 1 : 0);
        String thisInfo = mInfo.toString().replace("[", "").replace("]", "");
        Log.d("postInfo", thisInfo);
        return thisInfo;
    }

    public void setGameScore(int gameScore) {
        this.gameScore = gameScore;
    }

    public int getGameScore() { return this.gameScore; }

    public int getNoOfActiveCreeps()
    {
        return mCreeps.size();
    }

    public void setGameLevel(int gameLevel) { this.gameLevel = gameLevel; }

    /**
     * Keeps only a level's best result. thisLevel is one-based. Slots and fuel are saved along
     * with a new best score, so a weaker run does not change them.
     */
    public void updateGameScores(int thisLevel)
    {
        if (mScores.get(thisLevel - 1).intValue() < gameScore)
        {
            mScores.set(thisLevel - 1, gameScore);
            mBoughtSelSpots.set(thisLevel - 1, slotsPurchased);
            mFuel.set(thisLevel - 1, fuelLevel);
        }
    }

    public int getGameLevel() { return this.gameLevel; }

    /**
     * True when any live creep is in the column, so plant spots in empty columns are told not to
     * fire.
     */
    public boolean colNeedsBullet(int testCol)
    {
        boolean creepInCol = false;
        for (Creep creep : mCreeps)
        {
            if (creep.getGameCol() == testCol)
            creepInCol = true;
        }
        return (creepInCol);
    }

    /**
     * Shows the level banner for 3000 ms. sign_Level.update in mode 4 advances its timer, and
     * doDraw_Running draws it until time is up.
     */
    public void showlevel()
    { // show level sign
        sign_Level.setTimesup(false);
        sign_Level.setTimerPeriod(3000);
        sign_Level.setTimerTicker(System.currentTimeMillis());
        sign_Level.setImage_no(BITMAP_MENU_BUTTONS);
    }

    /**
     * Clears everything a level creates and stops all effects, but leaves plant spots and the
     * banks in place. The grid cell size is recomputed from the cell sprite and ratios. The new
     * FunFactory is built with the current gameLevel, so set the level before calling this.
     */
    public void resetPlayingField()
    {
        mBullets.clear();
        mTowers.clear();
        mCreeps.clear();
        mFunFactories.clear();
        mBodyParts.clear();
        mBonus.clear();
        mBooms.clear();
        mDisplaySort.clear();
        SoundManager.stopAllSounds();
        gridspritewidth = (int) ((mImages.get(BITMAP_CELLS).getWidth() * resizeWidthRatio));
        gridspriteheight = (int) ((mImages.get(BITMAP_CELLS).getHeight() * resizeHeightRatio));
        pumpkinCount = 0;
        mFunFactories.add(new FunFactory(1, 1000, gameLevel));
    }

    /**
     * Builds the 48-spot grid row by row from row 8 down to row 1, six columns each. Row r's
     * centre is height - (r - 1) × gridH - gridH/2: with height 800 and gridH 80, row 8 is at 200
     * and row 1 at 760. The first constructor value counts from 0 in list order.
     */
    public void buildBlankField() {
        mPlantSpots.clear();
        int crops_Count = 0;
        for (int gamerow = 8; gamerow > 0; gamerow--) {
            for (int gamecol = 0; gamecol < 6; gamecol++) {
                mPlantSpots.add(new PlantSpot(crops_Count, (getHeight()-((gamerow-1)*gridspriteheight)-(gridspriteheight/2)),
                        gamecol, 1, 1, 0, this, mContext,
                        mImages.get(BITMAP_CELLS), 1, 1, resizeHeightRatio, resizeWidthRatio));
                crops_Count ++;
            }
        }
    }

    /**
     * Empties every slot (column 3) and frees every bank tower (column 1). Purchased flags stay as
     * they are.
     */
    public void resetSelection()
    {
        for (SelectedTower spot : mSelSpots)
        {
            spot.setPopulated(false);
            spot.setColNum(3);
        }
        for (Tower shopSpot : mTowerBank)
        {
            shopSpot.setSelected(false);
            shopSpot.setColNum(1);
        }
    }

	/**
	 * Losing focus pauses a running level. In other modes pause does nothing.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		if (!hasWindowFocus)
		{
			thread.pause();
		}
	}

	/**
	 * Tracks the new size, but panels and ratios built in initialiseGameVariables are not rebuilt.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
	{
		thread.setSurfaceSize(width, height);
	}

	/**
	 * If the thread has already ended, a new thread is made and resumed into mode 4 with state
	 * kept as it is. Otherwise this is the first start: variables are initialised under the holder
	 * lock, the title music loops (paused at once if tunes are off), and the thread starts.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		thread.setSurfaceSize(getWidth(), getHeight());
		// The 4000 ms intro used by the menu draw and touch tests is counted from here.
		mStartTime = System.currentTimeMillis();

		if (thread.getState() == Thread.State.TERMINATED)
		{
			thread = new GameThread(getHolder(), mContext, mHandler);
			thread.unpause();
			thread.setRunning(true);
			thread.start();
		}
		else
		{
			synchronized(surfaceHolder)
			{
				initialiseGameVariables();
			}

			mediaPlayer = MediaPlayer.create(mContext, R.raw.oldmacd);
			// The player starts at zero volume and is raised to 0.2 only after the pause check, so
			// muted tunes never make a brief sound.
			mediaPlayer.setVolume(0f, 0f);
			mediaPlayer.start();
			mediaPlayer.setLooping(true);
			if (mTunes)
			{
				mediaPlayer.pause();
			}
			mediaPlayer.setVolume(0.2f, 0.2f);
			thread.setRunning(true);
			thread.start();
		}

	}

	

	/**
	 * Sets up all reusable content for a session in order: canvas size, the shared paint, sprite
	 * sheets and ratios, screen panels, the bullet and tower banks and the six selection slots. It
	 * ends in READY, the main menu.
	 */
	public void initialiseGameVariables(){
		
		thread.setSurfaceSize(getWidth(), getHeight());
								
		//General Stuff
		paint = new Paint();
		paint.setTypeface(mFace);//New Font
		paint.setAntiAlias(true);//Anti-Alias Text
		
		// This must run before the bullet, tower and spot setup, because those read
		// mImages.get(BITMAP_TOWERS), mImages.get(BITMAP_CELLS) and the resize ratios it sets.
		loadGameImages();//Load game specific images
				
		//Set up common game bitmaps
		initialiseGameBitmaps();
				
		//Load Tower Bullet information
		mBulletBank.clear();
		// In the order addBullet reads them, the values are number, x, y, sprite sheet, fps, frame
		// count, column, damage, direction, a constant 1, row and health. So an egg deals 100, a
		// bone 300, corn 400 in direction 1, and mega-toxic 500 with health 15.
		mBulletBank.add(new Bullet(0,0,0, 6,1, 6, 0, 100, 0, 1,1,0));
		mBulletBank.add(new Bullet(1,0,0, 6,48, 6, 0, 100, 0, 1,7,0));
		mBulletBank.add(new Bullet(2,0,0, 6,48, 6, 0, 50, 0, 1,6,15));
		mBulletBank.add(new Bullet(3,0,0, 6,48, 6, 0, 300, 0, 1,5,0));
		mBulletBank.add(new Bullet(4,0,0, 6,48, 6, 0, 400, 1, 1,4,0));
		mBulletBank.add(new Bullet(5,0,0, 6,48, 6, 0, 400, 0, 1,2,0));
		mBulletBank.add(new Bullet(6,0,0, 6,48, 6, 0, 300, 0, 1,1,0));
		mBulletBank.add(new Bullet(7,0,0, 6,48, 6, 0, 500, 0, 1,3,15));
		
		//Build Tower Bank (towers laid out in rows of 6)
		mTowerBank.clear();
		// In the order buildGameButtons reads them, the values are sprite, x, y, fps, frame count,
		// id, fire rate, cost, start health, recovery period, bullet, locked, column and row. The
		// hen costs 5 with 300 health. Towers are laid out six per row: with width 800 and a 60 px
		// scaled tower, index 7 lands at 100 + 60 × 1.04 ≈ 162.
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 0, 6000, 5, 300, 20, 1, false, 1, 13));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 1, 100000, 10, 2500, 20, 0, true, 1, 12));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 2.0F, 8, 2, 350, 50, 300, 60, 2, true, 1, 11));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 3, 6000, 100, 500, 40, 3, true, 1, 10));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 4, 100000, 150, 300, 50, 0, true, 1, 9));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 5, 3000, 200, 1000, 60, 4, true, 1, 8));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 6, 100000, 300, 15000, 20, 0, true, 1, 7));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 7, 1500, 500, 1500, 70, 5, true, 1, 6));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 8, 800, 1000, 300, 120, 7, true, 1, 5));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 9, 500, 5000, 3000, 100, 6, true, 1, 4));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 8.0F, 1, 10, 100000, 0, 300, 0, 0, true, 1, 3));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 8.0F, 16, 11, 100000, 75, 300, 0, 0, true, 1, 2));
		mTowerBank.add(new Tower(BITMAP_TOWERS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(BITMAP_TOWERS).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 12, 100000, 0, 300, 0, 0, true, 1, 1));
		
		//Mark the last three towers as optional
		mTowerBank.get(TOWER_PUMPKIN).setOptionalTower(true);
		// Optional towers are not drawn on the selection screen. The pumpkin and fuel buttons are
		// added to every level by buildGameButtons instead.
		mTowerBank.get(TOWER_POTATOES_BOOM).setOptionalTower(true);
		mTowerBank.get(TOWER_FUEL).setOptionalTower(true);
				
		//Initialise selectable spots
		mSelSpots.clear();
		// Six slots spaced 1.04 cell widths apart from x = width/8. The buy button is placed at i
		// = 5 with the same formula, so it sits on the sixth slot.
		for (int i=0; i<6; i++){
			mSelSpots.add(new SelectedTower(BITMAP_CELLS, (int)(mCanvasWidth/8+(mImages.get(BITMAP_CELLS).getWidth()*resizeWidthRatio*1.04)*i), (mCanvasHeight/40*25), 3, 1, "", 0));
		}
		// The first slot starts purchased. setupSlots later resets every flag from the level's
		// stored slotsPurchased.
		mSelSpots.get(0).setPurchased(true);
		
		thread.setState(STATE_READY);

	}//End of initialiseGameVariables() method

	
	
	//Load Bitmaps that are declared dynamically according to device screen resolution
	private void loadGameImages(){
		//Get resources
		Resources res = mContext.getResources();
		
		// inScaled false keeps the sheets at their stored pixel size, so the ratios below compare
		// the canvas against raw sheet pixels on any screen density.
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inPurgeable = true;
		ops.inDither = false;
		ops.inInputShareable = true;
		ops.inTempStorage = new byte[32 * 1024];
		ops.inScaled = false;
		
		System.gc();
		
		//Load the background to establish ratios
		Bitmap temp = BitmapFactory.decodeResource(res, R.drawable.spritesheet_back,ops);
		
		// The background sheet holds six frames side by side. For an 800 × 480 canvas and a 2400 ×
		// 320 sheet, the width ratio is 800 / 400 = 2 and the height ratio is 1.5.
		resizeHeightRatio = (float)mCanvasHeight/temp.getHeight();
		//The background sprite sheet holds 6 images side by side
		resizeWidthRatio =  (float)mCanvasWidth/(temp.getWidth()/6);
		
		if (mCanvasHeight < 400) {
			textRatio = 0.5f;
		} else {
			textRatio = 1.0f;
		}			
		
		// The list is cleared so a second call does not append duplicates. Each image's id equals
		// its list index, so the BITMAP_ indices depend on this order.
		mImages.clear();
		mImages.add(new Images(0, BitmapFactory.decodeResource(res, R.drawable.spritesheet_back,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(1, BitmapFactory.decodeResource(res, R.drawable.spritesheet_creep,ops), 16, 6, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(2, BitmapFactory.decodeResource(res, R.drawable.spritesheet_creepchomp,ops), 20, 6, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(3, BitmapFactory.decodeResource(res, R.drawable.spritesheet_creeplrg,ops), 5, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(4, BitmapFactory.decodeResource(res, R.drawable.spritesheet_tower,ops), 16, 13, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(5, BitmapFactory.decodeResource(res, R.drawable.spritesheet_towerlrg,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(6, BitmapFactory.decodeResource(res, R.drawable.spritesheet_bullet,ops), 7, 7, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(7, BitmapFactory.decodeResource(res, R.drawable.spritesheet_cell,ops), 5, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(8, BitmapFactory.decodeResource(res, R.drawable.timerbar,ops), 20, 2, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(9, BitmapFactory.decodeResource(res, R.drawable.cooldown,ops), 34, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(10,BitmapFactory.decodeResource(res, R.drawable.lite_title,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(11,BitmapFactory.decodeResource(res, R.drawable.padlock,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(12,BitmapFactory.decodeResource(res, R.drawable.sidepanel,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(13,BitmapFactory.decodeResource(res, R.drawable.spritesheet_gamebuttons,ops), 5, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(14,BitmapFactory.decodeResource(res, R.drawable.spritesheet_menubuttons,ops), 3, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(15,BitmapFactory.decodeResource(res, R.drawable.spritesheet_menubuttons_sml,ops), 2, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(16,BitmapFactory.decodeResource(res, R.drawable.rolling_hills,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(17,BitmapFactory.decodeResource(res, R.drawable.spritesheet_levelbuttons,ops), 2, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(18,BitmapFactory.decodeResource(res, R.drawable.spritesheet_fauna,ops), 2, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(19,BitmapFactory.decodeResource(res, R.drawable.spritesheet_bodyparts,ops), 5, 3, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(20,BitmapFactory.decodeResource(res, R.drawable.pumpkin_boom,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(21,BitmapFactory.decodeResource(res, R.drawable.spritesheet_bonus,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(22,BitmapFactory.decodeResource(res, R.drawable.vertical_boom,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(23,BitmapFactory.decodeResource(res, R.drawable.spritesheet_harvester,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(24,BitmapFactory.decodeResource(res, R.drawable.spritesheet_farmer,ops), 4, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(25,BitmapFactory.decodeResource(res, R.drawable.spritesheet_bonus_large,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(26,BitmapFactory.decodeResource(res, R.drawable.spritesheet_vampdisp,ops), 16, 2, resizeHeightRatio, resizeWidthRatio));
		
	}//End of loadGameImages() method


	private void initialiseGameBitmaps()
	{
			
		
		// The rolling hills and all panel positions are computed from the canvas size with integer
		// maths. For example height 480 gives a hills y of 480 / 80 × 29 = 174.
		int rollingHillsX = mCanvasWidth/2;
		int rollingHillsY = mCanvasHeight/80*29;
		int rollingHillsWidth = (int) (mImages.get(BITMAP_ROLLING_HILLS).getWidth()*resizeWidthRatio);
		rollingHills = new RollingHills(BITMAP_ROLLING_HILLS, rollingHillsX, rollingHillsY, 1,1, rollingHillsWidth);
		
		int gamePanelX = mCanvasWidth/2;
		int gamePanelY = mCanvasHeight/2/2;
		panel_Game = new GamePanel(BITMAP_LITE_TITLE, gamePanelX, gamePanelY, 1, 1, "", 0);		
		
		int sidePanelX = this.mCanvasWidth - (int)(mImages.get(BITMAP_SIDEPANEL).getWidth()*resizeWidthRatio/2);
		int sidePanelY = mCanvasHeight/2;
		panel_SidePanel = new GamePanel(BITMAP_SIDEPANEL, sidePanelX, sidePanelY, 1, 1, "", 0);
		
		int signLevelX = mCanvasWidth/2;
		int signLevelY = mCanvasHeight/2;
		sign_Level = new LevelPanel(BITMAP_MENU_BUTTONS, signLevelX, signLevelY, 3, 1);	
		
		int signInfoX = mCanvasWidth/2;
		int signInfoY = mCanvasHeight/2;
		sign_Info = new LevelPanel(BITMAP_FARMER, signInfoX, signInfoY, 1, 1);	
		
		int signInfoBonusX = mCanvasWidth/2;
		int signInfoBonusY = (int) (mCanvasHeight*0.46);
		sign_Info_Bonus = new LevelPanel(BITMAP_BONUSES_LARGE, signInfoBonusX, signInfoBonusY, 1, 1);
		
		// The in-game tunes, mute and pause buttons stack at the right edge, 3.5, 2.5 and 1.5
		// button heights above the bottom. The main-menu mute and tunes buttons sit side by side
		// at the bottom left.
		int muteX = (int) (this.mCanvasWidth - mImages.get(BITMAP_GAME_BUTTONS).getWidth()*resizeWidthRatio/2.0F);
		int muteY = (int) (mCanvasHeight-mImages.get(BITMAP_GAME_BUTTONS).getHeight()*resizeHeightRatio*3.5);
		but_Tunes = new GamePanel(BITMAP_GAME_BUTTONS, muteX, muteY, 4, 1, "", 0);
		
		muteX = (int) (this.mCanvasWidth - mImages.get(BITMAP_GAME_BUTTONS).getWidth()*resizeWidthRatio/2.0F);
		muteY = (int) (mCanvasHeight-mImages.get(BITMAP_GAME_BUTTONS).getHeight()*resizeHeightRatio*2.5);
		but_Mute = new GamePanel(BITMAP_GAME_BUTTONS, muteX, muteY, 1, 1, "", 0);
		
		muteX = (int) (this.mCanvasWidth - mImages.get(BITMAP_GAME_BUTTONS).getWidth()*resizeWidthRatio/2.0F);
		muteY = (int) (mCanvasHeight-mImages.get(BITMAP_GAME_BUTTONS).getHeight()*resizeHeightRatio*1.5);
		but_Pause = new GamePanel(BITMAP_GAME_BUTTONS, muteX, muteY, 3, 1, "", 0);
		
		// The starting columns reflect saved mute and tunes settings, so the buttons match sound
		// set before the surface appeared.
		if (mMute)
		{
			but_Mute.setColNum(2);
		}		
		if (mTunes) {
			but_Tunes.setColNum(5);
		}
		
		muteX = (int) (((mImages.get(BITMAP_GAME_BUTTONS).getWidth()*resizeWidthRatio)/2.0F) + mImages.get(BITMAP_GAME_BUTTONS).getWidth()*resizeWidthRatio); 
		muteY = (int) (mCanvasHeight-mImages.get(BITMAP_GAME_BUTTONS).getHeight()*resizeHeightRatio/2.0F);
		but_Main_Tunes = new GamePanel(BITMAP_GAME_BUTTONS, muteX, muteY, 4, 1, "", 0);
		
		muteX = (int) ((mImages.get(BITMAP_GAME_BUTTONS).getWidth()*resizeWidthRatio)/2.0F); 
		muteY = (int) (mCanvasHeight-mImages.get(BITMAP_GAME_BUTTONS).getHeight()*resizeHeightRatio/2.0F);
		but_Main_Mute = new GamePanel(BITMAP_GAME_BUTTONS, muteX, muteY, 1, 1, "", 0);
		
		if (mMute) {
			but_Main_Mute.setColNum(2);
		}
		
		if (mTunes) {
			but_Main_Tunes.setColNum(5);
		}
		
		
		int x = mCanvasWidth/2;
		int BottomOfMainPanel = mCanvasHeight/5*4;
		// The Start button's centre sits 0.7 button heights above the line at four fifths of the
		// screen height.
		int y = BottomOfMainPanel-(int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio/2.0F*1.4);
		int fontSize = (int) (50*textRatio);
		but_Main_Start = new GamePanel(BITMAP_MENU_BUTTONS, x, y, 1, 1, "Start", fontSize);
		
		//PAUSED PANEL
		int x2 = mCanvasWidth/2+5;
		int BottomOfPausedPanel = mCanvasHeight/5*4;
		int y2 = BottomOfPausedPanel-(int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio/2.0F*1.5);
		int fontSize2 = (int) (35*textRatio);	
		// Pause menu from the bottom up: Exit, then Resume 1.1 button heights higher, then Restart
		// Level 1.1 heights above that.
		but_Paused_Exit = new GamePanel(BITMAP_MENU_BUTTONS, x2, y2, 1, 1, "Exit", fontSize2);
						
		int x3 = but_Paused_Exit.getX()-1;
		int y3 = but_Paused_Exit.getY()-(int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio*1.1);
		int fontSize3 = (int) (35*textRatio);	
		but_Paused_Resume = new GamePanel(BITMAP_MENU_BUTTONS, x3, y3, 1, 1, "Resume", fontSize3);		
		
		int x4 = but_Paused_Exit.getX();
		int y4 = but_Paused_Resume.getY() - (int)(mImages.get(BITMAP_MENU_BUTTONS).getHeight()*resizeHeightRatio*1.1);
		int fontSize4 = (int) (35*textRatio);	
		but_Paused_Start = new GamePanel(BITMAP_MENU_BUTTONS, x4, y4, 1, 1, "Restart Level", fontSize4);
		
		
		int y5= mCanvasHeight;
		int fontSize5 = (int) (35*textRatio);	
		int x5 = (int) (((int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getWidth()*resizeWidthRatio))/2.0);
		int y6 = (int) (y5-mImages.get(BITMAP_MENU_BUTTONS_SML).getHeight()*resizeHeightRatio/2.0F);
		// The selection Start and Reset buttons sit in the bottom corners, each half a button
		// inside the edge.
		but_Selection_Start = new GamePanel(BITMAP_MENU_BUTTONS_SML, x5, y6, 1, 1, "Start", fontSize5);

		int fontSize6 = (int) (35*textRatio);	
		int x6 = mCanvasWidth-(int)(((int)(mImages.get(BITMAP_MENU_BUTTONS_SML).getWidth()*resizeWidthRatio))/2.0);
		int y7 = (int) (y5-mImages.get(BITMAP_MENU_BUTTONS_SML).getHeight()*resizeHeightRatio/2.0F);
		but_Selection_Reset = new GamePanel(BITMAP_MENU_BUTTONS_SML, x6, y7, 1, 1, "Reset", fontSize6);

		int fontSize7 = 0;	
		int x7 = (int) (mCanvasWidth/8 + mImages.get(BITMAP_CELLS).getWidth()*resizeWidthRatio*1.04*5);
		int y7a = mCanvasHeight/40*25;
		but_Selection_Buy_Spot = new GamePanel(BITMAP_CELLS, x7, y7a, 5, 1, "", fontSize7);
		
		
		
		gamecursor = new GameCursor(0,0,1,1,0,0,0);
		
		// Level select buttons laid out in a 5x5 grid
		for (int i = 0; i < 25; i++) {
			// Button i is in column i % 5 and row i / 5 + 2. Button 7 is in column 2 at y = 3 cell
			// heights × 1.04. Its label i + 1 is the level number.
			mLevelButtons.add(new GamePanel(BITMAP_LEVEL_BUTTONS, (int)(mCanvasWidth/8+(i%5)*(mImages.get(BITMAP_CELLS).getWidth()*resizeWidthRatio*1.4)), (int)((i/5+2)*(mImages.get(BITMAP_CELLS).getHeight()*resizeHeightRatio*1.04)), 1,1,(i+1)+"",(int) (35*textRatio)));
		}
		
		Random rand = new Random();
		for (int i = 0; i < 5; i++) {
			// Five animals are placed at random: anywhere across, in the lower 60% of the screen,
			// with sheet column 1 or 2.
			mFauna.add(new GamePanel(BITMAP_FAUNA, rand.nextInt(mCanvasWidth), (int) (mCanvasHeight*0.4) + rand.nextInt((int) (mCanvasHeight*0.6)), rand.nextInt(2) + 1 ,1,(i+1)+"",(int) (35*textRatio)));
		}
	}

	
	/**
	 * Waits until run has finished, because run releases the player, clears the lists and finishes
	 * the Activity after its loop exits.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {			
		// we have to tell thread to shut down & wait for it to finish, or else it might touch the Surface after we return
		boolean retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
	}	

	
	/**
	 * Public route into the selection screen for the current gameLevel.
	 */
	public void startSelection() {
		thread.startLevelSelection();
	}

	public void setSlotsPurchased(int slotsPurchased) {
		this.slotsPurchased = slotsPurchased;
	}

	
	public int getSlotsPurchased() {
		return slotsPurchased;
	}

	/**
	 * The game loop thread. It also owns the level-flow steps (selection, start, pause, resume)
	 * and every update and draw routine, all of which work on the outer view's fields.
	 */
	public class GameThread extends Thread {


		/**
		 * Stores into the outer fields rather than its own, so a new thread made in surfaceCreated
		 * takes the view's holder and context over.
		 */
		public GameThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mHandler = handler;
			mContext = context;
		}
		
		/**
		 * Loads the level's stored score, slots and fuel as the starting cash and setup, then
		 * opens selection. It needs gameLevel of at least 1 and loaded lists.
		 */
		public void doStart() {
			
			resetPlayingField();		
			setGameScore(mScores.get(gameLevel-1));			
			slotsPurchased = mBoughtSelSpots.get(gameLevel-1);
			fuelLevel = mFuel.get(gameLevel-1);
			startLevelSelection();			
			
		}
		
		public void doNewGameStart() {
			
			setGameScore(mScores.get(gameLevel-1));		
			slotsPurchased = mBoughtSelSpots.get(gameLevel-1);
			fuelLevel = mFuel.get(gameLevel-1);
			resetPlayingField();
			startLevelSelection();
		
		}
		
		/**
		 * Marks the first slotsPurchased slots as purchased and the rest as not. With 3, slots 0
		 * to 2 are bought and 3 to 5 are locked.
		 */
		private void setupSlots()
		{
			for (int towerCnt = 0; towerCnt < mSelSpots.size(); towerCnt++) {				
				
				if (towerCnt < slotsPurchased) {
					mSelSpots.get(towerCnt).setPurchased(true);
				} else {
					mSelSpots.get(towerCnt).setPurchased(false);
				}
			}
		}
		
		
		
		/**
		 * Prepares the selection screen for gameLevel. It unlocks towers by level, fills the
		 * preview creeps, empties the slots, and holds updates back for 100 ms before switching to
		 * STATE_SELECTION.
		 */
		public void startLevelSelection() {			
				
    		gamecursor.setTouched(false);
			resetPlayingField();						
						
			for (Tower tower : mTowerBank) {
				tower.setLocked(true);
			}			
				
			//Unlock towers according to level progress
			switch (getGameLevel())
			{
				// The cases fall through without break, so a level unlocks its own tower and every
				// earlier one. Level 12 unlocks 5, 4, 3, 2 and 1. Levels 1 to 3 reach only the
				// default and keep tower 0 alone.
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:					
					mTowerBank.get(9).setLocked(false);
				case 18:
				case 19:
					mTowerBank.get(8).setLocked(false);
				case 16:
				case 17:
					mTowerBank.get(7).setLocked(false);
				case 14:
				case 15:
					mTowerBank.get(6).setLocked(false);
				case 12:
				case 13:
					mTowerBank.get(5).setLocked(false);
				case 11:
					mTowerBank.get(4).setLocked(false);
				case 8:
				case 9:
				case 10:
					mTowerBank.get(3).setLocked(false);
				case 6:
				case 7:
					mTowerBank.get(2).setLocked(false);
				case 4:
				case 5:
					mTowerBank.get(1).setLocked(false);
					
				
				default:
					break;
			}			
			
			mTowerBank.get(0).setLocked(false);
			setupSlots();						
			mCreepsOnLevel.clear();
			
				
			//Creeps according to level
			switch (getGameLevel())			
			{
				// These cases also fall through: level 12 adds type 2 then type 1, and level 25
				// adds types 5 down to 1. Each preview is placed 1.1 grid widths further right by
				// type.
				case 25:
					mCreepsOnLevel.add(new Creep(5, 1, 2, 16, 26, 16, (int)(mCanvasWidth/8 +5*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(BITMAP_CREEPS).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 1,0));					
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					mCreepsOnLevel.add(new Creep(4, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +4*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(BITMAP_CREEPS).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 2,0));					
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					mCreepsOnLevel.add(new Creep(3, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +3*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(BITMAP_CREEPS).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 3,0));					
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					mCreepsOnLevel.add(new Creep(2, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +2*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(BITMAP_CREEPS).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 4,0));					
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					mCreepsOnLevel.add(new Creep(1, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +1*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(BITMAP_CREEPS).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 5,0));					
					break;
				default:	
					break;
			}			
			// Every level gets the basic creep
			mCreepsOnLevel.add(new Creep(0, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +0*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(BITMAP_CREEPS).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 6,0));										
			
			resetSelection();			
			updateSelectionInfo();			
			
			// Setting mLastTime 100 ms ahead makes updatePhysics return early until then, so the
			// first frames after switching do no updates.
			mLastTime = System.currentTimeMillis() + 100;
			setState(STATE_SELECTION);
			// Level 1 always opens with the intro sign, column 1, which also holds back updates
			// until it is tapped away.
			if (gameLevel == 1) {
				sign_Info.setColNum(1);
				sign_Info.setSwitchedOn(true);
			}
			

		}
		
		
		/**
		 * Order matters: the field is cleared, the grid is laid out, the shop buttons are built,
		 * mode 4 is entered so the loop starts updating, the level banner is shown and the music
		 * changes.
		 */
		public void startGameLevel() {
			
			resetPlayingField();
			buildBlankField();			
			
			buildGameButtons();
			
			mMode = 4;
				
			showlevel();			
	
			restartTunes();
			
    	}
		
		/**
		 * Copies each purchased, filled slot's tower into the side panel, then always adds fuel
		 * and pumpkin buttons, sorts them, and stacks them down from the top: y = scaled tower
		 * height × (index + 1) + height/40. With a 50 px tower and height 480, index 2 is at 162.
		 */
		public void buildGameButtons() {
		
			mTowers.clear();
						
			int towerCount = 0;
			for (SelectedTower selectedtower : mSelSpots) {								
				
				if (selectedtower.isPurchased()) {
					Tower tempTower = mTowerBank.get(selectedtower.getTowerID());
					if (tempTower.isLocked() != true && selectedtower.isPopulated() == true)
					{													
						int sprite_no = tempTower.getSprite_no();							
						int x = MainGame.this.getWidth() - (int)(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio/2);
						int y = 0; //initial
						
						float fps = tempTower.getFps();
						int frameCount = tempTower.getFrameNr();
						int towerID = tempTower.getTowerID();
						int fireRate = tempTower.getFireRate();
						int purchaseCost = tempTower.getPurchaseCost();
						int startHealth = tempTower.getStartHealth();
						int recoveryperiod = tempTower.getRecoveryperiod();
						int bullet_no = tempTower.getBullet_no();
						boolean isLocked = tempTower.isLocked();
						int colNum = 1;
						int rowNum = tempTower.getRowNum();
						mTowers.add(new Tower(sprite_no, x, y, fps, frameCount, towerID, fireRate, purchaseCost, startHealth, recoveryperiod,bullet_no, isLocked, colNum, rowNum));							
						towerCount++;
					}
				}
				
			}
			addFuelTower();
			addPumpkinTower();
			// Tower's own ordering decides the sort, so fromButton values must come from the list
			// after this sort.
			Collections.sort(mTowers);
			for (int towerIndex = 0; towerIndex < mTowers.size(); towerIndex++) {
				int tempY = (int) ((double)(mImages.get(mTowers.get(towerIndex).getSprite_no()).getHeight()*resizeHeightRatio*(towerIndex+1)) + mCanvasHeight/40);
				mTowers.get(towerIndex).setY(tempY);
				mTowers.get(towerIndex).setOrig_y(tempY);
			}
			
		}
		
		/**
		 * Swaps the music to the level tune. The old player is stopped and released, and a new
		 * looping one starts at 0.2 volume, paused straight away if tunes are off.
		 */
		public void restartTunes() {
			
			if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
			mediaPlayer.release();
			// mediaPlayer is static, so every MainGame instance shares this one player and
			// replaces it here, after releasing the old one.
			mediaPlayer = MediaPlayer.create(mContext, R.raw.spookypumpkinhead);
			mediaPlayer.setVolume(0.2f, 0.2f);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
            if (mTunes) {
            	mediaPlayer.pause();
            }

		}
		
		/**
		 * The pumpkin button has cost 0 and no bullet in the bank, so checkButtonsPushDown needs a
		 * pumpkin in stock and the drop spends one pumpkin.
		 */
		public void addPumpkinTower() {
			
			Tower tempTower = mTowerBank.get(TOWER_PUMPKIN);										
			int sprite_no = tempTower.getSprite_no();							
			int x = MainGame.this.getWidth() - (int)(mImages.get(BITMAP_TOWERS).getWidth()*resizeWidthRatio/2);
			int y = 0;				
			
			float fps = tempTower.getFps();
			int frameCount = tempTower.getFrameNr();
			int towerID = tempTower.getTowerID();
			int fireRate = tempTower.getFireRate();
			int purchaseCost = tempTower.getPurchaseCost();
			int startHealth = tempTower.getStartHealth();
			int recoveryperiod = tempTower.getRecoveryperiod();
			int bullet_no = tempTower.getBullet_no();
			boolean isLocked = false;
			int colNum = 1;			
			int rowNum = tempTower.getRowNum();
			mTowers.add(new Tower(sprite_no, x, y, fps, frameCount, towerID, fireRate, purchaseCost, startHealth, recoveryperiod,bullet_no, isLocked, colNum, rowNum));				
			
		}


        /**
         * The fuel button is not bought. update_Buttons sets its frame to the fuel level, and a
         * tap at frame 4 launches the harvester.
         */
        public void addFuelTower() {
            Tower tempTower = mTowerBank.get(TOWER_FUEL);
            int sprite_no = tempTower.getSprite_no();
            int x = getWidth() - (int) (mImages.get(BITMAP_TOWERS).getWidth() * resizeWidthRatio / 2) ;
            int y = 0;
            float fps = tempTower.getFps();
            int frameNr = tempTower.getFrameNr();
            int towerID = tempTower.getTowerID();
            int fireRate = tempTower.getFireRate();
            int purchaseCost = tempTower.getPurchaseCost();
            int startHealth = tempTower.getStartHealth();
            int recoveryperiod = tempTower.getRecoveryperiod();
            int bullet_no = tempTower.getBullet_no();
            boolean isLocked = false;     // always unlocked
            int colNum = 1;
            int rowNum = tempTower.getRowNum();

            // add new tower
            mTowers.add(new Tower(sprite_no, x, y, fps, frameNr, towerID, fireRate, purchaseCost, startHealth, recoveryperiod, bullet_no, isLocked, colNum, rowNum));

        }

        /**
         * Pauses the physics update & animation.
         */
        public void pause() {
            // Only a running game (mode 4) can be paused, and it moves to mode 2. Calling this in
            // any other mode does nothing. At shutdown the player is already released and null.
            if (mMode == 4) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mMode = STATE_PAUSE;
            }
        }

        /**
         * Restores game state from the indicated Bundle.
         * 
         * @param savedState Bundle containing the game state
         */
        public synchronized void restoreState(Bundle savedState) {
            // Pauses under the holder lock, replaces the bullets and plant spots with the lists
            // saved under the TAG keys, then unpauses into mode 4.
            synchronized (mSurfaceHolder) {
                setState(STATE_PAUSE);

                mBullets = savedState.getParcelableArrayList(TAG + "_bullets");
                mPlantSpots = savedState.getParcelableArrayList(TAG + "_plantSpots");

                unpause();
            }
        }
        /**
         * Sets all FPS_HISTORY_NR slots of fpsStore to 0 before the loop starts.
         */
        private void initTimingElements() {
            // Set-up the experimental FPS tracking elements.
            fpsStore = new double[FPS_HISTORY_NR];

            for (int i = 0; i < FPS_HISTORY_NR; i++) {
                fpsStore[i] = 0.0;
            }
        }

        /**
         * Each pass locks the canvas, updates in active modes, draws unless in mode 8, then sleeps
         * off the rest of the 33 ms frame or catches up when behind. The canvas is always unlocked
         * in the finally block.
         */
        @Override
        public void run() {

            long beginTime; // the time when the cycle begun
            long timeDiff; // the time it took for the cycle to execute
            int sleepTime; // ms to sleep (<0 if we're behind)
            int framesSkipped; // number of frames being skipped

            Canvas c;

            initTimingElements();

            while (mRun) {
                c = null;
                try {
                    c = mSurfaceHolder.lockCanvas(null);
                    beginTime = System.currentTimeMillis();
                    framesSkipped = 0; // resetting the frames skipped

                    // Updates run in mode 4, selection, READY and the level picker. PAUSE and LOSE
                    // only draw, so nothing moves.
                    if (mMode == 4 || mMode == STATE_SELECTION || mMode == STATE_READY || mMode == STATE_LEVEL ) {
                        updatePhysics();
                    }
                    if (mMode != 8) {
                        doDraw(c);
                    }

                    // If the pass took 20 ms it sleeps 13. If it took 80 ms, sleepTime is -47, and
                    // the loop adds 33 twice (to -14, then 19), so two frames are skipped and, in
                    // mode 4, two extra updates run without drawing.
                    timeDiff = System.currentTimeMillis() - beginTime; // calculate
                                                                       // how
                                                                       // long
                                                                       // did the
                                                                       // cycle
                                                                       // take
                    sleepTime = (int) (FRAME_PERIOD - timeDiff); // calculate
                                                       // sleep time
                    if (sleepTime > 0) {
                        // if sleepTime > 0 we're OK
                        try {
                            sleep(sleepTime); // send the thred to sleep for the
                                              // required time-frame
                        } catch (InterruptedException e) {
                        }
                    } else {
                        while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                            // if sleepTime < 0 we're behind (delay that occurs
                            // when we skip)
                            // and need to catch up
                            if (mMode == 4) {
                                updatePhysics(); // update without rendering
                            }
                            sleepTime += FRAME_PERIOD; // add the frame period to
                                             // check if we caught up
                            framesSkipped++;
                        }
                    }
                    // Adds up how many frames were skipped across passes.
                    framesSkippedPerStatCycle += framesSkipped;
                } finally {
                    // Ensures that we release the Canvas even if there is an exception
                    if (c != null) {
                        mSurfaceHolder.unlockCanvasAndPost(c);
                    }
                }
            }

            // when done with loop
            // Release any resources and remove references to these objects.
            c = null;
            // After the loop: releases the player, stops and pauses the thread under the holder
            // lock, enters mode 8, clears and nulls the game lists, and finally finishes the
            // Activity, which requires the view's context to be an Activity.
            try {
                c = mSurfaceHolder.lockCanvas(null);
                try {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                catch(Exception e)
                {
                }
                synchronized (mSurfaceHolder) {
                    thread.setRunning(false);
                    thread.pause();
                }
                mMode = 8;
                mBullets.clear();
                mCreeps.clear();
                mPlantSpots.clear();
                mTowers.clear();
                mSelSpots.clear();
                mFunFactories.clear();
                synchronized (mImages) {
                    mImages.clear();
                }
                mBullets = null;
                mCreeps = null;
                mPlantSpots = null;
                mTowers = null;
                mFunFactories = null;
                mImages = null;
                try {
                    this.finalize();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } finally {
                if (c != null) {
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
            ((Activity) getContext()).finish();
        }

        /**
         * Dump game state to the provided Bundle.
         * 
         * @return Bundle with this view's state
         */
        public Bundle saveState(Bundle map) {
            // A null map is returned as null. Otherwise bullets and plant spots are stored under
            // keys that restoreState reads back.
            if (map != null) {
                map.putParcelableArrayList(TAG + "_bullets", mBullets);
                map.putParcelableArrayList(TAG + "_plantSpots", mPlantSpots);
            }
            return map;
        }

        public void setRunning(boolean b) {
            mRun = b;
        }

        public int getmMode() {
            return mMode;
        }

        /**
         * Same effect as setState(int), both write mMode.
         */
        public void setmMode(final int lmMode) {
            mMode = lmMode;
        }

        /**
         * Sets the game mode.
         * 
         * @param mode the new mode
         */
        public void setState(int mode) {
            setState(mode, null);

        }

        /**
         * Sets the game mode.
         * 
         * @param mode the new mode
         * @param message unused
         */
        public void setState(int mode, CharSequence message) {
            // The message is not used. The mode change alone steers the next loop pass and touch
            // dispatch.
            mMode = mode;
        }

        /**
         * Sets the width and height of the surface.
         * 
         * @param width width of surface
         * @param height height of surface
         */
        public void setSurfaceSize(int width, int height) {
            // Only the stored size changes here. Ratios and panels stay as built until
            // initialiseGameVariables runs again.
            mCanvasWidth = width;
            mCanvasHeight = height;
        }

        /**
         * Resumes from a pause.
         */
        public void unpause() {
            // Move the real time clock up to just past now
            mLastTime = System.currentTimeMillis() + 100;
            setState(4);
            // Music restarts only while mTunes is false. mTunes being true means the tunes are
            // turned off.
            // After a process death or a shutdown there is no player yet; surfaceCreated makes one.
            if (!mTunes && mediaPlayer != null) mediaPlayer.start();
        }

        /**
         * For the first 4000 ms the menu shows background frame 2. After that it shows frame 3
         * with the rolling hills over it.
         */
        private void doDraw_AnimatedBack(Canvas canvas) {
            if (mLastTime - mStartTime < 4000) {
                mImages.get(BITMAP_BACKS).doDraw(canvas, mCanvasWidth / 2, mCanvasHeight / 2, 2, 1, resizeHeightRatio, resizeWidthRatio);
            } else {
                mImages.get(BITMAP_BACKS).doDraw(canvas, mCanvasWidth / 2, mCanvasHeight / 2, 3, 1, resizeHeightRatio, resizeWidthRatio);
                // draw rolling hills across the screen
                rollingHills.draw(canvas, mImages.get(BITMAP_ROLLING_HILLS), paint, "", resizeHeightRatio, resizeWidthRatio, 1.0f);
            }
        }
        /**
         * backImage is the background sheet column for the mode and level.
         */
        private void doDraw_LevelBack(Canvas canvas, int backImage) {
            mImages.get(BITMAP_BACKS).doDraw(canvas, mCanvasWidth / 2, mCanvasHeight / 2, backImage, 1, resizeHeightRatio, resizeWidthRatio);
        }
        /**
         * Draws in layers: a background chosen by mode, then that mode's content, then the info
         * sign over everything when it is switched on.
         */
        private void doDraw(Canvas canvas) {
            // background
            switch (mMode) {
                case STATE_READY:
                    doDraw_AnimatedBack(canvas);
                    if (mLastTime - mStartTime > 4000) {
                        // draw fauna crossing the screen, scaled down the further up they are
                        float mGroundY = (float) (mCanvasHeight * 1.66);
                        for (GamePanel gamepanel : mFauna) {
                            gamepanel.drawNoText(canvas, mImages.get(BITMAP_FAUNA), paint, resizeHeightRatio - (resizeHeightRatio / ((mGroundY / (float) (mGroundY - gamepanel.getY())))), resizeWidthRatio - (resizeWidthRatio / ((mGroundY / (float) (mGroundY - gamepanel.getY())))));
                        }
                    }
                    break;

                case 4:
                    // Levels 1 to 14 use background column 5 and levels 15 and up use column 6.
                    if (gameLevel < 15) doDraw_LevelBack(canvas, 5);
                    else doDraw_LevelBack(canvas, 6);
                    break;

                case 5:
                    doDraw_LevelBack(canvas, 1);
                    break;
                case STATE_LEVEL:
                    doDraw_LevelBack(canvas, 4);
                    break;
                default:
                    doDraw_LevelBack(canvas, 4);
                    break;
            }

            // draw menu
            switch (mMode) {
                case STATE_LOSE:
                case STATE_READY:
                    // The menu panel and its buttons appear only after the 4000 ms intro, matching
                    // the touch delay in menu_press_down.
                    if (mLastTime - mStartTime > 4000) {
                        // ground frame
                        panel_Game.draw(canvas, mImages.get(BITMAP_LITE_TITLE), paint, (float) (resizeHeightRatio * 1.3), (float) (resizeWidthRatio * 1.3));
                        // start button
                        but_Main_Start.draw(canvas, mImages.get(BITMAP_MENU_BUTTONS), paint, resizeHeightRatio, resizeWidthRatio);
                        // sound buttons
                        but_Main_Mute.draw(canvas, mImages.get(but_Main_Mute.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                        but_Main_Tunes.draw(canvas, mImages.get(but_Main_Tunes.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                    }
                    break;
                case STATE_PAUSE:
                    // paused panel buttons
                    but_Paused_Start.draw(canvas, mImages.get(BITMAP_MENU_BUTTONS), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Paused_Resume.draw(canvas, mImages.get(BITMAP_MENU_BUTTONS), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Paused_Exit.draw(canvas, mImages.get(BITMAP_MENU_BUTTONS), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Main_Mute.draw(canvas, mImages.get(but_Main_Mute.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Main_Tunes.draw(canvas, mImages.get(but_Main_Tunes.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                    break;
                case 4:
                    doDraw_Running(canvas, paint);
                    break;
                case STATE_SELECTION:
                    doDraw_Selection(canvas, paint);
                    break;
                case 9:
                    doDraw_Chapter(canvas, paint);
                    break;
                case STATE_LEVEL:
                    doDraw_Level(canvas, paint);
                    break;
                default:
                    break;

            }

            // draw information screen over running
            doDraw_Info(canvas, paint);

        }

        /**
         * Dims the screen and draws the farmer's message chosen by sign column and info number: 1
         * intro, 2 placement (0) or cooldown (1), 3 slot buying, and 4 the bonus kinds 0 to 5 in
         * addBonus order. For a bonus, the large bonus image is drawn in column info + 1.
         */
        public void doDraw_Info(Canvas canvas, Paint paint) {
            if (sign_Info.isSwitchedOn()) {
                paint.setARGB(200, 200, 200, 200); // semi-transparent background
                canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, paint);

                switch (sign_Info.getColNum()) {
                    // Introduction text	1
                    case (1):
                        sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "I don't know where they", "came from. Please!", "help me fight back these", "aboninations of nature.", resizeHeightRatio, resizeWidthRatio, textRatio);

                        break;

                    // Placing and buying defences		2
                    case (2):
                        switch (sign_Info.getInfoNo()) {
                            case (0):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "Take your animals from", "up here, then put them", "beneath the monstrosities", "down below.", resizeHeightRatio, resizeWidthRatio, textRatio);
                                break;

                            case (1):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "Defences are greyed out if", "you can't afford them.", "A cooldown is required", "between purchases.", resizeHeightRatio, resizeWidthRatio, textRatio);
                                break;

                        }
                        break;

                    // Buy Spot Details		3
                    case (3):
                        sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "Excellent work!....", "You can now afford the", "'buy another slot' button", "to hold more defences.", resizeHeightRatio, resizeWidthRatio, textRatio);
                        but_Selection_Buy_Spot.draw(canvas, mImages.get(but_Selection_Buy_Spot.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                        break;

                    // Power up details		4
                    case (4):
                        switch (sign_Info.getInfoNo()) {
                            case (0):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "One of those rascals has", "dropped one of my prize", "exploding pumpkins.  Pick", "'em up and drop 'em down.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                //  draw the matching power-up picture
                                sign_Info_Bonus.setColNum(1) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(BITMAP_BONUSES_LARGE), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (1):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "They must pay well in the", "afterlife.  The creeps", "have just dropped a pile", "of cash.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(2) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(BITMAP_BONUSES_LARGE), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (2):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "It says Cooldown-atron", "on the side. I think", "this doohicky will wipe", "out any active cooldowns.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(3) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(BITMAP_BONUSES_LARGE), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (3):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "Sweet. This I-C-Blast", "will slow down those", "abominations while we", "can zap 'em.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(4) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(BITMAP_BONUSES_LARGE), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (4):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "Great.  A med-kit to", "heal all damaged units", "on the war-field. Just", "what the doc ordered.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(5) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(BITMAP_BONUSES_LARGE), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (5):
                                sign_Info.draw(canvas, mImages.get(BITMAP_FARMER), paint, "A Munchy-Chomp-Master", "Elite combine harvester!", "Collect a tank full of", "fuel, then let 'er rip.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(6) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(BITMAP_BONUSES_LARGE), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                        }
                        break;
                }

            }
        }


		/**
		 * Draws creeps and plant spots in y order from mDisplaySort so that lower objects cover
		 * higher ones. Bullets, blasts, body parts, bonuses, the side panel, shop buttons, the
		 * cursor, the level banner and the cash and level text follow. The three locks are always
		 * taken in the order bullets, spots, creeps.
		 */
		public void doDraw_Running(Canvas c, Paint paint) {
			synchronized (mBullets) {
			synchronized (mPlantSpots) {
			synchronized (mCreeps) {
				for (int i = 0; i < mDisplaySort.size(); i++) {
					displayorder sprite = mDisplaySort.get(i);
					switch  (sprite.spriteType) {
					case 1: // Creep
						// objRef is an index recorded by update_SpriteDisplayOrder after
						// update_Creeps removed dead creeps in the same tick, so it still points
						// at the intended creep.
						Creep creep = mCreeps.get(sprite.objRef);
				        creep.draw(c, mImages.get(creep.getSprite_no()),
				        		mImages.get(BITMAP_BULLETS),
				        		mImages.get(BITMAP_TIMERBAR),
				        		resizeHeightRatio,resizeWidthRatio);
						break;
					case 2: // PlantSpot
						PlantSpot plantspot = mPlantSpots.get(sprite.objRef);
						plantspot.draw(c, mImages.get(BITMAP_TOWERS),mImages.get(BITMAP_TIMERBAR),resizeHeightRatio,resizeWidthRatio);
						break;
					// Bullet entries (type 3) in the order list are skipped here and drawn in
					// their own pass below.
					default:
					} // end switch
				}
			}  // End synchronized mCreeps
			}  // End synchronized mPlantspots
			}  // End synchronized mBullets
			synchronized(mBullets) {			
				for (Bullet bombs : mBullets) {
		        	bombs.draw(c, mImages.get(BITMAP_BULLETS),resizeHeightRatio,resizeWidthRatio);
				}
			}
			synchronized(mBooms) {
				for (LevelPanel boom : mBooms) {
					boom.draw(c, mImages.get(boom.getImage_no()), paint, "",resizeHeightRatio,resizeWidthRatio,0);
				}
			}
			synchronized (mBodyParts) {
				for (GamePanel body : mBodyParts) {
					body.drawRotated(c,  mImages.get(BITMAP_BODYPARTS), paint,resizeHeightRatio,resizeWidthRatio);
				}
			}
			synchronized (mBonus) {
				for (GamePanel bonus : mBonus) {
					// A bonus is drawn steadily up to frame 20 and then only while its show toggle
					// is on, which makes it blink before update_Bonus removes it after frame 40.
					if ((bonus.getCurrentFrame() < 20) || (bonus.isShowToggle()))
					bonus.draw(c, mImages.get(BITMAP_BONUSES), paint,resizeHeightRatio,resizeWidthRatio);
				}
			}
			panel_SidePanel.draw(c, mImages.get(BITMAP_SIDEPANEL), paint,resizeHeightRatio,resizeWidthRatio);
			// Draw the Pause Button.
			but_Pause.draw(c, mImages.get(but_Pause.getBitmap()), paint,resizeHeightRatio,resizeWidthRatio);
			
			synchronized (mTowers) {
			for (Tower butTower : mTowers) {
				if ((butTower.getTowerID() == TOWER_PUMPKIN) && (pumpkinCount <= 0)) {
					continue; // Pumpkin tower is only shown while pumpkins remain
				}
				butTower.draw(c, mImages.get(BITMAP_TOWERS), mImages.get(BITMAP_COOLDOWN),mImages.get(BITMAP_PADLOCK),getGameScore(),resizeHeightRatio,resizeWidthRatio);
			}
			for (Tower butTower : mTowers) {
				// Paid buttons show their cost in yellow at the lower left. The pumpkin button
				// shows the pumpkin stock in white, for example x3.
				if (butTower.getPurchaseCost() > 0) {
					// We have to Print the number
					drawText ((int) (butTower.getX() - mImages.get(BITMAP_TOWERS).getWidth() * resizeWidthRatio / 2.0F) ,
							(int)(butTower.getY() + mImages.get(BITMAP_TOWERS).getHeight() * resizeHeightRatio * 0.45) ,
							"" + butTower.getPurchaseCost(), c, (int)(20 * textRatio));
				} else
				if ((butTower.getTowerID() == TOWER_PUMPKIN) && (pumpkinCount > 0)) {
					// Print the number of pumpkins
					drawWhiteText ((int) (butTower.getX() - mImages.get(BITMAP_TOWERS).getWidth() * resizeWidthRatio / 2.0F) ,
							(int)(butTower.getY() + mImages.get(BITMAP_TOWERS).getHeight() * resizeHeightRatio * 0.45) ,
							"x" + pumpkinCount, c, (int)(20 * textRatio));
				}
			}
			}  // End of mTowers Synchronized block
			// The cursor's row comes from the bank tower with the cursor's id.
			gamecursor.draw(c, mImages.get(BITMAP_TOWERS), mTowerBank.get(gamecursor.getTowerID()).getRowNum(),resizeHeightRatio,resizeWidthRatio);
			if (sign_Level.isTimesup() == false) {
				sign_Level.draw(c, mImages.get(BITMAP_MENU_BUTTONS), paint, "Level " + getGameLevel() ,resizeHeightRatio,resizeWidthRatio,textRatio);				
			}			
			// The string passed is empty but not null, so displayFps draws the cash and level side
			// text.
			displayFps(c, "");
		}
		/*
		 * !!!!!!!!!!!!!!-----------Level SELECT MENU DRAWING--------------------!!!!!!!!!!!!!!!!
		 */		
		public void doDraw_Level(Canvas c,  Paint paint) {
			// Each level button is drawn, with a padlock over any level whose stored score is 0.
			drawWhiteText(mCanvasWidth/20,mCanvasHeight/8,"Choose level",c,(int)(25*textRatio));
			for (int i = 0; i < mLevelButtons.size(); i++ ) {
				GamePanel temp = mLevelButtons.get(i);
				temp.draw(c, mImages.get(BITMAP_LEVEL_BUTTONS), paint,resizeHeightRatio,resizeWidthRatio);
				if (mScores.get(i) == 0) {
					temp.drawNoText(c, mImages.get(BITMAP_PADLOCK), paint,resizeHeightRatio,resizeWidthRatio);
				}
			}
		}
		public void doDraw_Chapter(Canvas c, Paint paint) {
			
			
		}
		public void doDraw_EndGame(Canvas c, Paint paint) {
			
		}


		
		
		/**
		 * Draws the selection screen: a dark band with either level text or the selected item's
		 * description, the slots with their counts, Start and Reset when at least one slot is
		 * filled, the buy button, the bank prices, the preview creeps, the dragged cursor and the
		 * footer.
		 */
		public void doDraw_Selection(Canvas canvas, Paint line) {

			line.setARGB(180,40,40,40);
			canvas.drawRect(0, (int)(25 * resizeHeightRatio), (mCanvasWidth),(int)((mCanvasHeight/3.5)),line);
			
			
			// Text starts at height/80 × 5, and each line's design position is multiplied by the
			// height ratio when drawn. Lines step 24 units, paragraphs 32. With height 480 the
			// title is at 30 and the next line at 62 before scaling.
			int yTextPos = (mCanvasHeight / 80 ) * 5;
			int xTextPos = mCanvasWidth / 20;
			
			// Without an info pane open, show the intro text for the current level;
			// otherwise describe the selected defender or undead.
			if(infoPane==0)
			{
				// Levels 3, 7, 9, 13, 17, 19 and 21 to 24 have no case of their own and show the
				// default text.
				switch (gameLevel)
				{
				
				case 1:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Choose your defenders",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Select your upward firing ally",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"to repel the attack of the",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"approaching brain eating undead.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Mrs Hen is here to fight.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Drag onto empty slot to select",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 2:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Well done!",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"You have successfully defeated",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the first wave of walking dead.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Let us see if you can handle a",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"few more of them.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Moving your animals around will",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"greatly increases your chances.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 4:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Congratulations!",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"You have now unlocked the small",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"haystack. Temporarily hold back",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the approching ghastlies.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"You will need to purchase an",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"additional slot to hold both of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"your defenders at the same time.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 5:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"No good deed goes unpunished",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The blue Chompers have called",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"for backup and yellow Stompers",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"have answered.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"These are a lot tougher than",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"you've been used to.  So check",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"your defences.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 6:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Gift from the gods",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"For some reason the undead",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"really don't like hygiene.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"So spraying them with this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"new sprinkler should cause ",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"them grief, especially vamps",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"because this is holy water!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 8:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"(Living) Man's Best Friend",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Excellent work.  You have just",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"unlocked Rover, your trusted",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"canine buddy.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Not only are Rover's bones much",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"stronger than Mrs Hen's eggs, he",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"himself is tougher too.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 10:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Two arms are better than none",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Chomper and Stompers are really",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"getting angry now.  They have",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"unleashed Legoless.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The most fearful of the zombie",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"clan, Legoless is as tough as",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"they come.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 11:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Explosive Personality",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"My harvest of combustable",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Nitro-Glycer-'Taytoes are",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"ready.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Throw these anywhere onto a",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"column of baddies and enjoy",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the show!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 12:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Two Heads Better Than One",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The chicks may be cute as",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"anything.  But I'm sure you'll",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"love the double firepower.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Be glad you are on the right",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"side of these guys!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 14:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Where there's a will there's a hay",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"All is not doom and gloom as",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"you've unlocked the might of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the big haystack.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 15:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Long In The Tooth",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"You're really annoying",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the zombies now.  They've",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"called on the vampires.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					break;
				case 16:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Purrfect",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Whiskers the cat has joined your",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"army of defenders.  Being no small",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"fry her mighty fish provides",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"a powerful whallop in the face of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"of the armies of doom.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 18:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Five into one",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Fabulous! You are now the proud",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"owner of the Lava Sprinkler.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"This baby will roast them into",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"submission.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;	
					
				case 20:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Mighty Moo meets Vampirena",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The ultimate face-off between",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"farm animal and lady vampire.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Who will win?  Only one way",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"to find out: FIGHT",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					break;	
					
				case 25:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Unbelievable!  Outstanding!",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"One more round left to finally",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"defeat the fiendish foe.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Do you honestly think you",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"have what it takes?",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;	
				default:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Brilliant",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"It's obvious that you are getting",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"too good at this.  The approaching",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"hoard are ramping up their attack",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Defence may be a good offence",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"but so is a good offence.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;	
				}
				
			}
			else
			{
				// Panes 1 to 10 describe towers (1 + id) and 11 to 16 describe creep types (11 +
				// type), as set in checkTowersPushDown. Other values draw no text.
				switch (infoPane){
				
				case 1:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Mrs Hen",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Loyal beyond all reason, this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"noble creature will fight at",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"your side to the bitter end.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [1] Defence [1] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability : None",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 2:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Smallstack",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The definitive in low cost,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"portable, size restricted",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"defensive.  Very useful to",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"hold back the undead.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [None]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 3:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Sainted Sprinkler",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Keep your crops well drenched",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"with holy water blessed by",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the hands of the pope himself.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Particularly bad for vampires.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [1] Speed [2]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [x10 Vampire Damage]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 4:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Rover",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"'Living' Man's best friend is",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"here to fight for the cause.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [None]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 5:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Nitro-Glycer-Potatoes",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Farmer Giles' sack of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"experimental explosive. Packs",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"one helluva vertical punch.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [10] Defence [2] Speed [5]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Boom]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 6:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The Chicks",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"As deadly as they are adorable,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"these guys throw out twice the",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"damage.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [4] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Duo-shot]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 7:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Bigstack",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Like its smaller cousin,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Large Haystack holds back",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"the undead but takes a",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"lot more damage.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [0] Defence [20] Speed [0]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Defence]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 8:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Puss",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Spitting fishbones, Puss is",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"especially effective",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"against vampires.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [3] Defence [3] Speed [2]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Fast-shot]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 9:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Lava Sprinkler",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Incinerate your foe with this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Flamestorm 900.  Every self",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"respecting farm has one!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [5] Defence [1] Speed [5]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Inferno]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 10:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Mega-Moo",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"The ultimate in defensive farm",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"animal buddies.  She has some",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"great moo-ves.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [5] Defence [5] Speed [5]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Firepower]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
					
				case 11:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Creeper",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Just a basic, run-o-the-mill",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"undead zombie wanting to eat",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"your brain.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [1] Defence [1] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [None]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 12:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Chomper",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Does what it says on the label,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"chomp, chomp, brains...",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Faster and harder to destroy",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"than Creeper.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [2] Speed [2]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Speed]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 13:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Legoless",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Who says a zombie can't get",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"by without legs? Stop this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"higher level, mobility-",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"challenged undead.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [3] Defence [3] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Strong]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 14:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Prince Suckvein",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Only four hundred years old,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"this young tyke will give",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"your defences a run for their.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"money if you let him too close.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [3] Defence [5] Speed [3]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Zap Attack]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 15:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Vampirena",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"This foxy lady vampire will",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"zap everything in her path if",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"you don't destroy her quick.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [99] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Zap Attack]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 16:
					line.setTextSize(20 * textRatio);
					drawText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Sir Fangtooth",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Vampirena's husband is coming",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"to get you if you don't impede",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"his speedy undead march.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Power [Max] Defence [Max] Speed [3]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText(xTextPos,(int)(yTextPos*resizeHeightRatio),"Special Ability [Unstoppable]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				}
				
			}
			
			// Recounted on every frame from the slot flags, so the buttons and buy price below
			// always follow the latest purchases.
			int numSelected=0;
			int numPurchased=0;
			
			
			synchronized(mSelSpots)
			{
				for (SelectedTower selectedtower: mSelSpots)
				{
					if(selectedtower.isPurchased())
					{
						if(selectedtower.isPopulated())
						{
							selectedtower.draw(canvas,mImages.get(BITMAP_CELLS),mImages.get(BITMAP_TOWERS),mTowerBank.get(selectedtower.getTowerID()).getRowNum(),resizeHeightRatio,resizeWidthRatio);
							numSelected++;
						}
						else
						{
							selectedtower.draw(canvas,mImages.get(BITMAP_CELLS),line,resizeHeightRatio,resizeWidthRatio);
						}
						numPurchased++;
					}
				}
			}
			if(numSelected>0)
			{
				
				but_Selection_Start.draw(canvas,mImages.get(BITMAP_MENU_BUTTONS_SML),line,resizeHeightRatio,resizeWidthRatio);
				but_Selection_Reset.draw(canvas,mImages.get(BITMAP_MENU_BUTTONS_SML),line,resizeHeightRatio,resizeWidthRatio);
				
			}
			
			// Another slot costs 25 per slot already owned; the button is greyed out when unaffordable
			if(numPurchased < 4)
			{
				
				// Column 4 shows an affordable slot and column 5 an unaffordable one. The price
				// shown, 25 per owned slot, is what menu_press_up charges: with two slots owned,
				// 50.
				if (getGameScore() >= (numPurchased*25))
				{
					but_Selection_Buy_Spot.setColNum(4);
				}	
				else
				{
					but_Selection_Buy_Spot.setColNum(5);
				}
				
				
				but_Selection_Buy_Spot.draw(canvas,mImages.get(but_Selection_Buy_Spot.getBitmap()),line,resizeHeightRatio,resizeWidthRatio);
				
				drawText(	(int) (but_Selection_Buy_Spot.getX()-(mImages.get(but_Selection_Buy_Spot.getBitmap())).getWidth()/2*resizeWidthRatio),
							(int) (but_Selection_Buy_Spot.getY()+(mImages.get(but_Selection_Buy_Spot.getBitmap())).getHeight()*resizeHeightRatio*0.5),
							""+numPurchased*25,canvas, (int)(25 * textRatio));
			}
			
			synchronized(mTowerBank)
			{
				for (Tower tower: mTowerBank)
				{
					// Optional towers (pumpkin, potato blast, fuel) are not drawn in the shop
					// grid.
					if (!tower.isOptionalTower())
					{
						if(tower.isLocked() || tower.isSelected())
						{
							tower.draw(canvas,mImages.get(BITMAP_TOWERS),mImages.get(BITMAP_PADLOCK),resizeHeightRatio,resizeWidthRatio);
						}
						else
						{
							tower.draw(canvas,mImages.get(BITMAP_TOWERS),mImages.get(BITMAP_PADLOCK),resizeHeightRatio,resizeWidthRatio);
						}
					}
				}
				for (Tower tower: mTowerBank)
				{
					// Prices are printed for unlocked bank towers only. After startLevelSelection
					// these are towers 0 to 9 at most.
					if (!tower.isLocked())
					{
						drawText((int)(tower.getX()-(mImages.get(tower.getSprite_no())).getWidth()/2*resizeWidthRatio),
								 (int)(tower.getY()+(mImages.get(tower.getSprite_no())).getHeight()*resizeHeightRatio*0.4),
								 ""+tower.getPurchaseCost(),canvas, (int)(20 * textRatio));
					}
				}
					
			}
			
			synchronized(mCreepsOnLevel)
			{
				for (Creep creep: mCreepsOnLevel)
				{
					// Every preview is drawn from the standard creep sheet.
					creep.draw(canvas,mImages.get(BITMAP_CREEPS),mImages.get(BITMAP_BULLETS),mImages.get(BITMAP_TIMERBAR),resizeHeightRatio,resizeWidthRatio);
				}
			}
			
			// The dragged tower is drawn last so it stays above the slots and bank.
			if(gamecursor.isTouched())
			{
				gamecursor.draw(canvas,mImages.get(BITMAP_TOWERS),mTowerBank.get(gamecursor.getTowerID()).getRowNum(),resizeHeightRatio,resizeWidthRatio);
			}	
		  	
			// H/40 is integer division before × 29.5: with height 480 this gives 12 × 29.5 = 354.
			yTextPos = (int) (mCanvasHeight / 40 * 29.5);
			line.setTextSize(25 * textRatio);
			drawText(xTextPos,yTextPos,"Available Slots",canvas, (int)(25 * textRatio));
			// The cash text is aligned to 10 px from the right edge. It is measured with the 25 ×
			// textRatio size set just above, the same size it is drawn at.
			drawText((int)(getWidth()-(line.measureText("Cash : "+gameScore)+10)),yTextPos,"Cash : "+gameScore,canvas, (int)(25 * textRatio));
			
			yTextPos = (int) (20 * resizeHeightRatio);
			drawText(xTextPos,yTextPos,"Level " + gameLevel,canvas, (int)(25 * textRatio));
		}


			/**
			 * Draws yellow text with a black outline made of four copies offset by ±4 × textRatio
			 * across and ±2 × textRatio down. The shared paint's size and colour are left changed,
			 * so later callers set their own.
			 */
			public void drawText(int x, int y, String thisText, Canvas canvas, int size){
				paint.setTextSize(size);
				paint.setARGB(255, 0, 0, 0); 
				canvas.drawText(thisText, x-textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x-textRatio*4,y+textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y+textRatio*2,paint);
				paint.setARGB(255, 255, 255, 0); 
				canvas.drawText(thisText, x,y,paint);

			}
			
			/**
			 * Same outline method as drawText, with a white top layer.
			 */
			public void drawWhiteText(int x, int y, String thisText, Canvas canvas, int size){
				paint.setTextSize(size);
				paint.setARGB(255, 0, 0, 0); 
				canvas.drawText(thisText, x-textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x-textRatio*4,y+textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y+textRatio*2,paint);
				paint.setARGB(255, 255, 255, 255); 
				canvas.drawText(thisText, x,y,paint);

			}

			/**
			 * Shows the cash at the top of the side panel and the level at its bottom, each
			 * centred on the panel by subtracting half the measured text width. A null canvas or
			 * string draws nothing.
			 */
			public void displayFps(Canvas canvas, String fps) {
				if (canvas != null && fps != null) {

					paint.setTextSize(textRatio*20);
					drawText((int) (mCanvasWidth - mImages.get(BITMAP_SIDEPANEL).getWidth()*resizeWidthRatio/2 - paint.measureText("Cash")/2), (int)(resizeHeightRatio*15), "Cash", canvas, (int) (textRatio*20));
					drawWhiteText((int) (mCanvasWidth - mImages.get(BITMAP_SIDEPANEL).getWidth()*resizeWidthRatio/2 - paint.measureText(""+gameScore)/2), (int)(35*resizeHeightRatio), "" + gameScore, canvas, (int) (textRatio*20));

					// level display
					paint.setTextSize(textRatio*18);
					drawText((int) (mCanvasWidth - mImages.get(BITMAP_SIDEPANEL).getWidth()*resizeWidthRatio/2 - paint.measureText("Level")/2), mCanvasHeight-(int)(resizeHeightRatio*35), "Level", canvas, (int) (textRatio*18));
					paint.setTextSize(textRatio*20);
					drawWhiteText((int) (mCanvasWidth - mImages.get(BITMAP_SIDEPANEL).getWidth()*resizeWidthRatio/2 - paint.measureText(""+gameLevel)/2), mCanvasHeight-(int)(resizeHeightRatio*15), ""+gameLevel, canvas, (int) (textRatio*20));

				}
			}

			/**
			 * Runs one game tick. It returns early while mLastTime is in the future. The menu
			 * animates its hills, and selection and mode 4 update only while the farmer's sign is
			 * off. mLastTime is then set to now, which the menu delay tests read.
			 */
			private void updatePhysics() {
				long now = System.currentTimeMillis();

				// Do nothing if mLastTime is in the future.
				if (mLastTime > now) return;

				switch (mMode) {
				case STATE_READY:
					rollingHills.update(System.currentTimeMillis(), mFauna, mCanvasHeight, mCanvasWidth);
					break;
				}				

				// Only update the game while the info sign is not shown.
				if (sign_Info.isSwitchedOn() == false){
					switch (mMode) {
					case STATE_SELECTION:
						for (Tower tower:mTowerBank){
							tower.update(System.currentTimeMillis());	
						}
						synchronized(mCreeps){
							for (Creep creep:mCreepsOnLevel){
								creep.update(System.currentTimeMillis(), false, mMute, resizeHeightRatio, gridspritewidth, this);
							}
						}
						// The slot-buying hint appears once, the first time cash reaches 25 while
						// fewer than two slots are owned.
						if (info_firstSelSpotBuy && gameScore >= 25 && slotsPurchased < 2){
							sign_Info.setColNum(3);
							sign_Info.setSwitchedOn(true);
							info_firstSelSpotBuy = false;
						}
						break;
					// The level itself runs only while playing; the menu and level screens
					// keep only their own animation above.
					case 4:
						// Mode 4 order: banner timer, spawner, shop buttons, creeps, plant spots,
						// bullets, then the draw order is rebuilt after creeps are removed,
						// followed by body parts, blasts and bonuses.
						sign_Level.update(System.currentTimeMillis());
						update_FunFactories();
						update_Buttons();
						synchronized(mCreeps){
							update_Creeps();
						}
						update_Plantspots();
						update_Bullets();
						update_SpriteDisplayOrder();
						update_BodyParts();
						update_Booms();
						update_Bonus();
						break;
						
					}
				}
				mLastTime = now;
			}
			
			/**
			 * The FunFactory receives the view and spawns creeps through its public methods, such
			 * as addCreep and boss_creeps.
			 */
			private void update_FunFactories(){
				for (FunFactory funfactory:mFunFactories){
					funfactory.update(System.currentTimeMillis(), MainGame.this);
				}
			}

			/**
			 * After each button's own update, the fuel button's frame is set to fuelLevel, which
			 * checkButtonsPushDown reads as the full-tank test.
			 */
			private void update_Buttons(){
				for (Tower tower:mTowers){
					tower.update(System.currentTimeMillis());
					if (tower.getTowerID() == TOWER_FUEL){
						tower.setCurrentFrame(fuelLevel);
					}
				}

			}
			
			/**
			 * Rebuilds the draw order from scratch: creeps (type 1), plant spots (2) and bullets
			 * (3), each holding its list index. Collections.sort orders by y ascending and keeps
			 * equal-y entries in insertion order.
			 */
			private void update_SpriteDisplayOrder(){
				mDisplaySort.clear();
				for (int i = mCreeps.size(); i >0; i--){
					Creep creep = mCreeps.get(i-1);
					mDisplaySort.add(new displayorder((int) creep.getY(), 0, i-1, creep.getCreeptype(), 1));
				}

				for (int i = mPlantSpots.size(); i >0; i--){
					PlantSpot tempPlantSpot = mPlantSpots.get(i-1);
					mDisplaySort.add(new displayorder(tempPlantSpot.getY(), 0, i-1, tempPlantSpot.getTowerID(), 2));
				}
				
				for (int i = mBullets.size(); i >0; i--){
					Bullet tempBullet = mBullets.get(i-1);
					mDisplaySort.add(new displayorder(tempBullet.getY(), 0, i-1, tempBullet.getSprite_no(), 3));
				}
				
				Collections.sort(mDisplaySort); 
			}
			

			/**
			 * Updates creeps, ends munching when the eaten spot is empty, removes killed creeps
			 * and scatters body parts, and sends the player back to selection if a creep passes
			 * the bottom. The munch flag is passed along the update order so later creeps know one
			 * has already made the noise.
			 */
			private void update_Creeps(){
				boolean madeMunchNoise = false;

				synchronized(mCreeps){
					for (int i = mCreeps.size(); i >0 ; i--){
						Creep creepUpdate = mCreeps.get(i-1);
						creepUpdate.update(System.currentTimeMillis(), madeMunchNoise, mMute, resizeHeightRatio, gridspritewidth, this);
						if (creepUpdate.isMadeMunchNoise()){madeMunchNoise = true;}
					}
				}

				// The loop runs from the end, so removing the current creep does not shift any
				// creep not yet visited.
				for (int i = mCreeps.size(); i >0; i--){
					Creep creepUpdate = mCreeps.get(i-1);			
					// stop munching once the plant spot has been emptied
					if (creepUpdate.isMunching()&&creepUpdate.getMunchingPlantSpot().isPopulated()==false){
						creepUpdate.setFramePeriod(creepUpdate.getIntOrigFramePeriod());
						creepUpdate.setintSpeed(creepUpdate.getorigCreepSpeed());
						creepUpdate.setMunchingPlantSpot(null);
						creepUpdate.setMunching(false, false);
					}
					if (creepUpdate.isMarkForDelete()){
						synchronized(mCreeps){
							mCreeps.remove(creepUpdate);
						}
						switch (creepUpdate.getCreeptype()) {
						case 0: 
							// Zombie type 0 throws six parts using body-part row 3, type 1 six
							// parts using row 2, and type 2 five parts using row 1. Other types
							// leave no parts.
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 2);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 3);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 4);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 5);	
							break;
						case 1: 
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 2);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 3);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 4);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 5);	
							break;
						case 2: 
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 2);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 3);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 4);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 5);	
							break;
						}

					}else{
						creepUpdate.update(System.currentTimeMillis(), madeMunchNoise, mMute, resizeHeightRatio, gridspritewidth, this);
						if (creepUpdate.isMadeMunchNoise()){madeMunchNoise = true;}
					}

					// looks out for creeps passing the bottom of the screen after update pos
					if (creepUpdate.getY()>(getHeight()+(gridspriteheight))){
						mediaPlayer.stop();
						setState(STATE_SELECTION, "");
					}

				}
				if (mMode==STATE_SELECTION){
					mCreeps.clear();
					doNewGameStart();
				}
			}

			/**
			 * Spawns a creep in each of the five columns other than gameCol, with special type 1.
			 * Appearances 1 to 5 use creep type appearanceCount - 1, so appearance 3 gives type 2.
			 * Later appearances pick 0 to 4 at random. Each y is jittered by up to half a grid
			 * height.
			 */
			public void boss_creeps(int gameCol, float y, int appearanceCount){
				Random rand = new Random();
				int creepType;
				synchronized(mCreeps){
					for (int thisCol = 0; thisCol < 6; thisCol++){
						if (thisCol!=gameCol){
							if (appearanceCount<=5){
								creepType = appearanceCount-1;
							}else{
								creepType = rand.nextInt(5);
							}
							addCreep((int) y+rand.nextInt(gridspriteheight)-gridspriteheight/2, thisCol, creepType, 1);

						}				
					}
				}

			}

			/**
			 * Occupied spots are told whether their column has a creep to shoot and receive their
			 * bank tower's stats. Every spot, occupied or not, is then checked against each creep
			 * for chomping.
			 */
			private void update_Plantspots(){
				boolean currentColNeedsBullet;
				for (PlantSpot updatePlantSpot:mPlantSpots){
					if (updatePlantSpot.isPopulated()){
						currentColNeedsBullet = colNeedsBullet(updatePlantSpot.getGameCol()); 
						updatePlantSpot.update(System.currentTimeMillis(), currentColNeedsBullet, mMute, mTowerBank.get(updatePlantSpot.getTowerID()));
					}
					synchronized(mCreeps){
						for (Creep creepUpdate:mCreeps){
							updatePlantSpot.checkPlantspotChomping(creepUpdate, (int) ((mImages.get(creepUpdate.getSprite_no()).getHeight()*resizeHeightRatio)), mMute);
						}
					}
				}
			}

			/**
			 * Each bullet is tested against creeps from last to first and stops at its first hit.
			 * It is removed when it leaves the left, top or right of the screen or its health
			 * reads 1. A second pass removes bullets marked for deletion and moves the rest.
			 */
			private  void update_Bullets(){
				Bullet bulletUpdate;
				Creep creepUpdate;
				Images creepImage;
				boolean hitCreep;
				int nCreepBulletCheck;

				for (int nBulletUpdate = mBullets.size(); nBulletUpdate > 0; nBulletUpdate--){
					bulletUpdate = mBullets.get(nBulletUpdate-1);
					nCreepBulletCheck = mCreeps.size();
					hitCreep = false;

					do{
						// The bounds check guards the index in case a collision call changes
						// mCreeps during the scan.
						if (nCreepBulletCheck>0&&nCreepBulletCheck<=mCreeps.size()){
							creepUpdate = mCreeps.get(nCreepBulletCheck-1);
							creepImage = mImages.get(creepUpdate.getSprite_no());
							hitCreep = bulletUpdate.hasBulletCollided(creepUpdate, creepImage, MainGame.this, mMute);
						}
						nCreepBulletCheck--;
					}while (nCreepBulletCheck>0&&hitCreep==false);

					if (bulletUpdate.getX()<0||bulletUpdate.getY()<0||bulletUpdate.getX()>mCanvasWidth||bulletUpdate.getBulletHealth()==1){
						synchronized(mBullets){
							mBullets.remove(nBulletUpdate-1);
						}
					}
				}

				for (int i = mBullets.size(); i >0; i--){
					bulletUpdate = mBullets.get(i-1);
					if (bulletUpdate.isMarkForDelete()){
						synchronized(mBullets){
							mBullets.remove(bulletUpdate);
						}
					}else{
						bulletUpdate.update(System.currentTimeMillis());
					}

				}
			}

		/**
		 * Advances each bonus and removes it after frame 40, iterating from the end so removals do
		 * not skip entries.
		 */
		private void update_Bonus(){

			   synchronized(mBonus){
				for (int i = mBonus.size(); i >0 ; i--){
					GamePanel bonusPanel = mBonus.get(i-1);
					bonusPanel.update(System.currentTimeMillis());
					if (mBonus.get(i-1).getCurrentFrame()>40){
						mBonus.remove(i-1);
					}
				}
			   }
		}

			/**
			 * Advances each blast. A harvester's column follows its frame, and every creep in the
			 * band from the image's top to its centre line loses 500 strength and adds to cash.
			 * Time-limited blasts are removed when their timer ends, and the harvester once it has
			 * moved above the top of the screen.
			 */
			private void update_Booms(){
				synchronized(mBooms){
					for (int i = mBooms.size(); i >0; i--){
						LevelPanel boom = mBooms.get(i-1);
						boom.update(System.currentTimeMillis());

						if (boom.isHarvester()){
							boom.setColNum(boom.getCurrentFrame()+1);
							int boomWidth = (int) (mImages.get(BITMAP_HARVESTER).getWidth()*resizeWidthRatio);
							int boomHeight = (int) (mImages.get(BITMAP_HARVESTER).getHeight()*resizeHeightRatio);
							int boomLeft = boom.getX() - boomWidth/2;
							int boomRight = boom.getX() + boomWidth/2;
							int boomTop = boom.getY() - boomHeight/2;
							int boomBottom = boom.getY();

							for (Creep creep:mCreeps){
								if (creep.getX()>=boomLeft&&creep.getX()<=boomRight&&creep.getY()>=boomTop&&creep.getY()<=boomBottom){
									setGameScore(getGameScore()+creep.getBonus());
									creep.setintStrength(creep.getintStrength()-500);
									if (creep.getintStrength()<=0){
										setGameScore(getGameScore()+creep.getBonus());
										killCreep(creep);
									}
								}

							}

						}

						// && binds tighter than ||, so this reads as (not harvester and time up)
						// or (harvester and above the top).
						if (boom.isHarvester() == false&&boom.isTimesup()==true||boom.isHarvester()==true&&boom.getY()<0-mImages.get(BITMAP_HARVESTER).getHeight()/2){
							mBooms.remove(i-1);
						}
					}
				}
			}

			/**
			 * Removes body parts that have flown off any edge, with one sprite size of margin at
			 * the top and left.
			 */
			private void update_BodyParts(){
				for (int i = mBodyParts.size(); i >0; i--){
					GamePanel bodyPart = mBodyParts.get(i-1);
					bodyPart.update(System.currentTimeMillis());
					if (bodyPart.getY()<0-(float) (mImages.get(BITMAP_BODYPARTS).getHeight()*resizeHeightRatio)||bodyPart.getX()<0-(float) (mImages.get(BITMAP_BODYPARTS).getWidth()*resizeWidthRatio)||bodyPart.getY()>mCanvasHeight||bodyPart.getX()>mCanvasWidth){
						synchronized(mBodyParts){
							mBodyParts.remove(i-1);
						}
					}
				}
			}
			
			/**
			 * Same effect as the outer setters, kept so thread code can call them directly.
			 */
			public void setGameLevel(int gl){
				gameLevel = gl;
			}
        	public int getGameLevel(){
        		return gameLevel;
        	}

			public void setGameScore(int gs){
				gameScore = gs;
			}
        	public int getGameScore(){
        		return gameScore;
        	}
	}
	 //------------------------------------------------------------------------------------------------------
	
	 class displayorder implements Comparable<Object> {

		/**
		 * One draw-order entry. Ypos is the sort key, objRef is an index into the list picked by
		 * spriteType (1 creeps, 2 plant spots, 3 bullets), and Xpos is always 0 where entries are
		 * built.
		 */
		private int  Ypos, Xpos, objRef, spriteNum, spriteType; 
		
		//constructor to set the details
		
		public displayorder(int Ypos, int Xpos, int objRef, int spriteNum, int spriteType) {
			this.Ypos = Ypos;
			this.Xpos = Xpos;
			this.objRef = objRef;
			this.spriteNum = spriteNum;
			this.spriteType = spriteType;
		}
		
		// compareTo method:  this is how to determine which is greater.

	    @Override
	    public int compareTo(Object otherSprite) {
	        // Compares any non-displayorder with a ClassCastException. Otherwise it sorts by Ypos
	        // ascending and returns 0 for equal values, so larger y is drawn later, on top.
	        if (!(otherSprite instanceof displayorder)) {
	            throw new ClassCastException("Not a valid Sprite object!!");
	        }
	        
	        displayorder sprite = (displayorder)otherSprite;
	        int thisVal = getYpos();
	        int anotherVal = sprite.getYpos();
	        return (thisVal>anotherVal) ? 1:( (thisVal<anotherVal) ? -1 : 0); 
	    }
	    
   		public int getYpos() {
			return Ypos;
		}

		public void setYpos(int ypos) {
			Ypos = ypos;
		}

		public int getXpos() {
			return Xpos;
		}

		public void setXpos(int xpos) {
			Xpos = xpos;
		}

		public int getSpriteNum() {
			return spriteNum;
		}

		public void setSpriteNum(int spriteNum) {
			this.spriteNum = spriteNum;
		}

		public int getSpriteType() {
			return spriteType;
		}

		public void setSpriteType(int spriteType) {
			this.spriteType = spriteType;
		}

		public void setObjRef(int objRef) {
			this.objRef = objRef;
		}

		public int getObjRef() {
			return objRef;
		}

	}

}
