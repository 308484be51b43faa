/*
 * Models one creep: its grid position, animation state, movement and strength, advanced by update
 * and painted by draw. update advances the sprite frame on a fixed period and moves the creep down
 * the screen on that same tick, so speed applies per animation frame rather than per call.
 * setMunching and the specialType field swap the sprite, frame count and speed between the normal,
 * munch and special animations. The orig* fields keep the normal values so they can be restored
 * afterwards. For creeptype 5, specialType runs from 2 to 1 to 0, relocating the creep and then
 * calling the game thread's boss_creeps.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;

import com.dorvalix.livestockvstheundeadlite.Images;
import com.dorvalix.livestockvstheundeadlite.MainGame;

import java.util.Random;

public class Creep {
	private static final String TAG = Creep.class.getSimpleName();         
	 
	private int x;
    private float y;
	private int colNum; 
	private int rowNum;
	 
    private int sprite_no;
    /**
     * orig_sprite_no, origFrameNr, intOrigFramePeriod and origCreepSpeed hold the normal-walk
     * values that update and setMunching restore after a munch or special animation ends.
     */
    private int orig_sprite_no;
    private int munch_sprite_no;
    private int munchFrameNo;
    private int specialAnim_sprite_no;
    private int specialAnim_FrameNo;
    private int origFrameNr;
    private int intOrigFramePeriod;
    private int intStrength;
    private int origStrength;
	private int frameNr;
	private int currentFrame;
	private boolean isMunching;
	/**
	 * 0 is normal. 1 plays the special animation once, standing still, then restores the normal
	 * animation. 2 is used by creeptype 5 and set by setMunching: it plays the animation once,
	 * relocates the creep and becomes 1. draw also uses this value to pick the sprite-sheet row.
	 */
	private int specialType;
	private boolean markForDelete=false;
	private PlantSpot munchingPlantSpot;

	/**
	 * Game time at which the frame last advanced; update compares it plus framePeriod with the
	 * current time to decide whether a tick is due.
	 */
	private long frameTicker;
	private int framePeriod;
	private boolean lastoflevel=false;

	private float creepSpeed;
	private float origCreepSpeed;

	private int bonus;
	private int creeptype;

	private int info_img_no;
	/**
	 * Number of movement ticks left for which draw overlays the splat image; update counts it down
	 * only while the creep is moving.
	 */
	private int isSplattedCountdown=0;
	private int splatRowNum;
	/**
	 * Counts how often a type 5 creep has reappeared and is passed to boss_creeps each time.
	 */
	private int appearanceCount=0;

	private int gameCol;

	private boolean isMadeMunchNoise;
	
	public Creep(int creeptype, int sprite_no, int munch_sprite_no, int munchFrameNo, int specialAnim_sprite_no, int specialAnim_FrameNo, int x, int y, int fps, int frameCount, float creepSpeed, int intStrength,int gameCol,int bonus,int info_img_no,int colNum, int rowNum, int specialType) {
    	this.x = x;
        this.y = y; 
        this.colNum = colNum; 
        this.rowNum = rowNum; 
    	this.creeptype=creeptype;
    	this.sprite_no=sprite_no;
        this.orig_sprite_no=sprite_no;
        this.setMunchSpriteNo(munch_sprite_no);
        this.munchFrameNo=munchFrameNo;
        this.specialAnim_sprite_no=specialAnim_sprite_no;
		this.setSpecialAnim_FrameNo(specialAnim_FrameNo);
        this.gameCol=gameCol;
    	this.creepSpeed =creepSpeed;
        this.intStrength=intStrength;
        this.origStrength=intStrength;
    	this.isMunching=false;
    	this.bonus=bonus;
    	this.info_img_no=info_img_no;
    	this.specialType=specialType;

		Random rand = new Random();
       	// A random start frame keeps creeps spawned together from animating in step; frameCount
       	// must be positive, or nextInt throws IllegalArgumentException.
       	this.currentFrame = rand.nextInt(frameCount);
        this.frameNr = frameCount;
        this.origFrameNr = frameNr;

        // Milliseconds per frame, e.g. fps 10 gives 100; fps must be nonzero, or the division
        // throws.
        this.framePeriod = 1000 / fps;
        this.setIntOrigFramePeriod(this.framePeriod);
        
        this.frameTicker = 0l;
        // Saved before the specialType 1 block zeroes creepSpeed, so the speed restored after the
        // special animation is the one passed in.
        this.setorigCreepSpeed(creepSpeed);
        this.setintStrength(intStrength);

        this.isMadeMunchNoise=false;

        // A creep created with specialType 1 starts in the special animation, standing still at
        // 100 ms per frame.
        if (this.specialType==1){
        	this.setFrameNr(specialAnim_FrameNo);
        	this.setSprite_no(specialAnim_sprite_no);
        	this.creepSpeed=0;
        	this.framePeriod=100;
        	// setSprite_no has just reset the frame to 0, so this assignment must follow it;
        	// starting at 1 means the animation only ends when it wraps back to 0.
        	this.currentFrame=1;
        	
        }

}
  
	/**
	 * Does nothing until more than framePeriod ms have passed since the last tick. Then it
	 * advances the frame, wrapping to 0, and, if the creep is moving or showing its special
	 * animation, moves it and handles the end of that animation. Only gameTime, resizeHeightRatio,
	 * gridspritewidth and gt are read.
	 */
	public void update(long gameTime, boolean madeMunchNoise, boolean mMute, float resizeHeightRatio, int gridspritewidth, MainGame.GameThread gt) {
       
        if (gameTime > frameTicker + framePeriod) {
            frameTicker = gameTime;

            currentFrame ++;
            if (currentFrame >= frameNr)
            	currentFrame=0;

            
            	
		// A creep with speed 0 is still moved and ticked while it shows its special animation.
		if ((creepSpeed>0)||(getSprite_no()==specialAnim_sprite_no)){
	            // Scales speed to screen height and truncates, e.g. speed 2 at ratio 1.5 gives 3
	            // px. Speed 0.5 at ratio 1.5 gives 0.75, which truncates to 0 and is raised to 1
	            // below, so a zero-speed special-animation creep still drifts 1 px per tick.
	            int creepIncrement = (int) (creepSpeed*resizeHeightRatio) ;
	            if (creepIncrement<1) creepIncrement=1; //just check to make sure they always move and that they can't be "stuck"
	            setY(getY()+creepIncrement);	
	            
	            if (isSplattedCountdown>0)
	            	isSplattedCountdown--;
	            
		// For creeptype 5, the end of a special animation is detected as the wrap back to frame 0.
		if (this.creeptype==5){

			//if vampire has dropped through the Fang, then make him supercreep again!!!
			if ((currentFrame==0) && (getSprite_no()==specialAnim_sprite_no) && (specialType==1)){
				this.setFrameNr(origFrameNr);
	        	this.setSprite_no(orig_sprite_no);
	        	this.creepSpeed=origCreepSpeed;
	        	this.setFramePeriod(intOrigFramePeriod);
				specialType=0;
				// The count goes up before the callback, so the first reappearance passes 1.
				appearanceCount++;
				gt.boss_creeps(gameCol, y, appearanceCount);
			}
			// Checked after the branch above, which changes the sprite and clears specialType, so
			// at most one of the two runs per tick. Setting specialType to 1 here makes the
			// restore above wait for the next full loop of the animation.
			if ((currentFrame==0) && (getSprite_no()==specialAnim_sprite_no) && (specialType==2)){
				Random rand = new Random();
				// The new y is random in [0, y/2), moving the creep back up the screen; y must be
				// at least 2, since nextInt rejects a bound of 0.
				setY(rand.nextInt((int)(getY()/2)));
				gameCol=rand.nextInt(6);
				// Centres x in the chosen column, e.g. column 3 with grid width 80 gives 3*80+40 =
				// 280.
				x=(gameCol*gridspritewidth)+(gridspritewidth/2);
				specialType=1;
				
				
			}

			
		} else {
			// Other creep types are not relocated: the first wrap to frame 0 in specialType 1
			// restores the normal sprite, frame count, speed and period.
			if ((currentFrame==0) && (specialType==1)) {
				this.setFrameNr(origFrameNr);
	        	this.setSprite_no(orig_sprite_no);
	        	this.creepSpeed=origCreepSpeed;
	        	this.setFramePeriod(intOrigFramePeriod);
				specialType=0;
			}
		}
		}
        	
        }
	}
		
	/**
	 * Hit test against a typeWidth by typeHeight box centred on the creep, with edges included;
	 * odd sizes are halved by integer division, e.g. width 41 gives ±20.
	 */
	public boolean isPressed(float x2, float y2, int typeWidth, int typeHeight) {
		boolean blnResult=false;
		
		if ((x2>=this.x-(typeWidth/2) && x2<=this.x+(typeWidth/2) && y2>=this.y-(typeHeight/2) && y2<=this.y+(typeHeight/2))){
			blnResult=true;
		}
		return blnResult;
	}
	
	/**
	 * Draws the health bar, the creep frame and any splat overlay in that order, so the splat sits
	 * on top; the frame's sheet column is colNum plus currentFrame.
	 */
	public void draw(Canvas canvas, Images creepimg, Images splatimg, Images healthBar,  float resizeHeightRatio, float resizeWidthRatio) {  
		int drawRowNum=this.rowNum;
		
		// Type 5 creeps are drawn 1.3 times larger, and the health-bar offset below uses the
		// enlarged ratio too.
		if (creeptype==5){
			resizeHeightRatio=resizeHeightRatio*1.3f;
			resizeWidthRatio=resizeWidthRatio*1.3f;
		}
		
		// Special states use a fixed sheet row, 1 or 2 matching specialType; otherwise rowNum is
		// used.
		switch (this.specialType){
			case 1: drawRowNum=1; break;
			case 2: drawRowNum=2; break;
		
		}
		
		
		
		//if creep has been hit, then draw health bar of their health... only draw if creep has lost health.
		if (intStrength<origStrength){
			// The bar column maps strength onto roughly 2 to 20: orig 9 with strength 4 gives
			// (int)(19.0/10*5)+1 = 10, and strength 0 gives 2. The bar sits above the sprite by
			// half the scaled creep height plus the scaled bar height.
			healthBar.doDraw(canvas, getX(), (int)(getY()-(creepimg.getHeight()*resizeHeightRatio/2)-(healthBar.getHeight()*resizeHeightRatio)), ((int)((19.0/(origStrength+1))*(intStrength+1))+1), 1, resizeHeightRatio,resizeWidthRatio );
			
			
		}
		
		creepimg.doDraw(canvas, getX(), (int)getY(), colNum+currentFrame,drawRowNum, resizeHeightRatio, resizeWidthRatio);
		
		// The splat overlay uses splatRowNum, set by the caller, for as long as the countdown is
		// positive.
		if (isSplattedCountdown>0)
        	splatimg.doDraw(canvas, getX(), (int)getY(), 7,splatRowNum, resizeHeightRatio, resizeWidthRatio);

    }
	
	//just draw a single frame at the given position
	public void drawhere(Canvas canvas, Images creepimg, int newx, int newy,  float resizeHeightRatio, float resizeWidthRatio) {  
		
		// Uses rowNum directly, so neither the specialType row nor the type 5 enlargement applies
		// here.
		creepimg.doDraw(canvas, newx, newy, colNum+currentFrame,this.rowNum, resizeHeightRatio, resizeWidthRatio);
		
		
	}
	
    public int getSplatRowNum() {
		return splatRowNum;
	}

	public void setSplatRowNum(int splatRowNum) {
		this.splatRowNum = splatRowNum;
	}

	public int getSprite_no() {
		return sprite_no;
	}

	/**
	 * Resets currentFrame to 0 so every sprite switch starts its animation from the first frame;
	 * callers that want another start frame must set it after this call.
	 */
	public void setSprite_no(int sprite_no) {
		this.currentFrame=0;  
		this.sprite_no = sprite_no;
	}
	
    public int getFrameNr() {
		return frameNr;
	}

	public void setFrameNr(int frameNr) {
		this.frameNr = frameNr;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	public int getFramePeriod() {
		return framePeriod;
	}

	public void setFramePeriod(int framePeriod) {
		this.framePeriod = framePeriod;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setintStrength(int intstrength) {
		this.intStrength = intstrength;
	}
	
	public int getintStrength() {
		return intStrength;
	}
	
	/**
	 * Changes only the current speed; origCreepSpeed, which update restores after a special
	 * animation, is untouched.
	 */
	public void setintSpeed(float creepSpeed) {
		this.creepSpeed = creepSpeed;
	}
	
	public float getcreepSpeed() {
		return creepSpeed;
	}

    public void setorigCreepSpeed(float origCreepSpeed) {
        this.origCreepSpeed = origCreepSpeed;
}

    public float getorigCreepSpeed() {
        return origCreepSpeed;
    }
    
	public static String getTag() {
		return TAG;
	}

	public void setGameCol(int gameCol) {
		this.gameCol = gameCol;
	}

	public int getGameCol() {
		return gameCol;
	}

	public void setIntOrigFramePeriod(int intOrigFramePeriod) {
		this.intOrigFramePeriod = intOrigFramePeriod;
	}

	public int getIntOrigFramePeriod() {
		return intOrigFramePeriod;
	}

	/**
	 * true swaps to the munch sprite and frame count, and false restores the normal ones. For
	 * creeptype 5 with defeatedTower set, false also starts the special animation in specialType
	 * 2, which update ends by relocating the creep. Munching alone changes neither the frame
	 * period nor the speed.
	 */
	public void setMunching(boolean isMunching, boolean defeatedTower) {
		
  
		this.isMunching = isMunching;
		if (isMunching){
			this.setFrameNr(munchFrameNo);
			this.setSprite_no(munch_sprite_no);
		} else {
			this.setFrameNr(origFrameNr);
			this.setSprite_no(orig_sprite_no);
			
			if (creeptype==5){
				if (defeatedTower){  //only run if you a vampire that has actually defeated a tower and isn't already disappearing!!
					if (this.getSprite_no()!=specialAnim_sprite_no){
						
						this.setFrameNr(specialAnim_FrameNo);
						this.setSprite_no(specialAnim_sprite_no);
						this.creepSpeed=0;
						this.framePeriod=100;
						// Same set-up as the constructor's specialType 1 case; currentFrame must
						// be set after setSprite_no, which zeroes it.
						this.currentFrame=1;
						specialType=2;
						
						
					}
				}
			}
		}
	}

	public boolean isMunching() {
		return isMunching;
	}

	public void setMunchingPlantSpot(PlantSpot munchingPlantSpot) {
		this.munchingPlantSpot = munchingPlantSpot;
	}

	public PlantSpot getMunchingPlantSpot() {
		return munchingPlantSpot;
	}

	public void setMarkForDelete(boolean markForDelete) {
		this.markForDelete = markForDelete;
	}

	public boolean isMarkForDelete() {
		return markForDelete;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public int getBonus() {
		return bonus;
	}

	public void setCreeptype(int creeptype) {
		this.creeptype = creeptype;
	}

	public int getCreeptype() {
		return creeptype;
	}

	public void setLastoflevel(boolean lastoflevel) {
		this.lastoflevel = lastoflevel;
	}

	public boolean isLastoflevel() {
		return lastoflevel;
	}

	public void setMadeMunchNoise(boolean isMadeMunchNoise) {
		this.isMadeMunchNoise = isMadeMunchNoise;
	}

	public boolean isMadeMunchNoise() {
		return isMadeMunchNoise;
	}
	
	public void setIsSplattedCountdown(int isSplattedCountdown) {
		this.isSplattedCountdown = isSplattedCountdown;
	}

	public int getIsSplattedCountdown() {
		return isSplattedCountdown;
	}

	public void setInfo_img_no(int info_img_no) {
		this.info_img_no = info_img_no;
	}

	public int getInfo_img_no() {
		return info_img_no;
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
	
	public void setMunchSpriteNo(int munchSpriteNo) {
		this.munch_sprite_no = munchSpriteNo;
	}

	public int getMunchSpriteNo() {
		return munch_sprite_no;
	}

	public void setOrigFrameNr(int origFrameNr) {
		this.origFrameNr = origFrameNr;
	}

	public int getOrigFrameNr() {
		return origFrameNr;
	}

	/**
	 * The VampDisappear accessors read and write specialAnim_sprite_no and specialAnim_FrameNo,
	 * the fields update and setMunching use for the special animation.
	 */
	public void setVampDisappear_sprite_no(int vampDisappear_sprite_no) {
		this.specialAnim_sprite_no = vampDisappear_sprite_no;
	}

	public int getVampDisappear_sprite_no() {
		return specialAnim_sprite_no;
	}

	public void setSpecialAnim_FrameNo(int vampDisappear_FrameNo) {
		this.specialAnim_FrameNo = vampDisappear_FrameNo;
	}

	public int getVampDisappear_FrameNo() {
		return specialAnim_FrameNo;
	}

	public int getOrigStrength() {
		return origStrength;
	}

	/**
	 * origStrength is the full-health value draw compares against; the health bar shows only while
	 * intStrength is below it.
	 */
	public void setOrigStrength(int origStrength) {
		this.origStrength = origStrength;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	public int getSpecialType() {
		return specialType;
	}




}
