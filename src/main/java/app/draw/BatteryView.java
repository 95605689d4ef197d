/*
 * Draws a battery gauge onto the canvas it is given. In portrait it writes a heading, a stroked
 * circle, and an arc whose sweep is the charge level as a share of 360 degrees; the arc is
 * coloured by level, by the "battery_level" preference and by plug state. When the receiver
 * reports a plug value above zero, it adds a charging icon, a USB or AC label and the voltage. In
 * landscape only a heading is drawn.
 */
package app.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.approids.deviceinfo.BatteryReceiver;
import com.approids.deviceinfo.DensityUtil;
import com.approids.deviceinfo.MemoryReader;
import com.approids.deviceinfo.R;

public class BatteryView {

	Context context;
	Paint paint;
	DensityUtil displayUtils;
	MemoryReader storageInfo ;
	Typeface typeface;
	/**
	 * Read on every draw for the user's low-battery threshold.
	 */
	SharedPreferences prefs;
	/**
	 * Holds the measurement of the AC label; it is replaced on each charging draw.
	 */
	Rect textBounds;
	

	public BatteryView(Context context,  Typeface typeface) {

		this.context = context;
		storageInfo = new MemoryReader(context);
		paint = new Paint();
		displayUtils = new DensityUtil();  

		this.typeface = typeface;	
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

	} 



	public void draw(Canvas canvas, BatteryReceiver batteryInfo) {

		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();

		paint.setTextAlign(Paint.Align.CENTER);   
		paint.setTypeface(typeface);
		// The size is reset on every call because the charging branch shrinks it to the
		// extra-small size, and the shrunk size stays on the shared paint.
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mFontSize));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		int voltage = batteryInfo.getVoltage();
		int batteryLevel = (int) batteryInfo.getLevelPercent();

		// Decoded from resources on every draw, even when the icon is not shown.
		Bitmap chargingIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.charging); 


		float x,y,text_y,batteryAngle;
		double  radius;
		if (canvas.getWidth() < canvas.getHeight()) {

			x =  (canvasWidth * 50) / 100;
			text_y = (canvasHeight * 42) / 100;
			// Integer arithmetic happens before the float assignment, so the angle is whole
			// degrees: level 33 gives 11880 / 100 = 118.
			batteryAngle = (batteryLevel * 360) /100; 
			int powerPlugged = batteryInfo.getPlugged();

			radius = context.getResources().getDimensionPixelSize(R.dimen.circleRadius);

			canvas.drawText("Battery", x, text_y, paint);

			y = (canvasHeight * 53) / 100;		

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10f);
			canvas.drawCircle(x, y,(float) radius, paint);

			RectF rect = new RectF();
			// This is the circle's own bounding box, so the arc traces the circle's outline.
			rect.set((float) (x-radius),(float) (y - radius) , (float) (x + radius),(float) (y + radius));				

			// Above 85 is green, 21 to 85 is yellow, and 20 or less is red.
			if(batteryLevel > 85) {

				paint.setColor(0xff00ff00);					
			} else if(batteryLevel > 20) {

				paint.setColor(0xffffff00);					
			} else
				paint.setColor(0xffff0000);

			// The preference string is parsed each frame with a default of "20". A level below it
			// forces red; for example, threshold 30 and level 25 give red inside the yellow band.
			// The plug check comes after, so charging overrides every other colour with blue.
			if(batteryLevel < Integer.parseInt(prefs.getString("battery_level", "20")))
				paint.setColor(0xffff0000);					

			if(powerPlugged > 0)
				paint.setColor(0xff0000ff);			
			canvas.drawArc(rect,0,batteryAngle, false, paint);

			// Black fill stays on the paint, so the next call's heading is drawn black as well.
			paint.setColor(0xff000000);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(batteryLevel+"%", x, y, paint);

			if (powerPlugged>0) {
				// The icon is centred horizontally, and its top sits half its own height below the
				// top of the circle.
				canvas.drawBitmap(chargingIcon, ((canvasWidth * 50) / 100) - (chargingIcon.getWidth() / 2), 
						(float) (((canvasHeight * 53) / 100) - radius + (chargingIcon.getHeight() / 2)), null);				

				x =  (canvasWidth * 50) / 100;
				text_y = (canvasHeight * 55) / 100;
				paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.extraSmall));

				if(powerPlugged == BatteryManager.BATTERY_PLUGGED_USB)
					canvas.drawText("Usb Charging", x, text_y, paint);
				else if(powerPlugged == BatteryManager.BATTERY_PLUGGED_AC)
					canvas.drawText("Ac Charging ", x, text_y, paint);

				// The AC label is always measured, whichever label was drawn, so the voltage line
				// has the same offset for USB and AC.
				textBounds = new Rect();
				paint.getTextBounds("Ac Charging ", 0, "Ac Charging ".length(), textBounds);

				y = (canvasHeight * 57) / 100;						
				canvas.drawText(voltage+" mv", x, textBounds.height() + y, paint);

			}

		} else {   // landscape mode

			// Alignment is still centred, so the text is centred on 8 percent of the width.
			canvas.drawText("Battery info:", (float) ((canvasWidth * 8) / 100), (float) ((canvasHeight * 40) / 100), paint);
		}

	}




}
