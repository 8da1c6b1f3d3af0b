package com.pririvex.quran;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Translation colour picker: picking one of the 48 swatches makes its colour the translation
 * colour, saves it and closes.
 */
public class ActivityColorPicker extends Activity {

	FunctionClass funcClassObject=new FunctionClass();
	
	int pref_DisplayStyle=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(this);
		setRequestedOrientation(Integer.parseInt(sharedPref.getString("orientationPref", "1")));
		pref_DisplayStyle=Integer.parseInt(sharedPref.getString("displayStylePref", "0"));
		
		if (pref_DisplayStyle==0)
		{
			setTheme(R.style.IpdGreenDialog);
		}else if (pref_DisplayStyle==1)
		{
			setTheme(R.style.IpdBlueDialog);
		}else if (pref_DisplayStyle==2)
		{
			setTheme(R.style.IpdBrownDialog);
		}
		
		setContentView(R.layout.dialog_colorpicker);
		
		View.OnClickListener pickColor=new View.OnClickListener() {
			
			@Override
			public void onClick(View swatch) {
				funcClassObject.RestoreSystem();
				funcClassObject.classQuran.trans_color=((ColorDrawable)swatch.getBackground()).getColor();
				funcClassObject.BackupSystem();
				finish();
			}
		};
		
		// swatch ids color_picker1..color_picker48 are consecutive resources
		for (int swatch=0; swatch<48; swatch++)
			findViewById(R.id.color_picker1 + swatch).setOnClickListener(pickColor);
	}
}
