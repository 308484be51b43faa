/*
 * Models one projectile: it cycles sprite frames, moves a fixed step in one of ten directions each
 * time its frame advances, draws itself from a sprite sheet, and tests itself against a creep. The
 * game loop calls update with a time in milliseconds, then draw, then hasBulletCollided for each
 * creep. A hit marks the bullet for deletion. It either damages the creep, sometimes with a sound,
 * or asks MainGame to kill it. Parcelable support writes and restores the animation timing,
 * position, gameCol, damage, type, health, direction and sprite cell.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalix.livestockvstheundeadlite.Images;
import com.dorvalix.livestockvstheundeadlite.MainGame;
import com.dorvalix.livestockvstheundeadlite.SoundManager;

import java.util.Random;

public class Bullet implements Parcelable{

    private static final String TAG = Bullet.class.getSimpleName();
    private int frameNr;     // number of frames in animation
    private int currentFrame; // the current frame
    private long frameTicker; // the time of the last frame update
    private int framePeriod;  // milliseconds between each frame (1000/fps)
    /**
     * Selects the movement case in update, from 0 to 9; any other value leaves the bullet in place
     * while it still animates.
     */
    private int direction;
    private int fps;
    private int sprite_no;
    private int colNum;
    private int rowNum;
    private int x;
    private int y;
    private int damage;
    /**
     * Type 2 follows special damage rules against creep types 3, 4 and 5 in hasBulletCollided.
     */
    private int bulletType;
    /**
     * Lowered by one on each frame step in update and never taken below zero.
     */
    private int bulletHealth;
    /**
     * Set by hasBulletCollided on a hit; it is only a flag, and this class never removes itself.
     */
    private boolean markForDelete = false;
    private int gameCol;

    /**
     * frameNr must be positive, because nextInt throws on zero or less. fps must be nonzero,
     * because it divides 1000. The starting frame is random, so bullets fired at once start on
     * different frames. fps 10 gives a framePeriod of 100 ms.
     */
    public Bullet(int bulletType,int x,int y, int sprite_no,int fps, int frameNr, int gameCol, int damage,int direction,int colNum,int rowNum,int bulletHealth)
    {
    	this.bulletType = bulletType;
	   	this.x = x;
	   	this.y=y;
	   	this.colNum = colNum;
	   	this.rowNum = rowNum;
	   	this.bulletHealth = bulletHealth;
	   	this.setSprite_no(sprite_no);
	   	this.gameCol = gameCol;
	   	this.setDirection(direction);
	   	this.fps=fps;
	   	Random rand = new Random();
	   	this.currentFrame = rand.nextInt(frameNr);
	   	this.frameNr= frameNr;
	   	this.framePeriod = 1000 / fps;
	   	// Zero means the first update with any positive game time steps at once.
	   	this.frameTicker = 0l;
	   	this.damage = damage;
    }
    

    public Bullet(Parcel in)
    {
   	 readFromParcel(in);
    }
    
    
    
    /**
     * Does nothing until more than framePeriod ms have passed since the last step, which ties
     * speed to fps: at fps 10, a bullet moving straight travels 16 pixels per 100 ms. Each step
     * advances the frame, wrapping from frameNr-1 to 0, moves the bullet and lowers bulletHealth.
     */
    public void update(long gameTime)
    {
   
		if (gameTime > frameTicker + framePeriod) {
		    frameTicker = gameTime;
		    // increment the frame
		    currentFrame++;
		    if (currentFrame >= frameNr) {
		      currentFrame = 0;
		    }
		int xInc = (int) 16;
	    int yInc = (int) 16;

    	 // Screen y grows downward, so 0 moves up and 4 moves down. Cases 1, 3, 5 and 7 step 16 on
    	 // both axes. Cases 8 and 9 go up 16 while drifting 8 right or left.
    	 switch (direction)
         {
             case 0: //up
                 setY(getY()- yInc);
                 break;
             case 1: //top right
                 setX(getX()+xInc);
                 setY(getY()-yInc);
                 break;
             case 2:
                 setX(getX()+xInc);
                 break;
             case 3:
                setX(getX()+xInc);
                setY(getY()+yInc);
                break;
             case 4:
                 setY(getY()+ yInc);
                 break;
            case 5:
                 setX(getX()-xInc);
                 setY(getY()+yInc);
                 break;
            case 6:
                 setX(getX()-xInc);
                 break;
            case 7:
                 setX(getX()-xInc);
                 setY(getY()-yInc);
                 break;
            case 8:
            	setX(getX() +xInc/2);
            	setY(getY() -yInc);
            	
            	break;
            case 9:
            	setX(getX() -xInc/2);
            	setY(getY() -yInc);
            	
            	break;
            default:
            	break;
           }
   	 
    	if (this.bulletHealth > 0)
    	{
    		this.bulletHealth=this.bulletHealth-1;
    	}
		}
   	 
   	 

    }
    
    
    /**
     * Frames lie side by side on the sheet, at column colNum+currentFrame in row rowNum; frame 2
     * of a bullet with colNum 4 draws column 6.
     */
    public void draw(Canvas canvas, Images bulletimg, float resizeHeightRatio, float resizeWidthRatio)
    {

        // where to draw the sprite
        bulletimg.doDraw(canvas, this.x, this.y, colNum+currentFrame, rowNum, resizeHeightRatio, resizeWidthRatio);
    	
    }
    
	/**
	 * The hit box reaches a quarter of the creep image's width and height on each side of the
	 * creep's position. With a 64-pixel-high image and creep y 200, bullet y must be above 184 and
	 * at most 216. On a hit the method returns true, marks the bullet and lowers the creep's
	 * strength. It then plays a hit effect unless muted, or, once strength is at or below zero,
	 * calls parent.killCreep. Without a hit it returns false and changes nothing.
	 */
	public boolean hasBulletCollided(Creep creep, Images creepimg, MainGame parent, boolean mMute) {
		boolean dropLoop = false;
		if ((this.getY()) <= creep.getY() + (creepimg.getHeight() / 4)) {
			if ((this.getY()) > creep.getY() - (creepimg.getHeight() / 4)) {
				if ((this.getX()) >= creep.getX()
						- (creepimg.getWidth() / 4)) {
					if ((this.getX()) <= creep.getX()
							+ (creepimg.getWidth() / 4)) { 
						// bullet has collided with creep
						this.setMarkForDelete(true);
						dropLoop = true; //drop out of the loop
						Random rand = new Random();
						// Against creep types 3 and 4, type 2 ignores its own damage and takes
						// origStrength/25. Against type 5 it takes origStrength/200. With integer
						// division, an original strength of 1000 loses 40 or 5 per hit.
						if (this.bulletType == 2)
						{
							switch (creep.getCreeptype())
							{
							case 3:
								creep.setintStrength(creep.getintStrength()-(creep.getOrigStrength()/25));
								break;
							case 4:
								creep.setintStrength(creep.getintStrength()-(creep.getOrigStrength()/25));
								break;
							case 5:
								creep.setintStrength(creep.getintStrength()-(creep.getOrigStrength()/200));
								break;
							default:
								creep.setintStrength(creep.getintStrength()-getDamage());
								break;
							}
						}
						else
						{
							creep.setintStrength(creep.getintStrength()-getDamage());
						}
						// A creep left above zero survives; it gets a splat countdown of 2 and
						// this bullet's sprite row.
						if(creep.getintStrength() > 0)
						{
							creep.setIsSplattedCountdown(2);
							creep.setSplatRowNum(this.rowNum);
							if (!mMute)
							{
								// Creep types 0 to 2 play the ouch effect on 1 roll in 50 and the
								// plain hit otherwise, at a random speed from 0.7 up to 1.2.
								if (creep.getCreeptype()==0 || creep.getCreeptype() == 1 || creep.getCreeptype()==2)
								{
									int randint = rand.nextInt(50);
									switch (randint) {
									case 0:
										SoundManager.playSound(SoundManager.SOUND_ZOMBIE_OWW, (float) (0.7 + rand.nextFloat() / 2));
										break;
									default:
										SoundManager.playSound(SoundManager.SOUND_ZOMBIE_HIT, (float) (0.7 + rand.nextFloat() / 2));
										break;
									}
								}
								// Type 4 uses speeds from 1 up to 1.5, and each of its two rare
								// lines plays on 1 roll in 100.
								if (creep.getCreeptype()==4)
								{
									int randint = rand.nextInt(100);
									switch (randint)
									{
									case 0:
										SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_OHNO, 1+rand.nextFloat()/2);
										break;
									case 1:
										SoundManager.playSound(SoundManager.SOUND_VAMPIRE_OUCH, 1+rand.nextFloat()/2);
										break;
									default:
										SoundManager.playSound(SoundManager.SOUND_ZOMBIE_HIT, 1+rand.nextFloat()/2);
										break;
									}
								}
								// Type 5 has three rare lines at 1 in 100 each, so 97 hits in 100
								// play the plain hit sound.
								if (creep.getCreeptype()==5)
								{
									int randint = rand.nextInt(100);
									switch (randint)
									{
									case 0:
										SoundManager.playSound(SoundManager.SOUND_VAMPIRE_STOPIT, (float) (0.7 + rand.nextFloat() / 2));
										break;
									case 1:
										SoundManager.playSound(SoundManager.SOUND_VAMPIRE_OUCH, (float) (0.7 + rand.nextFloat() / 2));
										break;
									case 2:
										SoundManager.playSound(SoundManager.SOUND_VAMPIRE_QUITIT, (float) (0.7 + rand.nextFloat() / 2));
										break;
									default:
										SoundManager.playSound(SoundManager.SOUND_ZOMBIE_HIT, (float) (0.7 + rand.nextFloat() / 2));
										break;
									}
								}
							}
						}
						else
						{
							parent.killCreep(creep);
						}
					}
				}
			}
		}

		return dropLoop;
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

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	
	public static String getTag() {
		return TAG;
	}
	
	public static final Parcelable.Creator<Bullet> CREATOR = new Parcelable.Creator<Bullet>() {
	    @Override
	    public Bullet createFromParcel(Parcel in) {
	        return new Bullet(in);
	    }
	
	    @Override
	    public Bullet[] newArray(int size) {
	        return new Bullet[size];
	    }
	};
		

	public void setGameCol(int gameCol) {
		this.gameCol = gameCol;
	}

	public int getGameCol() {
		return gameCol;
	}

	public void setMarkForDelete(boolean markForDelete) {
		this.markForDelete = markForDelete;
	}

	public boolean isMarkForDelete() {
		return markForDelete;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		   // readFromParcel reads these fields back in exactly this order, so the two lists must
		   // change together.
		   dest.writeInt(frameNr);
		   dest.writeInt(currentFrame);
		   dest.writeLong(frameTicker);
		   dest.writeInt(framePeriod);
		   dest.writeInt(x);
		   dest.writeInt(y);
		   dest.writeInt(gameCol);
		   dest.writeInt(damage);
		   dest.writeInt(bulletType);
		   dest.writeInt(bulletHealth);
		   dest.writeInt(direction);
		   dest.writeInt(colNum);
		   dest.writeInt(rowNum);
	}
	
	private void readFromParcel(Parcel in)
	{
		   frameNr = in.readInt();
		   currentFrame = in.readInt();
		   frameTicker = in.readLong();
		   framePeriod = in.readInt();
		   x = in.readInt();
		   y = in.readInt();
		   gameCol = in.readInt();
		   damage = in.readInt();
		   bulletType = in.readInt();
		   bulletHealth = in.readInt();
		   direction = in.readInt();
		   colNum = in.readInt();
		   rowNum = in.readInt();
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getDamage() {
		return damage;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	public void setSprite_no(int sprite_no) {
		this.sprite_no = sprite_no;
	}

	public int getSprite_no() {
		return sprite_no;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getFps() {
		return fps;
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


	public void setBulletHealth(int bulletHealth) {
		this.bulletHealth = bulletHealth;
	}


	public int getBulletHealth() {
		return bulletHealth;
	}


	public void setBulletType(int bulletType) {
		this.bulletType = bulletType;
	}


	public int getBulletType() {
		return bulletType;
	}

	
}
