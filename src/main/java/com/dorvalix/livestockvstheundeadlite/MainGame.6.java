package com.dorvalix.livestockvstheundeadlite;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.RollingHills;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;

public class MainGame extends SurfaceView implements SurfaceHolder.Callback {

    private static MediaPlayer mediaPlayer;
    private static final String TAG = MainGame.class.getSimpleName();

    private GamePanel but_Main_Mute;
    private GamePanel but_Main_Start;
    private GamePanel but_Main_Tunes;
    private GamePanel but_Paused_Exit;
    private GamePanel but_Paused_Resume;
    private GamePanel but_Paused_Start;
    private GamePanel but_Selection_Buy_Spot;
    private GamePanel panel_Game;

    private double[] fpsStore;
    private int gameLevel;
    private long mLastTime;
    private long mStartTime;

    private ArrayList<Bullet> mBullets = new ArrayList<>();
    private ArrayList<Creep> mCreeps = new ArrayList<>();
    private ArrayList<PlantSpot> mPlantSpots = new ArrayList<>();
    private ArrayList<Tower> mTowers = new ArrayList<>();
    private ArrayList<FunFactory> mFunFactories = new ArrayList<>();
    private ArrayList<SelectedTower> mSelSpots = new ArrayList<>();
    private ArrayList<Images> mImages = new ArrayList<>();
    private ArrayList<Tower> mTowerBank = new ArrayList<>();
    private ArrayList<GamePanel> mFauna = new ArrayList<>();

    public int mCanvasHeight = 1;
    public int mCanvasWidth = 1;
    public int mMode;
    public boolean mTunes;
    private boolean mRun = false;
    private LevelPanel sign_Info;     // sign for info
    private LevelPanel sign_Info_Bonus;

    private long framesSkippedPerStatCycle = 0L;
    private SurfaceHolder mSurfaceHolder;

    private float resizeHeightRatio;
    private float resizeWidthRatio;
    private float textRatio;

    /** The thread that actually draws the animation */
    private GameThread thread;

    private Paint paint;

    private RollingHills rollingHills;

    public class GameThread extends Thread {

        public void addFuelTower() {
            // Slot 12 of the tower bank is the template for this tower. Every stat is copied from
            // it except position, lock state and column.
            Tower tempTower = mTowerBank.get(12);
            int sprite_no = tempTower.getSprite_no();
            // The tower sits at the top edge (y = 0), inset from the right edge by half the scaled
            // width of image 4.
            int x = getWidth() - (int) (mImages.get(4).getWidth() * resizeWidthRatio / 2) ;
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
            // any other mode does nothing.
            if (mMode == 4) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mMode = 2;
            }
        }

        /**
         * Restores game state from the indicated Bundle.
         * 
         * @param savedState Bundle containing the game state
         */
        public synchronized void restoreState(Bundle savedState) {
            synchronized (mSurfaceHolder) {
                // Mode 2 is set first so the lists are replaced while the game is not in a running
                // mode. unpause() then switches it to 4.
                setState(2);

                // These keys must match the ones written in saveState, or the lists come back
                // null.
                mBullets = savedState.getParcelableArrayList(TAG + "_bullets");
                mPlantSpots = savedState.getParcelableArrayList(TAG + "_plantSpots");

                unpause();
            }
        }
        private void initTimingElements() {
            // Set-up the experimental FPS tracking elements.
            fpsStore = new double[10];

            // Ten slots, all starting at zero before any frame has been measured.
            for (int i = 0; i < 10; i++) {
                fpsStore[i] = 0.0;
            }
        }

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

                    // Physics advances only in modes 4, 7, 3 and 10. Mode 8 is the shutdown mode
                    // set after the loop, and it is the only mode that skips drawing.
                    if (mMode == 4 || mMode == 7 || mMode == 3 || mMode == 10 ) {
                        updatePhysics();
                    }
                    if (mMode != 8) {
                        doDraw(c);
                    }

