package com.dorvalix.livestockvstheundeadlite;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.RollingHills;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainGame extends SurfaceView implements SurfaceHolder.Callback {
// My declared vars

	 /**
     * The state of the game.
     */
    public int mMode;
    public boolean mMute;

    /**
     * Current height of the surface/canvas.
     */
    public int mCanvasHeight = 1;

    /**
     * Current width of the surface/canvas.
     */
    public int mCanvasWidth = 1;

   
	
    private ArrayList<Bullet> mBullets = new ArrayList<Bullet>();
    private ArrayList<Creep> mCreeps = new ArrayList<Creep>();
    private ArrayList<PlantSpot> mPlantSpots = new ArrayList<PlantSpot>();
    private ArrayList<Tower> mTowers = new ArrayList<Tower>();
    private ArrayList<FunFactory> mFunFactories = new ArrayList<FunFactory>();
    private ArrayList<GamePanel> mBodyParts = new ArrayList<GamePanel>();
    private ArrayList<LevelPanel> mBooms = new ArrayList<LevelPanel>();
    private ArrayList<GamePanel> mBonus = new ArrayList<GamePanel>();
    private ArrayList<Creep> mCreepsOnLevel = new ArrayList<Creep>();
    private ArrayList<Images> mImages = new ArrayList<Images>();
    private ArrayList<Tower> mTowerBank = new ArrayList<Tower>();
    private ArrayList<GamePanel> mFauna = new ArrayList<GamePanel>();
    
    private ArrayList<displayorder> mDisplaySort = new ArrayList<displayorder>();
    

    private RollingHills rollingHills;
    private LevelPanel sign_Level, sign_Info;
 

    private int gameLevel, gameScore, slotsPurchased;
// Game Vars

    private long mLastTime;
   
    public int gridspritewidth, gridspriteheight;
    
    
     // ratios used to scale sprites and text to the screen resolution
    private float resizeWidthRatio, resizeHeightRatio, textRatio;
    private Paint paint;
    // fuel slider vars 
    private int fuelLevel;
    private static MediaPlayer mediaPlayer;
    private boolean info_firstSelSpotBuy = true;

	
	  public class GameThread extends Thread {

			public void drawText(int x, int y, String thisText, Canvas canvas, int size){
				paint.setTextSize(size);
				paint.setARGB(255, 0, 0, 0); 
				// Four black copies offset by ±4/±2 (scaled) form an outline; the coloured text
				// must be drawn last so it sits on top.
				canvas.drawText(thisText, x-textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x-textRatio*4,y+textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y+textRatio*2,paint);
				paint.setARGB(255, 255, 255, 0); 
				canvas.drawText(thisText, x,y,paint);

			}
			
			public void drawWhiteText(int x, int y, String thisText, Canvas canvas, int size){
				paint.setTextSize(size);
				paint.setARGB(255, 0, 0, 0); 
				canvas.drawText(thisText, x-textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x-textRatio*4,y+textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y-textRatio*2,paint);
				canvas.drawText(thisText, x+textRatio*4,y+textRatio*2,paint);
				paint.setARGB(255, 255, 255, 255); 
				canvas.drawText(thisText, x,y,paint);

			}

			public void displayFps(Canvas canvas, String fps) {
				if (canvas != null && fps != null) {

					paint.setTextSize(textRatio*20);
					// Labels are centred under sprite 12 at the right edge; measureText needs the
					// matching text size set first.
					drawText((int) (mCanvasWidth - mImages.get(12).getWidth()*resizeWidthRatio/2 - paint.measureText("Cash")/2), (int)(resizeHeightRatio*15), "Cash", canvas, (int) (textRatio*20));
					drawWhiteText((int) (mCanvasWidth - mImages.get(12).getWidth()*resizeWidthRatio/2 - paint.measureText(""+gameScore)/2), (int)(35*resizeHeightRatio), "" + gameScore, canvas, (int) (textRatio*20));

					// level display
					paint.setTextSize(textRatio*18);
					drawText((int) (mCanvasWidth - mImages.get(12).getWidth()*resizeWidthRatio/2 - paint.measureText("Level")/2), mCanvasHeight-(int)(resizeHeightRatio*35), "Level", canvas, (int) (textRatio*18));
					paint.setTextSize(textRatio*20);
					drawWhiteText((int) (mCanvasWidth - mImages.get(12).getWidth()*resizeWidthRatio/2 - paint.measureText(""+gameLevel)/2), mCanvasHeight-(int)(resizeHeightRatio*15), ""+gameLevel, canvas, (int) (textRatio*20));

				}
			}

			private void updatePhysics() {
				long now = System.currentTimeMillis();

				// Do nothing if mLastTime is in the future.
				if (mLastTime > now) return;

				switch (mMode) {
				case 3:
					// The hills update in mode 3 even while the info sign is up.
					rollingHills.update(System.currentTimeMillis(), mFauna, mCanvasHeight, mCanvasWidth);
					break;
				}				

				// Only update the game while the info sign is not shown.
				if (sign_Info.isSwitchedOn() == false){
					switch (mMode) {
					// In mode 7 only the tower bank and the level's creeps animate; no game logic
					// runs.
					case 7:
						for (Tower tower:mTowerBank){
							tower.update(System.currentTimeMillis());	
						}
						synchronized(mCreeps){
							for (Creep creep:mCreepsOnLevel){
								creep.update(System.currentTimeMillis(), false, mMute, resizeHeightRatio, gridspritewidth, this);
							}
						}
						// The buy-a-spot hint is shown once, at 25 cash with fewer than 2 slots
						// bought.
						if (info_firstSelSpotBuy && gameScore >= 25 && slotsPurchased < 2){
							sign_Info.setColNum(3);
							sign_Info.setSwitchedOn(true);
							info_firstSelSpotBuy = false;
						}
						break;
					default:
						sign_Level.update(System.currentTimeMillis());
						update_FunFactories();
						update_Buttons();
						synchronized(mCreeps){
							update_Creeps();
						}
						update_Plantspots();
						update_Bullets();
						update_SpriteDisplayOrder();
						update_BodyParts();
						update_Booms();
						update_Bonus();
						break;
						
					}
				}
				mLastTime = now;
			}
			
			private void update_FunFactories(){
				for (FunFactory funfactory:mFunFactories){
					funfactory.update(System.currentTimeMillis(), MainGame.this);
				}
			}

			private void update_Buttons(){
				for (Tower tower:mTowers){
					tower.update(System.currentTimeMillis());
					if (tower.getTowerID() == 12){
						// For tower 12, the frame is forced to fuelLevel on every update, so it
						// shows the fuel gauge.
						tower.setCurrentFrame(fuelLevel);
					}
				}

			}
			
			private void update_SpriteDisplayOrder(){
				mDisplaySort.clear();
				// Lists are walked from the end, so objRef holds each object's index at the time
				// of this pass. The indices are only valid until the lists next change.
				for (int i = mCreeps.size(); i >0; i--){
					Creep creep = mCreeps.get(i-1);
					mDisplaySort.add(new displayorder((int) creep.getY(), 0, i-1, creep.getCreeptype(), 1));
				}

				for (int i = mPlantSpots.size(); i >0; i--){
					PlantSpot tempPlantSpot = mPlantSpots.get(i-1);
					mDisplaySort.add(new displayorder(tempPlantSpot.getY(), 0, i-1, tempPlantSpot.getTowerID(), 2));
				}
				
				for (int i = mBullets.size(); i >0; i--){
					Bullet tempBullet = mBullets.get(i-1);
					mDisplaySort.add(new displayorder(tempBullet.getY(), 0, i-1, tempBullet.getSprite_no(), 3));
				}
				
				// Entries are sorted by Y so that sprites lower on screen are drawn later, on top.
				// Collections.sort is stable, so on equal Y the build order holds: creeps, then
				// plant spots, then bullets.
				Collections.sort(mDisplaySort); 
			}
			

			private void update_Creeps(){
				boolean madeMunchNoise = false;

				synchronized(mCreeps){
					// This walks from the end so removals cannot skip entries. madeMunchNoise is
					// passed on so that once one creep has munched, later creeps in this frame are
					// told a munch noise was already made.
					for (int i = mCreeps.size(); i >0 ; i--){
						Creep creepUpdate = mCreeps.get(i-1);
						creepUpdate.update(System.currentTimeMillis(), madeMunchNoise, mMute, resizeHeightRatio, gridspritewidth, this);
						if (creepUpdate.isMadeMunchNoise()){madeMunchNoise = true;}
					}
				}

				// A creep that is not deleted gets update() called a second time in the same
				// frame.
				for (int i = mCreeps.size(); i >0; i--){
					Creep creepUpdate = mCreeps.get(i-1);			
					// stop munching once the plant spot has been emptied
					if (creepUpdate.isMunching()&&creepUpdate.getMunchingPlantSpot().isPopulated()==false){
						creepUpdate.setFramePeriod(creepUpdate.getIntOrigFramePeriod());
						creepUpdate.setintSpeed(creepUpdate.getorigCreepSpeed());
						creepUpdate.setMunchingPlantSpot(null);
						creepUpdate.setMunching(false, false);
					}
					// A dead creep's body parts are spawned at its last position. Types 0 and 1
					// emit six parts with part 1 twice; type 2 emits five. The first argument
					// differs per type.
					if (creepUpdate.isMarkForDelete()){
						synchronized(mCreeps){
							mCreeps.remove(creepUpdate);
						}
						switch (creepUpdate.getCreeptype()) {
						case 0: 
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 2);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 3);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 4);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 3, 5);	
							break;
						case 1: 
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 2);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 3);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 4);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 2, 5);	
							break;
						case 2: 
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 1);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 2);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 3);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 4);	
							addBodyPart(creepUpdate.getX(), (int) creepUpdate.getY(), 1, 5);	
							break;
						}

					}else{
						creepUpdate.update(System.currentTimeMillis(), madeMunchNoise, mMute, resizeHeightRatio, gridspritewidth, this);
						if (creepUpdate.isMadeMunchNoise()){madeMunchNoise = true;}
					}

					// looks out for creeps passing the bottom of the screen after update pos
					if (creepUpdate.getY()>(getHeight()+(gridspriteheight))){
						mediaPlayer.stop();
						setState(7, "");
					}

				}
				// The reset runs after the loop so the list is never cleared while it is still
				// being iterated.
				if (mMode==7){
					mCreeps.clear();
					doNewGameStart();
				}
			}

			public void boss_creeps(int gameCol, float y, int appearanceCount){
				Random rand = new Random();
				int creepType;
				synchronized(mCreeps){
					// Spawns one creep in each of the 6 columns except gameCol. appearanceCount
					// 1..5 maps to types 0..4; later appearances pick a type at random.
					for (int thisCol = 0; thisCol < 6; thisCol++){
						if (thisCol!=gameCol){
							if (appearanceCount<=5){
								creepType = appearanceCount-1;
							}else{
								creepType = rand.nextInt(5);
							}
							// The Y jitter spans half a row either way. With gridspriteheight 40,
							// the offset runs from -20 to +19.
							addCreep((int) y+rand.nextInt(gridspriteheight)-gridspriteheight/2, thisCol, creepType, 1);

						}				
					}
				}

			}

			private void update_Plantspots(){
				boolean currentColNeedsBullet;
				for (PlantSpot updatePlantSpot:mPlantSpots){
					if (updatePlantSpot.isPopulated()){
						currentColNeedsBullet = colNeedsBullet(updatePlantSpot.getGameCol()); 
						updatePlantSpot.update(System.currentTimeMillis(), currentColNeedsBullet, mMute, mTowerBank.get(updatePlantSpot.getTowerID()));
					}
					synchronized(mCreeps){
						for (Creep creepUpdate:mCreeps){
							updatePlantSpot.checkPlantspotChomping(creepUpdate, (int) ((mImages.get(creepUpdate.getSprite_no()).getHeight()*resizeHeightRatio)), mMute);
						}
					}
				}
			}

			private  void update_Bullets(){
				Bullet bulletUpdate;
				Creep creepUpdate;
				Images creepImage;
				boolean hitCreep;
				int nCreepBulletCheck;

				for (int nBulletUpdate = mBullets.size(); nBulletUpdate > 0; nBulletUpdate--){
					bulletUpdate = mBullets.get(nBulletUpdate-1);
					nCreepBulletCheck = mCreeps.size();
					hitCreep = false;

					// Creeps are tested from the last index down, and the loop stops at the first
					// hit, so a bullet strikes at most one creep per frame. The bounds check
					// guards the get() in case a collision call has shrunk mCreeps.
					do{
						if (nCreepBulletCheck>0&&nCreepBulletCheck<=mCreeps.size()){
							creepUpdate = mCreeps.get(nCreepBulletCheck-1);
							creepImage = mImages.get(1);
							hitCreep = bulletUpdate.hasBulletCollided(creepUpdate, creepImage, MainGame.this, mMute);
						}
						nCreepBulletCheck--;
					}while (nCreepBulletCheck>0&&hitCreep==false);

					// A bullet is dropped when it leaves the left, top or right edge, or when its
					// health is exactly 1. Leaving the bottom edge does not remove it here.
					// Removing by index is safe because the outer loop counts down.
					if (bulletUpdate.getX()<0||bulletUpdate.getY()<0||bulletUpdate.getX()>mCanvasWidth||bulletUpdate.getBulletHealth()==1){
						synchronized(mBullets){
							mBullets.remove(nBulletUpdate-1);
						}
					}
				}

				for (int i = mBullets.size(); i >0; i--){
					bulletUpdate = mBullets.get(i-1);
					if (bulletUpdate.isMarkForDelete()){
						synchronized(mBullets){
							mBullets.remove(bulletUpdate);
						}
					}else{
						bulletUpdate.update(System.currentTimeMillis());
					}

				}
			}

		private void update_Bonus(){

			   synchronized(mBonus){
				for (int i = mBonus.size(); i >0 ; i--){
					GamePanel bonusPanel = mBonus.get(i-1);
					bonusPanel.update(System.currentTimeMillis());
					// A bonus panel lives until its frame counter passes 40.
					if (mBonus.get(i-1).getCurrentFrame()>40){
						mBonus.remove(i-1);
					}
				}
			   }
		}

			private void update_Booms(){
				synchronized(mBooms){
					for (int i = mBooms.size(); i >0; i--){
						LevelPanel boom = mBooms.get(i-1);
						boom.update(System.currentTimeMillis());

						if (boom.isHarvester()){
							// Harvester damage area: centred on X, sprite 23's full width, and
							// from half its height above Y down to Y.
							boom.setColNum(boom.getCurrentFrame()+1);
							int boomWidth = (int) (mImages.get(23).getWidth()*resizeWidthRatio);
							int boomHeight = (int) (mImages.get(23).getHeight()*resizeHeightRatio);
							int boomLeft = boom.getX() - boomWidth/2;
							int boomRight = boom.getX() + boomWidth/2;
							int boomTop = boom.getY() - boomHeight/2;
							int boomBottom = boom.getY();

							for (Creep creep:mCreeps){
								if (creep.getX()>=boomLeft&&creep.getX()<=boomRight&&creep.getY()>=boomTop&&creep.getY()<=boomBottom){
									// The bonus is paid on every frame of contact and once more on
									// the kill. Each contact costs the creep 500 strength.
									setGameScore(getGameScore()+creep.getBonus());
									creep.setintStrength(creep.getintStrength()-500);
									if (creep.getintStrength()<=0){
										setGameScore(getGameScore()+creep.getBonus());
										killCreep(creep);
									}
								}

							}

						}

						// && binds tighter than ||. A plain boom goes when its time is up; a
						// harvester goes once it has risen half its height above the top edge.
						if (boom.isHarvester() == false&&boom.isTimesup()==true||boom.isHarvester()==true&&boom.getY()<0-mImages.get(23).getHeight()/2){
							mBooms.remove(i-1);
						}
					}
				}
			}

			private void update_BodyParts(){
				for (int i = mBodyParts.size(); i >0; i--){
					GamePanel bodyPart = mBodyParts.get(i-1);
					bodyPart.update(System.currentTimeMillis());
					// A body part is kept until it is fully off any edge; the left and top limits
					// allow for the size of sprite 19.
					if (bodyPart.getY()<0-(float) (mImages.get(19).getHeight()*resizeHeightRatio)||bodyPart.getX()<0-(float) (mImages.get(19).getWidth()*resizeWidthRatio)||bodyPart.getY()>mCanvasHeight||bodyPart.getX()>mCanvasWidth){
						synchronized(mBodyParts){
							mBodyParts.remove(i-1);
						}
					}
				}
			}
			
			public void setGameLevel(int gl){
				gameLevel = gl;
			}
        	public int getGameLevel(){
        		return gameLevel;
        	}

			public void setGameScore(int gs){
				gameScore = gs;
			}
        	public int getGameScore(){
        		return gameScore;
        	}
      }
	 //------------------------------------------------------------------------------------------------------
	
	 class displayorder implements Comparable<Object> {

		private int  Ypos, Xpos, objRef, spriteNum, spriteType; 
		
		//constructor to set the details
		
		public displayorder(int Ypos, int Xpos, int objRef, int spriteNum, int spriteType) {
			this.Ypos = Ypos;
			this.Xpos = Xpos;
			this.objRef = objRef;
			this.spriteNum = spriteNum;
			this.spriteType = spriteType;
		}
		
		// compareTo method:  this is how to determine which is greater.

	    @Override
	    public int compareTo(Object otherSprite) {
	        // Comparing to anything but a displayorder throws ClassCastException, so mDisplaySort
	        // must only hold these.
	        if (!(otherSprite instanceof displayorder)) {
	            throw new ClassCastException("Not a valid Sprite object!!");
	        }
	        
	        displayorder sprite = (displayorder)otherSprite;
	        int thisVal = getYpos();
	        int anotherVal = sprite.getYpos();
	        return (thisVal>anotherVal) ? 1:( (thisVal<anotherVal) ? -1 : 0); 
	    }
	    
   		public int getYpos() {
			return Ypos;
		}

		public void setYpos(int ypos) {
			Ypos = ypos;
		}

		public int getXpos() {
			return Xpos;
		}

		public void setXpos(int xpos) {
			Xpos = xpos;
		}

		public int getSpriteNum() {
			return spriteNum;
		}

		public void setSpriteNum(int spriteNum) {
			this.spriteNum = spriteNum;
		}

		public int getSpriteType() {
			return spriteType;
		}

		public void setSpriteType(int spriteType) {
			this.spriteType = spriteType;
		}

		public void setObjRef(int objRef) {
			this.objRef = objRef;
		}

		public int getObjRef() {
			return objRef;
		}

	}

}
