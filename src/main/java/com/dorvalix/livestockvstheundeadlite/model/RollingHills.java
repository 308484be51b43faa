/*
 * Runs a scrolling landscape strip and a set of drifting fauna sprites. Every call to update moves
 * each fauna GamePanel left by a step that grows the lower it sits on the screen, giving a depth
 * effect. A sprite that leaves the left edge respawns at the right edge on a random row and image
 * column. The strip itself moves one pixel left each time 50 ms have passed on its own timer. It
 * wraps after a full image width, and draw tiles it three times so no gap shows.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorvalix.livestockvstheundeadlite.Images;

import java.util.ArrayList;
import java.util.Random;

public class RollingHills {
    private static final String TAG = LevelPanel.class.getSimpleName();
    private int x;
    private int y;
    private int timerPeriod;
    private long timerTicker;
    private boolean timesup = true;
    private int colNum, rowNum;
    /**
     * Scaled width of one tile; both the wrap point in update and the spacing of the tiles in draw
     * use it.
     */
    private int image_width;
    private int image_no;


    /**
     *
     * @param image_no - the image number that represents it each Images class
     * @param x - the x location e.g. the centre
     * @param y - the y location
     * @param colNum - column number in the image for animation
     * @param rowNum - row number in the image for animation
     */
    public RollingHills(int image_no, int x, int y, int colNum, int rowNum, int image_width) {
        this.x = x;
        this.y = y;
        this.image_width = image_width;
        this.colNum = colNum;
        this.rowNum = rowNum;
        this.image_no = image_no;
        // background moves every 50 msec
        timerPeriod = 50;
        timerTicker = 0;
    }


    public int getImage_no() {
        return image_no;
    }


    public void setImage_no(int image_no) {
        this.image_no = image_no;
    }


    /**
     * Fauna move by a fixed step on every call rather than by elapsed time, so their speed follows
     * the call rate. The strip moves only on the timer.
     */
    public void update(long gameTime, ArrayList<GamePanel> mFauna, int mCanvasHeight, int mCanvasWidth) {
        Random rand = new Random();
        for (GamePanel gamePanel : mFauna) {
            // fauna lower on the screen moves faster
            float ratio = mCanvasHeight / ((float) mCanvasHeight - gamePanel.getY());
            float xStep = ratio / 10.0f;
            // The float position carries sub-pixel steps that the int x would lose.
            gamePanel.setFloatX(gamePanel.getFloatX() - xStep);
            gamePanel.setX((int) gamePanel.getFloatX());
            // Respawn happens once a sprite is a fifth of the canvas width past the left edge.
            if (gamePanel.getX() < -mCanvasWidth/5) {
                gamePanel.setFloatX(mCanvasWidth);
                gamePanel.setX((int) gamePanel.getFloatX());
                // The new row is 0.4H plus nextInt(0.6H): H 800 gives 320 to 799.
                gamePanel.setY((int) (mCanvasHeight*.4) + rand.nextInt((int) (mCanvasHeight*.6)));
                // The image column is set to 1 or 2 at random.
                gamePanel.setColNum(rand.nextInt(2) + 1);
            }
        }
        if(gameTime > timerTicker + timerPeriod){
            timerTicker = gameTime;
            x--;
            // x runs from 0 down to -image_width, then jumps back to 0.
            if (x < -image_width) x = 0;
        }
    }

    public void draw(Canvas canvas, Images panelimg, Paint paint, String imageText, float resizeHeightRatio, float resizeWidthRatio, float resizeText){
        panelimg.doDraw(canvas, getX(), getY(), colNum, rowNum, resizeHeightRatio, resizeWidthRatio);
        // Each tile starts one pixel before the previous one ends, so adjacent tiles overlap by a
        // pixel. Three tiles starting at x reach at least 2 * image_width - 2 even at the far end
        // of the scroll.
        panelimg.doDraw(canvas, getX() + (image_width-1), getY(), colNum, rowNum, resizeHeightRatio, resizeWidthRatio);
        panelimg.doDraw(canvas, getX() + ((image_width-1) * 2), getY(), colNum, rowNum, resizeHeightRatio, resizeWidthRatio);
        // The caption uses the strip's x, so it scrolls with the background.
        drawText(x, y, imageText, paint, canvas, (int) (40 * resizeText));
    }

    /**
     * Centres the text on (x, y) by its measured bounds, draws four black copies offset by 4 and 2
     * px as an outline, then the white text on top. The shared paint is left white at the new
     * size.
     */
    public void drawText(int x, int y, String thisText, Paint paint, Canvas canvas, int size){
        paint.setTextSize(size);
        paint.setARGB(255, 0, 0, 0);
        Rect bounds = new Rect();
        paint.getTextBounds(thisText, 0, thisText.length(), bounds);
        int width = Math.abs(bounds.right - bounds.left);
        int height = Math.abs(bounds.bottom - bounds.top);
        x -= width / 2;
        y += height / 2;
        canvas.drawText(thisText, x - 4, y - 2, paint);
        canvas.drawText(thisText, x - 4, y + 2, paint);
        canvas.drawText(thisText, x + 4, y - 2, paint);
        canvas.drawText(thisText, x + 4, y + 2, paint);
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
}
