/*
 * An animated tower sprite used both on the field and in a purchase bar. update advances the
 * animation by game time and counts down the recovery period by one per animation step. The draw
 * variants render the current frame, an unaffordable frame block, a cooldown overlay and a lock
 * overlay. handleActionDown marks the tower touched only for a touch inside its scaled bounds
 * while it is not recovering. Towers sort by towerID and travel through a Parcel, which carries a
 * subset of their fields.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalix.livestockvstheundeadlite.Images;

import java.util.Random;

public class Tower implements Parcelable, Comparable<Object>
{
	private static final String TAG = Tower.class.getSimpleName();

	private boolean isSelected = false;
	private boolean isOptionalTower = false;
	private int sprite_no;
	private int x;
	private int y;
	private int orig_x;
	private int orig_y;
	private int colNum;
	private int rowNum;
	/**
	 * Full cooldown length, counted in animation steps rather than milliseconds; draw divides by
	 * it.
	 */
	private int recoveryperiod;
	/**
	 * Remaining cooldown, where 0 means ready. It starts at 0 and only update lowers it.
	 */
	private int currentrecoveryperiod;
	private int bullet_no;
	private boolean isLocked;
	private float fps;

	// image reference field
	private int frameNr; // number of frames/images in the animation
	private int currentFrame;
	/**
	 * Milliseconds between animation steps, derived from fps in the constructor.
	 */
	private int framePeriod;

	// game field
	private int towerID;
	private int fireRate;
	private int purchaseCost;
	private int startHealth;

	private boolean touched;

	// timing field
	private long frameTicker;

	public Tower(int sprite_no, int x, int y, float fps,
		int frameNr, int towerNum, int fireRate, int purchaseCost,
		int startHealth, int recoveryperiod, int bullet_no, boolean isLocked,
		int colNum, int rowNum)
	{
		this.sprite_no = sprite_no;
		this.orig_x = x;
	    this.orig_y = y;
		this.x = x;
		this.y = y;
		this.colNum = colNum;
		this.rowNum = rowNum;
		this.recoveryperiod = recoveryperiod;
		this.currentrecoveryperiod = 0;
		this.bullet_no = bullet_no;
		this.isLocked = isLocked;
		this.fps = fps;
		
    // start the animation on a random frame
    Random rand = new Random();
    // nextInt uses the frameNr parameter and throws IllegalArgumentException unless it is
    // positive, giving a start frame from 0 to frameNr - 1.
    currentFrame = rand.nextInt(frameNr);
		
		this.frameNr = frameNr;

		if (fps > 0)
		{
			// For example, fps 12 gives 1000 / 12 = 83.33, truncated to 83 ms.
			framePeriod = (int) (1000.0F / fps);
		}
		else
		{
			// With fps at zero or below, update steps on every call whose gameTime exceeds the
			// last tick.
			framePeriod = 0;
		}

		this.frameTicker = 0l;
		this.towerID = towerNum;
		this.fireRate = fireRate;
		this.purchaseCost = purchaseCost;
		this.setStartHealth(startHealth);
	}

	/**
	 * Only the fields written by writeToParcel are restored; sprite_no, colNum, rowNum, isLocked,
	 * fps and the recovery fields keep their Java defaults.
	 */
	public Tower(Parcel in)
	{
		readFromParcel(in);
	}

	public long getFrameTicker()
	{
		return frameTicker;
	}

	public void setFrameTicker(long frameTicker)
	{
		this.frameTicker = frameTicker;
	}

	public int getFireRate()
	{
		return fireRate;
	}

	public void update(long gameTime)
	{
		// The test is strict: with frameTicker 1000 and framePeriod 83, gameTime 1084 steps but
		// 1083 does not.
		if (gameTime > frameTicker + framePeriod)
		{
			// Setting the ticker to gameTime, not adding framePeriod, means a late call advances
			// only one frame, with no catch-up.
			frameTicker = gameTime;
			currentFrame++;
			if (currentFrame >= frameNr)
			{
				currentFrame = 0;
			}
			// Cooldown drops once per animation step, so it lasts currentrecoveryperiod steps of
			// at least framePeriod ms each.
			if (currentrecoveryperiod > 0)
			{
				currentrecoveryperiod--;
			}
		}
	}

  public void draw(Canvas canvas, Images towerimg,
  	Images towerlockedimg, float resizeHeightRatio, float resizeWidthRatio)
  {
	  towerimg.doDraw(canvas, getX(), getY(), colNum + currentFrame, rowNum, resizeHeightRatio, resizeWidthRatio);
	  if (isLocked)
	  {
	  	towerlockedimg.doDraw(canvas, getX(), getY(), 1, 1, resizeHeightRatio, resizeWidthRatio);
    }
  }

	public void draw(Canvas canvas, Images towerimg, Images cooldown,
		Images towerlockedimg, int gameScore, float resizeHeightRatio, float resizeWidthRatio)
  {
  		// The sheet row holds frameNr normal cells followed by frameNr unaffordable cells. With
  		// colNum 1, frameNr 4 and frame 2, an affordable tower draws column 3 and an unaffordable
  		// one draws column 7.
  		if (purchaseCost <= gameScore)
  		{
	  		towerimg.doDraw(canvas, getX(), getY(), colNum + currentFrame, rowNum, resizeHeightRatio, resizeWidthRatio);
  		}
  		else
  		{
  			towerimg.doDraw(canvas, getX(), getY(), colNum + currentFrame + frameNr, rowNum, resizeHeightRatio, resizeWidthRatio);
  		}
		
		if (currentrecoveryperiod > 0)
		{
			// Maps remaining cooldown onto the sheet's 34 cells, which doDraw counts from 1, e.g.
			// recoveryperiod 10 and currentrecoveryperiod 5 gives 34 - 16 = 18; at full cooldown
			// it gives 1.
			// recoveryperiod of zero is never reached here because currentrecoveryperiod must be
			// above zero.
			int thisFrameNo = 34 - (int) (33.0 / recoveryperiod * currentrecoveryperiod);
	  	cooldown.doDraw(canvas, getX(), getY(), thisFrameNo, 1, resizeHeightRatio, resizeWidthRatio);
		}
		if (isLocked)
		{
	  	// This overload draws the lock image through the three-argument doDraw, while the other
	  	// draw picks cell 1, 1.
	  	towerlockedimg.doDraw(canvas, getX(), getY());
    }
  }
	
	public void handleActionDown(int eventX, int eventY, Images tower,
		float resizeWidthRatio, float resizeHeightRatio)
	{
		// The hit box is the image size scaled and centred on x, y. For example, a 64-pixel-wide
		// image at ratio 1.5 is 96 wide and accepts x - 48 to x + 48.
		float width = tower.getWidth() * resizeWidthRatio;
    float height = tower.getHeight() * resizeHeightRatio;

    float offsetX = width / 2;
    float offsetY = height / 2;
    if (eventX >= x - offsetX
    	&& eventY >= y - offsetY
    	&& eventX <= x + offsetX
    	&& eventY <= y + offsetY)
		{
			// A touch inside the box during cooldown leaves touched unchanged, while any touch
			// outside clears it.
			if (currentrecoveryperiod == 0)
    		setTouched(true);
		}
		else
		{
			setTouched(false);
		}
	}

	@Override
	public int compareTo(Object othertower)
	{
		if (!(othertower instanceof Tower))
			throw new ClassCastException("Not a valid Sprite object!!");

		int otherTowerID = ((Tower) othertower).getTowerID();

		return this.towerID > otherTowerID ? 1 : this.towerID < otherTowerID ? -1 : 0;
	}

	public int getFrameNr()
	{
		return frameNr;
	}

	/**
	 * currentFrame is not clamped here; update wraps it to 0 on its next step if it is at or past
	 * the new count.
	 */
	public void setFrameNr(int frameNr)
	{
		this.frameNr = frameNr;
	}

	public int getCurrentFrame()
	{
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame)
	{
		this.currentFrame = currentFrame;
	}

	public int getFramePeriod()
	{
		return framePeriod;
	}

	public void setFramePeriod(int framePeriod)
	{
		this.framePeriod = framePeriod;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public boolean isTouched()
	{
		return touched;
	}

	public void setTouched(boolean touched)
	{
		this.touched = touched;
	}

	public void setFireRate(int fireRate)
	{
		this.fireRate = fireRate;
	}

	public void setPurchaseCost(int purchaseCost)
	{
		this.purchaseCost = purchaseCost;
	}

	public int getPurchaseCost()
	{
		return purchaseCost;
	}

	public void setTowerID(int towerNum)
	{
		this.towerID = towerNum;
	}

	public int getTowerID()
	{
		return towerID;
	}

	/**
	 * Android uses CREATOR to rebuild Tower instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Tower> CREATOR =
		new Parcelable.Creator<Tower>()
		{
			@Override
			public Tower createFromParcel(Parcel in)
			{
				return new Tower(in);
			}
	
			@Override
			public Tower[] newArray(int size)
			{
				return new Tower[size];
			}
		};

	public void setStartHealth(int startHealth)
	{
		this.startHealth = startHealth;
	}

	public int getStartHealth()
	{
		return startHealth;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order must match readFromParcel exactly, including frameTicker as the only
		// long.
		dest.writeInt(frameNr);
		dest.writeInt(currentFrame);
		dest.writeLong(frameTicker);
		dest.writeInt(framePeriod);
		dest.writeInt(x);
		dest.writeInt(y);
		dest.writeInt(towerID);
		dest.writeInt(orig_x);
		dest.writeInt(orig_y);
		dest.writeInt(fireRate);
		dest.writeInt(purchaseCost);
		dest.writeInt(startHealth);
	}

	private void readFromParcel(Parcel in)
	{
    // The reads mirror the write order in writeToParcel, so the two methods change together.
    frameNr = in.readInt();
    currentFrame = in.readInt();
    frameTicker = in.readLong();
    framePeriod = in.readInt();
    x = in.readInt();
    y = in.readInt();
    towerID = in.readInt();
    orig_x = in.readInt();
    orig_y = in.readInt();
    fireRate = in.readInt();
    purchaseCost = in.readInt();
    startHealth = in.readInt();
	}

	public void setRecoveryperiod(int recoveryperiod)
	{
		this.recoveryperiod = recoveryperiod;
	}

	public int getRecoveryperiod()
	{
		return recoveryperiod;
	}

	public void setCurrentrecoveryperiod(int currentrecoveryperiod)
	{
		this.currentrecoveryperiod = currentrecoveryperiod;
	}

	public int getCurrentrecoveryperiod()
	{
		return currentrecoveryperiod;
	}

	public void setSprite_no(int sprite_no)
	{
		this.sprite_no = sprite_no;
	}

	public int getSprite_no()
	{
		return sprite_no;
	}

	public void setBullet_no(int bullet_no)
	{
		this.bullet_no = bullet_no;
	}

	public int getBullet_no()
	{
		return bullet_no;
	}

	public void setLocked(boolean isLocked)
	{
		this.isLocked = isLocked;
	}

	public boolean isLocked()
	{
		return isLocked;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	/**
	 * framePeriod is not recomputed from the new fps; only setFramePeriod changes the animation
	 * speed.
	 */
	public void setFps(float fps)
	{
		this.fps = fps;
	}

	public float getFps()
	{
		return fps;
	}

	public int getOrig_x()
	{
		return orig_x;
	}

	/**
	 * orig_x and orig_y keep the construction position, while setX and setY move the drawn and
	 * hit-tested one.
	 */
	public void setOrig_x(int orig_x)
	{
		this.orig_x = orig_x;
	}

	public int getOrig_y()
	{
		return orig_y;
	}

	public void setOrig_y(int orig_y)
	{
		this.orig_y = orig_y;
	}

	public void setColNum(int colNum)
	{
		this.colNum = colNum;
	}

	public int getColNum()
	{
		return colNum;
	}

	public void setRowNum(int rowNum)
	{
		this.rowNum = rowNum;
	}

	public int getRowNum()
	{
		return rowNum;
	}

	public void setOptionalTower(boolean isOptionalTower)
	{
		this.isOptionalTower = isOptionalTower;
	}

	public boolean isOptionalTower()
	{
		return isOptionalTower;
	}
}
