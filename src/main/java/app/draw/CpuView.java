/*
 * Draws a small CPU usage ring in portrait: a stroked circle at 82 and 57 percent of the canvas,
 * an arc whose sweep is usage as a share of 360 degrees coloured by level, "CPU" below it and the
 * percent inside. draw builds a CpuUsage each call and reads getUsage once as a fraction. In
 * landscape it draws only a centred heading.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.approids.deviceinfo.CpuUsage;
import com.approids.deviceinfo.DensityUtil;
import com.approids.deviceinfo.MemoryReader;
import com.approids.deviceinfo.R;

public class CpuView {

	Context context;
	Paint paint;
	DensityUtil displayUtils;
	MemoryReader storageInfo ;
	Typeface typeface;
	CpuUsage cpuInfo; 
	

	public CpuView(Context context,  Typeface typeface) {

		this.context = context;
		storageInfo = new MemoryReader(context);
		paint = new Paint();
		displayUtils = new DensityUtil();  
		this.typeface = typeface;	

	} 



	public void draw(Canvas canvas) {

		// A fresh reader on every draw.
		cpuInfo = new CpuUsage();
 
		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();

		// Landscape leaves the paint centred; portrait places its text from the left.
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(typeface);
		// Reset every call because the landscape branch leaves the alignment centred and the paint
		// is reused.
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mFontSize));

		float x,y,radius;

		radius = context.getResources().getDimensionPixelSize(R.dimen.SmallcircleRadius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10f);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Usage is read as a fraction: 0.42 gives 42, truncated. The angle is then 42 * 360 / 100
		// = 151 degrees in integer math.
		int cpuLevel = (int) (cpuInfo.getUsage() * 100);
		int cpuAngle = ((cpuLevel * 360)/100);

		
		if (canvas.getWidth() < canvas.getHeight()) {

			x =  (canvasWidth * 82) / 100;
			y = (canvasHeight * 57) / 100;
			canvas.drawCircle(x, y, radius, paint);

			RectF rect = new RectF();
			rect.set(x - radius, y - radius, x + radius, y + radius);				

			// Below 30 is green, 30 to 69 is yellow, and 70 or more is red.
			if(cpuLevel < 30)
				paint.setColor(0xff00ff00);
			else if(cpuLevel < 70)
				paint.setColor(0xffffff00);
			else
				paint.setColor(0xffff0000);    		

			canvas.drawArc(rect,0,cpuAngle, false, paint);
			y = (canvasHeight * 69) / 100;
			// Fill style and black stay on the paint, so on the next call the circle stroke at the
			// top is drawn black.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff000000);
			// Alignment is LEFT, so half the measured width is subtracted to centre the label on
			// the ring's x.
			canvas.drawText("CPU", x - paint.measureText("CPU") / 2, y, paint);

			y = (canvasHeight * 57) / 100;
			String percentText = cpuLevel + "%";
			// The extra 5 pixels push the percent baseline slightly below the ring centre.
			canvas.drawText(percentText, x - paint.measureText(percentText) / 2, y + 5, paint);

		} else {   // landscape mode

			x =  (canvasWidth * 50) / 100;
			y = (canvasHeight * 40) / 100;
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText("CPU INFO :", x, y, paint);				
 
		}

	}




}
