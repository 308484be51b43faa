/*
 * A slot in a selection panel that builds on GamePanel for position, column, row and label. draw
 * always paints column 3 of the slot's own row from the background sheet. Once the slot is
 * populated, it overlays a tower image at the slot's column on the row the caller passes. Slots
 * carry a tower id and purchase state, and they sort by that id.
 */
package com.dorvalix.livestockvstheundeadlite.model;

import android.graphics.Canvas;

import com.dorvalix.livestockvstheundeadlite.Images;

public class SelectedTower extends GamePanel implements Comparable<Object>
{
	private int towerID = 0;
	private boolean isPopulated = false;
	private boolean isPurchased = false;
	
	public SelectedTower(int bitmap_no, int x, int y, int colNum, int rowNum, String imageText, int textSize)
	{
		super(bitmap_no, x, y, colNum, rowNum, imageText, textSize);
	}

	public void draw(Canvas canvas, Images image, Images towerimg,
			int TowerRowNum, float resizeHeightRatio, float resizeWidthRatio)
	{
		image.doDraw(canvas, getX(), getY(), 3, getRowNum(), resizeHeightRatio, resizeWidthRatio);
		if (isPopulated)
		{
			towerimg.doDraw(canvas, getX(), getY(), getColNum(), TowerRowNum, resizeHeightRatio, resizeWidthRatio);
		}
	}

	public void setTowerID(int towerID)
	{
		this.towerID = towerID;
	}

	public int getTowerID()
	{
		return towerID;
	}

	public void setPurchased(boolean isPurchased)
	{
		this.isPurchased = isPurchased;
	}

	public boolean isPurchased()
	{
		return isPurchased;
	}

	public void setPopulated(boolean isPopulated)
	{
		this.isPopulated = isPopulated;
	}

	public boolean isPopulated()
	{
		return isPopulated;
	}

	@Override
	public int compareTo(Object otherselectedtower)
	{
		// A null argument fails instanceof as well, so it raises ClassCastException rather than
		// NullPointerException.
		if (!(otherselectedtower instanceof SelectedTower))
			throw new ClassCastException("Not a valid Sprite object!!");

		int otherTowerID = ((SelectedTower) otherselectedtower).getTowerID();

		// Comparing rather than subtracting ids cannot overflow. For example, id 2 against id 5
		// gives -1, so ascending sorts put lower ids first.
		return this.towerID > otherTowerID ? 1 : this.towerID < otherTowerID ? -1 : 0; 
	}
}
