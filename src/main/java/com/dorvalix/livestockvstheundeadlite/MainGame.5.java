package com.dorvalix.livestockvstheundeadlite;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GameCursor;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.RollingHills;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainGame extends SurfaceView implements SurfaceHolder.Callback {	
	public class GameThread extends Thread {

		public GameThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mHandler = handler;
			mContext = context;
		}
		
		public void doStart() {
			
			resetPlayingField();		
			// gameLevel is 1-based, while the score, slot and fuel lists are 0-based. Level 1
			// reads index 0, so gameLevel must lie between 1 and the list sizes.
			setGameScore(mScores.get(gameLevel-1));			
			slotsPurchased = mBoughtSelSpots.get(gameLevel-1);
			fuelLevel = mFuel.get(gameLevel-1);
			startLevelSelection();			
			
		}
		
		public void doNewGameStart() {
			
			setGameScore(mScores.get(gameLevel-1));		
			slotsPurchased = mBoughtSelSpots.get(gameLevel-1);
			fuelLevel = mFuel.get(gameLevel-1);
			// The fields are set before resetPlayingField here, and after it in doStart.
			// startLevelSelection resets the field again either way.
			resetPlayingField();
			startLevelSelection();
		
		}
		
		private void setupSlots()
		{
			// The first slotsPurchased slots are marked bought and every later slot is cleared, so
			// lowering slotsPurchased also takes slots away.
			for (int towerCnt = 0; towerCnt < mSelSpots.size(); towerCnt++) {				
				
				if (towerCnt < slotsPurchased) {
					mSelSpots.get(towerCnt).setPurchased(true);
				} else {
					mSelSpots.get(towerCnt).setPurchased(false);
				}
			}
		}
		
		
		
		public void startLevelSelection() {			
				
    		gamecursor.setTouched(false);
			resetPlayingField();						
						
			for (Tower tower : mTowerBank) {
				tower.setLocked(true);
			}			
				
			//Unlock towers according to level progress
			switch (getGameLevel())
			{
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
				case 25:
					// Creeps sit in a row spaced gridspritewidth*1.1 apart by index. For example,
					// with gridspritewidth 40, creep 5 is 220 px right of mCanvasWidth/8.
					mCreepsOnLevel.add(new Creep(5, 1, 2, 16, 26, 16, (int)(mCanvasWidth/8 +5*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(1).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 1,0));					
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					mCreepsOnLevel.add(new Creep(4, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +4*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(1).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 2,0));					
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					mCreepsOnLevel.add(new Creep(3, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +3*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(1).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 3,0));					
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					mCreepsOnLevel.add(new Creep(2, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +2*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(1).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 4,0));					
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					mCreepsOnLevel.add(new Creep(1, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +1*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(1).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 5,0));					
					break;
				default:	
					break;
			}			
			// Every level gets the basic creep
			mCreepsOnLevel.add(new Creep(0, 1, 0, 0, 0, 0, (int)(mCanvasWidth/8 +0*(gridspritewidth*1.1)), (int)(mCanvasHeight-mImages.get(1).getHeight()*resizeHeightRatio), 8, 16, 0, 0, 0, 1, 0, 1, 6,0));										
			
			resetSelection();			
			updateSelectionInfo();			
			
			// The timer starts 100 ms in the future, so the first frame after selection sees a
			// small or negative elapsed time.
			mLastTime = System.currentTimeMillis() + 100;
			setState(7);
			// The info sign is switched on only on level 1.
			if (gameLevel == 1) {
				sign_Info.setColNum(1);
				sign_Info.setSwitchedOn(true);
			}
			

		}
		
		
		public void startGameLevel() {
			
			resetPlayingField();
			buildBlankField();			
			
			buildGameButtons();
			
			mMode = 4;
				
			showlevel();			
	
			restartTunes();
			
    	}
		
		public void buildGameButtons() {
		
			mTowers.clear();
						
			int towerCount = 0;
			for (SelectedTower selectedtower : mSelSpots) {								
				
				if (selectedtower.isPurchased()) {
					Tower tempTower = mTowerBank.get(selectedtower.getTowerID());
					// A tower is built only if its slot is bought, its bank tower is unlocked and
					// the slot holds a tower. Slots failing any test are skipped.
					if (tempTower.isLocked() != true && selectedtower.isPopulated() == true)
					{													
						int sprite_no = tempTower.getSprite_no();							
						// This centres the tower horizontally on a side strip half the scaled
						// width of image 4 in from the right edge.
						int x = MainGame.this.getWidth() - (int)(mImages.get(4).getWidth()*resizeWidthRatio/2);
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
			// Sorting comes before the y layout so that stack position follows the sort order
			// rather than insertion order.
			Collections.sort(mTowers);
			for (int towerIndex = 0; towerIndex < mTowers.size(); towerIndex++) {
				// Towers stack downward one sprite height each, plus a top margin of a fortieth of
				// the canvas. For example, with a scaled height of 60 and a canvas height of 800,
				// index 0 goes to y 80 and index 1 to y 140.
				int tempY = (int) ((double)(mImages.get(mTowers.get(towerIndex).getSprite_no()).getHeight()*resizeHeightRatio*(towerIndex+1)) + mCanvasHeight/40);
				mTowers.get(towerIndex).setY(tempY);
				mTowers.get(towerIndex).setOrig_y(tempY);
			}
			
		}
		
		public void restartTunes() {
			
			if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
			// mediaPlayer is static, so every MainGame instance shares this one player and
			// replaces it here.
			mediaPlayer = MediaPlayer.create(mContext, R.raw.spookypumpkinhead);
			mediaPlayer.setVolume(0.2f, 0.2f);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
            // A true mTunes means music is off. The track still starts and loops, then pauses
            // straight away so it can be resumed later.
            if (mTunes) {
            	mediaPlayer.pause();
            }

		}
		
		public void addPumpkinTower() {
			
			// The pumpkin tower comes from bank index 10 and is always added unlocked, whatever
			// the level.
			Tower tempTower = mTowerBank.get(10);										
			int sprite_no = tempTower.getSprite_no();							
			int x = MainGame.this.getWidth() - (int)(mImages.get(4).getWidth()*resizeWidthRatio/2);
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

		
    }

	private ArrayList<Tower> mTowers = new ArrayList<Tower>();
	private ArrayList<SelectedTower> mSelSpots = new ArrayList<SelectedTower>();
	private ArrayList<Creep> mCreepsOnLevel = new ArrayList<Creep>();
	private ArrayList<Images> mImages = new ArrayList<Images>();
	private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();
	private ArrayList<Integer> mScores = new ArrayList<Integer>();
	private ArrayList<Integer> mBoughtSelSpots = new ArrayList<Integer>();
	private ArrayList<Integer> mFuel = new ArrayList<Integer>();
	private ArrayList<GamePanel> mLevelButtons = new ArrayList<GamePanel>();
	private ArrayList<GamePanel> mFauna = new ArrayList<GamePanel>();
	
	
	private GamePanel panel_Game;
	private GamePanel panel_SidePanel;
	private LevelPanel sign_Level;
	private LevelPanel sign_Info;
	private LevelPanel sign_Info_Bonus;
	private GamePanel but_Pause;
	private GamePanel but_Mute;
	private GamePanel but_Paused_Resume;
	private GamePanel but_Paused_Exit;
	private GamePanel but_Selection_Start;
	private GamePanel but_Selection_Reset;
	private GamePanel but_Main_Start;
	private GamePanel but_Paused_Start;
	private GamePanel but_Selection_Buy_Spot;
	private GamePanel but_Tunes;
	private GamePanel but_Main_Tunes;
	private GamePanel but_Main_Mute;
	public boolean mMute;
	public boolean mTunes;
		
	private GameCursor gamecursor;	
	
	private int gameLevel;

	/**
	 * These start at 1 rather than 0, so divisions and random bounds that use them stay valid
	 * before the real size is known.
	 */
	public int mCanvasHeight = 1;
	public int mCanvasWidth = 1;
	
	private long mLastTime;
	private int fuelLevel;
	public int gridspritewidth;
	private int slotsPurchased;
	private float resizeWidthRatio;
	private float textRatio;
	private float resizeHeightRatio;
	public int mMode;
	private static MediaPlayer mediaPlayer;

	private SurfaceHolder mSurfaceHolder;
	private Handler mHandler;
	private Context mContext;
	private GameThread thread;	
	private RollingHills rollingHills;


	private void initialiseGameBitmaps()
	{
			
		
		int rollingHillsX = mCanvasWidth/2;
		// Integer division runs first and truncates. For example, a height of 470 gives 470/80 =
		// 5, and 5*29 = 145 rather than 170.
		int rollingHillsY = mCanvasHeight/80*29;
		int rollingHillsWidth = (int) (mImages.get(16).getWidth()*resizeWidthRatio);
		rollingHills = new RollingHills(16, rollingHillsX, rollingHillsY, 1,1, rollingHillsWidth);
		
		int gamePanelX = mCanvasWidth/2;
		int gamePanelY = mCanvasHeight/2/2;
		panel_Game = new GamePanel(10, gamePanelX, gamePanelY, 1, 1, "", 0);		
		
		int sidePanelX = this.mCanvasWidth - (int)(mImages.get(12).getWidth()*resizeWidthRatio/2);
		int sidePanelY = mCanvasHeight/2;
		panel_SidePanel = new GamePanel(12, sidePanelX, sidePanelY, 1, 1, "", 0);
		
		int signLevelX = mCanvasWidth/2;
		int signLevelY = mCanvasHeight/2;
		sign_Level = new LevelPanel(14, signLevelX, signLevelY, 3, 1);	
		
		int signInfoX = mCanvasWidth/2;
		int signInfoY = mCanvasHeight/2;
		sign_Info = new LevelPanel(24, signInfoX, signInfoY, 1, 1);	
		
		int signInfoBonusX = mCanvasWidth/2;
		int signInfoBonusY = (int) ((double)mCanvasHeight*0.46);
		sign_Info_Bonus = new LevelPanel(25, signInfoBonusX, signInfoBonusY, 1, 1);
		
		int muteX = (int) (this.mCanvasWidth - mImages.get(13).getWidth()*resizeWidthRatio/2.0F);
		int muteY = (int) (mCanvasHeight-mImages.get(13).getHeight()*resizeHeightRatio*3.5);
		but_Tunes = new GamePanel(13, muteX, muteY, 4, 1, "", 0);
		
		muteX = (int) (this.mCanvasWidth - mImages.get(13).getWidth()*resizeWidthRatio/2.0F);
		muteY = (int) (mCanvasHeight-mImages.get(13).getHeight()*resizeHeightRatio*2.5);
		but_Mute = new GamePanel(13, muteX, muteY, 1, 1, "", 0);
		
		muteX = (int) (this.mCanvasWidth - mImages.get(13).getWidth()*resizeWidthRatio/2.0F);
		muteY = (int) (mCanvasHeight-mImages.get(13).getHeight()*resizeHeightRatio*1.5);
		but_Pause = new GamePanel(13, muteX, muteY, 3, 1, "", 0);
		
		// Button column 2 shows the muted frame, and column 5 below shows music turned off. Both
		// follow the saved flags.
		if (mMute)
		{
			but_Mute.setColNum(2);
		}		
		if (mTunes) {
			but_Tunes.setColNum(5);
		}
		
		// The main-menu tunes button sits one scaled button width to the right of the mute button
		// at the bottom-left.
		muteX = (int) (((mImages.get(13).getWidth()*resizeWidthRatio)/2.0F) + mImages.get(13).getWidth()*resizeWidthRatio); 
		muteY = (int) (mCanvasHeight-mImages.get(13).getHeight()*resizeHeightRatio/2.0F);
		but_Main_Tunes = new GamePanel(13, muteX, muteY, 4, 1, "", 0);
		
		muteX = (int) ((mImages.get(13).getWidth()*resizeWidthRatio)/2.0F); 
		muteY = (int) (mCanvasHeight-mImages.get(13).getHeight()*resizeHeightRatio/2.0F);
		but_Main_Mute = new GamePanel(13, muteX, muteY, 1, 1, "", 0);
		
		if (mMute) {
			but_Main_Mute.setColNum(2);
		}
		
		if (mTunes) {
			but_Main_Tunes.setColNum(5);
		}
		
		
		int x = mCanvasWidth/2;
		// mCanvasHeight/5 truncates before the multiply by 4.
		int BottomOfMainPanel = (int) (mCanvasHeight/5*4);
		int y = BottomOfMainPanel-(int)(mImages.get(14).getHeight()*resizeHeightRatio/2.0F*1.4);
		int fontSize = (int) (50*textRatio);
		String cap = "Start";
		but_Main_Start = new GamePanel(14, x, y, 1, 1, cap, fontSize);
		
		//PAUSED PANEL
		int x2 = mCanvasWidth/2+5;
		int BottomOfPausedPanel = (int) (mCanvasHeight/5*4);
		int y2 = BottomOfPausedPanel-(int)(mImages.get(14).getHeight()*resizeHeightRatio/2.0F*1.5);
		int fontSize2 = (int) (35*textRatio);	
		String cap2 = "Exit";
		but_Paused_Exit = new GamePanel(14, x2, y2, 1, 1, cap2, fontSize2);
						
		// The paused buttons stack upward from Exit, each 1.1 scaled button heights above the one
		// before.
		int x3 = but_Paused_Exit.getX()-1;
		int y3 = but_Paused_Exit.getY()-(int)(mImages.get(14).getHeight()*resizeHeightRatio*1.1);
		int fontSize3 = (int) (35*textRatio);	
		String cap3 = "Resume";
		but_Paused_Resume = new GamePanel(14, x3, y3, 1, 1, cap3, fontSize3);		
		
		int x4 = but_Paused_Exit.getX();
		int y4 = but_Paused_Resume.getY() - (int)(mImages.get(14).getHeight()*resizeHeightRatio*1.1);
		int fontSize4 = (int) (35*textRatio);	
		String cap4 = "Restart Level";
		but_Paused_Start = new GamePanel(14, x4, y4, 1, 1, cap4, fontSize4);
		
		
		int y5= mCanvasHeight;
		int fontSize5 = (int) (35*textRatio);	
		int x5 = (int) (((int)(mImages.get(15).getWidth()*resizeWidthRatio))/2.0);
		int y6 = (int) (y5-mImages.get(15).getHeight()*resizeHeightRatio/2.0F);
		String cap5 = "Start";
		but_Selection_Start = new GamePanel(15, x5, y6, 1, 1, cap5, fontSize5);

		int fontSize6 = (int) (35*textRatio);	
		int x6 = mCanvasWidth-(int)(((int)(mImages.get(15).getWidth()*resizeWidthRatio))/2.0);
		int y7 = (int) (y5-mImages.get(15).getHeight()*resizeHeightRatio/2.0F);
		String cap6 = "Reset";
		but_Selection_Reset = new GamePanel(15, x6, y7, 1, 1, cap6, fontSize6);

		int fontSize7 = 0;	
		int x7 = (int) (mCanvasWidth/8 + mImages.get(7).getWidth()*resizeWidthRatio*1.04*5);
		int y7a = mCanvasHeight/40*25;
		String cap7 = "";
		but_Selection_Buy_Spot = new GamePanel(7, x7, y7a, 5, 1, cap7, fontSize7);
		
		
		
		gamecursor = new GameCursor(0,0,1,1,0,0,0);
		
		// Level select buttons laid out in a 5x5 grid
		for (int i = 0; i < 25; i++) {
			// i%5 gives the column and i/5+2 gives the row, so the grid starts two rows down. For
			// example, i = 7 is column 2, row 3, labelled "8".
			mLevelButtons.add(new GamePanel(17, (int)(mCanvasWidth/8+(i%5)*(mImages.get(7).getWidth()*resizeWidthRatio*1.4)), (int)((i/5+2)*(mImages.get(7).getHeight()*resizeHeightRatio*1.04)), 1,1,(i+1)+"",(int) (35*textRatio)));
		}
		
		Random rand = new Random();
		for (int i = 0; i < 5; i++) {
			// Fauna are placed at random within the lower 60% of the canvas. nextInt needs a
			// positive bound, so the canvas size must be at least 1 here.
			mFauna.add(new GamePanel(18, rand.nextInt(mCanvasWidth), (int) (mCanvasHeight*0.4) + rand.nextInt((int) (mCanvasHeight*0.6)), rand.nextInt(2) + 1 ,1,(i+1)+"",(int) (35*textRatio)));
		}
	}

	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {			
		// we have to tell thread to shut down & wait for it to finish, or else it might touch the Surface after we return
		boolean retry = true;
		// Clearing the flag first lets the thread leave its loop, so the join below can return.
		thread.setRunning(false);
		// An interrupt does not abort the wait. The loop joins again until the thread has really
		// ended, so it never draws after the surface is gone.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
	}	
	
	public void startSelection() {
		// This delegates to the game thread, so thread must already be created.
		thread.startLevelSelection();
	}

	public void setSlotsPurchased(int slotsPurchased) {
		this.slotsPurchased = slotsPurchased;
	}
	
	public int getSlotsPurchased() {
		return slotsPurchased;
	}


}
