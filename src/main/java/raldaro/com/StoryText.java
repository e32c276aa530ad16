/*
 * Shows one song lyric or one story at a time from fixed string resources, picked by the "NOW"
 * extra (1 for the 18 songs, 2 for the 10 stories) and the "HISTORYPART" index of the launching
 * intent. onCreate loads both lists, displayText fills the title, caption and body for an index,
 * and onClick steps that index with the arrows, hiding each arrow at its end of the list. onTouch
 * scrolls the body with one-finger drags and resizes it with pinches. The list code and index are
 * static, so they are shared across instances and passed back on back navigation.
 */
package raldaro.com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class StoryText extends Activity implements View.OnClickListener, View.OnTouchListener {
	Intent in;
	ImageView next, prev;
	TextView title,below;
	/**
	 * Static, so the current list (Code) and index (Position) outlive the instance and are shared
	 * with every other StoryText; onClick and onBackPressed read them by class name.
	 */
	public static int Code,Position;
	TextView texto;
	/**
	 * lengthof is the size of the list picked by Code and bounds Position to 0..lengthof-1;
	 * scrWidth and scrHeight are the display size in pixels, read at the end of onCreate.
	 */
	int lengthof,scrWidth, scrHeight; 
    /**
     * Gesture state for onTouch: DRAG after one finger goes down, ZOOM once a second finger lands
     * more than 10 pixels away, NONE after any finger lifts.
     */
    enum Mode {
    	NONE, DRAG, ZOOM
    };
    Mode mode = Mode.NONE;    
    PointF start = new PointF();
    /**
     * tvPos0 holds the point where the drag began, tvPos1 the scroll offset committed at the end
     * of the last gesture, and tvPosSave the offset last applied by doScroll.
     */
    Point tvPos0 = new Point();
    Point tvPos1 = new Point();
    Point tvPosSave = new Point();
    /**
     * Finger spread measured when the second finger went down; doZoom compares each new spread
     * against this value only.
     */
    float oldDist = 1f;
    /**
     * Index i of each array also selects the title resource with suffix i+1 in displayText, so
     * order here must match those resources.
     */
    String[] stringSongsText = new String[18];
	String[] stringStorieText = new String[10];
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Applies the device's default locale to the base context resources before any strings are
		// read.
		Locale locale = Locale.getDefault();
		locale.getCountry();
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
		
		stringSongsText[0]=getResources().getString(R.string.aarthi1);
		stringSongsText[1]=getResources().getString(R.string.abhangh);
		stringSongsText[2]=getResources().getString(R.string.aisayeiba6);
		stringSongsText[3]=getResources().getString(R.string.anantatulatekaserestavave);		
		stringSongsText[4]=getResources().getString(R.string.chalisa);		
		stringSongsText[5]=getResources().getString(R.string.eveningaarthi);	
		stringSongsText[6]=getResources().getString(R.string.ghalinlotanganvandincharan);
		stringSongsText[7]=getResources().getString(R.string.mahimastotram7);	
		stringSongsText[8]=getResources().getString(R.string.majhepandharpur);	
		stringSongsText[9]=getResources().getString(R.string.mantrapuspam);
		stringSongsText[10]=getResources().getString(R.string.mazepandharapura2);	
		stringSongsText[11]=getResources().getString(R.string.namanamu);	
		stringSongsText[12]=getResources().getString(R.string.namaskarastaka5);
		stringSongsText[13]=getResources().getString(R.string.namasmarana4);	
		stringSongsText[14]=getResources().getString(R.string.prarthana10);	
		stringSongsText[15]=getResources().getString(R.string.puspanjali9);			
		stringSongsText[16]=getResources().getString(R.string.ruso8);
		stringSongsText[17]=getResources().getString(R.string.sadasatwarupachidananadakanda);
		
		stringStorieText[0]=getResources().getString(R.string.aboutsai);
		stringStorieText[1]=getResources().getString(R.string.babalelegend);		
		stringStorieText[2]=getResources().getString(R.string.chowdimandir);	
		stringStorieText[3]=getResources().getString(R.string.dwarakamai);		
		stringStorieText[4]=getResources().getString(R.string.elevenassurence);
		stringStorieText[5]=getResources().getString(R.string.gurusthan);
		stringStorieText[6]=getResources().getString(R.string.lendibagu);
		stringStorieText[7]=getResources().getString(R.string.miracles);		
		stringStorieText[8]=getResources().getString(R.string.saitempleintreduction);
		stringStorieText[9]=getResources().getString(R.string.samadhimandhir);
		
		
		in = getIntent();
		if(in!=null){
			// Both extras default to 123 when absent.
			Position = in.getIntExtra("HISTORYPART", 123);
			Code = in.getIntExtra("NOW", 123);
			setContentView(R.layout.textonly);
			title =(TextView)findViewById(R.id.textView_title);
			next = (ImageView)findViewById(R.id.button_next);
			prev = (ImageView)findViewById(R.id.button_prev);
			texto = (TextView)findViewById(R.id.textView_story);
			below= (TextView)findViewById(R.id.below_textView1111);
			
			if(Code ==1){   //SONGS 
				lengthof = stringSongsText.length;
				below.setText(getResources().getString(R.string.lyricsofbabasongs));
			}else if(Code ==2){ //HISTORY AND STORIES
				lengthof = stringStorieText.length;
				below.setText(getResources().getString(R.string.history_stories));
			}
			
			// At the ends of the list the matching arrow is hidden; a one-entry list would hide
			// both.
			if(Position==lengthof-1){
				next.setVisibility(View.INVISIBLE);
			}
			if (Position==0){
				prev.setVisibility(View.INVISIBLE);
			}
			texto.setText(displayText(Position,Code));
			
		    next.setOnClickListener(this);
		    prev.setOnClickListener(this);
		    texto.setOnTouchListener(this);
		    
		    // The screen width bounds horizontal scrolling in doScroll.
		    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		    scrWidth = display.getWidth(); 
		    scrHeight = display.getHeight(); 
		}
	}
	
	/**
	 * Returns the body text for index pos of list select and, as side effects, sets the title from
	 * the string resource named by the list prefix and pos+1 (pos 0 of the songs gives
	 * "song_baba_1"), the caption below and lengthof. Callers keep pos inside the chosen list.
	 */
	private String displayText(int pos,int select){
		String textdisplay = null;
		if(select==1){
			lengthof =stringSongsText.length;
			textdisplay=stringSongsText[pos];
			title.setText(getResources().getIdentifier("song_baba_"+(pos+1), "string", getPackageName()));
			below.setText(getResources().getString(R.string.lyricsofbabasongs));
		}
		else if(select==2){
			lengthof = stringStorieText.length;
			textdisplay=stringStorieText[pos];
			title.setText(getResources().getIdentifier("stories_baba_"+(pos+1), "string", getPackageName()));
			below.setText(getResources().getString(R.string.history_stories));
		}		
		return textdisplay;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next:
			// Advances only while the index is inside the list, so a tap on the last entry changes
			// nothing but arrow visibility.
			if(StoryText.Position < lengthof-1 && StoryText.Position >= 0){
				StoryText.Position++;
				texto.setText(displayText(StoryText.Position,Code));
			}
			// Example with the 10 stories: from index 8 a tap moves to 9, which equals lengthof-1
			// and hides next; from 0 a tap moves to 1 and the else branch shows both arrows again.
			if(StoryText.Position==lengthof-1){
				next.setVisibility(View.INVISIBLE);	
			}else if(StoryText.Position==0){
				prev.setVisibility(View.INVISIBLE);			
			}else{
				prev.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.button_prev:
			// Mirror of the next case: steps back only from an index above 0, and reaching 0 hides
			// prev.
			if(StoryText.Position>0 && StoryText.Position<=lengthof-1){
				StoryText.Position--;
				texto.setText(displayText(StoryText.Position,Code));
			}
			if(StoryText.Position==lengthof-1){
				next.setVisibility(View.INVISIBLE);	
			}else if(StoryText.Position==0){
				prev.setVisibility(View.INVISIBLE);			
			}else{
				prev.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer index bits so a second finger's down and up match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
           	case MotionEvent.ACTION_DOWN:
                start.set(event.getX(), event.getY());
                tvPos0.set((int)event.getX(),(int)event.getY());
                mode = Mode.DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 pixels apart or closer leave the mode unchanged, so no pinch starts.
                if (oldDist > 10f) {
                    mode = Mode.ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture and commits the last scroll offset, so the next
            // drag continues from where this one stopped instead of jumping back.
            case MotionEvent.ACTION_POINTER_UP:
                mode = Mode.NONE; 
                tvPos1.set(tvPosSave.x,tvPosSave.y);
                break;			
            case MotionEvent.ACTION_MOVE: 
                if (mode == Mode.DRAG) { 
                	doScroll(event);
                }
                else if (mode == Mode.ZOOM) {
                	doZoom(event);
                }
                break;					            
	     }
        // Consuming every event keeps the rest of the gesture, moves and ups, coming to this
        // listener.
        return true;
	}
	
	/**
	 * Makes the text follow the finger: the target offset is the committed offset plus how far the
	 * finger moved since going down. Example: committed y 100, finger down at y 400 and now at y
	 * 300 gives 100 + 400 - 300 = 200, so dragging up 100 pixels scrolls 100 pixels further.
	 */
	private void doScroll(MotionEvent event) { 
	    int xDiff = (int) event.getX(); 
	    int yDiff = (int) event.getY(); 
	    // Upper vertical limit: the height of all lines but the last two, so the end of the text
	    // stays on screen.
	    int txtHeight = texto.getLineHeight()*(texto.getLineCount()-2);
	    xDiff = tvPos1.x + tvPos0.x - xDiff; 
	    yDiff = tvPos1.y + tvPos0.y - yDiff; 
	    // Horizontal offset is clamped between 20 pixels inside the view's right edge on the
	    // negative side and 20 pixels short of the screen width.
	    if (xDiff < -texto.getRight()) 
	        xDiff = -texto.getRight() + 20;  
	    else if (xDiff > scrWidth) 
	        xDiff = scrWidth - 20; 

	    // Vertical offset is clamped between one line inside the view's bottom edge on the
	    // negative side and txtHeight.
	    if (yDiff < -texto.getBottom()) 
	        yDiff = -texto.getBottom() + texto.getLineHeight(); 
	    else if (yDiff > txtHeight)
	       yDiff = txtHeight;
	    texto.scrollTo(xDiff,yDiff); 
	    // Kept so the finger-up handling in onTouch can commit it as the next starting offset.
	    tvPosSave.set(xDiff,yDiff); 
	   } 

	/**
	 * Joins all arguments with no separator and writes them at debug level, tagged with the
	 * class's simple name.
	 */
	void log(Object...objs) { 
	    StringBuilder sb = new StringBuilder(); 
	    for (Object s : objs) { 
	        sb.append(s); 
	    } 
	    Log.d(StoryText.class.getSimpleName(), sb.toString()); 
	} 	
	
	/**
	 * Bounds are in pixels, matching getTextSize and the COMPLEX_UNIT_PX unit used in doZoom.
	 */
	static final int MIN_FONT_SIZE = 20;
	static final int MAX_FONT_SIZE = 120;
	/**
	 * Changes the size by a fixed step per move event, not by the pinch ratio: a spread wider than
	 * at the second finger's touch gives 1.1, narrower gives 0.95, equal gives no change. Example:
	 * 40 px text becomes 44 px, then 48.4 px on the next move.
	 */
	private void doZoom(MotionEvent event) {
    float newDist = spacing(event);
    if (newDist > 10f) {
        float scale = newDist / oldDist;
        if (scale > 1f)
        	scale = 1.1f;
        else if(scale <1f)
        	scale = .95f;
        float currSize = texto.getTextSize()*scale;
        // A new size is applied inside the bounds, or outside them only when moving back toward
        // them; e.g. 115 px times 1.1 is 126.5, at or above 120 while growing, so nothing changes.
        if ((currSize < MAX_FONT_SIZE && currSize > MIN_FONT_SIZE) || (currSize >= MAX_FONT_SIZE && scale < 1f) || (currSize <= MIN_FONT_SIZE && scale > 1f))
        	texto.setTextSize(TypedValue. COMPLEX_UNIT_PX , currSize);
    	}
	}
	
	/**
	 * Straight-line distance between the first two pointers; only reached on pinch paths, where a
	 * second pointer is down.
	 */
	private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
	
	/**
	 * After the default back handling, reopens Story with the current list code as "NOW" so it
	 * shows the same list, then finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in_niyamalu = new Intent(getApplicationContext(),Story.class);
		in_niyamalu.putExtra("NOW", Code);
		startActivity(in_niyamalu);
		finish();
	}
}
