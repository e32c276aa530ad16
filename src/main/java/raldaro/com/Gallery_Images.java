/*
 * Shows one image from a fixed set of drawables and steps through them, and can set the image on
 * screen as the device wallpaper. The static count is the index of the image shown; because it is
 * static, reopening the screen shows the last image viewed. The next button, a tap on the image
 * and a scroll event step forward, while the back button and a touch outside step back. Each wraps
 * around at the ends of rr_imgs.
 */
package raldaro.com;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;

public class Gallery_Images extends Activity implements View.OnClickListener,View.OnTouchListener {

	ImageView img_img,img_settings,img_back,img_next;
	TextView tv_name;
	
	Matrix matrix = new Matrix(); 
	/**
	 * Index into rr_imgs. A value of -1 is also accepted: next then shows the first image and back
	 * shows the last.
	 */
	static int count=0;
	/**
	 * Holds 21 images, so next from index 20 wraps to 0 and back from 0 wraps to 20.
	 */
	int[] rr_imgs={R.drawable.b10,R.drawable.mainpic,R.drawable.b12,R.drawable.b13,
			R.drawable.b15,R.drawable.b7,R.drawable.b8,R.drawable.ba1,
			R.drawable.ba5,R.drawable.babamain,R.drawable.bb2,R.drawable.bb3,
			R.drawable.bb7,R.drawable.m1,R.drawable.oneconverted,R.drawable.s12,
			R.drawable.s5,R.drawable.s6,R.drawable.s7,R.drawable.s9,R.drawable.two};
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	
	float oldDist = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Locale locale = Locale.getDefault(); 
		locale.getCountry();
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		setContentView(R.layout.gallery_images);
		
		tv_name=(TextView)findViewById(R.id.galley_textView2_names);
		
		img_img=(ImageView)findViewById(R.id.gallery_totem_img_main);

		img_settings=(ImageView)findViewById(R.id.gallery_totem_img_settings123);
		img_back=(ImageView)findViewById(R.id.gallery_totem_img_back);
		img_next=(ImageView)findViewById(R.id.gallery_totem_img_next);
		
					
		// Shows the image at count, the one the settings icon sets as wallpaper.
		img_img.setImageResource(rr_imgs[count]);
		
		img_img.setOnClickListener(this);
		img_next.setOnClickListener(this);
		img_back.setOnClickListener(this);
			
		
		img_img.setOnTouchListener(this);
		
		img_settings.setOnClickListener(this);
	}
	
	public boolean isNetworkAvailable() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.gallery_totem_img_settings123:
				// Reads the screen size in pixels and suggests it as the wallpaper size after the
				// image is set. On an IOException the stack trace is printed and no toast appears.
				DisplayMetrics metrics = new DisplayMetrics(); 
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int height = metrics.heightPixels;
				int width = metrics.widthPixels;
				WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
				try
				{
					myWallpaperManager.setResource(rr_imgs[count]);
					myWallpaperManager.suggestDesiredDimensions(width,height);
					Toast.makeText(this,"Wallpaper Set",Toast.LENGTH_SHORT).show();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				break;
				
		// Tapping the image steps forward in the same way as the next button.
		case R.id.gallery_totem_img_main:
		case R.id.gallery_totem_img_next:
			if(count==-1)
			{
				count=0;
			}
			else if(count==(rr_imgs.length-1))
			{
				count=0;
			}
			else
			{
				count++;
			}
			
			img_img.setImageResource(rr_imgs[count]);
			break;
		
		case R.id.gallery_totem_img_back:
			if(count==-1)
			{
				count=rr_imgs.length-1;
			}
			else if(count==0)
			{
				count=rr_imgs.length-1;
			}	
			else
			{
				count--;
			}
			
			img_img.setImageResource(rr_imgs[count]);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		
		switch (event.getAction())
		{
		// A scroll steps forward and a touch outside steps back, using the same wrap rules as the
		// buttons.
		case MotionEvent.ACTION_SCROLL:
			if(count==-1)
			{
				count=0;
			}
			else if(count==(rr_imgs.length-1))
			{
				count=0;
			}
			else
			{
				count++;
			}
			
			img_img.setImageResource(rr_imgs[count]);
						
			break;
		
		case MotionEvent.ACTION_OUTSIDE:
			if(count==-1)
			{
				count=rr_imgs.length-1;
			}
			else if(count==0)
			{
				count=rr_imgs.length-1;
			}	
			else
			{
				count--;
			}
			
			img_img.setImageResource(rr_imgs[count]);
						
			break;
		}
		
		// Returning false leaves the event unconsumed, so taps on the image still reach onClick.
		return false;
	}

}
