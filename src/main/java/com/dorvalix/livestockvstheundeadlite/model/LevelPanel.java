/*
 * Holds a menu-screen element placed by its centre point and draws one cell of an Images sprite
 * sheet with outlined, centred captions on top. It has its own timer and does not depend on the
 * game loop. Each call to update does nothing until timerPeriod milliseconds have passed since
 * timerTicker. It then records the new tick, sets timesup, shifts y by yDir and advances the
 * animation frame. isPressed hit-tests a touch against a box the caller sizes around the same
 * centre. The draw methods share one Paint that drawText recolours, so callers should expect its
 * colour and text size to change.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.dorvalix.livestockvstheundeadlite.Images;

public class LevelPanel {
    private static final String TAG = LevelPanel.class.getSimpleName();
    private int x;
    private int y;
    /**
     * Milliseconds between update steps; the constructor sets it to 2000.
     */
    private int timerPeriod;
    private long timerTicker;
    private boolean timesup = true;
    private int colNum, rowNum;
    private int image_no;
    private int currentFrame;
    /**
     * Frame count for wrapping currentFrame; it stays 0 until setFrameNr is called, so each update
     * step snaps currentFrame straight back to 0.
     */
    private int frameNr;
    private boolean isHarvester = false;
    private boolean isSwitchedOn = false;
    private int infoNo = 0;
    /**
     * Pixels added to y on every timed update step; positive moves the panel down the screen.
     */
    private int yDir = 0;

    /**
     * The LevelPanel class is used for buttons etc. on the main screens and uses timer tick rather than the GameLoop
     * to update its location etc.
     * @param image_no - the image number that represents it each Images class
     * @param x - the x location e.g. the centre
     * @param y - the y location
     * @param colNum - column number in the image for animation
     * @param rowNum - row number in the image for animation
     */
    public LevelPanel(int image_no, int x, int y, int colNum, int rowNum) {
        this.x = x;
        this.y = y;
        this.colNum = colNum;
        this.rowNum = rowNum;
        this.image_no = image_no;
        timerPeriod = 2000;
        timerTicker = 0;
    }


    public int getImage_no() {
        return image_no;
    }


    public void setImage_no(int image_no) {
        this.image_no = image_no;
    }


    /**
     * gameTime must be on the same clock as timerTicker; with timerPeriod 2000 and timerTicker
     * 5000, nothing happens until gameTime exceeds 7000.
     */
    public void update(long gameTime) {
        if(gameTime > timerTicker + timerPeriod){
            timerTicker = gameTime;
            timesup = true;
            setY(getY() + yDir);
            currentFrame++;
            if (currentFrame >= frameNr) {
                currentFrame = 0;
            }
        }
    }

    /**
     * The box is inclusive and uses integer halves: x 100 with width 51 accepts cursorX from 75 to
     * 125.
     */
    public boolean isPressed(float cursorX, float cursorY, int width, int height){
        boolean blnResult = false;
        if (cursorX  >= x-width/2 && cursorX <= x+width/2 && cursorY >= y-height/2 && cursorY <= y+height/2) {
            blnResult = true;
        }
        return blnResult;
    }

    /**
     * Draws the sprite cell at the centre and a single caption at size 40 scaled by resizeText,
     * centred on the same point.
     */
    public void draw(Canvas canvas, Images panelimg, Paint paint, String imageText, float resizeHeightRatio, float resizeWidthRatio, float resizeText){
        Log.d(TAG, "colNum["+colNum+"]");
        panelimg.doDraw(canvas, getX(), getY(), colNum, rowNum, resizeHeightRatio, resizeWidthRatio);
        drawText(x, y, imageText, paint, canvas, (int) (40 * resizeText));
    }

    /**
     * Offsets use integer division before multiplying: a canvas 800 high gives 20, so the four
     * 25-size lines sit 140, 180, 220 and 260 pixels below the centre.
     */
    public void draw(Canvas canvas, Images panelimg, Paint paint, String imageText1, String imageText2, String imageText3, String imageText4, float resizeHeightRatio, float resizeWidthRatio, float resizeText){
        Log.d(TAG, "colNum["+colNum+"]");
        panelimg.doDraw(canvas, getX(), getY(), colNum, rowNum, resizeHeightRatio, resizeWidthRatio);
        drawText(x, y + ((canvas.getHeight()/40) * 7), imageText1, paint, canvas, (int) (25 * resizeText));
        drawText(x, y + ((canvas.getHeight()/40) * 9), imageText2, paint, canvas, (int) (25 * resizeText));
        drawText(x, y + ((canvas.getHeight()/40) * 11), imageText3, paint, canvas, (int) (25 * resizeText));
        drawText(x, y + ((canvas.getHeight()/40) * 13), imageText4, paint, canvas, (int) (25 * resizeText));
    }

    /**
     * Centres thisText on (x, y) and draws it white with a black outline; a null thisText fails at
     * length().
     */
    public void drawText(int x, int y, String thisText, Paint paint, Canvas canvas, int size){
        paint.setTextSize(size);
        paint.setARGB(255, 0, 0, 0);
        Rect bounds = new Rect();
        paint.getTextBounds(thisText, 0, thisText.length(), bounds);
        int width = Math.abs(bounds.right - bounds.left);
        int height = Math.abs(bounds.bottom - bounds.top);
        // Canvas.drawText takes the left end of the baseline, so the text moves left by half its
        // width and down by half its height. For bounds 60 by 20 at (100, 200), it is drawn from
        // (70, 210).
        x -= width / 2;
        y += height / 2;
        // Four black copies offset by 4 px horizontally and 2 px vertically form the outline; they
        // must come before the white copy so that it stays on top.
        canvas.drawText(thisText, x - 4, y - 2, paint);
        canvas.drawText(thisText, x - 4, y + 2, paint);
        canvas.drawText(thisText, x + 4, y - 2, paint);
        canvas.drawText(thisText, x + 4, y + 2, paint);
        // The paint is left white and at the new text size when the method returns.
        paint.setARGB(255, 255, 255, 255);
        canvas.drawText(thisText, x, y, paint);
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

    public long getTimerTicker() {
        return timerTicker;
    }

    public void setTimerTicker(long timerTicker) {
        this.timerTicker = timerTicker;
    }

    public int getTimerPeriod() {
        return timerPeriod;
    }

    public void setTimerPeriod(int timerPeriod) {
        this.timerPeriod = timerPeriod;
    }

    public void setTimesup(boolean timesup) {
        this.timesup = timesup;
    }

    public boolean isTimesup() {
        return timesup;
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

    public void setyDir(int yDir) {
        this.yDir = yDir;
    }

    public int getyDir() {
        return yDir;
    }

    public void setHarvester(boolean isHarvester) {
        this.isHarvester = isHarvester;
    }

    public boolean isHarvester() {
        return isHarvester;
    }

    public void setSwitchedOn(boolean isSwitchedOn) {
        this.isSwitchedOn = isSwitchedOn;
    }

    public boolean isSwitchedOn() {
        return isSwitchedOn;
    }

    public void setInfoNo(int infoNo) {
        this.infoNo = infoNo;
    }

    public int getInfoNo() {
        return infoNo;
    }
}
