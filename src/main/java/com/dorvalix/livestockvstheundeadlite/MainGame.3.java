package com.dorvalix.livestockvstheundeadlite;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;
import java.util.Random;

public class MainGame extends SurfaceView implements SurfaceHolder.Callback
{
	private Handler mHandler;

	private Context mContext;
	private GameThread thread;

	private static MediaPlayer mediaPlayer;
	private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
    private ArrayList<Creep> mCreeps = new ArrayList<Creep>();
    private ArrayList<PlantSpot> mPlantSpots = new ArrayList<PlantSpot>();
    private ArrayList<Tower> mTowers = new ArrayList<Tower>();
    private ArrayList<FunFactory> mFunFactories = new ArrayList<FunFactory>();
    private ArrayList<SelectedTower> mSelSpots = new ArrayList<SelectedTower>();
    private ArrayList<GamePanel> mBodyParts = new ArrayList<GamePanel>();
    private ArrayList<LevelPanel> mBooms = new ArrayList<LevelPanel>();
    private ArrayList<GamePanel> mBonus = new ArrayList<GamePanel>();
    private ArrayList<Images> mImages = new ArrayList<Images>();
    private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();
    private LevelPanel sign_Info;
    private LevelPanel sign_Level;

    private ArrayList<Integer> mScores = new ArrayList<Integer>();
    private ArrayList<Integer> mBoughtSelSpots = new ArrayList<Integer>();
    private ArrayList<Integer> mFuel = new ArrayList<Integer>();
    private ArrayList<Integer> mInfo = new ArrayList<Integer>();

    private int gameScore, gameLevel, fuelLevel, pumpkinCount, slotsPurchased;
    private long mStartTime;
    public boolean mTunes;
    private float resizeWidthRatio, resizeHeightRatio;
    public int gridspritewidth, gridspriteheight;

    private boolean info_firstCreep = true, info_firstSelSpotBuy = true, info_firstCooldown = true;
    private boolean info_firstBonus_pumpkin = true, info_firstBonus_cash = true, info_firstBonus_timer = true;
    private boolean info_firstBonus_freeze = true, info_firstBonus_health = true, info_firstBonus_harvester = true;

    public int mCanvasHeight = 1;

