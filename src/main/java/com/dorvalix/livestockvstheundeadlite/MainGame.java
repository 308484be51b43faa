package com.dorvalix.livestockvstheundeadlite;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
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

/**
 * View that draws and takes touch input for the game
 * 
 */
public class MainGame extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = MainGame.class.getSimpleName();
	private static  MediaPlayer mediaPlayer;

	private boolean mRun = false;
    
    private Paint paint;

	/** Size of one grid sprite */
	public int gridspritewidth, gridspriteheight;
	private float resizeWidthRatio;	// UI width resize ratio
	private float resizeHeightRatio;	// UI height resize ratio
	private float textRatio;


	/** Handle to the surface manager object we interact with */
    private SurfaceHolder mSurfaceHolder;
    
    
    /** Context for the SurfaceView */
    private Context mContext;

    private Handler mHandler;

    /** The thread that actually draws the animation */
    private GameThread thread;
   
	/** Current height of the surface/canvas */
    public int mCanvasHeight = 1;

	/** Current width of the surface/canvas */
    public int mCanvasWidth = 1;

	/** Score of current game */
    private int gameScore;
    private int gameLevel;
    private int pumpkinCount, fuelLevel;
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
	private ArrayList<Creep> mCreeps = new ArrayList<Creep>();
	private ArrayList<PlantSpot> mPlantSpots = new ArrayList<PlantSpot>();
	private ArrayList<Tower> mTowers = new ArrayList<Tower>();
	private ArrayList<FunFactory> mFunFactories = new ArrayList<FunFactory>();
	private ArrayList<SelectedTower> mSelSpots = new ArrayList<SelectedTower>();	// Collection of all selected towers on the selection-screen
	private ArrayList<GamePanel> mBodyParts = new ArrayList<GamePanel>();	// body parts array
	private ArrayList<LevelPanel> mBooms = new ArrayList<LevelPanel>();	// boom array
	private ArrayList<GamePanel> mBonus = new ArrayList<GamePanel>();	// bonus array

	private ArrayList<Creep> mCreepsOnLevel = new ArrayList<Creep>();
	
	
	// Sprite sheet array list
	private ArrayList<Images> mImages = new ArrayList<Images>();
	
	private ArrayList<Bullet> mBulletBank = new ArrayList<Bullet>();
	private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();

	private ArrayList<Integer> mScores = new ArrayList<Integer>();	// Scores for all levels
	private ArrayList<Integer> mBoughtSelSpots = new ArrayList<Integer>();
	private ArrayList<Integer> mFuel = new ArrayList<Integer>();
	private ArrayList<Integer> mInfo = new ArrayList<Integer>();
	
	// Level buttons
	private ArrayList<GamePanel> mLevelButtons = new ArrayList<GamePanel>();
	
	// Panels
	private ArrayList<GamePanel> mFauna = new ArrayList<GamePanel>();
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

    private GameCursor gamecursor;
	private int infoPane = 0;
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

	private Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/baveuse.ttf");

	/** Indices of the sprite sheets in mImages **/
	public static final int BITMAP_BACKS = 0;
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
	/**
	 * These indices are not in numeric order in the source, so each value must match its sheet's
	 * position in mImages and not its place in this list.
	 */
	public static final int BITMAP_BONUSES = 21;
	public static final int BITMAP_PUMPKIN_BOOM = 20;
	public static final int BITMAP_VERTICAL_BOOM = 22;
	public static final int BITMAP_BONUSES_LARGE = 25;
	public static final int BITMAP_VAMPIRE_DISAPPEAR = 26;
	public static final int BITMAP_HARVESTER = 23;
	public static final int BITMAP_FARMER = 24;
	
	// sprite numbers
		public static final int CREEP_ZOMBIE_1 = 0;
		public static final int CREEP_ZOMBIE_2 = 1;
		public static final int CREEP_ZOMBIE_3 = 2;
		public static final int CREEP_VAMPIRE_1 = 3;
		public static final int CREEP_VAMPIRE_2 = 4;
		public static final int CREEP_VAMPIRE_3 = 5;
	
		// Tower sprite numbers
		public static final int TOWER_HEN = 0;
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
		public static final int BULLET_TOXIC = 2;
		public static final int BULLET_BONE = 3;
		public static final int BULLET_CORN = 4;
		public static final int BULLET_FISH = 5;
		public static final int BULLET_MILK = 6;
		public static final int BULLET_MEGATOXIC = 7;
		
		public static final int SPECIAL_NORMAL = 0;
		public static final int SPECIAL_APPARATE = 1;
		public static final int SPECIAL_DISAPPEAR = 2;

	/*
	 * run() adaptive sleep vars 
	 */
	
	private static final int MAX_FRAME_SKIPS = 8;
	private static final int FRAME_PERIOD = 33; 	// expected frame period
	private static final int MAX_FPS = 30;

    /**
     * Constructor for surface view.
     *
     * @param context
     * @param attrs
     */
    public MainGame(Context context, AttributeSet attrs) {
        super(context, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        thread = new GameThread(holder, context, new Handler() {

            @Override
            public void handleMessage(Message m) {
            }

        });
        setFocusable(true);
        
        
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
		// Touches are ignored while the splash shows; returning false declines the rest of this
		// gesture, so no move or up events follow it.
		if(mMode == STATE_SPLASH){
			return false;
		}
		
    	switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			switch(mMode){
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
				// While the info sign is up, a press only tries to close it and reaches no other
				// control below it.
				if(sign_Info.isSwitchedOn()){
					checkInfoPushDown(event);
					break;
				}
				menu_press_down(event);
				// Color/create interface cursor
				checkTowersPushDown(event);
				break;
			default:
				// Same rule in play: an open info sign takes the press before any game button,
				// bonus or plant spot sees it.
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
			default:
				checkCursorMove(event);
			}
			break;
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
	
    	// Every other touch is consumed so move and up events keep arriving for the gesture.
    	return true;
    }


	private void checkTowersPushDown(MotionEvent event) {
		for(Tower tower : mTowerBank){
			if(!tower.isLocked()){
				tower.handleActionDown((int)event.getX(), (int)event.getY(), mImages.get(BITMAP_TOWERS),resizeWidthRatio,resizeHeightRatio);
				if(tower.isTouched()){
					// only pick up the tower with the cursor if it is not already selected
					if(!tower.isSelected()){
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
			// Tapping a creep on the selection screen points the info pane at 11 plus its creep
			// type, after the tower range that starts at 1, so 0 stays free for a cleared pane. A
			// creep of type 2 shows pane 13.
			if(creep.isPressed(event.getX(), event.getY(), (int)(mImages.get(creep.getSprite_no()).getWidth()*resizeWidthRatio), (int)(mImages.get(creep.getSprite_no()).getHeight()*resizeHeightRatio))){
				infoPane = 11 + creep.getCreeptype();
			}
		}
	}

	// moves the tower cursor while it is dragged on the selection screen
	private void checkTowersMove(MotionEvent event) {
		// Only moves the cursor while a tower is held; the cursor is drawn centred on the finger
		// by subtracting half a grid sprite.
		if(gamecursor.isTouched() && gamecursor.isTouched()){
			gamecursor.setX((int)event.getX() - gridspritewidth/2);
			gamecursor.setY((int)event.getY() - gridspriteheight/2);
		}
	}

	private void updateSelectionInfo() {
	}

	private void checkTowersUp(MotionEvent event) {
		updateSelectionInfo();
		// Clear the info pane
		infoPane = 0;
		if(gamecursor.isTouched()){
			int panelCount = 0;
			boolean blnDropOut = false;
			// This is a do-while, so mSelSpots.get(0) runs before any size check; the loop needs
			// at least one selection spot to exist.
			do{
				SelectedTower selectedtower = mSelSpots.get(panelCount);
				if( !selectedtower.isPopulated() ){	// don't allow if populated already
					if(selectedtower.isPurchased()){	// don't allow if not purchased
						// The touch point is shifted by half a grid sprite to match the cursor,
						// which checkTowersMove draws with its top-left corner half a sprite up
						// and left of the finger.
						if(selectedtower.isPressed(event.getX() - gridspritewidth/2, event.getY() - gridspriteheight/2, gridspritewidth, gridspriteheight)){	
							mSelSpots.get(panelCount).setTowerID(gamecursor.getTowerID());
							mSelSpots.get(panelCount).setPopulated(true);
							mSelSpots.get(panelCount).setColNum(1);
							
							// mTowerBank is indexed by tower ID here, so the bank must keep each
							// tower at the index equal to its ID.
							mTowerBank.get(gamecursor.getTowerID()).setSelected(true);
							// The bank tower's column is set one past the cursor's frame number to
							// show it as taken; checkTowersPushDown will not pick up a selected
							// tower again.
							mTowerBank.get(gamecursor.getTowerID()).setColNum(gamecursor.getFrameNr()+1);
							
							// Stops the loop after the first matching spot so one drag fills at
							// most one slot.
							blnDropOut = true;	// don't check for futher placements
						}
					}
				}
				panelCount++;
			}while(panelCount < mSelSpots.size() && !blnDropOut);
			// release cursor anyway
			gamecursor.resetCursor();
		}
	}

	// handles highlighting of buttons when held
	private void menu_press_down(MotionEvent event) {
		switch(mMode){
		case STATE_READY:
		case STATE_LOSE:
			// main menu
			// Only allow new game after delay
			if(mLastTime - mStartTime > 4000){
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
		switch(mMode){
			case STATE_READY:
			case STATE_LOSE:
			// main menu
			if(mLastTime - mStartTime > 4000){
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
				exit_game();
			}
			break;
		case STATE_LEVEL:
	    	for(int i=0;i<mLevelButtons.size();i++){
				GamePanel gamePanel = mLevelButtons.get(i);
				// check if only if button is clicked
				if(gamePanel.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_LEVEL_BUTTONS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_LEVEL_BUTTONS).getHeight()*resizeHeightRatio))){				
	    			// only start the ones where a score is set
	    			if(mScores.get(i)>0){
	    				gamePanel.setColNum(1);
	    				// Button index i is 0-based while game levels start at 1, so the first
	    				// button starts level 1.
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
    				// A new slot costs 25 times the number already bought, so the first is free,
    				// the second costs 25, the third 50 and the fourth 75. The charge below uses
    				// the same count, so the cost checked and the cost taken always match.
    				if(gameScore >= numPurchased*25){
		    			if(but_Selection_Buy_Spot.isPressed(event.getX(), event.getY(), (int)(mImages.get(BITMAP_CELLS).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_CELLS).getHeight()*resizeHeightRatio))){				
		    				// The slot bought is the one at index numPurchased, so slots are
		    				// bought strictly in list order. This relies on purchased slots
		    				// forming a prefix of mSelSpots.
		    				mSelSpots.get(numPurchased).setPurchased(true);
		    				this.slotsPurchased++;
		    				gameScore -= (25*(int)numPurchased);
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
	
	public void exitSelection(){
		resetPlayingField();
		thread.setState(STATE_LEVEL);
	}

	public void levelBack(){
		thread.setState(STATE_READY);
	}

	public void restartLevel() {
		// The music is stopped and the button colour restored before the field is reset and play
		// returns to the level screen.
		mediaPlayer.stop();
		but_Paused_Start.setColNum(1);
		resetPlayingField();
		// Stop game immediately and go back to the level screen
		thread.setState(STATE_LEVEL);
	}

	private void checkInfoPushDown(MotionEvent event) {
		// The sign only closes when the touch lands inside its area, scaled from the BITMAP_FARMER
		// sprite size by the UI resize ratios.
		if( sign_Info.isSwitchedOn() && sign_Info.isPressed((int)event.getX(), (int)event.getY(), (int)(mImages.get(BITMAP_FARMER).getWidth()*resizeWidthRatio), (int)(mImages.get(BITMAP_FARMER).getHeight()*resizeHeightRatio))){
			sign_Info.setSwitchedOn(false);
		}
	}

}
