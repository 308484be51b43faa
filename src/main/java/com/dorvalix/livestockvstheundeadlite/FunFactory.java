package com.dorvalix.livestockvstheundeadlite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FunFactory {

	private static final String TAG = FunFactory.class.getSimpleName();
		
	private int frameNr;		//number of frames
	
	private int currentFrame;	//the current frame
	private boolean isendoflevel=false;
	
	private int framePeriod;	//milliseconds of time between each frame
	private ArrayList<int[]> timeLine; 
	private long frameTicker;	//the game time at which the frame was last changed
	private int timePointer;	//the position reached in the timeline
		
	/**
	 * Builds the whole level timeline up front from the stage number. The first frame is random in
	 * 0..4, so the first spawns can come a few frames early.
	 */
	public FunFactory(int fps, int noframes, int stage){
		 timeLine = new ArrayList<int[]>();
		 //setting the frame count
         frameNr = noframes;
         //computing how long time to display each frame
         framePeriod = 1000 / fps;
         //start from a random frame
         currentFrame = new Random().nextInt(5);
         frameTicker = 0l;
         timePointer=0;
         initlevels(stage);
	}
	
	private void initlevels(int stage) {
		timeLine.clear();
		Random rand = new Random();
		// each timeline entry is {time, creep type, count}
		if (stage<25) {
			//first creep at 5, type 0
			addPhase(5,0,1,10);
		// The bound grows with the stage: stage 1 gives 4, so i runs 1..3, and stage 2 gives 6.
		for (int i=1;i<(stage*2+2);i++) {
			//set the type of AI
			int cr_type=rand.nextInt(stage/5+1);
			//set the number per load and disperion
			int cr_no=(i/10+1);
			// With stage below 25 this stays at 6 or more, which keeps the bound passed to nextInt
			// positive.
			int disp=30-stage;
			addPhase(i*5,cr_type,cr_no,disp);
		}}else {addPhase(5,5,1,10);}	
	}
	
	/**
	 * Splits one phase of num creeps into num single-creep entries. Each entry is offset from time
	 * by a random 0..disp-1 frames. disp must be positive or nextInt throws.
	 */
	private void addPhase(int time,int type,int num,int disp){
		ArrayList<Integer> tmp=new ArrayList<Integer>();
		Random rand = new Random();
		for (int i=0;i<num;i++){tmp.add(rand.nextInt(disp));}
		// The offsets are sorted as numbers, so a phase's entries follow numeric time.
		Collections.sort(tmp);
		for (int i=0;i<num;i++) {
			int[]mT={tmp.get(i)+time,type,1};
			// Entries are appended in call order, and update reads them strictly in sequence. An
			// entry whose time is later than its successor holds back the ones behind it.
			timeLine.add(mT);
		}
		tmp.clear();
	}

	/*
	 * The update method for the frame factory (called in the main gameloop)
	 */
	public void update(long gameTime, MainGame mGame) {
		
		// This advances at most one frame per call, however much game time has passed since the
		// last frame.
		if (gameTime > frameTicker + framePeriod) {
			frameTicker = gameTime;
            // increment the frame
            currentFrame++;
            if (currentFrame % 3==0) {
            	//one point every third frame
            	mGame.setGameScore(mGame.getGameScore()+1);
            }
            // Once every entry has been consumed, the level waits for the field to clear instead
            // of reading past the end.
            if (timePointer==timeLine.size()){
            	isendoflevel=true;
            }
            if (!isendoflevel){
	            int[]mT = timeLine.get(timePointer);
	            // At most one timeline entry is released per frame, even when several are already
	            // due.
	            if ( mT[0]<= currentFrame){
	            	// Sized for six creeps. addPhase always stores a count of 1, so only the first
	            	// slot is used.
	            	int[] mArr=new int[6];
	            	for (int i=0;i<mT[2];i++) {
	            		//add a creep
	            		Random rand = new Random();
	            		mArr[i]=rand.nextInt(6);
	            		mGame.addCreep(10,mArr[i],mT[1],0);
	      	if (!mGame.mMute){        		 
	            	//occasionally play a sound matching the creep type
	            	if (mT[1]==0||mT[1]==1||mT[1]==2){
	            		// Each creep type has a 1-in-50 chance per spawn of playing a sound.
	            		// Values beyond the listed cases stay silent.
	            		int randint = rand.nextInt(50);
	      			switch ( randint ){
	      			case 0:
	      			// The pitch falls in the range 0.7 to 1.2.
	      			SoundManager.playSound(SoundManager.SOUND_ZOMBIE_MUSTHAVEBRAINS, (float) (0.7+(rand.nextFloat()/2)));
	      			break;
	      			case 1:
	      			SoundManager.playSound(SoundManager.SOUND_ZOMBIE_COMINGFORYOU, (float) (0.7+(rand.nextFloat()/2)));
	      			break;
	      			case 2:
	      			SoundManager.playSound(SoundManager.SOUND_ZOMBIE_MOREBRAINS, (float) (0.7+(rand.nextFloat()/2)));
	      			break;
	      			case 3:
	      			SoundManager.playSound(SoundManager.SOUND_ZOMBIE_YOUGOTBRAINS, (float) (0.7+(rand.nextFloat()/2)));
	      			break;
	      			case 4:
	          		SoundManager.playSound(SoundManager.SOUND_ZOMBIE_1, (float) (0.7+(rand.nextFloat()/2)));
	      			break;
	      			}
	            	}  
	            	if (mT[1]==4){
	            		int randint = rand.nextInt(50);
	            		switch (randint){
	    				case 0:
	    				// This type uses a pitch between 1.0 and 1.5.
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_COMINGTOGETYOU, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 1:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_COULDEATYOUALLUP, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 2:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_DARLINGIFANCYABITE, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 3:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_DEADTHIRSTY, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 4:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_DONTBESORESUSNEGATIVE, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 5:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_DYINGFORADRINK, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 6:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_DYINGTOMEETYOU, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 7:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_YOULOOKTASTY, (float) (1+(rand.nextFloat()/2)));
	    				break;	
	    				case 8:
	    				SoundManager.playSound(SoundManager.SOUND_VAMPIRE_FE_YUMYUMYUM, (float) (1+(rand.nextFloat()/2)));
	    				break;
	    				}
					}
	            	 if (mT[1]==5){
	            	 	int randint = rand.nextInt(50);
	            	 switch (randint){
	            	 case 0:
	            	 SoundManager.playSound(SoundManager.SOUND_VAMPIRE_2, (float) (0.7+(rand.nextFloat()/2)));
	            	 break;
	            	case 1:
	            	 SoundManager.playSound(SoundManager.SOUND_VAMPIRE_WILLBEBACK, (float) (0.7+(rand.nextFloat()/2)));
	            	 break;
	            	 case 2:
	            	 SoundManager.playSound(SoundManager.SOUND_VAMPIRE_LAUGH, (float) (0.7+(rand.nextFloat()/2)));
	            	 break;
	            	 case 3:
	            	 SoundManager.playSound(SoundManager.SOUND_VAMPIRE_VELCOME, (float) (0.7+(rand.nextFloat()/2)));
	            	 break;
	            	 case 4:
	            	 SoundManager.playSound(SoundManager.SOUND_VAMPIRE_VERYTASTY, (float) (0.7+(rand.nextFloat()/2)));
	            	 break;
	            	 case 5:
		            	SoundManager.playSound(SoundManager.SOUND_VAMPIRE1, (float) (0.7+(rand.nextFloat()/2)));
	            	 break;
	            	 }
	            	}
	      	}//if not mute
	            	}
	            	timePointer++;
	            }
            } else {
            	// The next level starts only after no active creeps remain. Stage 25 and above
            	// ends the game instead.
            	if(mGame.getNoOfActiveCreeps()<1) {
            		if (mGame.getGameLevel()<25){
            			isendoflevel=false;
            			mGame.setGameLevel(mGame.getGameLevel()+1);
            			mGame.updateGameScores(mGame.getGameLevel());
            			mGame.resetPlayingField();
            			mGame.startSelection();
            			// Rebuilding the timeline and resetting the pointer and frame must happen
            			// together. Otherwise the old pointer would index into the new list.
            			initlevels(mGame.getGameLevel());
            			timePointer=0;
            			currentFrame=0;
            		} else {
            			//end game
            			mGame.mMode=5;
            		}
            }
        }
	}
	}

	/**
	 * @return the frameNr
	 */
	public int getFrameNr() {
		return frameNr;
	}

	/**
	 * @param frameNr the frameNr to set
	 */
	public void setFrameNr(int frameNr) {
		this.frameNr = frameNr;
	}

	/**
	 * @return the currentFrame
	 */
	public int getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * @param currentFrame the currentFrame to set
	 */
	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	/**
	 * @return the framePeriod
	 */
	public int getFramePeriod() {
		return framePeriod;
	}

	/**
	 * @param framePeriod the framePeriod to set
	 */
	public void setFramePeriod(int framePeriod) {
		this.framePeriod = framePeriod;
	}
}
