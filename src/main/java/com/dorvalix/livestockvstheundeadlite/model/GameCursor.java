/*
 * Holds an animated cursor that shows the tower being placed: it stays hidden until touched, is
 * moved by the caller through setX and setY, and snaps back to where it was created when released
 * or reset. update cycles the sprite frame every 1000/fps ms, and draw paints the current frame
 * only while touched.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;

import com.dorvalix.livestockvstheundeadlite.Images;

import java.util.Random;

public class GameCursor {
	private static final String TAG = GameCursor.class.getSimpleName();         
	 
	private int x;
    private int y;
    /**
     * orig_x and orig_y keep the creation position, which setTouched(false) and resetCursor return
     * to.
     */
    private int orig_x;
    private int orig_y;
	private int colNum; 
	private int rowNum; 
	 
	private int frameNr;
	private int currentFrame;
	private int towerID;
	private long frameTicker;
	private int framePeriod;
	private boolean touched;
	private boolean visible=false;
	private PlantSpot takenfromplantspot=null;
	private boolean isNew=true;
	private int fromButton;

	
	public GameCursor(int x, int y, int fps, int frameCount, int towerID, int colNum, int rowNum) {
    	this.x=x;
    	orig_x=x;
    	orig_y=y;
        this.y=y;
        this.colNum = colNum; 
        this.rowNum = rowNum; 

       Random rand = new Random();
       // The start frame is drawn from 0 to 4 whatever frameCount is; if it is beyond the last
       // frame, the next tick wraps it to 0.
       this.currentFrame = rand.nextInt(5);
        this.frameNr = frameCount;
        

        // fps must be nonzero; e.g. fps 20 gives 50 ms per frame.
        this.framePeriod = 1000 / fps;
        this.frameTicker = 0l;
        this.towerID=towerID;

	}
  
	
	/**
	 * Returns the cursor to its start position and clears the tower, touch, visibility, new flag
	 * and button; takenfromplantspot and the animation frame keep their values.
	 */
	public void resetCursor(){
		this.x=orig_x;
		this.y=orig_y;
		this.towerID=0;	
		this.touched=false;
		this.visible=false;
		this.isNew=true;
		this.fromButton=0;
		
	}

	public void update(long gameTime) {
   
	    // Advances one frame only once more than framePeriod ms have passed since the last
	    // advance, wrapping at frameNr.
	    if (gameTime > frameTicker + framePeriod) {
	              frameTicker = gameTime;
	              currentFrame ++;
	              if (currentFrame >= frameNr)
	             	currentFrame=0;
	    }

	
	}
		
	/**
	 * The rowNum argument, not the field, picks the sheet row, so the caller chooses it at each
	 * draw; the column is colNum plus the current frame.
	 */
	public void draw(Canvas canvas, Images cursorImg, int rowNum, float resizeHeightRatio, float resizeWidthRatio) {  
		
		if (touched)
			cursorImg.doDraw(canvas, getX(), getY(),colNum+ currentFrame,rowNum, resizeHeightRatio,resizeWidthRatio);
    }

	
	public void setTowerID(int towerID) {
		this.towerID = towerID;
	}

	public int getTowerID() {
		return towerID;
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


	public boolean isTouched() {
		return touched;
	}


	/**
	 * Releasing (false) also moves the cursor back to its start position; true leaves the position
	 * for the caller to set.
	 */
	public void setTouched(boolean touched) {
		this.touched = touched;
		if (touched==false){
			this.setX(orig_x);
			this.setY(orig_y);
			
		}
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


	public void setTakenfromplantspot(PlantSpot takenfromplantspot) {
		this.takenfromplantspot = takenfromplantspot;
	}


	public PlantSpot getTakenfromplantspot() {
		return takenfromplantspot;
	}


	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}


	public boolean isNew() {
		return isNew;
	}


	public void setFromButton(int fromButton) {
		this.fromButton = fromButton;
	}


	public int getFromButton() {
		return fromButton;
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
