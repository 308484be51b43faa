/*
 * Plays the game's short sound effects through one Android SoundPool, keyed by the SOUND_*
 * integers. All state is static and shared. initSounds must run first to create the pool, the
 * key-to-sample map and the AudioManager. Then loadSounds or addSound fills the map, and only
 * after that can playSound or stopSound look a key up. cleanup releases the pool and sets it to
 * null, so any later call needs initSounds again. getInstance hands out a single object, but every
 * member used here is static, so callers work through the class itself.
 */
package com.dorvalix.livestockvstheundeadlite;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SoundManager { 
	 
	/**
	 * Created lazily by getInstance and set back to null by cleanup; no other method here reads
	 * it.
	 */
	private static SoundManager _instance; 
	/**
	 * Null until initSounds runs and again after cleanup; every load, play and stop goes through
	 * it.
	 */
	private static SoundPool mSoundPool; 
	/**
	 * Maps a SOUND_* key to the sample ID that SoundPool.load returned; putting the same key again
	 * replaces the earlier ID.
	 */
	private static HashMap<Integer, Integer> mSoundPoolMap; 
	/**
	 * Maps a SOUND_* key to the stream ID of its latest play, which is what SoundPool.stop takes.
	 */
	private static ConcurrentHashMap<Integer, Integer> mStreamMap; 
	/**
	 * Read by playSound to scale each effect by the device's current music volume.
	 */
	private static AudioManager  mAudioManager; 
	/**
	 * SoundPool.load needs it to resolve the raw resources; it is kept from initSounds so later
	 * calls need no context argument.
	 */
	private static Context mContext; 
	/**
	 * Keys into mSoundPoolMap, numbered 1 to 53 with no gaps; loadSounds binds each one to a
	 * single raw resource, and callers pass them to playSound and stopSound.
	 */
	public static final int SOUND_HEN = 1;
	public static final int SOUND_DOG = 2;
	public static final int SOUND_PIG = 3;
	public static final int SOUND_CAT = 4;
	public static final int SOUND_COW = 5;
	public static final int SOUND_ZOMBIE_1 = 6;
	public static final int SOUND_ZOMBIE_HIT = 7;
	public static final int SOUND_ZOMBIE_HIT2 = 8;
	public static final int SOUND_VAMPIRE1 = 9;
	public static final int SOUND_MUNCH = 10;
	public static final int SOUND_PLOP = 11;
	public static final int SOUND_VAMPIRE_2 = 12;
	public static final int SOUND_VAMPIRE_WILLBEBACK = 13;
	public static final int SOUND_VAMPIRE_KILLED = 14;
	public static final int SOUND_VAMPIRE_LAUGH = 15;
	public static final int SOUND_VAMPIRE_STOPIT = 16;
	public static final int SOUND_VAMPIRE_VELCOME = 17;
	public static final int SOUND_VAMPIRE_VERYTASTY = 18;
	public static final int SOUND_VAMPIRE_WHYDIDYOUKILLME = 19;
	public static final int SOUND_ZOMBIE_COMINGFORYOU = 20;
	public static final int SOUND_ZOMBIE_DEADAGAIN = 21;
	public static final int SOUND_ZOMBIE_MOREBRAINS = 22;
	public static final int SOUND_ZOMBIE_MUSTHAVEBRAINS = 23;
	public static final int SOUND_ZOMBIE_OWW = 24;
	public static final int SOUND_VAMPIRE_OUCH = 25;
	public static final int SOUND_VAMPIRE_QUITIT = 26;
	public static final int SOUND_VAMPIRE_PESKY = 27;
	public static final int SOUND_ZOMBIE_YOUGOTBRAINS = 28;
	public static final int SOUND_HAYSTACK = 29;
	public static final int SOUND_CHICKS = 30;
	public static final int SOUND_VAMPIRE_FE_COMINGTOGETYOU = 31;
	public static final int SOUND_VAMPIRE_FE_DARLINGIFANCYABITE = 32;
	public static final int SOUND_VAMPIRE_FE_DEADTHIRSTY = 33;
	public static final int SOUND_VAMPIRE_FE_DONTBESORESUSNEGATIVE = 34;
	public static final int SOUND_VAMPIRE_FE_DYINGFORADRINK = 35;
	public static final int SOUND_VAMPIRE_FE_DYINGTOMEETYOU = 36;
	public static final int SOUND_VAMPIRE_FE_COULDEATYOUALLUP = 37;
	public static final int SOUND_VAMPIRE_FE_YOULOOKTASTY = 38;
	public static final int SOUND_VAMPIRE_FE_YUMYUMYUM = 39;
	public static final int SOUND_VAMPIRE_FE_OHNO = 40;
	public static final int SOUND_VAMPIRE_FE_OUCH = 41;
	public static final int SOUND_VAMPIRE_FE_WHIMPER = 42;
	public static final int SOUND_VAMPIRE_FE_YOUKILLEDME = 43;
	public static final int SOUND_VAMPIRE_FE_IMVERYDEADNOW = 44;
	public static final int SOUND_VAMPIRE_FE_POWLIGHTENING = 45;
	public static final int SOUND_PUMPKIN_FUSE = 46;
	public static final int SOUND_PUMPKIN_BLOW = 47;
	public static final int SOUND_BONUS_CASH = 48;
	public static final int SOUND_BONUS_TIMER = 49;
	public static final int SOUND_BONUS_PUMPKIN = 50;
	public static final int SOUND_BONUS_HEALTH = 51;
	public static final int SOUND_BONUS_FREEZE = 52;
	public static final int SOUND_HARVESTER = 53;

	 
	/**
	 * Private so that instances come only from getInstance.
	 */
	private SoundManager() 
	{ 
	} 
		 
	/**
	 * synchronized stops two threads from each creating an instance on the first call.
	 */
	public static synchronized SoundManager getInstance() 
	{ 
	if (_instance == null) 
	{ 
	   _instance = new SoundManager(); 
	} 
	return _instance; 
	} 
		 
	public static void initSounds(Context theContext) 
	{ 
	mContext = theContext;
	// Up to 30 effects may sound at once on the music stream; the third argument is the source
	// quality, 0 here.
	mSoundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);
	mSoundPoolMap = new HashMap<Integer, Integer>(); 
	mStreamMap = new ConcurrentHashMap<Integer, Integer>(); 
	// Fetched once here so playSound can read the music volume on every call.
	mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);  
	} 
		 
	/**
	 * Registers one extra raw resource under a key the caller chooses; like loadSounds it needs
	 * initSounds first, and reusing a key replaces that key's sample.
	 */
	public static void addSound(int Index,int SoundID) 
	{ 
	mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1)); 
	} 
	 

	/**
	 * Starts loading every effect at priority 1. SoundPool.load returns an ID at once and decodes
	 * in the background, so a play issued right away may not be heard yet.
	 */
	public static void loadSounds() 
	{ 
	 mSoundPoolMap.put(SOUND_HEN, mSoundPool.load(mContext, R.raw.chicken, 1));	
	 mSoundPoolMap.put(SOUND_DOG, mSoundPool.load(mContext, R.raw.dog, 1));	
	 mSoundPoolMap.put(SOUND_PIG, mSoundPool.load(mContext, R.raw.pig, 1));
	 mSoundPoolMap.put(SOUND_CAT, mSoundPool.load(mContext, R.raw.cat, 1));
	 mSoundPoolMap.put(SOUND_COW, mSoundPool.load(mContext, R.raw.cow, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_1, mSoundPool.load(mContext, R.raw.zombie1, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_HIT, mSoundPool.load(mContext, R.raw.zombiehit, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_HIT2, mSoundPool.load(mContext, R.raw.zombiehit2, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE1, mSoundPool.load(mContext, R.raw.vampire1, 1));
	 mSoundPoolMap.put(SOUND_MUNCH, mSoundPool.load(mContext, R.raw.munch, 1));
	 mSoundPoolMap.put(SOUND_PLOP, mSoundPool.load(mContext, R.raw.plop, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_2, mSoundPool.load(mContext, R.raw.vampire2, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_WILLBEBACK, mSoundPool.load(mContext, R.raw.vampiwillbeback, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_KILLED, mSoundPool.load(mContext, R.raw.vampkilled, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_LAUGH, mSoundPool.load(mContext, R.raw.vamplaugh, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_STOPIT, mSoundPool.load(mContext, R.raw.vampstopit, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_VELCOME, mSoundPool.load(mContext, R.raw.vampvelcome, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_VERYTASTY, mSoundPool.load(mContext, R.raw.vampverytasty, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_WHYDIDYOUKILLME, mSoundPool.load(mContext, R.raw.vampwhydidyoukillme, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_COMINGFORYOU, mSoundPool.load(mContext, R.raw.zomcomingforyou, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_DEADAGAIN, mSoundPool.load(mContext, R.raw.zomdeadagain, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_MOREBRAINS, mSoundPool.load(mContext, R.raw.zommorebrains, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_MUSTHAVEBRAINS, mSoundPool.load(mContext, R.raw.zommusthavebrains, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_OWW, mSoundPool.load(mContext, R.raw.zomoww, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_OUCH, mSoundPool.load(mContext, R.raw.vampouch, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_QUITIT, mSoundPool.load(mContext, R.raw.vampquitit, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_PESKY, mSoundPool.load(mContext, R.raw.vamppesky, 1));
	 mSoundPoolMap.put(SOUND_ZOMBIE_YOUGOTBRAINS, mSoundPool.load(mContext, R.raw.zombyougotbrains, 1));
	 mSoundPoolMap.put(SOUND_HAYSTACK, mSoundPool.load(mContext, R.raw.haystack, 1));
	 mSoundPoolMap.put(SOUND_CHICKS, mSoundPool.load(mContext, R.raw.chicks, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_COMINGTOGETYOU, mSoundPool.load(mContext, R.raw.vampirefcomingtogetyoudarling, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_DARLINGIFANCYABITE, mSoundPool.load(mContext, R.raw.vampirefdarlingifancyabite, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_DEADTHIRSTY, mSoundPool.load(mContext, R.raw.vampirefdeadthirsty, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_DONTBESORESUSNEGATIVE, mSoundPool.load(mContext, R.raw.vampirefdontbesoresusnegative, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_DYINGFORADRINK, mSoundPool.load(mContext, R.raw.vampirefdyingforadrink, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_DYINGTOMEETYOU, mSoundPool.load(mContext, R.raw.vampirefdyingtomeetyou, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_COULDEATYOUALLUP, mSoundPool.load(mContext, R.raw.vampireficouldeatyouallup, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_YOULOOKTASTY, mSoundPool.load(mContext, R.raw.vampirefyoulooktasty, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_YUMYUMYUM, mSoundPool.load(mContext, R.raw.vampirefyumyumyum, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_OHNO, mSoundPool.load(mContext, R.raw.vampirefohno, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_OUCH, mSoundPool.load(mContext, R.raw.vampirefouch, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_WHIMPER, mSoundPool.load(mContext, R.raw.vampirefwhimper, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_YOUKILLEDME, mSoundPool.load(mContext, R.raw.vampirefyoukilledme, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_IMVERYDEADNOW, mSoundPool.load(mContext, R.raw.vampirefimverydeadnow, 1));
	 mSoundPoolMap.put(SOUND_VAMPIRE_FE_POWLIGHTENING, mSoundPool.load(mContext, R.raw.vampirefpowlightening, 1));
	 mSoundPoolMap.put(SOUND_PUMPKIN_FUSE, mSoundPool.load(mContext, R.raw.pumpkin_fuse, 1));
	 mSoundPoolMap.put(SOUND_PUMPKIN_BLOW, mSoundPool.load(mContext, R.raw.pumpkin_blow, 1));
	 mSoundPoolMap.put(SOUND_BONUS_CASH, mSoundPool.load(mContext, R.raw.bonus_cash, 1));
	 mSoundPoolMap.put(SOUND_BONUS_TIMER, mSoundPool.load(mContext, R.raw.bonus_timer, 1));
	 mSoundPoolMap.put(SOUND_BONUS_PUMPKIN, mSoundPool.load(mContext, R.raw.bonus_pumpkin, 1));
	 mSoundPoolMap.put(SOUND_BONUS_HEALTH, mSoundPool.load(mContext, R.raw.bonus_health, 1));
	 mSoundPoolMap.put(SOUND_BONUS_FREEZE, mSoundPool.load(mContext, R.raw.bonus_freeze, 1));
	 mSoundPoolMap.put(SOUND_HARVESTER, mSoundPool.load(mContext, R.raw.harvester, 1));
		 
	} 
		 
	/**
	 * Volume is the current music-stream level divided by its maximum, so it falls between 0 and
	 * 1; level 7 of 15 gives about 0.47 on both channels. The play call uses priority 1, loop 0
	 * for a single play, and speed as the playback rate.
	 */
	public static void playSound(int index,float speed) 
	{  
	float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
	streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
	// get returns an Integer, so a key with no entry yields null, and unboxing it throws
	// NullPointerException.
	mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed));
	} 

	public static void stopSound(int index)
	{
	if (mStreamMap.containsKey(index)) mSoundPool.stop(mStreamMap.get(index));
	}

	public static void stopAllSounds()
	{
		for (int j=mSoundPoolMap.size(); j > 0; j--)
		{
			stopSound(j);
		}
	}
	
	/**
	 * Must follow initSounds, because it dereferences the pool, the map and the AudioManager.
	 * Afterwards the pool is null and the map is empty until initSounds and loadSounds run again.
	 */
	public static void cleanup() 
	{ 
	mSoundPool.release(); 
	// Nulled so that a later use fails at once instead of touching a released pool.
	mSoundPool = null;         
	mSoundPoolMap.clear();       
	mAudioManager.unloadSoundEffects();
	_instance = null; 
	} 
}
