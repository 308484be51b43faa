package com.dorvalix.livestockvstheundeadlite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;

/**
 * The game surface builds the image, bullet, tower and placement-spot tables from the current
 * canvas size.
 */
public class MainGame extends SurfaceView implements SurfaceHolder.Callback{
	
	private Context mContext;
	
	private Paint paint;
	
	private float resizeHeightRatio;//Determines the ratio to resize bitmaps
	private float resizeWidthRatio;
	/**
	 * Text is scaled by 0.5 or 1.0, chosen from the canvas height.
	 */
	private float textRatio;//The ratio to resize text
	
	/**
	 * Holds six spots, and is refilled on every initialise.
	 */
	private ArrayList<SelectedTower> mSelSpots = new ArrayList<SelectedTower>();//Array of spots that towers can be placed
	private ArrayList<Images> mImages = new ArrayList<Images>();//Array Containing all images loaded into the game.
	private ArrayList<Bullet> mBulletBank = new ArrayList<Bullet>();//Will contain all bullet types
	private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();//Will contain all tower types
	
	/**
	 * Starts at 1, not 0, so the ratio divisions have a non-zero numerator before the real size is
	 * known.
	 */
	public int mCanvasHeight = 1;
	public int mCanvasWidth = 1;
	
	//Font loading
	private Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/baveuse.ttf");
	
	private GameThread thread;
	

