/*
 * Draws an internal storage row at 80 percent of canvas height, or 90 when otherView is true. The
 * row has a label, ten usage bars, the percent used, and the total and available sizes. draw reads
 * InternalStorageInfo from MemoryReader on each call and derives the percent used from total and
 * free. Each bar takes a coloured Paint from levelPaint or is painted black. Because the level
 * paint replaces the paint field, the later text and subsequent calls draw with that new object;
 * only alignment, typeface and size are reset at the start.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.approids.deviceinfo.DensityUtil;
import com.approids.deviceinfo.InternalStorageInfo;
import com.approids.deviceinfo.MemoryReader;
import com.approids.deviceinfo.R;

public class InternalStorageView {

	Context context;
	Paint paint;
	DensityUtil displayUtils;
	MemoryReader storageInfo ;
	InternalStorageInfo internalStorageInfo;
	Typeface typeface;

	public InternalStorageView (Context context,  Typeface typeface) {

		this.context = context;
		storageInfo = new MemoryReader(context);
		paint = new Paint();
		displayUtils = new DensityUtil();  

		this.typeface = typeface;



	} 



	public void draw(Canvas canvas,boolean otherView) {

		internalStorageInfo = storageInfo.getInternalStorageInfo();

		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		int padding = (int) displayUtils.dpToPixels(35f, context);		

		paint.setTextAlign(Paint.Align.LEFT );  
		paint.setTypeface(typeface);
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.storageSize));
		
		// Bar width, bar height and spacing, read as pixel sizes.
		float rectRight = context.getResources().getDimensionPixelSize(R.dimen.rectRight);
		float rectBottom =  context.getResources().getDimensionPixelSize(R.dimen.rectBottom);
		float gap =  context.getResources().getDimensionPixelSize(R.dimen.gap);
		
		float total = internalStorageInfo.getTotal();
		float free = internalStorageInfo.getFree();
		// For example, total 32000 and free 8000 give (24000 / 32000) * 100 = 75, truncated toward
		// zero.
		int percent = (int) (((total - free) / total) * 100);


		float x,y;
		Rect textBounds = new Rect();

		if (canvas.getWidth() < canvas.getHeight()) {

			// The label width and height come from "SD Card" rather than "Storage". This matches
			// the measure SdCardView uses at the same size, so both rows' bars start at the same
			// x.
			paint.getTextBounds("SD Card", 0, "SD Card".length(), textBounds);
			canvas.drawText("Storage", (float) ((canvasWidth * 5 ) / 100),
					otherView ? (float) ((canvasHeight * 90 ) / 100  + textBounds.height() ) : (float) ((canvasHeight * 80 ) / 100 + textBounds.height()) , paint);
			
			

			// Bars start at 7 percent of the width plus the measured label width.
			x = (float) ((canvasWidth * 7 ) / 100 );  
			y = otherView ? (float) ((canvasHeight * 90 ) / 100 + textBounds.height()) : (float) ((canvasHeight * 80 ) / 100 + textBounds.height());
			x = x + textBounds.width();

			// ten usage bars, one per 10 percent; the level paint replaces the field paint
			if (percent >= 10)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			// Each bar is rectRight wide and rectBottom tall, with its top one text-height above
			// the baseline; x then advances by width plus gap. At 47 percent, bars one to four
			// take the magenta level paint and the rest are set black.
			canvas.drawRect( x, y - textBounds.height(), x + rectRight, y + rectBottom - textBounds.height(), paint);
			x = x + (float) rectRight + (float) gap;
			
			if (percent >= 20)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight, y + rectBottom - textBounds.height(), paint);
			x = x + (float) rectRight + (float) gap;

			if (percent >= 30)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight, y + rectBottom - textBounds.height(), paint);
			x = x + (float) rectRight + (float) gap;
			
			if (percent >= 40)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight,  y + rectBottom - textBounds.height(), paint);
			x = x + (float) rectRight + (float) gap;

			if (percent >= 50)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight,  y + rectBottom - textBounds.height(), paint);
			x = x + (float) rectRight + (float) gap;

			if (percent >= 60)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight, y + rectBottom - textBounds.height(), paint);
			x = x + (float) rectRight + (float) gap;
			
			if (percent >= 70)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight, y + rectBottom - textBounds.height(), paint);				
			x = x + (float) rectRight + (float) gap;

			if (percent >= 80)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight,  y + rectBottom - textBounds.height(), paint);				
			x = x + (float) rectRight + (float) gap;

			if (percent >= 90)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight,  y + rectBottom - textBounds.height(), paint);			
			x = x + (float) rectRight + (float) gap;

			// The tenth bar lights only at exactly 100.
			if (percent == 100)
				paint = levelPaint(percent);
			else
				paint.setColor(0xff000000);
			canvas.drawRect( x, y - textBounds.height(), x + rectRight,  y + rectBottom - textBounds.height(), paint);		
			// The size and typeface go onto whichever Paint is current; a fresh level paint has
			// default settings. The percent text takes the colour the tenth bar left: black unless
			// the value is 100.
			paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mFontSize));
			paint.setTypeface(typeface);
			
			canvas.drawText(percent + "%", x + (float) gap + (float) rectRight, y , paint);
 			
			// Rescales x to 5 percent of the last bar's position, plus the label width and two
			// gaps: x = 600, gap 4 and label width 100 give 30 + 4 + 100 + 4 = 138.
			x = 5.0f * x / 100.0f + (float)gap + (float)textBounds.width() + (float)gap;
			// The size line sits half a text-height above the row's base line.
			y = otherView ?  (float) ((canvasHeight * 90) / 100) - (float) (textBounds.height() / 2)  : (float) ((canvasHeight * 80) / 100) - (float) (textBounds.height() / 2);

			paint.setTextSize(context.getResources().getDimension(R.dimen.extraSmall));
			// Sizes above 1000 are divided by 1024 and shown as GB, so 32000 prints "31.25 GB".
			// Available space is converted separately and drawn 30 gaps to the right.
			if(total > 1000) {
				canvas.drawText("Total " + String.format("%.2f", total / 1024) + " GB", x, y, paint);	
				if(free > 1000)
					canvas.drawText("Avail " + String.format("%.2f", free / 1024) + " GB", x + 30 * gap, y, paint);
				else
					canvas.drawText("Avail " + free + " MB", x + 30 * gap, y, paint);
			} else {
				// Raw float concatenation prints values such as "512.0MB".
				canvas.drawText("Total " + total  + "MB", x, y, paint);
				canvas.drawText("Avail " + free + "MB", x + 30 * gap, y, paint);
			}


		} else {   // landscape mode

			// Right-aligned at 90 percent of the width; the next draw resets alignment to LEFT.
			x =   (canvasWidth * 90) / 100;
			y =   (canvasHeight * 40) / 100;
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText("Internal Memory:", x, y, paint);
		}

	}



	/**
	 * A new default Paint each call: above 75 is red, 46 to 75 is magenta, and 45 or less is
	 * green.
	 */
	public Paint levelPaint (int percent) {

		Paint paint = new Paint();

		if(percent > 75)
			paint.setColor(0xffff0000);
		else if(percent > 45)
			paint.setColor(0xffff00ff);
		else
			paint.setColor(0xff00ff00);

		return paint;

	}




}
