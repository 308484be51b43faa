/*
 * Handles one cell of the play grid that can hold a placed tower. The constructor derives the
 * cell's centre from the column and the scaled cell image. Touch handlers highlight the cell while
 * a tower is dragged over it and copy the tower's stats in when it is dropped. update, called each
 * game tick, asks MainGame for bullets on the shoot timer, steps the animation, and detonates
 * tower IDs 10 and 11 on frame 16 before resetting the spot. checkPlantspotChomping lets a creep
 * in the same column eat down the spot's health. Parcelable saves and restores only a subset of
 * the fields.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalix.livestockvstheundeadlite.Images;
import com.dorvalix.livestockvstheundeadlite.MainGame;
import com.dorvalix.livestockvstheundeadlite.SoundManager;

import java.util.Random;

public class PlantSpot implements Parcelable  {
    private static final String TAG = Tower.class.getSimpleName();
    private int x;
    private int y;
    /**
     * Home position restored at the end of every drop, whatever moved x and y in between.
     */
    private int orig_x;
    private int orig_y;
    private boolean touched;
    /**
     * Highlight flag set by handleActionMove while an empty spot is under the finger; draw shows
     * it only when the spot is empty.
     */
    public boolean isSelected;
    private boolean isPopulated;
    private MainGame mainGame;
    private Images plantspotImage;
    /**
     * Scaled cell size in pixels; half of each is the hit-test radius around the centre.
     */
    private int cellWidth;
    private int cellHeight;
    private int colNum;
    private int rowNum;
    private int frameNr;
    private int currentFrame;
    private long frameTicker;
    private int framePeriod;
    private long shootTicker;
    private int shootPeriod;
    /**
     * Which tower occupies the spot; 10 and 11 trigger explosions in update.
     */
    private int towerID;
    private int gameCol;
    private int health;
    private int fullhealth;
    private int id_num;
    private boolean visible = true;

    /**
     * When a tower is dropped on a PlantSpot a bullet/projectile is fired when certain conditions are met.
     * @param id_num - unique id number, internal list book keeping
     * @param y - y location
     * @param gameCol - the column in the game zone 0 is the first column starting on the left
     * @param fps - the fps setting of the animation
     * @param frameCount - the number of frames/columns in the image/animation
     * @param towerID - the tower's unique id number
     * @param mainGame - reference to the MainGame class
     * @param context - reference to the calling context
     * @param plantspotImage - the size of the image, used for hit detection
     * @param initialColNum - column number in the image for animation
     * @param initialRowNum - row number in the image for animation
     * @param resizeHeightRatio - current height ratio used to make everything screen size relative
     * @param resizeWidthRatio - current width ratio used to make everything screen size relative
     */
    public PlantSpot(int id_num, int y, int gameCol, int fps, int frameCount, int towerID, MainGame mainGame, Context context, Images plantspotImage, int initialColNum, int initialRowNum, float resizeHeightRatio, float resizeWidthRatio){
        // Scaling comes before x is derived. An 80 px image at width ratio 1.5 gives cellWidth
        // 120, so column 2 is centred at 240 + 60 = 300.
        this.mainGame = mainGame;
        setId_num(id_num);
        this.cellHeight = (int) (plantspotImage.getHeight() * resizeHeightRatio);
        this.cellWidth = (int) (plantspotImage.getWidth() * resizeWidthRatio);
        this.plantspotImage = plantspotImage;
        this.x = cellWidth * gameCol + cellWidth/2;
        this.y = y;
        this.orig_x = this.x;
        this.orig_y = this.y;
        this.colNum = initialColNum;
        this.rowNum = initialRowNum;
        this.gameCol = gameCol;
        Random rand = new Random();
        // Random.nextInt throws for frameCount of 0 or less. The random start frame keeps
        // neighbouring spots out of step.
        this.currentFrame = rand.nextInt(frameCount);
        this.frameNr = frameCount;
        // Integer milliseconds per frame: fps 10 gives 100. An fps of 0 throws
        // ArithmeticException.
        this.framePeriod = 1000 / fps;
        this.frameTicker = 0;
        setShootPeriod(3000);
        this.shootTicker = 0;
        this.towerID = towerID;
        this.health = 0;
        this.fullhealth = 0;
    }

    /**
     * Restores only the fields writeToParcel saves. mainGame stays null, the cell size stays 0
     * (so hit tests shrink to the exact centre), isPopulated is false and visible is true.
     */
    public PlantSpot(Parcel in){
        readFromParcel(in);
    }



    public void update(long gameTime, boolean needBullet, boolean mMute, Tower tower) {
        // Bullets need the shoot period to have elapsed, the spot to be visible and the caller to
        // ask for one. The bullet starts 40 px above the centre and carries the current frame.
        if(gameTime > shootTicker + shootPeriod && visible && needBullet){
            shootTicker = gameTime;
            mainGame.addBullet(this.getX(), this.getY() - 40, this.gameCol, this.towerID, this.currentFrame);
        }
        if(gameTime > frameTicker + framePeriod){
            frameTicker = gameTime;
            // increase the frame
            this.currentFrame++;
            // This check must run before the wrap test below; otherwise frame 16 of a 16-frame
            // explosive would be wrapped to 0 and never seen. After resetPlantspot, frameNr is 1
            // and currentFrame 0, so the wrap test leaves it at 0.
            if(towerID==MainGame.TOWER_PUMPKIN && currentFrame == 16){
                if(!mMute) {
                    SoundManager.playSound(SoundManager.SOUND_PUMPKIN_BLOW, 1f);// boomershroom
                }
                // The third argument is 1 here and 2 for tower 11, which is how MainGame tells the
                // two explosions apart.
                mainGame.addBoom(this.getX(), this.getY(), 1);
                this.resetPlantspot();
            }
            if(towerID==MainGame.TOWER_POTATOES_BOOM && currentFrame == 16){
                if(!mMute) {
                    SoundManager.playSound(SoundManager.SOUND_PUMPKIN_BLOW, 1f);// doomshroom
                }
                mainGame.addBoom(this.getX(), this.getY(), 2);
                this.resetPlantspot();
            }
            if(this.currentFrame >= frameNr){
                this.currentFrame = 0;
            }
        }
    }


    public long getShootTicker() {
        return shootTicker;
    }

    public void setShootTicker(long shootTicker) {
        this.shootTicker = shootTicker;
    }

    public long getFrameTicker() {
        return frameTicker;
    }

    public void setFrameTicker(long frameTicker) {
        this.frameTicker = frameTicker;
    }



    /**
     * the PlantSpot in this instance is behaving like a 'wall-nut' or 'tall-nut'. Imagine the Tower/Projectile sits
     * on the what was the PlantSpot before the Tower and it's health as events happened
     * @param creep - a reference to the creep in question
     * @param creepimg_height - the height, required for hit detection
     * @param mMute - true=sound is off, false=sound is on
     */
    public void checkPlantspotChomping(Creep creep, int creepimg_height, boolean mMute) {
        // The creep counts as overlapping the spot when its top is above the spot's y and 60
        // percent of its height reaches past it. Creep y 100 with height 100 gives 160, so a spot
        // at y 150 in the same column is hit.
        int bottomOfCreep = (int) (creep.getY() + (creepimg_height * 0.6));
        // if the creep is eating this plantspot
        if((creep.getY() < this.getY() && bottomOfCreep > this.getY() && creep.getGameCol() == this.getGameCol() && this.isPopulated)){
            // Type 4 deals a quarter of full health only on its last animation frame, then
            // restarts its animation so the blow repeats once per cycle.
            if(creep.getCreeptype()==4){
                // if it's the foot kicker creep sometimes he kicks rather than chomps
                if(creep.getCurrentFrame() == 1){
                	if(!mMute) {
                		SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_POWLIGHTENING, 1f);	// kick sound effect
                	}
                }
                if(creep.getCurrentFrame() == creep.getFrameNr() - 1){
                    this.setHealth((int) (this.getHealth() - (this.getFullhealth() * 0.25)));
                    creep.setCurrentFrame(0);
                }
            }else if(creep.getCreeptype()==5){
                // if it's the armored creep it does more damage
                this.setHealth(this.getHealth() - (this.getFullhealth()/10));
            }else{
                // Other creeps take 1 health per call, so a spot's survival time depends on how
                // often the caller runs this check.
                this.setHealth(this.getHealth() - 1);				
            }
            // Once eaten, the spot empties and the creep regains its original speed and stops
            // munching.
            if(this.getHealth() < 1){
                this.resetPlantspot();
                creep.setintSpeed(creep.getorigCreepSpeed());
            	if(!mMute) {
            		SoundManager.playSound(SoundManager.SOUND_PLOP, 1f);	// ate
            	}
                creep.setMunching(false, true);
            }else{
                // if it's not already chomping something make it chomp
                if(!creep.isMunching()) {
                    creep.setintSpeed(0);
                    creep.setMunching(true, false);
                    creep.setMunchingPlantSpot(this); // need to know what we're munching on
                }
            }
        }
    }


    public void draw(Canvas canvas, Images plantspot, Images healthBar, float resizeHeightRatio, float resizeWidthRatio) {
        // The empty-cell background is always drawn at sheet column 1 before any tower sprite.
        plantspotImage.doDraw(canvas, getX(), getY(), 1, 1, resizeHeightRatio, resizeWidthRatio);
        if(isPopulated){
            if(visible)
                plantspot.doDraw(canvas, getX(), getY(), colNum+currentFrame, rowNum, resizeHeightRatio, resizeWidthRatio);
            else
                // invisible - for special effects use colNum + frameNr to get frames to the right of the standing position
                plantspot.doDraw(canvas, getX(), getY(), colNum+currentFrame+frameNr, rowNum, resizeHeightRatio, resizeWidthRatio);
            if(health < fullhealth){ // draw the health stuff
                // The bar cell is (int)(19.0 / fullhealth * (health + 1)) + 1 on row 2: full
                // health 100 and health 49 gives (int)9.5 + 1 = 10. The bar's y lines its bottom
                // up with the sprite's bottom edge.
                healthBar.doDraw(canvas, getX(), (int) (getY() + ((plantspot.getHeight() * resizeHeightRatio)/2) - (healthBar.getHeight() * resizeHeightRatio)), (int) ((19.0/fullhealth) * (health+1)) + 1, 2, resizeHeightRatio, resizeWidthRatio);
            }
        }else{
            // Column 2 of the cell image is the drop-target highlight.
            if(isSelected)
                plantspotImage.doDraw(canvas, getX(), getY(), 2, 1, resizeHeightRatio, resizeWidthRatio);
        }
    }


    /**
     * Sets touched from an inclusive box of half a cell on each side of the centre, and clears it
     * for any point outside.
     */
    public void handleActionDown(int eventX, int eventY) {
        int XOffset = setXOffset(); // use to the centre to calculate the actual position
        int YOffset = setYOffset();
        if (eventX >= (x - XOffset) && eventX <= (x + XOffset)) {
            if(eventY >= (y - YOffset) && (eventY <= (y + YOffset))) {
                this.setTouched(true);
            } else {
                this.setTouched(false);
            }
        } else {
            this.setTouched(false);
        }
    }



    public void handleActionMove(int eventX, int eventY) {
        int XOffset = setXOffset(); // use to the centre to calculate the actual position
        int YOffset = setYOffset();
        // Occupied spots never change isSelected here, so they cannot be highlighted as drop
        // targets.
        if(!isPopulated) {
            if (eventX >= (x - XOffset) && eventX <= (x + XOffset)) {
                if (eventY >= (y - YOffset) && (eventY <= (y + YOffset))) {
                    isSelected = true;
                }else{
                    isSelected = false;
                }
            }else{
                isSelected = false;
            }
        }
    }

    public void handleTowerDropActionUp(int eventX, int eventY, Tower tower, boolean mMute, float resizeHeightRatio, float resizeWidthRatio) {
        int XOffset = setXOffset(); // use to the centre to calculate the actual position
        int YOffset = setYOffset();
        if (eventX >= (x - XOffset) && eventX <= (x + XOffset)) {
            if(eventY >= (y - YOffset) && (eventY <= (y + YOffset))) {
                // An occupied spot ignores the drop, so a tower cannot replace another.
                if(!isPopulated) {
                    this.towerID = tower.getTowerID();
                    this.shootPeriod = tower.getFireRate(); // shooting frequency
                    this.setHealth(tower.getStartHealth());
                    this.setFullhealth(tower.getStartHealth());
                    // Tower sprites start at sheet column 1 and draw adds currentFrame to it.
                    this.setColNum(1);
                    this.setRowNum(tower.getRowNum());
                    this.framePeriod = tower.getFramePeriod();
                    this.isPopulated = true;
                    this.visible = true;
                    if(towerID==MainGame.TOWER_PUMPKIN) { // boomershroom
                        this.setFrameNr(16);
                    }else if(towerID==MainGame.TOWER_POTATOES){ // kernelpult
                        this.setFrameNr(16);
                        this.towerID = MainGame.TOWER_POTATOES_BOOM; // doomshroom
                        this.setRowNum(2);
                        this.framePeriod = 100; //10fps
                    }else{
                        this.setFrameNr(tower.getFrameNr());
                    }
                	if(!mMute) {
	                    // The sound choice reads the dropped tower's own ID, so case 4 still plays
	                    // although the spot now stores 11. Most sounds get a random rate between
	                    // 0.9 and 1.4.
	                    Random rand = new Random();
	                    switch (tower.getTowerID()) {
	                        case 0:
	                            SoundManager.playSound(SoundManager.SOUND_HEN, (float) (rand.nextFloat() / 2 + 0.9)); // peashooter
	                            break;
	                        case 1:
	                            SoundManager.playSound(SoundManager.SOUND_HAYSTACK, (float) (rand.nextFloat() / 2 + 0.9)); // wall nut
	                            break;
	                        case 3:
	                            SoundManager.playSound(SoundManager.SOUND_DOG, (float) (rand.nextFloat() / 2 + 0.9)); // citronopult
	                            break;
	                        case 4:
	                            SoundManager.playSound(SoundManager.SOUND_PUMPKIN_FUSE, (float) (rand.nextFloat() / 2 + 0.9)); // kernelpult
	                            break;
	                        case 5:
	                            SoundManager.playSound(SoundManager.SOUND_CHICKS, (float) (rand.nextFloat() / 2 + 0.9)); // stoner stone
	                            break;
	                        case 6:
	                            SoundManager.playSound(SoundManager.SOUND_HAYSTACK, (float) (rand.nextFloat() / 2 + 0.9)); // tall nut
	                            break;
	                        case 7:
	                            SoundManager.playSound(SoundManager.SOUND_CAT, (float) (rand.nextFloat() / 2 + 0.9)); // doublepea
	                            break;
	                        case 9:
	                            SoundManager.playSound(SoundManager.SOUND_COW, (float) (rand.nextFloat() / 2 + 0.9)); // torchwood
	                            break;
	                        case 10:
	                            SoundManager.playSound(SoundManager.SOUND_PUMPKIN_FUSE, 1f); // boomerangshroom
	                            break;
	                        default:
	                            break;
	                    }
                	}
                }
            }
        }
        // Runs on every drop, hit or miss.
        x = orig_x;
        y = orig_y;
    }


    /**
     * Half the scaled cell width, or 0 when no width is known, as after restoring from a Parcel.
     */
    private int setXOffset(){
        int XOffset;
        if (cellWidth != 0)
            XOffset = cellWidth/2;
        else
            XOffset = 0;
        return XOffset;
    }


    private int setYOffset(){
        int YOffset;
        if (cellHeight != 0)
            YOffset = cellHeight/2;
        else
            YOffset = 0;
        return YOffset;
    }


    /**
     * Re-set so no longer populated etc.
     */
    public void resetPlantspot(){
        this.isPopulated = false;
        this.currentFrame = 0;
        this.frameNr = 1;
        this.framePeriod = 1000;
        this.frameTicker = 0;
        setShootPeriod(3000);
        this.shootTicker = 0;
        this.towerID = 0;
        this.health = 0;
        this.fullhealth = 0;
        touched = false;
    }


    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    public void setGameCol(int gameCol) {
        this.gameCol = gameCol;
    }

    public int getGameCol() {
        return gameCol;
    }

    public void setTowerID(int tower) {
        this.towerID = tower;
    }

    public int getTowerID() {
        return towerID;
    }

    public int getFramePeriod() {
        return framePeriod;
    }

    public void setFramePeriod(int framePeriod) {
        this.framePeriod = framePeriod;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getHealth() {
        return health;
    }

    public void setFrameNr(int frameNr) {
        this.frameNr = frameNr;
    }

    public int getFrameNr() {
        return frameNr;
    }

    public void setCurrentFrame(int currentFrame) {
        this.currentFrame = currentFrame;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setShootPeriod(int shootPeriod) {
        this.shootPeriod = shootPeriod;
    }

    public int getShootPeriod() {
        return shootPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.frameNr);
        out.writeInt(this.currentFrame);
        out.writeInt(this.x);
        out.writeInt(this.y);
        out.writeInt(this.gameCol);
        out.writeLong(this.frameTicker);
        out.writeLong(this.shootTicker);
        out.writeInt(this.framePeriod);
        out.writeInt(this.shootPeriod);
        out.writeInt(this.towerID);
        out.writeInt(this.health);
    }

    private void readFromParcel(Parcel in) {
        this.frameNr = in.readInt();
        this.currentFrame = in.readInt();
        this.x = in.readInt();
        this.y = in.readInt();
        this.gameCol = in.readInt();
        this.frameTicker = in.readLong();
        this.shootTicker = in.readLong();
        this.framePeriod = in.readInt();
        this.shootPeriod = in.readInt();
        this.towerID = in.readInt();
        this.health = in.readInt();
    }

    public static final Parcelable.Creator<PlantSpot> CREATOR = new Parcelable.Creator<PlantSpot>() {
        @Override
        public PlantSpot createFromParcel(Parcel in) {
            return new PlantSpot(in);
        }

        @Override
        public PlantSpot[] newArray(int size) {
            return new PlantSpot[size];
        }
    };

    public void setFullhealth(int fullhealth) {
        this.fullhealth = fullhealth;
    }

    public int getFullhealth() {
        return fullhealth;
    }

    public static String getTag() {
        return TAG;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setId_num(int id_num) {
        this.id_num = id_num;
    }

    public int getId_num() {
        return id_num;
    }

    public void setPopulated(boolean isPopulated) {
        this.isPopulated = isPopulated;
    }

    public boolean isPopulated() {
        return isPopulated;
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public int getColNum() {
        return colNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int getRowNum() {
        return rowNum;
    }
}
