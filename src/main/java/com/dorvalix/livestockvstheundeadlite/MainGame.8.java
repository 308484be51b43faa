package com.dorvalix.livestockvstheundeadlite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GameCursor;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import java.util.ArrayList;

/**
 * SurfaceView for the game screen; drawing happens on the nested GameThread.
 */
public class MainGame extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Slots shown under "Available Slots". Only purchased ones are drawn, and each may or may not
	 * hold a tower.
	 */
	private ArrayList<SelectedTower> mSelSpots 		= new ArrayList<SelectedTower>();
	private ArrayList<Creep> mCreepsOnLevel 		= new ArrayList<Creep>();
	
	/**
	 * Sprites are looked up by fixed position, for example 4, 7, 11 and 15 here. The list must be
	 * filled in that order before drawing.
	 */
	private ArrayList<Images> mImages 				= new ArrayList<Images>();
	private ArrayList<Tower> mTowerBank 			= new ArrayList<Tower>();
	
	private GamePanel but_Selection_Buy_Spot;
	private GamePanel but_Selection_Start;
	private GamePanel but_Selection_Reset;
	
	private GameCursor gamecursor;
	
	
	private float textRatio;
	private float resizeWidthRatio;
	private float resizeHeightRatio;

	public int mCanvasHeight = 1;
	public int mCanvasWidth = 1;
	
	/**
	 * 0 shows the level intro text; non-zero values pick a defender or undead description.
	 */
	private int infoPane					= 0;
	
	private int gameScore;
	private int gameLevel;
	
	
	public class GameThread extends Thread {

		
		
		/**
		 * Draws the selection screen in order: the text panel, the slots, the Start/Reset and
		 * buy-slot buttons, the tower bank with prices, the creeps, a dragged tower, and the
		 * bottom and top labels. Later draws cover earlier ones, so this order sets what sits on
		 * top.
		 */
		public void doDraw_Selection(Canvas canvas, Paint line) {

			line.setARGB(180,40,40,40);
			// The translucent dark panel runs from 25 scaled units down to height/3.5. For a
			// height of 800 that is about 228 px. Both text branches below draw inside it.
			canvas.drawRect(0, (int)(25 * resizeHeightRatio), (mCanvasWidth),(int)((mCanvasHeight/3.5)),line);
			
			
			// Integer division happens before the multiply. For a height of 800, 800/80 = 10 and
			// 10*5 = 50. Each text line multiplies this by resizeHeightRatio, so yTextPos and its
			// +24/+32 steps are unscaled units.
			int yTextPos = (mCanvasHeight / 80 ) * 5;
			// For a width of 480 this is 24 px. It is used unscaled as the left margin for all
			// text on this screen.
			int xTextPos = (int) (mCanvasWidth / 20);
			
			// Without an info pane open, show the intro text for the current level;
			// otherwise describe the selected defender or undead.
			if(infoPane==0)
			{
				// Levels without their own case, such as 3, 7 or 9, show the default text.
				switch (gameLevel)
				{
				
				case 1:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Choose your defenders",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)((int)(yTextPos)*resizeHeightRatio),"Select your upward firing ally",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"to repel the attack of the",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"approaching brain eating undead.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Mrs Hen is here to fight.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Drag onto empty slot to select",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 2:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Well done!",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"You have successfully defeated",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the first wave of walking dead.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Let us see if you can handle a",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"few more of them.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Moving your animals around will",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"greatly increases your chances.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 4:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Congratulations!",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"You have now unlocked the small",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"haystack. Temporarily hold back",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the approching ghastlies.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"You will need to purchase an",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"additional slot to hold both of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"your defenders at the same time.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 5:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"No good deed goes unpunished",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The blue Chompers have called",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"for backup and yellow Stompers",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"have answered.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"These are a lot tougher than",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"you've been used to.  So check",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"your defences.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 6:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Gift from the gods",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"For some reason the undead",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"really don't like hygiene.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"So spraying them with this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"new sprinkler should cause ",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"them grief, especially vamps",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"because this is holy water!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 8:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"(Living) Man's Best Friend",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Excellent work.  You have just",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"unlocked Rover, your trusted",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"canine buddy.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Not only are Rover's bones much",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"stronger than Mrs Hen's eggs, he",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"himself is tougher too.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 10:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Two arms are better than none",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Chomper and Stompers are really",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"getting angry now.  They have",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"unleashed Legoless.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The most fearful of the zombie",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"clan, Legoless is as tough as",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"they come.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 11:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Explosive Personality",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"My harvest of combustable",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Nitro-Glycer-'Taytoes are",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"ready.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Throw these anywhere onto a",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"column of baddies and enjoy",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the show!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 12:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Two Heads Better Than One",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The chicks may be cute as",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"anything.  But I'm sure you'll",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"love the double firepower.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Be glad you are on the right",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"side of these guys!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 14:
					line.setTextSize(20 * textRatio);
					// This longer title is drawn at size 18 instead of 20. setTextSize only
					// changes the shared paint; drawText receives its own size argument.
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Where there's a will there's a hay",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"All is not doom and gloom as",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"you've unlocked the might of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the big haystack.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 15:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Long In The Tooth",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"You're really annoying",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the zombies now.  They've",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"called on the vampires.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					break;
				case 16:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Purrfect",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Whiskers the cat has joined your",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"army of defenders.  Being no small",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"fry her mighty fish provides",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"a powerful whallop in the face of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"of the armies of doom.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 18:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Five into one",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Fabulous! You are now the proud",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"owner of the Lava Sprinkler.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"This baby will roast them into",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"submission.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;	
					
				case 20:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Mighty Moo meets Vampirena",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The ultimate face-off between",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"farm animal and lady vampire.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Who will win?  Only one way",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"to find out: FIGHT",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					break;	
					
				case 25:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Unbelievable!  Outstanding!",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"One more round left to finally",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"defeat the fiendish foe.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Do you honestly think you",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"have what it takes?",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;	
				default:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Brilliant",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"It's obvious that you are getting",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"too good at this.  The approaching",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"hoard are ramping up their attack",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Defence may be a good offence",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"but so is a good offence.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;	
				}
				
			}
			else
			{
				// Values 1 to 10 describe defenders and 11 to 16 describe undead. Any other
				// non-zero value draws no text, but the rest of the screen is still drawn.
				switch (infoPane){
				
				case 1:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Mrs Hen",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Loyal beyond all reason, this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"noble creature will fight at",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"your side to the bitter end.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					// The empty line only advances yTextPos, so the stats lines land at about the
					// same height as in the other panes.
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [1] Defence [1] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability : None",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 2:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Smallstack",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The definitive in low cost,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"portable, size restricted",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"defensive.  Very useful to",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"hold back the undead.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [None]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 3:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Sainted Sprinkler",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Keep your crops well drenched",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"with holy water blessed by",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the hands of the pope himself.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Particularly bad for vampires.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [1] Speed [2]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [x10 Vampire Damage]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 4:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Rover",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"'Living' Man's best friend is",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"here to fight for the cause.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					// Two empty lines pad Rover's short description, so the stats drop to the same
					// area as the other panes.
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [None]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 5:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Nitro-Glycer-Potatoes",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Farmer Giles' sack of",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"experimental explosive. Packs",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"one helluva vertical punch.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [10] Defence [2] Speed [5]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Boom]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 6:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The Chicks",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"As deadly as they are adorable,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"these guys throw out twice the",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"damage.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [4] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Duo-shot]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 7:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Bigstack",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Like its smaller cousin,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Large Haystack holds back",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"the undead but takes a",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"lot more damage.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [0] Defence [20] Speed [0]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Defence]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 8:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Puss",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Spitting fishbones, Puss is",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"especially effective",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"against vampires.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [3] Defence [3] Speed [2]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Fast-shot]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 9:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Lava Sprinkler",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Incinerate your foe with this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Flamestorm 900.  Every self",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"respecting farm has one!",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [5] Defence [1] Speed [5]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Inferno]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 10:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Mega-Moo",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"The ultimate in defensive farm",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"animal buddies.  She has some",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"great moo-ves.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [5] Defence [5] Speed [5]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Firepower]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
					
				case 11:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Creeper",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Just a basic, run-o-the-mill",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"undead zombie wanting to eat",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"your brain.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [1] Defence [1] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [None]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 12:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Chomper",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Does what it says on the label,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"chomp, chomp, brains...",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Faster and harder to destroy",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"than Creeper.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [2] Defence [2] Speed [2]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Speed]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 13:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Legoless",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Who says a zombie can't get",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"by without legs? Stop this",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"higher level, mobility-",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"challenged undead.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [3] Defence [3] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Strong]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 14:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Prince Suckvein",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Only four hundred years old,",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"this young tyke will give",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"your defences a run for their.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"money if you let him too close.",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [3] Defence [5] Speed [3]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Zap Attack]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 15:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Vampirena",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"This foxy lady vampire will",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"zap everything in her path if",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"you don't destroy her quick.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [99] Defence [2] Speed [1]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Zap Attack]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				case 16:
					line.setTextSize(20 * textRatio);
					drawText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Sir Fangtooth",canvas, (int)(18 * textRatio));
					yTextPos+=32;
					
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Vampirena's husband is coming",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"to get you if you don't impede",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"his speedy undead march.",canvas, (int)(20 * textRatio));
					yTextPos+=32;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Power [Max] Defence [Max] Speed [3]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					drawWhiteText((int)(xTextPos),(int)(yTextPos*resizeHeightRatio),"Special Ability [Unstoppable]",canvas, (int)(20 * textRatio));
					yTextPos+=24;
					break;
				}
				
			}
			
			int numSelected=0;
			int numPurchased=0;
			
			
			// Iterates while holding the list's own lock. Any code that changes the list under the
			// same lock cannot do so in the middle of this loop.
			synchronized(mSelSpots)
			{
				for (SelectedTower selectedtower: mSelSpots)
				{
					if(selectedtower.isPurchased())
					{
						if(selectedtower.isPopulated())
						{
							// getTowerID() indexes mTowerBank directly, so a populated slot must
							// hold a valid index into the tower bank. numSelected counts only
							// populated slots, while numPurchased below counts every bought slot.
							selectedtower.draw(canvas,mImages.get(7),mImages.get(4),mTowerBank.get(selectedtower.getTowerID()).getRowNum(),resizeHeightRatio,resizeWidthRatio);
							numSelected++;
						}
						else
						{
							// An empty purchased slot is drawn with the paint instead of a tower
							// sprite.
							selectedtower.draw(canvas,mImages.get(7),line,resizeHeightRatio,resizeWidthRatio);
						}
						numPurchased++;
					}
				}
			}
			// Start and Reset are drawn only when at least one purchased slot holds a tower.
			if(numSelected>0)
			{
				
				but_Selection_Start.draw(canvas,mImages.get(15),line,resizeHeightRatio,resizeWidthRatio);
				but_Selection_Reset.draw(canvas,mImages.get(15),line,resizeHeightRatio,resizeWidthRatio);
				
			}
			
			// Another slot costs 25 per slot already owned; the button is greyed out when unaffordable
			if(numPurchased < 4)
			{
				
				// A new slot costs 25 for each slot already owned. With 2 purchased the price is
				// 50 and the button needs gameScore >= 50. Column 4 is the affordable look and
				// column 5 the unaffordable one.
				if (getGameScore() >= (numPurchased*25))
				{
					but_Selection_Buy_Spot.setColNum(4);
				}	
				else
				{
					but_Selection_Buy_Spot.setColNum(5);
				}
				
				
				but_Selection_Buy_Spot.draw(canvas,mImages.get(but_Selection_Buy_Spot.getBitmap()),line,resizeHeightRatio,resizeWidthRatio);
				
				// Places the price at the button's x minus half the scaled bitmap width, and half
				// the scaled bitmap height below its y.
				drawText(	(int) (but_Selection_Buy_Spot.getX()-(mImages.get(but_Selection_Buy_Spot.getBitmap())).getWidth()/2*resizeWidthRatio),
							(int) (but_Selection_Buy_Spot.getY()+(mImages.get(but_Selection_Buy_Spot.getBitmap())).getHeight()*resizeHeightRatio*0.5),
							""+numPurchased*25,canvas, (int)(25 * textRatio));
			}
			
			// Holds the tower bank's lock for both passes, so the drawn towers and their prices
			// come from the same list state.
			synchronized(mTowerBank)
			{
				// Only non-optional towers are drawn in this pass.
				for (Tower tower: mTowerBank)
				{
					if (!tower.isOptionalTower())
					{
						if(tower.isLocked() || tower.isSelected())
						{
							tower.draw(canvas,mImages.get(4),mImages.get(11),resizeHeightRatio,resizeWidthRatio);
						}
						else
						{
							tower.draw(canvas,mImages.get(4),mImages.get(11),resizeHeightRatio,resizeWidthRatio);
						}
					}
				}
				// Prices are drawn for every unlocked tower, optional or not. Each price is offset
				// by half the width of that tower's own sprite and placed 0.4 of its height below
				// its y.
				for (Tower tower: mTowerBank)
				{
					if (!tower.isLocked())
					{
						drawText((int)(tower.getX()-(mImages.get(tower.getSprite_no())).getWidth()/2*resizeWidthRatio),
								 (int)(tower.getY()+(mImages.get(tower.getSprite_no())).getHeight()*resizeHeightRatio*0.4),
								 ""+tower.getPurchaseCost(),canvas, (int)(20 * textRatio));
					}
				}
					
			}
			
			// Creeps are drawn after the slots and tower bank, so they appear over them.
			synchronized(mCreepsOnLevel)
			{
				for (Creep creep: mCreepsOnLevel)
				{
					creep.draw(canvas,mImages.get(1),mImages.get(6),mImages.get(8),resizeHeightRatio,resizeWidthRatio);
				}
			}
			
			// The tower being dragged is drawn last so it stays on top of everything. Its tower ID
			// must be a valid index into mTowerBank.
			if(gamecursor.isTouched())
			{
				gamecursor.draw(canvas,mImages.get(4),mTowerBank.get(gamecursor.getTowerID()).getRowNum(),resizeHeightRatio,resizeWidthRatio);
			}	
		  	
			// Integer division again happens first. For a height of 800, 800/40 = 20 and 20*29.5 =
			// 590. This position is used as is, not multiplied by resizeHeightRatio like the panel
			// text.
			yTextPos = (int) (mCanvasHeight / 40 * 29.5);
			line.setTextSize(25 * textRatio);
			drawText((int)(xTextPos),(int)(yTextPos),"Available Slots",canvas, (int)(25 * textRatio));
			// Right-aligns the cash label 10 px from the view's right edge. measureText uses the
			// 25*textRatio size set just above, which matches the size passed to drawText, so the
			// measured width fits the drawn text.
			drawText((int)(getWidth()-(line.measureText("Cash : "+gameScore)+10)),(int)(yTextPos),"Cash : "+gameScore,canvas, (int)(25 * textRatio));
			
			// The level label sits 20 units down, scaled by the height ratio, above the panel that
			// starts at 25 scaled units.
			yTextPos = (int) (20 * resizeHeightRatio);
			drawText((int)(xTextPos),(int)(yTextPos),"Level " + gameLevel,canvas, (int)(25 * textRatio));
		}

		
	}

}
