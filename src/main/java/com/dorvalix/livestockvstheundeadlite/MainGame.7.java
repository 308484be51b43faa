package com.dorvalix.livestockvstheundeadlite;

import android.graphics.Canvas;
import android.graphics.Paint;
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

public class MainGame extends SurfaceView implements SurfaceHolder.Callback {

	public class GameThread extends Thread {

		public void doDraw_Running(Canvas c, Paint paint) {
			// Locks are always taken in the order mBullets, mPlantSpots, mCreeps; any other thread
			// holding more than one of these must take them in the same order, or the two threads
			// can deadlock.
			synchronized (mBullets) {
			synchronized (mPlantSpots) {
			synchronized (mCreeps) {
				// mDisplaySort fixes the paint order of creeps and plant spots, so later entries
				// overlap earlier ones. Each objRef is an index into mCreeps or mPlantSpots and
				// must stay valid while those locks are held.
				for (int i = 0; i < mDisplaySort.size(); i++) {
					displayorder sprite = mDisplaySort.get(i);
					switch  (sprite.spriteType) {
					case 1: // Creep
						Creep creep = mCreeps.get(sprite.objRef);
				        creep.draw(c, mImages.get(creep.getSprite_no()),
				        		mImages.get(6),
				        		mImages.get(8),
				        		resizeHeightRatio,resizeWidthRatio);
						break;
					case 2: // PlantSpot
						PlantSpot plantspot = mPlantSpots.get(sprite.objRef);
						plantspot.draw(c, mImages.get(4),mImages.get(8),resizeHeightRatio,resizeWidthRatio);
						break;
					// Entries with any other spriteType are skipped and not drawn.
					default:
					} // end switch
				}
			}  // End synchronized mCreeps
			}  // End synchronized mPlantspots
			}  // End synchronized mBullets
			// Bullets are drawn after every creep and plant spot, so they always appear on top of
			// them.
			synchronized(mBullets) {			
				for (Bullet bombs : mBullets) {
		        	bombs.draw(c, mImages.get(6),resizeHeightRatio,resizeWidthRatio);
				}
			}
			synchronized(mBooms) {
				for (LevelPanel boom : mBooms) {
					boom.draw(c, mImages.get(boom.getImage_no()), paint, "",resizeHeightRatio,resizeWidthRatio,0);
				}
			}
			synchronized (mBodyParts) {
				for (GamePanel body : mBodyParts) {
					body.drawRotated(c,  mImages.get(19), paint,resizeHeightRatio,resizeWidthRatio);
				}
			}
			synchronized (mBonus) {
				for (GamePanel bonus : mBonus) {
					// A bonus is drawn on every frame until its frame counter reaches 20. After
					// that it is drawn only while its show toggle is set, so it blinks.
					if ((bonus.getCurrentFrame() < 20) || (bonus.isShowToggle()))
					bonus.draw(c, mImages.get(21), paint,resizeHeightRatio,resizeWidthRatio);
				}
			}
			panel_SidePanel.draw(c, mImages.get(12), paint,resizeHeightRatio,resizeWidthRatio);
			// Draw the Pause Button.
			but_Pause.draw(c, mImages.get(but_Pause.getBitmap()), paint,resizeHeightRatio,resizeWidthRatio);
			
			synchronized (mTowers) {
			for (Tower butTower : mTowers) {
				// With pumpkinCount at 0 or below, the pumpkin tower button is neither drawn nor
				// labelled.
				if ((butTower.getTowerID() == 10) && (pumpkinCount <= 0)) {
					continue; // Pumpkin tower is only shown while pumpkins remain
				}
				butTower.draw(c, mImages.get(4), mImages.get(9),mImages.get(11),getGameScore(),resizeHeightRatio,resizeWidthRatio);
			}
			// This is a second pass so the labels sit above every tower button. A tower with a
			// purchase cost shows that cost; otherwise the pumpkin tower shows its remaining
			// count.
			for (Tower butTower : mTowers) {
				if (butTower.getPurchaseCost() > 0) {
					// We have to Print the number
					drawText ((int) (butTower.getX() - mImages.get(4).getWidth() * resizeWidthRatio / 2.0F) ,
							(int)(butTower.getY() + mImages.get(4).getHeight() * resizeHeightRatio * 0.45) ,
							"" + butTower.getPurchaseCost(), c, (int)(20 * textRatio));
				} else
				if ((butTower.getTowerID() == 10) && (pumpkinCount > 0)) {
					// Print the number of pumpkins
					drawWhiteText ((int) (butTower.getX() - mImages.get(4).getWidth() * resizeWidthRatio / 2.0F) ,
							(int)(butTower.getY() + mImages.get(4).getHeight() * resizeHeightRatio * 0.45) ,
							"x" + pumpkinCount, c, (int)(20 * textRatio));
				}
			}
			}  // End of mTowers Synchronized block
			// The cursor's tower ID is used as an index into mTowerBank, so it must be a valid
			// index into that list.
			gamecursor.draw(c, mImages.get(4), mTowerBank.get(gamecursor.getTowerID()).getRowNum(),resizeHeightRatio,resizeWidthRatio);
			if (sign_Level.isTimesup() == false) {
				sign_Level.draw(c, mImages.get(14), paint, "Level " + getGameLevel() ,resizeHeightRatio,resizeWidthRatio,textRatio);				
			}			
			displayFps(c, "");
		}
		/*
		 * !!!!!!!!!!!!!!-----------Level SELECT MENU DRAWING--------------------!!!!!!!!!!!!!!!!
		 */		
		public void doDraw_Level(Canvas c,  Paint paint) {
			drawWhiteText(mCanvasWidth/20,mCanvasHeight/8,"Choose level",c,(int)(25*textRatio));
			for (int i = 0; i < mLevelButtons.size(); i++ ) {
				GamePanel temp = mLevelButtons.get(i);
				temp.draw(c, mImages.get(17), paint,resizeHeightRatio,resizeWidthRatio);
				// Level buttons and mScores are matched by index, so mScores needs at least as
				// many entries as mLevelButtons. A score of 0 adds an extra overlay on that
				// button.
				if (mScores.get(i) == 0) {
					temp.drawNoText(c, mImages.get(11), paint,resizeHeightRatio,resizeWidthRatio);
				}
			}
		}
		public void doDraw_Chapter(Canvas c, Paint paint) {
			
			
		}
		public void doDraw_EndGame(Canvas c, Paint paint) {
			
		}
	
	}
	private float resizeWidthRatio;
	private int pumpkinCount;
	private float resizeHeightRatio;
	private GamePanel panel_SidePanel;
	private GameCursor gamecursor;
	private GamePanel but_Pause;
	private LevelPanel sign_Level;
	private float textRatio;
	private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
	private ArrayList<Creep> mCreeps = new ArrayList<Creep>();
	private ArrayList<PlantSpot> mPlantSpots = new ArrayList<PlantSpot>();
	private ArrayList<Tower> mTowers = new ArrayList<Tower>();
	private ArrayList<GamePanel> mBodyParts = new ArrayList<GamePanel>();
	private ArrayList<LevelPanel> mBooms = new ArrayList<LevelPanel>();
	private ArrayList<GamePanel> mBonus = new ArrayList<GamePanel>();
	private  ArrayList<Images> mImages = new ArrayList<Images>();
	private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();
	private ArrayList<Integer> mScores = new ArrayList<Integer>();
	private ArrayList<GamePanel> mLevelButtons = new ArrayList<GamePanel>();
	private ArrayList<displayorder> mDisplaySort = new ArrayList<displayorder>();
	/**
	 * These start at 1, not 0, which keeps divisions by the canvas size from dividing by zero
	 * before the real size is set.
	 */
	public int mCanvasHeight = 1;
	public int mCanvasWidth = 1;

}