	/**
	 * Rebuilds every game table. It can be called again, since each list is cleared first.
	 */
	public void initialiseGameVariables(){
		
		thread.setSurfaceSize(getWidth(), getHeight());
								
		//General Stuff
		paint = new Paint();
		paint.setTypeface(mFace);//New Font
		paint.setAntiAlias(true);//Anti-Alias Text
		
		// This must run before the bullet, tower and spot setup, because those read
		// mImages.get(4), mImages.get(7) and the resize ratios it sets.
		loadGameImages();//Load game specific images
				
		//Set up common game bitmaps
		initialiseGameBitmaps();
				
		//Load Tower Bullet information
		mBulletBank.clear();
		// The bank is cleared so a repeat call rebuilds it rather than growing it. Each bullet's
		// first argument equals its list index.
		mBulletBank.add(new Bullet(0,0,0, 6,1, 6, 0, 100, 0, 1,1,0));
		mBulletBank.add(new Bullet(1,0,0, 6,48, 6, 0, 100, 0, 1,7,0));
		mBulletBank.add(new Bullet(2,0,0, 6,48, 6, 0, 50, 0, 1,6,15));
		mBulletBank.add(new Bullet(3,0,0, 6,48, 6, 0, 300, 0, 1,5,0));
		mBulletBank.add(new Bullet(4,0,0, 6,48, 6, 0, 400, 1, 1,4,0));
		mBulletBank.add(new Bullet(5,0,0, 6,48, 6, 0, 400, 0, 1,2,0));
		mBulletBank.add(new Bullet(6,0,0, 6,48, 6, 0, 300, 0, 1,1,0));
		mBulletBank.add(new Bullet(7,0,0, 6,48, 6, 0, 500, 0, 1,3,15));
		
		//Build Tower Bank (towers laid out in rows of 6)
		mTowerBank.clear();
		// Each tower's position comes from mTowerBank.size() before its own add, so the list index
		// picks the column (size % 6) and row (size / 6). The 8th tower, added at size 7, lands in
		// column 1, row 1. mCanvasWidth/8 and mCanvasHeight/40*15 are integer divisions done
		// first: height 480 gives 480/40 = 12, then 12*15 = 180.
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 0, 6000, 5, 300, 20, 1, false, 1, 13));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 1, 100000, 10, 2500, 20, 0, true, 1, 12));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 2.0F, 8, 2, 350, 50, 300, 60, 2, true, 1, 11));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 3, 6000, 100, 500, 40, 3, true, 1, 10));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 4, 100000, 150, 300, 50, 0, true, 1, 9));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 5, 3000, 200, 1000, 60, 4, true, 1, 8));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 6, 100000, 300, 15000, 20, 0, true, 1, 7));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 7, 1500, 500, 1500, 70, 5, true, 1, 6));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 8, 800, 1000, 300, 120, 7, true, 1, 5));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 3.0F, 6, 9, 500, 5000, 3000, 100, 6, true, 1, 4));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 8.0F, 1, 10, 100000, 0, 300, 0, 0, true, 1, 3));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 8.0F, 16, 11, 100000, 75, 300, 0, 0, true, 1, 2));
		mTowerBank.add(new Tower(4, (int)(mCanvasWidth/8+(mImages.get(4).getWidth()*resizeWidthRatio*((mTowerBank.size())%6))*1.04), (int)(mCanvasHeight/40*15+(mImages.get(4).getHeight()*resizeHeightRatio*((mTowerBank.size())/6))*1.02), 1.0F, 1, 12, 100000, 0, 300, 0, 0, true, 1, 1));
		
		//Mark the last three towers as optional
		mTowerBank.get(10).setOptionalTower(true);
		// These fixed indexes assume the thirteen towers above stay in this order.
		mTowerBank.get(11).setOptionalTower(true);
		mTowerBank.get(12).setOptionalTower(true);
				
		//Initialise selectable spots
		mSelSpots.clear();
		for (int i=0; i<6; i++){
			// Spots sit one cell width apart, scaled and padded by 4%, all at 25/40 of the canvas
			// height. With cell width 60, ratio 2.0 and i = 2, x is mCanvasWidth/8 + 249.6, cut to
			// an int.
			mSelSpots.add(new SelectedTower(7, (int)(mCanvasWidth/8+(mImages.get(7).getWidth()*resizeWidthRatio*1.04)*i), (mCanvasHeight/40*25), 3, 1, "", 0));
		}
		// Only the first spot starts out purchased.
		mSelSpots.get(0).setPurchased(true);
		
		// The state is changed only after every bank and image list is built, so nothing reads
		// them half filled.
		thread.setState(3);

	}//End of initialiseGameVariables() method
	
	
	//Load Bitmaps that are declared dynamically according to device screen resolution
	private void loadGameImages(){
		//Get resources
		Resources res = mContext.getResources();
		
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// Purgeable, input-shareable decodes let the system reclaim bitmap pixel memory and decode
		// again when it is needed.
		ops.inPurgeable = true;
		ops.inDither = false;
		ops.inInputShareable = true;
		// A 32 KB scratch buffer is reused across all decodes.
		ops.inTempStorage = new byte[32 * 1024];
		// Turning off density scaling keeps decoded sizes in raw pixels, so the ratios above match
		// the pixels actually drawn.
		ops.inScaled = false;
		
		// A collection is requested before the large bitmap decodes below.
		System.gc();
		
		//Load the background to establish ratios
		Bitmap temp = BitmapFactory.decodeResource(res, R.drawable.spritesheet_back,ops);
		
		// The ratios come from the real pixel size of the background sheet, so every image is
		// scaled against one reference.
		resizeHeightRatio = (float)mCanvasHeight/temp.getHeight();
		//The background sprite sheet holds 6 images side by side
		resizeWidthRatio =  (float)mCanvasWidth/(temp.getWidth()/6);
		
		// Canvases under 400 pixels high draw text at half size.
		if (mCanvasHeight < 400) {
			textRatio = 0.5f;
		} else {
			textRatio = 1.0f;
		}			
		
		// The list is cleared so a second call does not append duplicates. Each image's id equals
		// its list index, so get(4) and get(7) elsewhere depend on this order.
		mImages.clear();
		mImages.add(new Images(0, BitmapFactory.decodeResource(res, R.drawable.spritesheet_back,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(1, BitmapFactory.decodeResource(res, R.drawable.spritesheet_creep,ops), 16, 6, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(2, BitmapFactory.decodeResource(res, R.drawable.spritesheet_creepchomp,ops), 20, 6, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(3, BitmapFactory.decodeResource(res, R.drawable.spritesheet_creeplrg,ops), 5, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(4, BitmapFactory.decodeResource(res, R.drawable.spritesheet_tower,ops), 16, 13, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(5, BitmapFactory.decodeResource(res, R.drawable.spritesheet_towerlrg,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(6, BitmapFactory.decodeResource(res, R.drawable.spritesheet_bullet,ops), 7, 7, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(7, BitmapFactory.decodeResource(res, R.drawable.spritesheet_cell,ops), 5, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(8, BitmapFactory.decodeResource(res, R.drawable.timerbar,ops), 20, 2, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(9, BitmapFactory.decodeResource(res, R.drawable.cooldown,ops), 34, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(10,BitmapFactory.decodeResource(res, R.drawable.lite_title,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(11,BitmapFactory.decodeResource(res, R.drawable.padlock,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(12,BitmapFactory.decodeResource(res, R.drawable.sidepanel,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(13,BitmapFactory.decodeResource(res, R.drawable.spritesheet_gamebuttons,ops), 5, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(14,BitmapFactory.decodeResource(res, R.drawable.spritesheet_menubuttons,ops), 3, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(15,BitmapFactory.decodeResource(res, R.drawable.spritesheet_menubuttons_sml,ops), 2, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(16,BitmapFactory.decodeResource(res, R.drawable.rolling_hills,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(17,BitmapFactory.decodeResource(res, R.drawable.spritesheet_levelbuttons,ops), 2, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(18,BitmapFactory.decodeResource(res, R.drawable.spritesheet_fauna,ops), 2, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(19,BitmapFactory.decodeResource(res, R.drawable.spritesheet_bodyparts,ops), 5, 3, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(20,BitmapFactory.decodeResource(res, R.drawable.pumpkin_boom,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(21,BitmapFactory.decodeResource(res, R.drawable.spritesheet_bonus,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(22,BitmapFactory.decodeResource(res, R.drawable.vertical_boom,ops), 1, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(23,BitmapFactory.decodeResource(res, R.drawable.spritesheet_harvester,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(24,BitmapFactory.decodeResource(res, R.drawable.spritesheet_farmer,ops), 4, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(25,BitmapFactory.decodeResource(res, R.drawable.spritesheet_bonus_large,ops), 6, 1, resizeHeightRatio, resizeWidthRatio));
		mImages.add(new Images(26,BitmapFactory.decodeResource(res, R.drawable.spritesheet_vampdisp,ops), 16, 2, resizeHeightRatio, resizeWidthRatio));
		
	}//End of loadGameImages() method

}//End of MainGame Class
