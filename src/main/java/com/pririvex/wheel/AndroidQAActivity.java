/*
 * Shows a dialog-themed screen with one wheel that lists ayah labels from 001 up to the count
 * passed in the launching intent's "ayah" extra, and returns the choice as the activity result
 * code. The wheel's change listener stores the newest zero-based index in temp_ayah. Set returns
 * that index plus one, and both Cancel and back return FunctionClass.INVALID_AYAH. Layout, button
 * listeners, labels and context must all be ready before initWheel1 builds the adapter.
 */
package com.pririvex.wheel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pririvex.quran.FunctionClass;
import com.pririvex.quran.R;

/**
 * Ayah picker activity built on a wheel
 */
public class AndroidQAActivity extends Activity {
	
	Context 		ctx;
	private EditText text1, text2, text3;
	
	int				pref_DisplayStyle	=	0;
	/**
	 * Zero-based index of the wheel's current item; it starts at 0 to match setCurrentItem(0), so
	 * pressing Set without moving the wheel returns 1.
	 */
	int 			temp_ayah 			= 	0;
	int 			total_ayah			=	0;
	int 			counter				=	0;
	int 			previous_ayah		=	0;
	int 			sel_activity 		= 	0;
	int 			j					= 	0;
	int 			k					= 	0;
	
	String[] wheelMenu1 = {};
	String[] wheelMenu2 = {
			"age 1",
			"age 2",
			"age 3"};
	
	String[] wheelMenu3 = { "10", "20","30","40", "50", "60"};
	
	/**
	 * Reusable three-character buffer holding the hundreds, tens and units digits of one label.
	 */
	char [] ayah_no 	= new char[3];
	Drawable[] wheelMenu4 = new Drawable[114];
	Button btn_set,btn_cancel;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		pref_DisplayStyle = Integer.parseInt(sp.getString("displayStylePref", "0"));
		
		if(pref_DisplayStyle==0)
		{
			setTheme(R.style.IpdGreenDialog);
		}
		else if (pref_DisplayStyle==1)
		{
			setTheme(R.style.IpdBlueDialog);
		}
		else if (pref_DisplayStyle==2)
		{
			setTheme(R.style.IpdBrownDialog);
		}
		
		setRequestedOrientation(Integer.parseInt(sp.getString("orientationPref", "1")));
        // The layout must be set before addListenerOnButton, since that method finds the buttons
        // with findViewById.
        setContentView(R.layout.wheel_main);
        
        // Add Button Listener
        addListenerOnButton();
        
        // The launching intent must carry an Integer under "ayah"; with no extras or no such key,
        // getExtras or the unboxing fails.
        total_ayah = (Integer)getIntent().getExtras().get("ayah");
        
        // Build three-digit, zero-padded ayah labels
        wheelMenu1 = new String[total_ayah];
        for(int i=0;i<total_ayah;i++)
        {
        	// Adding 48, the character code of '0', turns each digit into a character. For i = 41
        	// the value is 42, giving 42/100 = 0, (42%100)/10 = 4 and 42%10 = 2, so the label is
        	// "042"; the count must stay below 1000 to fit three digits.
        	ayah_no[0] = (char)((i+1)/100 + 48);
        	ayah_no[1] = (char)(((i+1)%100)/10 + 48);
        	ayah_no[2] = (char)((i+1)%10 + 48);
        	wheelMenu1[i] = ayah_no[0] + String.valueOf(ayah_no[1])+ String.valueOf(ayah_no[2]);
        }
        
        
		// Set before initWheel1 because the adapter constructor takes this context.
		ctx		= AndroidQAActivity.this;
		
        
		initWheel1(R.id.p1);
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() 
    {
    	// INVALID_AYAH is the cancel result, the same one the cancel button returns.
    	setResult(FunctionClass.INVALID_AYAH);
    	// The result set above stays in place through both finish and super.onBackPressed, since
    	// this class does not override finish.
    	finish();
    	super.onBackPressed();
    }

    private void updateStatus() {
        
    }

    /**
     * Initializes wheel
     * @param id the wheel widget Id
     */
    private void initWheel1(int id) {
        WheelView wheel = (WheelView)findViewById(id);
        
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(ctx, wheelMenu1);
              
        wheel.setViewAdapter(adapter);
        // Shows two items at a time and starts on the first label, which matches the initial
        // temp_ayah of 0.
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        // Both listeners are fields shared by every initWheel method, so any wheel set up this way
        // writes into the same temp_ayah.
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
    }
    
    private void initWheel2(int id) {
        WheelView wheel = (WheelView)findViewById(id);
        
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(ctx, wheelMenu2);
              
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
    }
    
    private void initWheel3(int id) {
        WheelView wheel = (WheelView)findViewById(id);
        
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(ctx, wheelMenu3);
              
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
    }
    
    private WheelView getWheel(int id) {
        return (WheelView)findViewById(id);
    }
    
    private int getWheelValue(int id) {
        // Returns the zero-based index of the current item, the same scale as temp_ayah.
        return getWheel(id).getCurrentItem();
    }
    
    
    /**
     * Wheel scrolled flag
     */
    private boolean wheelScrolled = false;
    
    /**
     * Wheel scrolled listener
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
    	
    	/**
    	 * Scrolling started function
    	 * @param wheel
    	 *  Wheel control
    	 */
        public void onScrollStarts(WheelView wheel) {
            wheelScrolled = true;
            
        }
        
        /**
         * Scrolling ended function
         * @param wheel
         *  Wheel control
         */
        public void onScrollEnds(WheelView wheel) {
            wheelScrolled = false;
            updateStatus();
        }
        
        @Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			
		}
    };
    
    /**
     * Wheel changed listener
     */
    private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			
			// Only the newest index is kept; oldValue is not used.
			temp_ayah = newValue;
            if (!wheelScrolled) {
                updateStatus();
            }
			
		}
        
    };
    
    
    
    // set up the set and cancel buttons
    public void addListenerOnButton() 
    {
     
    	btn_set = (Button) findViewById(R.id.btn_set);
    	btn_cancel = (Button) findViewById(R.id.btn_cancel);
    	
    	btn_set.setOnClickListener(new View.OnClickListener() {
     
    		@Override
    		public void onClick(View arg0) 
    		{
    			// The result is the 1-based ayah number, for example wheel index 4 returns 5.
    			// INVALID_AYAH is kept apart as the cancel code.
    			setResult(temp_ayah + 1);
    			finish();
    		}
     
    	});
    	
    	btn_cancel.setOnClickListener(new View.OnClickListener() {
    	     
    		@Override
    		public void onClick(View arg0) 
    		{
    			setResult(FunctionClass.INVALID_AYAH);
    			finish();
    		}
     
    	});
     
    }
    
}