                    // The frame budget is 33 ms, about 30 frames a second. If the update and draw
                    // took 50 ms, sleepTime is -17, so one catch-up pass runs and leaves it at 16.
                    timeDiff = System.currentTimeMillis() - beginTime; // calculate
                                                                       // how
                                                                       // long
                                                                       // did the
                                                                       // cycle
                                                                       // take
                    sleepTime = (int) (33 - timeDiff); // calculate
                                                       // sleep time
                    if (sleepTime > 0) {
                        // if sleepTime > 0 we're OK
                        try {
                            sleep(sleepTime); // send the thred to sleep for the
                                              // required time-frame
                        } catch (InterruptedException e) {
                        }
                    } else {
                        // At most 8 catch-up passes run per frame, so a long stall cannot trap the
                        // loop in updates without drawing. Only mode 4 updates physics here, but
                        // the counter still advances in every mode, so the loop ends in other
                        // modes too.
                        while (sleepTime < 0 && framesSkipped < 8) {
                            // if sleepTime < 0 we're behind (delay that occurs
                            // when we skip)
                            // and need to catch up
                            if (mMode == 4) {
                                updatePhysics(); // update without rendering
                            }
                            sleepTime += 33; // add the frame period to
                                             // check if we caught up
                            framesSkipped++;
                        }
                    }
                    // This running total is never reset here, so it counts skipped frames across
                    // all cycles.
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
            // Once mRun is false, the loop is done. The surface is locked once more so that
            // teardown does not overlap a post.
            try {
                c = mSurfaceHolder.lockCanvas(null);
                try {
                    // mediaPlayer is static and shared, so it is released and set to null here.
                    // Any error from a player that was already released or was never set is
                    // swallowed, so the teardown still runs.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                catch(Exception e)
                {
                }
                // The thread is stopped and paused under the surface lock, the same lock
                // restoreState takes, so a restore cannot interleave with the shutdown.
                synchronized (mSurfaceHolder) {
                    thread.setRunning(false);
                    thread.pause();
                }
                // Mode 8 makes the loop skip drawing if it runs again.
                mMode = 8;
                mBullets.clear();
                mCreeps.clear();
                mPlantSpots.clear();
                mTowers.clear();
                mSelSpots.clear();
                mFunFactories.clear();
                // mImages is cleared under its own lock because drawing code reads images by index
                // from it.
                synchronized (mImages) {
                    mImages.clear();
                }
                // The lists are set to null after clearing, so any later use of this view's state
                // fails rather than drawing stale objects.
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
            // A null bundle is passed straight back with nothing written.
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
            // message is ignored. Only the mode number changes.
            mMode = mode;
        }

        /**
         * Sets the width and height of the surface.
         * 
         * @param width width of surface
         * @param height height of surface
         */
        public void setSurfaceSize(int width, int height) {
            // These are the dimensions the drawing code centres its backgrounds on.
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
            if (!mTunes) mediaPlayer.start();
        }

        private void doDraw_AnimatedBack(Canvas canvas) {
            // For the first 4000 ms after mStartTime, background frame 2 is shown. After that,
            // frame 3 is drawn with the rolling hills on top.
            if (mLastTime - mStartTime < 4000) {
                mImages.get(0).doDraw(canvas, mCanvasWidth / 2, mCanvasHeight / 2, 2, 1, resizeHeightRatio, resizeWidthRatio);
            } else {
                mImages.get(0).doDraw(canvas, mCanvasWidth / 2, mCanvasHeight / 2, 3, 1, resizeHeightRatio, resizeWidthRatio);
                // draw rolling hills across the screen
                rollingHills.draw(canvas, mImages.get(16), paint, "", resizeHeightRatio, resizeWidthRatio, 1.0f);
            }
        }
        private void doDraw_LevelBack(Canvas canvas, int backImage) {
            mImages.get(0).doDraw(canvas, mCanvasWidth / 2, mCanvasHeight / 2, backImage, 1, resizeHeightRatio, resizeWidthRatio);
        }
        private void doDraw(Canvas canvas) {
            // background
            switch (mMode) {
                case 3:
                    doDraw_AnimatedBack(canvas);
                    // This uses a strict greater-than. At exactly 4000 ms the background has
                    // already switched to frame 3, but the fauna and the menu do not appear until
                    // the next frame.
                    if (mLastTime - mStartTime > 4000) {
                        // draw fauna crossing the screen, scaled down the further up they are
                        float mGroundY = (float) (mCanvasHeight * 1.66);
                        for (GamePanel gamepanel : mFauna) {
                            gamepanel.drawNoText(canvas, mImages.get(18), paint, resizeHeightRatio - (resizeHeightRatio / ((mGroundY / (float) (mGroundY - gamepanel.getY())))), resizeWidthRatio - (resizeWidthRatio / ((mGroundY / (float) (mGroundY - gamepanel.getY())))));
                        }
                    }
                    break;

                case 4:
                    // Levels below 15 use background frame 5, and later levels use frame 6.
                    if (gameLevel < 15) doDraw_LevelBack(canvas, 5);
                    else doDraw_LevelBack(canvas, 6);
                    break;

                case 5:
                    doDraw_LevelBack(canvas, 1);
                    break;
                case 10:
                    doDraw_LevelBack(canvas, 4);
                    break;
                default:
                    doDraw_LevelBack(canvas, 4);
                    break;
            }

            // draw menu
            switch (mMode) {
                // Mode 1 falls through to mode 3's menu, so it shares the same 4000 ms delay
                // before the buttons show.
                case 1:
                case 3:
                    if (mLastTime - mStartTime > 4000) {
                        // ground frame
                        panel_Game.draw(canvas, mImages.get(10), paint, (float) (resizeHeightRatio * 1.3), (float) (resizeWidthRatio * 1.3));
                        // start button
                        but_Main_Start.draw(canvas, mImages.get(14), paint, resizeHeightRatio, resizeWidthRatio);
                        // sound buttons
                        but_Main_Mute.draw(canvas, mImages.get(but_Main_Mute.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                        but_Main_Tunes.draw(canvas, mImages.get(but_Main_Tunes.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                    }
                    break;
                case 2:
                    // paused panel buttons
                    but_Paused_Start.draw(canvas, mImages.get(14), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Paused_Resume.draw(canvas, mImages.get(14), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Paused_Exit.draw(canvas, mImages.get(14), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Main_Mute.draw(canvas, mImages.get(but_Main_Mute.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                    but_Main_Tunes.draw(canvas, mImages.get(but_Main_Tunes.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                    break;
                case 4:
                    doDraw_Running(canvas, paint);
                    break;
                case 7:
                    doDraw_Selection(canvas, paint);
                    break;
                case 9:
                    doDraw_Chapter(canvas, paint);
                    break;
                case 10:
                    doDraw_Level(canvas, paint);
                    break;
                default:
                    break;

            }

            // draw information screen over running
            doDraw_Info(canvas, paint);

            canvas.restore();

        }

        public void doDraw_Info(Canvas canvas, Paint paint) {
            if (sign_Info.isSwitchedOn()) {
                // An alpha of 200 out of 255 dims the screen behind the sign while leaving it
                // visible.
                paint.setARGB(200, 200, 200, 200); // semi-transparent background
                canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, paint);

                // colNum picks the topic and, for topics 2 and 4, infoNo picks the page within it.
                // Any other value draws only the grey overlay with no sign.
                switch (sign_Info.getColNum()) {
                    // Introduction text	1
                    case (1):
                        sign_Info.draw(canvas, mImages.get(24), paint, "I don't know where they", "came from. Please!", "help me fight back these", "aboninations of nature.", resizeHeightRatio, resizeWidthRatio, textRatio);

                        break;

                    // Placing and buying defences		2
                    case (2):
                        switch (sign_Info.getInfoNo()) {
                            case (0):
                                sign_Info.draw(canvas, mImages.get(24), paint, "Take your animals from", "up here, then put them", "beneath the monstrosities", "down below.", resizeHeightRatio, resizeWidthRatio, textRatio);
                                break;

                            case (1):
                                sign_Info.draw(canvas, mImages.get(24), paint, "Defences are greyed out if", "you can't afford them.", "A cooldown is required", "between purchases.", resizeHeightRatio, resizeWidthRatio, textRatio);
                                break;

                        }
                        break;

                    // Buy Spot Details		3
                    case (3):
                        sign_Info.draw(canvas, mImages.get(24), paint, "Excellent work!....", "You can now afford the", "'buy another slot' button", "to hold more defences.", resizeHeightRatio, resizeWidthRatio, textRatio);
                        // The buy-spot button is drawn on top of the sign so that its location is
                        // pointed out.
                        but_Selection_Buy_Spot.draw(canvas, mImages.get(but_Selection_Buy_Spot.getBitmap()), paint, resizeHeightRatio, resizeWidthRatio);
                        break;

                    // Power up details		4
                    case (4):
                        switch (sign_Info.getInfoNo()) {
                            case (0):
                                sign_Info.draw(canvas, mImages.get(24), paint, "One of those rascals has", "dropped one of my prize", "exploding pumpkins.  Pick", "'em up and drop 'em down.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                //  draw the matching power-up picture
                                sign_Info_Bonus.setColNum(1) ;
                                // The bonus picture column is always infoNo + 1, so a power-up's
                                // page and its picture stay paired. Passing 0 as the text ratio
                                // draws no caption.
                                sign_Info_Bonus.draw(canvas, mImages.get(25), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (1):
                                sign_Info.draw(canvas, mImages.get(24), paint, "They must pay well in the", "afterlife.  The creeps", "have just dropped a pile", "of cash.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(2) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(25), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (2):
                                sign_Info.draw(canvas, mImages.get(24), paint, "It says Cooldown-atron", "on the side. I think", "this doohicky will wipe", "out any active cooldowns.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(3) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(25), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (3):
                                sign_Info.draw(canvas, mImages.get(24), paint, "Sweet. This I-C-Blast", "will slow down those", "abominations while we", "can zap 'em.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(4) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(25), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (4):
                                sign_Info.draw(canvas, mImages.get(24), paint, "Great.  A med-kit to", "heal all damaged units", "on the war-field. Just", "what the doc ordered.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(5) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(25), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                            case (5):
                                sign_Info.draw(canvas, mImages.get(24), paint, "A Munchy-Chomp-Master", "Elite combine harvester!", "Collect a tank full of", "fuel, then let 'er rip.", resizeHeightRatio, resizeWidthRatio, textRatio);

                                sign_Info_Bonus.setColNum(6) ;
                                sign_Info_Bonus.draw(canvas, mImages.get(25), paint, "",resizeHeightRatio, resizeWidthRatio , 0);
                                break;

                        }
                        break;
                }

            }
        }

    }

}
