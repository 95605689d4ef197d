/*
 * Draws a compass dial bitmap rotated to the azimuth reported by a CompassSensor. draw creates a
 * fresh sensor each call, reads its azimuth, and passes it, truncated to int, to rotateBitmap.
 * rotateBitmap renders the dial, turned about its centre with 180 degrees added, onto a new
 * bitmap. The dial image is decoded once in the constructor and reused on every draw; landscape
 * computes a position but draws nothing.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.approids.deviceinfo.CompassSensor;
import com.approids.deviceinfo.DensityUtil;
import com.approids.deviceinfo.MemoryReader;
import com.approids.deviceinfo.R;

public class CompassView {

	Context context;
	Paint paint;
	DensityUtil displayUtils;
	MemoryReader storageInfo ;
	Typeface typeface;
	CompassSensor compassInfo; 
	Bitmap compassBitmap;
	private float currentDegree = 0f;
	


	public CompassView(Context context,  Typeface typeface) {

		this.context = context;
		storageInfo = new MemoryReader(context);
		paint = new Paint();
		displayUtils = new DensityUtil();  
		this.typeface = typeface;	
		// Decoded once here, so every frame rotates the same source image.
		compassBitmap  = BitmapFactory.decodeResource(context.getResources(), R.drawable.compass);

	} 



	public void draw(Canvas canvas) {

		// A new sensor is built on every draw, and the azimuth is read from that new instance.
		compassInfo = new CompassSensor(context);
 
		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		
		float x, y;	

		if (canvas.getWidth() < canvas.getHeight()) {		 			

		    	// Centres the bitmap horizontally and places its top edge at 65 percent of the
		    	// canvas height.
		    	x = (canvasWidth / 2) - (compassBitmap.getWidth() / 2);
		 	   	y = (canvasHeight * 65) / 100;
				    	 
		    	float degree = compassInfo.getAzimuth();
		    	
		    	canvas.drawBitmap(rotateBitmap(compassBitmap,(int) degree), x, y, null);

		} else {   // landscape mode

			x =  (canvasWidth * 50) / 100;
			y = (canvasHeight * 40) / 100;
		}

	}
	
	

    private Bitmap rotateBitmap(Bitmap indicatorImage, int degrees)
    {
        int width = indicatorImage.getWidth();
        int height = indicatorImage.getHeight();
        
        // Adds a half turn, so azimuth 90 becomes 270. Width and height swap only when the sum is
        // exactly 90 or 270. At any other angle the output keeps the source size, and anything
        // rotated past its edges is cut off.
        degrees = degrees + 180;
        if(degrees == 90 || degrees == 270){
            int temp = width;
            width = height;
            height = temp;
        }
        
        // A new bitmap is allocated on each call, using the source's pixel config.
        Bitmap resultImage = Bitmap.createBitmap(width, height, indicatorImage.getConfig());
        
        Canvas canvas = new Canvas(resultImage);
        
        Rect bitmapRect = new Rect(0,0,width, height);//init the size of the image
        Matrix matrix = new Matrix();
        // The post-operations apply in order: move the source centre to the origin, rotate about
        // it, then move it to the output centre.
        float centerX = bitmapRect.exactCenterX();
        float centerY = bitmapRect.exactCenterY();
        
        //First translate
        matrix.postTranslate(-indicatorImage.getWidth()/2, -indicatorImage.getHeight()/2);
        //than rotate
        matrix.postRotate(degrees);
        //than translate
        matrix.postTranslate(centerX, centerY);
        
        // Filtering and dithering smooth the resampled pixels at non-right angles.
        canvas.drawBitmap(indicatorImage, matrix, new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG));
        
        matrix.reset();
        
        return resultImage;
    }


}
