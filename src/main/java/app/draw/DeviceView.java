/*
 * Draws the current time and date centred near the top of a portrait canvas. Each draw builds a
 * DateTime and turns its fields into strings. It draws hours:minutes in the large size, a "
 * :seconds" suffix in the small size just after it, and a weekday, day and month line below. In
 * landscape it only switches the paint to centre alignment.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.approids.deviceinfo.DateTime;
import com.approids.deviceinfo.DensityUtil;
import com.approids.deviceinfo.R;

public class DeviceView {


	Context context;
	Paint paint;
	DensityUtil displayUtils;
	DateTime deviceInfo;
	Typeface typeface;
	
	public DeviceView(Context context,  Typeface typeface) {
		
		this.context = context;
		paint = new Paint();
		displayUtils = new DensityUtil();  
		
		this.typeface = typeface;
 
		
	} 
	
		
	
	public void draw(Canvas canvas) {
		
		// Built fresh each call, so the fields reflect the moment of drawing.
		deviceInfo = new DateTime();
		
		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		
		// Landscape leaves the paint centred; portrait places its text from the left.
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(typeface);

		// Needed each call because the small size set further down stays on the shared paint.
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dtmSize));
		
		
		if (canvas.getWidth() < canvas.getHeight()) {
			
			String day = deviceInfo.getDay() + "";
			String weekday = deviceInfo.getWeekday() + "";
			String month = deviceInfo.getMonth();
			String hour = deviceInfo.getHours() + "";
			String min = deviceInfo.getMinutes() + "";
			String sec = deviceInfo.getSeconds() + "";
			
			float y = (canvasHeight * 30) / 100;
			
			Rect textBounds = new Rect();
			// The inked bounds of hours:minutes decide where the seconds start.
			paint.getTextBounds(hour + ":" + min, 0, (hour + ":" + min).length(), textBounds);
			
			String secondsText = " :" + sec;
			
			float timeWidth = paint.measureText(hour + ":" + min);
			// The copy measures the seconds at the small size without changing the paint before
			// the large text is drawn.
			Paint smallPaint = new Paint(paint);
			smallPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dtmSmallSize));
			
			// Centres the combined width: for a 1080-pixel canvas, a 300-pixel time and a
			// 100-pixel suffix, sx = (1080 - 400) / 2 = 340.
			float sx = (canvasWidth - timeWidth - smallPaint.measureText(secondsText)) / 2;
			
			canvas.drawText(hour + ":" + min, sx, y, paint);
			paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dtmSmallSize));
			// This offset uses the bounds width, which is the inked width and can be slightly less
			// than the advance used for centring.
			canvas.drawText(secondsText, sx + textBounds.width(), y, paint);
			
			y = (canvasHeight * 37) / 100;
			paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dtmSmallSize));
			
			String dateText = weekday + ", " + day + " " + month;
			 
			// Alignment is LEFT, so the date is centred by subtracting its measured width from the
			// canvas width.
			canvas.drawText(dateText, (canvasWidth - paint.measureText(dateText)) / 2, y, paint);
			
			
		} else {   // landscape mode

			paint.setTextAlign(Paint.Align.CENTER);
		
		}
		
		
	}

 
}