    public void addBonus(int xSpot, int ySpot, int bonusLevel)
    {
        Random Generator = new Random();
        // Spawn chance rises with level and bonusLevel: at level 2 with bonusLevel 1 a roll of 0
        // to 4 passes, so 5 in 400. The size check still lets a fourth bonus be added when three
        // are already present.
        if ( (Generator.nextInt(400)) <= (gameLevel*(bonusLevel+1)) &&
                (mBonus.size() <= 3) )
        {
            // Roll 0 to 99 picks the type: 0 to 20 pumpkin (21 values), 21 to 40 cash, 41 to 50
            // timer, 51 to 60 freeze, 61 to 70 health, 71 to 99 harvester. The ranges must not
            // overlap, since each branch is tested separately.
            int whichbonus = Generator.nextInt(100);
            if ((whichbonus >= 0) && (whichbonus <= 20)) {
                GamePanel thisbonus = new GamePanel(21, xSpot, ySpot, 1, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                // Each bonus type shows its info sign only the first time it appears; the flag is
                // saved and restored through postInfo and recoverLevelScores.
                if (info_firstBonus_pumpkin) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(0);
                    info_firstBonus_pumpkin = false;
                }
            }
            if ((whichbonus > 20) && (whichbonus <= 40)) {
                GamePanel thisbonus = new GamePanel(21, xSpot, ySpot, 2, 1, "", 0);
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
                GamePanel thisbonus = new GamePanel(21, xSpot, ySpot, 3, 1, "", 0);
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
                GamePanel thisbonus = new GamePanel(21, xSpot, ySpot, 4, 1, "", 0);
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
                GamePanel thisbonus = new GamePanel(21, xSpot, ySpot, 5, 1, "", 0);
                thisbonus.setFramePeriod(150, System.currentTimeMillis());
                mBonus.add(thisbonus);
                if (info_firstBonus_health) {
                    sign_Info.setColNum(4);
                    sign_Info.setSwitchedOn(true);
                    sign_Info.setInfoNo(4);
                    info_firstBonus_health = false;
                }
            }
            // Harvester rolls add nothing once fuelLevel reaches 4, so at that point about 29
            // percent of passing rolls give no bonus.
            if ((whichbonus > 70) && (fuelLevel < 4)) {
                GamePanel thisbonus = new GamePanel(21, xSpot, ySpot, 6, 1, "", 0);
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

	public void addBoom(int xSpot, int ySpot, int boomLevel)
    {
        int leftX, rightX, topY, bottomY, boomwidth, boomheight;
        switch (boomLevel)    // what type of boom?
        {
            case 1:
                mBooms.add(new LevelPanel(20, xSpot, ySpot, 1, 1));
                mBooms.get(mBooms.size() - 1).setTimesup(false);
                mBooms.get(mBooms.size() - 1).setTimerPeriod(1500);
                mBooms.get(mBooms.size() - 1).setTimerTicker(System.currentTimeMillis());

                //hit creeps near the boom bomb
                boomwidth =(int) ((mImages.get(20).getWidth() * resizeWidthRatio));
                boomheight = (int) ((mImages.get(20).getHeight() * resizeHeightRatio));
                leftX = xSpot - boomwidth/2; rightX = xSpot + boomwidth/2;
                topY = ySpot - boomheight/2; bottomY = ySpot + boomheight/2;
                for (Creep creep : mCreeps)
                {
                    if (((creep.getX() >= leftX) && (creep.getX() <= rightX)) &&
                            ((creep.getY() >= topY) && (creep.getY() <= bottomY)))
                    {
                        // A hit removes 25000 strength, which kills creep types 0 to 4 outright
                        // but leaves type 5 (750000) standing.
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
                    // Eleven panels (i = 0 to 10) are stacked down the screen, each 0.9 of the
                    // scaled image height apart, so neighbouring images overlap slightly.
                    for (int i = 0; i <= 10; i++)
                    {
                        mBooms.add(new LevelPanel(22, xSpot, (int) (i * ((mImages.get(22).getHeight() * resizeHeightRatio)) * 0.9), 1, 1));
                        mBooms.get(mBooms.size() - 1).setTimesup(false);
                        mBooms.get(mBooms.size() - 1).setTimerPeriod(1500);
                        mBooms.get(mBooms.size() - 1).setTimerTicker(System.currentTimeMillis());
                    }
                    //hit creeps near the boom bomb
                    boomwidth =(int) ((mImages.get(22).getWidth() * resizeWidthRatio));
                    leftX = xSpot - boomwidth/2; rightX = xSpot + boomwidth/2;
                }

                // Only the x range is tested, so every creep in the column band is hit whatever
                // its height.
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
                    // The harvester starts at the left edge, half its height below the canvas
                    // bottom, and moves upward 5 pixels per step using 6 frames of 80 ms.
                    // mCanvasHeight must already hold the real height, or it appears near the top.
                    mBooms.add(new LevelPanel(23, (int)((mImages.get(23).getWidth() * resizeWidthRatio)/2),
                            (int)(mCanvasHeight+
                                    (mImages.get(23).getHeight() * resizeHeightRatio)/2), 1, 1));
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

	public void addCreep(int creepY, int creepCol, int creepType, int creepSpecialType)
	{
		// Locked so creeps are not added while another thread walks the list.
		synchronized (mCreeps)
		{
		switch(creepType)	 // what type of creep?
		{
			case 0:
				// x is the centre of the column: with gridspritewidth 40 and creepCol 2 it is 40*2
				// + 20 = 100. gridspritewidth must be set by resetPlayingField first, or every
				// creep sits at x 0.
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

    public String postLevelScores()
    {
        // List toString gives "1, 2, 3"; stripping the brackets leaves the form recoverLevelScores
        // reads back, and its trim removes the spaces.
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

    public String postInfo()
    {
        // Assumes mInfo already holds nine entries from recoverLevelScores; set fails on a shorter
        // list.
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
     * thisLevel counts from 1. Bought slots and fuel are saved only together with a better score,
     * so all three values stay from the same best run.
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
     * True when at least one creep is in the column; an empty creep list always gives false.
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

    public void showlevel()
    { // show level sign
        sign_Level.setTimesup(false);
        sign_Level.setTimerPeriod(3000);
        sign_Level.setTimerTicker(System.currentTimeMillis());
        sign_Level.setImage_no(14);
    }

    /**
     * Grid size is taken from scaled image 7 here, so this must run before buildBlankField and
     * addCreep. One new FunFactory is started for the current level.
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
        SoundManager.stopAllSounds();
        gridspritewidth = (int) ((mImages.get(7).getWidth() * resizeWidthRatio));
        gridspriteheight = (int) ((mImages.get(7).getHeight() * resizeHeightRatio));
        pumpkinCount = 0;
        mFunFactories.add(new FunFactory(1, 1000, gameLevel));
    }

    public void buildBlankField() {
        mPlantSpots.clear();
        int crops_Count = 0;
        // Builds 48 spots, 8 rows by 6 columns, the top row added first. Row centres count up from
        // the view bottom: row 1 sits at getHeight() minus half a grid height.
        for (int gamerow = 8; gamerow > 0; gamerow--) {
            for (int gamecol = 0; gamecol < 6; gamecol++) {
                mPlantSpots.add(new PlantSpot(crops_Count, (getHeight()-((gamerow-1)*gridspriteheight)-(gridspriteheight/2)),
                        gamecol, 1, 1, 0, this, mContext,
                        mImages.get(7), 1, 1, resizeHeightRatio, resizeWidthRatio));
                crops_Count ++;
            }
        }
    }

    /**
     * Colour numbers 3 and 1 mark the unselected look for slots and shop items.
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

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		// Only loss of focus pauses; regaining focus does not resume here.
		if (!hasWindowFocus)
		{
			thread.pause();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
	{
		thread.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		// Uses the view size, since this callback gives none; surfaceChanged later passes the real
		// size.
		thread.setSurfaceSize(getWidth(), getHeight());
		mStartTime = System.currentTimeMillis();

		// A finished Thread cannot be started again, so a new GameThread is made and started
		// directly, keeping the current game state.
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

			// Music starts looping at zero volume, is paused when mTunes is true, and only then is
			// turned up to 0.2.
			mediaPlayer = MediaPlayer.create(mContext, R.raw.oldmacd);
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

}
