package com.dorvalix.livestockvstheundeadlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/*
 * This is the class for loading and drawing different images in the game.
 * Images that are copied from spritesheets have their own functions.
 */

public class Images {	
	private static final String TAG = Images.class.getSimpleName();
	//variable for identification
	private int id_num;
	//this vaiable contains the bitmap
	private Bitmap bitmap;
	
	//variables for dimensions of sprite or image
	private int numCols;
	private int numRows;
	private float spriteWidth;
	private float spriteHeight;
	
	/*
	 * Constructur for the images class
	 */
	public Images(int id, Bitmap b,int nFrames, int pFrames, float yrat, float xrat) {

		id_num = id;
        bitmap = b;
        numCols = nFrames;
        // Both sides are ints, so the division truncates before the float is stored. For example,
        // a 100 px sheet split into 3 frames gives 33, not 33.33.
        spriteWidth = bitmap.getWidth() / nFrames;
        // numRows is not set from pFrames here and stays 0 until setNumRows is called.
        spriteHeight = bitmap.getHeight() / pFrames;
        }
	
/*
 * Do draw here is for one item not in a sprite sheet
 */	
	public void doDraw(Canvas canvas, int x, int y ) {
		                   
        // This is the source rectangle: the first cell at the sheet's top-left corner.
        Rect source = new Rect(0,0, (int)spriteWidth, (int)spriteHeight) ; 
        int rowTop = 0; int rowBtm = rowTop + (int)spriteHeight;
        
        	//sort source rectangle coordinates
        	source.top = rowTop;
			source.bottom = rowBtm;
			int currCol=0;
        	source.left = currCol * (int)spriteWidth;
        	source.right = source.left + (int)spriteWidth;
        	// The image is centred on x,y. Odd widths lose a pixel, because each half is
        	// truncated.
        	Rect dest = new Rect(x-((int)(spriteWidth/2)), y-((int)(spriteHeight/2)), x+((int)(spriteWidth/2)), y+((int)(spriteHeight/2)));
        	
        	canvas.drawBitmap(bitmap, source, dest, null);
        	
        }
	
	/*
	 * Do draw here is for one cell of a sprite sheet, re-sized
	 */	
		public void doDraw(Canvas canvas, int x, int y,int pos ,int row ,float yrat, float xrat) {
			                   
	        Rect source = new Rect(0,0, 0, 0) ; 
	        
	        	//sort source rectangle coordinates
	        	source.top = (row-1) * (int)spriteHeight;
				source.bottom = source.top+ (int)spriteHeight;
				
	        	source.left = (pos-1) * (int)spriteWidth;
	        	source.right = source.left + (int)spriteWidth;

	        	// The destination is the cell scaled by xrat/yrat and centred on x,y. The source
	        	// cell size itself is unchanged.
	        	Rect dest = new Rect((int) (x-((spriteWidth*xrat)/2)), (int) (y-((spriteHeight*yrat)/2)),
	        						 (int) (x+((spriteWidth*xrat)/2)), (int) (y+((spriteHeight*yrat)/2)));
	        	
	        	canvas.drawBitmap(bitmap, source, dest, null);

	        }
		
		/*
		 * Draws one cell of a sprite sheet scaled and rotated, with its top left corner at x,y
		 */
		public void doDrawRotated(Canvas canvas, int x, int y,int pos ,int row ,float yrat, float xrat, float rot, Paint paint) {
			int top= (row-1) * (int)spriteHeight;
        	int left= (pos-1) * (int)spriteWidth;
			// Cuts the cell out as its own bitmap, so the matrix applies only to that cell.
			Bitmap cellImage = Bitmap.createBitmap(bitmap,left,top,(int)spriteWidth,(int)spriteHeight);
			
			int width = cellImage.getWidth();
			int height = cellImage.getHeight();
			Matrix matrix = new Matrix();
			// The scale is applied before the rotation. The rotated bitmap is enlarged to its
			// bounding box, so x,y marks that box's corner rather than the sprite's.
			matrix.postScale(xrat, yrat);
			matrix.postRotate(rot);
			Bitmap resizedBitmap = Bitmap.createBitmap(
						cellImage, 0, 0, width, height, matrix, true);

			canvas.drawBitmap(resizedBitmap,x,y,paint);

	        }
		
		//get width and height of individual images in sprites
		public int getWidth() {return (int) spriteWidth;}
	    public int getHeight() {return (int) spriteHeight;}
		/*
         * Return methods for the image class
         */
		public int getId_num() {
			return id_num;
		}
		
		public void setId_num(int id_num) {
			this.id_num = id_num;
		}
		
		public Bitmap getBitmap() {
			return bitmap;
		}
		/**
		 * @param bitmap the bitmap to set
		 */
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		
		/**
		 * @param numFrames the numCols to set
		 */
		public void setNumFrames(int numFrames) {
			this.numCols = numFrames;
		}
		
		/**
		 * @return the numCols
		 */
		
		public int getNumFrames() {
			return numCols;
		}
		
		/**
		 * @param numRows the numRows to set
		 */
		public void setNumRows(int numRows) {
			this.numRows = numRows;
		}
		
		/**
		 * @return the numRows
		 */
		
		public int getNumRows() {
			return numRows;
		}	
}
