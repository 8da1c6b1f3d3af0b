package com.pririvex.quran;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * About screen: the app's name, version and about text, in the chosen display style.
 */
public class ActivityIpdAboutUs extends Activity {

	int pref_DisplayStyle=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(this);
		setRequestedOrientation(Integer.parseInt(sharedPref.getString("orientationPref", "1")));
		pref_DisplayStyle=Integer.parseInt(sharedPref.getString("displayStylePref", "0"));
		
		if (pref_DisplayStyle==0)
		{
			setTheme(R.style.IpdGreen);
		}else if (pref_DisplayStyle==1)
		{
			setTheme(R.style.IpdBlue);
		}else if (pref_DisplayStyle==2)
		{
			setTheme(R.style.IpdBrown);
		}
		
		setContentView(R.layout.activity_aboutus);
	}
}
