/*
 * Holds one on-screen image taken from sheet cell (colNum, rowNum), with an optional centred,
 * shadowed text label. update runs on a 100 ms tick by default. Each tick moves the image by xDir
 * and yDir pixels, turns it 15 degrees for drawRotated, advances a frame counter and flips
 * showToggle, which the caller can read for blinking. draw, drawNoText and drawRotated differ only
 * in whether the label is drawn and whether the rotation is applied.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorvalix.livestockvstheundeadlite.Images;

import java.util.Random;

public class GamePanel {
	private static final String TAG = GamePanel.class.getSimpleName();         
	 
	private int x;
    private int y;
    /**
     * floatX is set from x when created and changes only through its setter; update moves x alone.
     */
    private float floatX;
    private int xDir;
    private int yDir;
    private int rotNum;
	private int colNum; 
	private int rowNum; 
	 
	private int frameNr;
	private int currentFrame;
	private int bitmap_no;
	private long frameTicker;
	private int framePeriod;
	private String imageText;
	private int textSize;
	private boolean showToggle=true;

	
	public GamePanel(int bitmap_no, int x, int y, int colNum, int rowNum, String imageText, int textSize) {
    	this.bitmap_no=bitmap_no;
    	this.x=x;
        this.y=y;
        this.floatX=(float) x;
        this.imageText=imageText;
        this.textSize=textSize;
        this.colNum = colNum; 
        this.rowNum = rowNum; 

        this.framePeriod = 100;
        this.frameTicker = 0l;
        Random rand = new Random();
        // A random starting angle from 0 to 359 keeps rotated panels from all starting aligned.
        this.rotNum=rand.nextInt(360);

	}
  
	public void update(long gameTime) {
       
        if (gameTime > frameTicker + framePeriod) {
            frameTicker = gameTime;
            
            // xDir and yDir start at 0, so a panel stays in place until they are set.
            this.setX(this.getX()+xDir);
            this.setY(this.getY()+yDir);
            // Adds 15 degrees and wraps to 0 once past 360, e.g. 350 becomes 365 and then 0.
            setRotNum(rotNum +=15);
            if (rotNum>360)
            	rotNum=0;
            currentFrame ++;
            // Wrapping applies only when frameNr is positive; nothing here sets frameNr, so it
            // stays 0 and currentFrame simply counts ticks.
            if (frameNr>0) {
                if (currentFrame >= frameNr)
                	currentFrame=0;
            }
            showToggle=!showToggle;
            	
		}

			
	}
		
	public void draw(Canvas canvas, Images image, Paint paint, float resizeHeightRatio, float resizeWidthRatio) {  
		image.doDraw(canvas, x, y,colNum,rowNum, resizeHeightRatio,resizeWidthRatio );
		// The label is drawn only for non-empty text; imageText must not be null, since length()
		// is called on it.
		if (imageText.length()>0)
			drawText(x, y, imageText, paint, canvas );
    }
	
	
	public void drawNoText(Canvas canvas, Images image, Paint paint, float resizeHeightRatio, float resizeWidthRatio) {  
		image.doDraw(canvas, x, y,colNum,rowNum, resizeHeightRatio,resizeWidthRatio );
    }
	
	public void drawRotated(Canvas canvas, Images image, Paint paint, float resizeHeightRatio, float resizeWidthRatio) {  
		image.doDrawRotated(canvas, x, y,colNum,rowNum, resizeHeightRatio,resizeWidthRatio, rotNum, paint);
    }
	
	/**
	 * Centres the text on (x, y) from its measured bounds, e.g. bounds 100 by 20 at (200, 300) put
	 * the baseline start at (150, 310). Four black copies offset 4 px sideways and 2 px vertically
	 * form the shadow before the white text goes on top. The Paint passed in is left with this
	 * text size and a white colour.
	 */
	public void drawText(int x, int y, String thisText, Paint paint, Canvas canvas ) {  
        
        paint.setTextSize(textSize);
	    //draw shadow...
	    paint.setARGB(255, 0, 0, 0);
	    Rect textBounds = new Rect();
		paint.getTextBounds(thisText, 0, thisText.length(), textBounds);
	    int boundsWidth = Math.abs(textBounds.right-textBounds.left);
	    int boundsHeight = Math.abs(textBounds.bottom-textBounds.top);
	    
		int startTextAtX = x - (boundsWidth/2);
		int startTextAtY = y + (boundsHeight/2);
		canvas.drawText(thisText, startTextAtX-4, startTextAtY-2, paint);
	    canvas.drawText(thisText, startTextAtX-4, startTextAtY+2, paint);
	    canvas.drawText(thisText, startTextAtX+4, startTextAtY-2, paint);
	    canvas.drawText(thisText, startTextAtX+4, startTextAtY+2, paint);

	    //now draw text....
	    paint.setARGB(255, 255, 255, 255);
		canvas.drawText(thisText, startTextAtX, startTextAtY, paint);
	    
	
    }
	
	
	/**
	 * Same inclusive, centred-box hit test as Creep.isPressed, with width and height halved by
	 * integer division.
	 */
	public boolean isPressed(float x2, float y2, int typeWidth, int typeHeight) {
		boolean blnResult=false;
		
		if ((x2>=this.x-(typeWidth/2) && x2<=this.x+(typeWidth/2) && y2>=this.y-(typeHeight/2) && y2<=this.y+(typeHeight/2))){
			blnResult=true;
		}
		return blnResult;
	}
	
	
	
	public int getBitmap() {
		return bitmap_no;
	}
	
	public void setBitmap(int bitmap_no) {
		this.bitmap_no = bitmap_no;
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

	public void setImageText(String imageText) {
		this.imageText = imageText;
	}

	public String getImageText() {
		return imageText;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setFloatX(float floatX) {
		this.floatX = floatX;
	}

	public float getFloatX() {
		return floatX;
	}

	public void setxDir(int xDir) {
		this.xDir = xDir;
	}

	public int getxDir() {
		return xDir;
	}

	public void setyDir(int yDir) {
		this.yDir = yDir;
	}

	public int getyDir() {
		return yDir;
	}

	public void setRotNum(int rotNum) {
		this.rotNum = rotNum;
	}

	public int getRotNum() {
		return rotNum;
	}

	public int getFramePeriod() {
		return framePeriod;
	}

	/**
	 * Also sets frameTicker to gameTime, so the next update tick comes a full new period after
	 * that time rather than at once.
	 */
	public void setFramePeriod(int framePeriod, long gameTime) {
		this.framePeriod = framePeriod;
		this.frameTicker = gameTime;
	}
	public int getCurrentFrame() {
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	public void setShowToggle(boolean showToggle) {
		this.showToggle = showToggle;
	}

	public boolean isShowToggle() {
		return showToggle;
	}



}
