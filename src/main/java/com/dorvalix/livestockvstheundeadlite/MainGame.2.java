package com.dorvalix.livestockvstheundeadlite;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GameCursor;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;
import java.util.Random;

public class MainGame extends SurfaceView implements SurfaceHolder.Callback {


    private  GamePanel but_Main_Tunes;
    private  GamePanel but_Main_Mute;
    private  GamePanel but_Mute;
    private  GamePanel but_Tunes;
    private  GamePanel but_Pause;
    
    private int pumpkinCount;
    private LevelPanel sign_Info;


    private boolean info_firstCooldown=true;

    private GameCursor gamecursor;
    public int gridspritewidth;
    public int gridspriteheight;

    public int mMode;
    private int fuelLevel;

    // array lists to hold all the games states
    private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
    private ArrayList<Creep> mCreeps = new ArrayList<Creep>();
    private ArrayList<PlantSpot> mPlantSpots = new ArrayList<PlantSpot>();
    private ArrayList<Tower> mTowers = new ArrayList<Tower>();
    private ArrayList<GamePanel> mBodyParts = new ArrayList<GamePanel>();
    private ArrayList<GamePanel> mBonus = new ArrayList<GamePanel>();
    private ArrayList<Images> mImages = new ArrayList<Images>();
    private ArrayList<Bullet> mBulletBank = new ArrayList<Bullet>();
    private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();

    private float resizeWidthRatio;
    private float resizeHeightRatio;

    public boolean mMute;
    public boolean mTunes;

    // Current game score and level
    private int gameScore;
    private int gameLevel;

    // Main game loop thread
    private boolean mRun = false;
    private GameThread thread;

    private static MediaPlayer mediaPlayer;

    /**
     * Taps start a drag only from a tower button the player can use now. ID 12 never starts a
     * drag, ID 10 needs at least one pumpkin, and any other button needs enough score and a
     * recovery period of 0.
     */
    private void checkButtonsPushDown(MotionEvent event) {
        //check all buttons
        synchronized (mTowers)
        {
            // buttonNum counts only the buttons that pass the draggable test. It is stored on the
            // cursor so that a drop can later set the cooldown on mTowers.get(fromButton). The
            // count stays in step with list positions only while tower 12 is not placed before any
            // counted button.
            int buttonNum = 0;
            for (Tower t : mTowers) {
                // Tower 12 and a tower 10 with no pumpkins fall outside this branch, so they do
                // not move buttonNum forward.
                if (t.getTowerID() != 12 && (t.getTowerID() != 10 || pumpkinCount > 0)) {
                    if (gameScore >= t.getPurchaseCost() && t.getCurrentrecoveryperiod() == 0) {
                        // The sprite is looked up through the tower's own sprite number, so
                        // mImages has to be loaded before the first touch can arrive.
                        t.handleActionDown((int) event.getX(), (int) event.getY(), mImages.get(t.getSprite_no()), resizeWidthRatio, resizeHeightRatio);
                        if (t.isTouched()) {
                            gamecursor.setTowerID(t.getTowerID());
                            gamecursor.setFrameNr(t.getFrameNr());
                            gamecursor.setCurrentFrame(t.getCurrentFrame());
                            gamecursor.setFramePeriod(t.getFramePeriod());
                            gamecursor.setX(t.getX());
                            gamecursor.setY(t.getY());
                            gamecursor.setTouched(true);
                            gamecursor.setNew(true);
                            gamecursor.setFromButton(buttonNum);
                            // A new cursor always begins in column 1 and takes its row from the
                            // button.
                            gamecursor.setColNum(1);
                            gamecursor.setRowNum(t.getRowNum());
                        }
                    }
                    buttonNum++;
                }
                // Tower 12 reacts only when it shows frame 4. Touching it then plays a sound, adds
                // a boom and sets fuelLevel back to 0.
                if (t.getTowerID() == 12 && t.getCurrentFrame() == 4) {
                    t.handleActionDown((int) event.getX(), (int) event.getY(), mImages.get(t.getSprite_no()), resizeWidthRatio, resizeHeightRatio);
                    if (t.isTouched()) {
                        if (!mMute) {
                            SoundManager.playSound(53, 0.5f);
                        }
                        addBoom(0, 0, 3);
                        fuelLevel = 0;
                    }
                }
            }

        }
    }

    /**
     * The loop runs from the end toward the front, so removing index m never moves an item that
     * has not been checked yet. Every bonus is hit-tested with the size of image 21, whatever
     * bonus it is.
     */
    private void checkBonusPushDown(MotionEvent event) {
        for(int m=mBonus.size()-1;m>=0;m--)
        {
            GamePanel b=mBonus.get(m);
            if (b.isPressed((int) event.getX(), (int) event.getY(),mImages.get(21).getWidth(),mImages.get(21).getHeight())) {
                // The column number gives the bonus kind. Every branch removes the bonus it picked
                // up, and a kind that is not listed is removed without any effect.
                switch(b.getColNum())
                {
                    case 1:
                        pumpkinCount++;
                        synchronized (mBonus)
                        {
                            if (!mMute) {
                                SoundManager.playSound(50, 1);
                            }
                            mBonus.remove(m);
                        }
                        break;
                    case 2:
                        // The score bonus grows with the level, so at level 3 it adds 3*50 = 150.
                        gameScore = gameScore + (int)(gameLevel*50);
                        synchronized (mBonus)
                        {
                            if (!mMute) {
                                SoundManager.playSound(48, 1);
                            }
                            mBonus.remove(m);
                        }
                        break;
                    case 3:
                        if (!mMute) {
                            SoundManager.playSound(49, 1);
                        }
                        // Every tower's recovery period is set to 0, so all buttons can be used
                        // again at once.
                        for(Tower t:mTowers)
                        {
                            t.setCurrentrecoveryperiod(0);
                        }
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                    case 4:
                        if (!mMute) {
                            SoundManager.playSound(52, 1);
                        }
                        for(Creep c:mCreeps)
                        {
                            // Every creep on the field gets half its speed, and its frame period
                            // is doubled so the animation slows by the same amount. A creep that
                            // spawns later does not get this.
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
                            SoundManager.playSound(50, 1);
                        }
                        for(PlantSpot p:mPlantSpots)
                        {
                            p.setHealth(p.getFullhealth());
                        }
                        synchronized (mBonus)
                        {
                            mBonus.remove(m);
                        }
                        break;
                    case 6:
                        if (!mMute) {
                            SoundManager.playSound(50, 1);
                        }
                        // fuelLevel stops at 4, so collecting more fuel at that level only removes
                        // the bonus.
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
     * The creep is marked for deletion here and not taken out of its list, so this is safe to call
     * while mCreeps is being iterated. After marking, the score goes up and a bonus drop is
     * created where the creep stood.
     */
    public void killCreep(Creep blah) {
        Random rand=new Random();
        blah.setMarkForDelete(true);
        setGameScore(getGameScore() + (blah.getBonus()));
        addBonus(blah.getX(), (int) blah.getY(), blah.getCreeptype());
        if (!mMute) {
            if (blah.getCreeptype() == 0 || blah.getCreeptype() == 1 || blah.getCreeptype() == 2) {
                // nextInt(20) gives one of 20 values. In this branch there is a 1-in-20 chance of
                // the rare sound, and the other 19 values fall to the default.
                int randint = rand.nextInt(20);
                switch (randint) {
                    case 0:
                        // The volume is 0.7 plus a random amount in [0, 0.5), so it lands in [0.7,
                        // 1.2).
                        SoundManager.playSound(21,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    default:
                        SoundManager.playSound(8,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                }
            }
            if (blah.getCreeptype() == 4) {
                int randint = rand.nextInt(20);
                switch (randint) {
                    case 0:
                        // For creep type 4 the volume falls in [1.0, 1.5), which is louder than
                        // for the other types.
                        SoundManager.playSound(44,(1+(rand.nextFloat()/2)));
                        break;
                    case 1:
                        SoundManager.playSound(42,(1+(rand.nextFloat()/2)));
                        break;
                    case 2:
                        SoundManager.playSound(43,(1+(rand.nextFloat()/2)));
                        break;
                    default:
                        SoundManager.playSound(8,(1+(rand.nextFloat()/2)));
                        break;
                }
            }
            if (blah.getCreeptype() == 5) {
                int randint = rand.nextInt(20);
                switch (randint) {
                    case 0:
                        SoundManager.playSound(13,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    case 1:
                        SoundManager.playSound(14,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    case 2:
                        SoundManager.playSound(19,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    case 3:
                        SoundManager.playSound(27,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                    default:
                        SoundManager.playSound(8,(float)(0.7+(rand.nextFloat()/2)));
                        break;
                }
            }
        }
    }

    /**
     * Placed towers can be picked up again unless they have ID 10 or 4. When a tower is picked up,
     * its spot is hidden and the spot is stored on the cursor, so a drop can move the tower there
     * or restore it.
     */
    private void checkPlantspotsPushDown(MotionEvent event) {

        for (PlantSpot p : mPlantSpots) {
            if (p.isPopulated() && p.getTowerID() != 10 && p.getTowerID() != 4) {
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

    private void checkPausePushDown(MotionEvent event) {
        // Mode 4 is the only mode where pause can be toggled. The thread's own mode 2 means it is
        // paused at the moment.
        if (mMode == 4) {
            if (but_Pause.isPressed(event.getX(), event.getY(),mImages.get(but_Pause.getBitmap()).getWidth(),mImages.get(but_Pause.getBitmap()).getHeight())) {
                if (thread.getmMode() == 2) {
                    thread.unpause();
                } else {
                    thread.pause();
                }
            }
        }
    }

    private void checkMutePushDown(MotionEvent event) {
        // Mute and tunes react only in modes 2 and 3. Their hit boxes are scaled by the resize
        // ratios, but the bonus and pause hit tests are not.
        if (mMode == 3 || mMode == 2)
        {
            if (but_Main_Mute.isPressed(event.getX(), event.getY(),(int)(mImages.get(but_Main_Mute.getBitmap()).getWidth()*resizeWidthRatio),(int)(mImages.get(but_Main_Mute.getBitmap()).getHeight()*resizeHeightRatio))){
                if (!mMute)
                {
                    // Column 2 shows the muted icon on both the in-game button and the main
                    // button, which keeps the two buttons in step.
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

    private void checkTunesPushDown(MotionEvent event) {
        if (mMode == 3 || mMode == 2)
        {
            if (but_Main_Tunes.isPressed(event.getX(), event.getY(),(int)(mImages.get(but_Main_Tunes.getBitmap()).getWidth()*resizeWidthRatio),(int)(mImages.get(but_Main_Tunes.getBitmap()).getHeight()*resizeHeightRatio))){
                // mTunes set to true means the music is off. Column 5 shows that state, and column
                // 4 shows the music playing.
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

    private void checkCursorMove(MotionEvent event) {
        if (mMode == 4) {
            if (gamecursor.isTouched()) {
                if (gamecursor.isTouched()) {
                    // The cursor is centred on the finger by moving it back half a grid cell. The
                    // plant spots get the same offset coordinates.
                    gamecursor.setX((int)event.getX() - (gridspritewidth/2));
                    gamecursor.setY((int)event.getY() - (gridspriteheight/2));
                }
                boolean quitLoop = false;
                int i = 0;
                // A do-while always runs the body once, so mPlantSpots must never be empty here.
                // quitLoop is never set, so every spot gets the move event.
                do {
                    PlantSpot p = mPlantSpots.get(i);
                    p.handleActionMove((int) event.getX() - (gridspritewidth / 2), (int)event.getY() - (gridspriteheight / 2));
                    i++;
                } while (!quitLoop && i < mPlantSpots.size());
            }
        }
    }

    private void checkPlantspotRelease(MotionEvent event) {
        synchronized (mPlantSpots)
        {
            int xPos;
            int yPos;
            for (PlantSpot p : mPlantSpots) {
                if (p.isTouched()) {
                    // The drop point is kept at 0 or above, so a touch near the top-left edge
                    // cannot send negative coordinates.
                    xPos = (int) event.getX() - (gridspritewidth / 2);
                    if (xPos < 0) xPos = 0;
                    yPos = (int) event.getY() - (gridspriteheight / 2);
                    if (yPos < 0) yPos = 0;
                    // The tower bank is indexed by tower ID, so it must hold an entry for every ID
                    // a plant spot can have.
                    p.handleTowerDropActionUp(xPos, yPos, mTowerBank.get(p.getTowerID()), mMute,resizeHeightRatio,resizeWidthRatio);
                }
            }
        }
    }

    private void checkCursorRelease(MotionEvent event) {
        if (mMode == 4) {
            if (gamecursor.isTouched()) {
                boolean quitLoop = false;
                synchronized (mPlantSpots)
                {
                    int i = 0;
                    // Spots are tried in order, and the first spot whose populated state changes
                    // takes the tower. quitLoop then stops the scan, so a single drop never fills
                    // two spots.
                    do {
                        PlantSpot p = mPlantSpots.get(i);
                        boolean towerBefore = p.isPopulated();
                        p.handleTowerDropActionUp((int) event.getX() - (gridspritewidth / 2), (int) event.getY() - (gridspriteheight / 2), mTowerBank.get(gamecursor.getTowerID()), mMute, resizeHeightRatio, resizeWidthRatio);
                        if (p.isPopulated() != towerBefore) {
                            if (!gamecursor.isNew()) {
                                // When a placed tower is moved, it keeps its health and shoot
                                // timer. The spot it came from is found by its id_num and cleared,
                                // which requires that id_num matches the spot's index in
                                // mPlantSpots.
                                p.setHealth(gamecursor.getTakenfromplantspot().getHealth());
                                p.setShootTicker(gamecursor.getTakenfromplantspot().getShootTicker());
                                mPlantSpots.get(gamecursor.getTakenfromplantspot().getId_num()).resetPlantspot();
                                mPlantSpots.get(gamecursor.getTakenfromplantspot().getId_num()).setVisible(true);
                            } else {
                                // When a new tower is placed, it starts at full health. A pumpkin
                                // costs one pumpkin and any other tower costs score, and the
                                // button it came from starts its recovery period.
                                p.setHealth(p.getFullhealth());
                                if (p.getTowerID() == 10)
                                {
                                    pumpkinCount--;
                                }
                                else
                                {
                                    setGameScore(getGameScore() - mTowerBank.get(p.getTowerID()).getPurchaseCost());
                                }
                                mTowers.get(gamecursor.getFromButton()).setCurrentrecoveryperiod(mTowerBank.get(gamecursor.getTowerID()).getRecoveryperiod());
                                // On level 1 the first placement turns on info sign 1 just once.
                                // info_firstCooldown stops it from appearing again.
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
                            if (!gamecursor.isNew()) {
                                // When a drop lands on no spot, the tower that was picked up
                                // appears again at its old spot. This runs for every spot that is
                                // checked, which does no harm because it only sets visibility.
                                mPlantSpots.get(gamecursor.getTakenfromplantspot().getId_num()).setVisible(true);
                            }
                        }
                        i++;
                    } while (!quitLoop && i < mPlantSpots.size());
                }
            }
            // The cursor is reset after every release in mode 4, including a release with nothing
            // being dragged.
            gamecursor.resetCursor();
        }
    }

    /**
     * The thread is paused before the music player is released. Any exception from the player is
     * ignored so the mode can still move to 8 and the run flag can still be cleared.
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
     * A bullet number of 0 means the tower fires nothing. Bullets start in the middle of the
     * tower's grid column, and the argument after the damage is the direction.
     */
    public void addBullet(int intX, int intY, int gameCol, int tower_no, int currentFrame) {
        Tower t = mTowerBank.get(tower_no);
        if (t.getBullet_no() == 0) {
            //nothing to shoot
        } else {
            Bullet tmpBullet = mBulletBank.get(t.getBullet_no());
            // Every bullet type apart from 2 and 7 fires one shot straight ahead.
            if (t.getBullet_no() != 2 && t.getBullet_no() != 7) {
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), tmpBullet.getDirection(), 1, mBulletBank.get(t.getBullet_no()).getRowNum(), tmpBullet.getBulletHealth()));
            }
            // Bullet type 4 adds a second shot in direction 7, with row 4 and a bullet health of
            // 0.
            if (t.getBullet_no() == 4) {
                mBullets.add(new Bullet(t.getBullet_no(), (gridspritewidth * gameCol) + (gridspritewidth / 2), (gridspriteheight / 2) + intY, tmpBullet.getSprite_no(), tmpBullet.getFps(), tmpBullet.getFrameNr(), gameCol, tmpBullet.getDamage(), 7, 1, 4, 0));
            }
            if (t.getBullet_no() == 2) {
                // Type 2 takes its direction from the animation frame. For example, currentFrame 1
                // gives case 2, which is direction 8 fired from one eighth of a cell down.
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
            // Type 7 fires all five directions used by type 2 at the same moment.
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

    public void addBodyPart(int x, int y, int creepType,int bodyPart) {
        GamePanel part=new GamePanel(19, x, y, bodyPart, creepType, "", 0);
        part.setFramePeriod(25, System.currentTimeMillis());
        Random rand=new Random();
        // xVel falls in [-25, 24], and yVel is always at or below 0, with its size equal to 25
        // minus |xVel|. For example, xVel 10 gives yVel -15, so parts are thrown up and to the
        // side.
        int xVel=rand.nextInt(50)-25;
        int yVel=-(25-Math.abs(xVel));
        part.setxDir(xVel);
        part.setyDir(yVel);
        mBodyParts.add(part);
    }

    public void turnOffPopUps()
    {
        sign_Info.setSwitchedOn(false);
    }
}
