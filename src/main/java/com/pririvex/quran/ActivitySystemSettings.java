/*
 * Shows the app's preference screen inside a themed layout with a title bar, and attaches handlers
 * to preferences loaded from the preference XML. Orientation and display style are read from
 * default shared preferences before the layout is set, so the chosen theme applies. Changing
 * orientation or style, or restoring defaults, finishes this activity and starts a new instance,
 * whose onCreate reads the stored values again. Other preferences open the color picker, an about
 * screen, or a dialog that plays or deletes an audio file whose path FunctionClass builds after
 * RestoreSystem. The overridden finish sets result code 5 on each call.
 */
package com.pririvex.quran;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

@SuppressWarnings("deprecation")
public class ActivitySystemSettings extends PreferenceActivity {

	/**
	 * Helper shared by every handler here: onCreate calls RestoreSystem on it before MakeFileName,
	 * and the style handler writes its classQuran fields and then calls BackupSystem.
	 */
	FunctionClass 	funcClassObject = new FunctionClass();
	String 			file_name = null;
	/**
	 * Style index from displayStylePref: 0 selects green, 1 blue and 2 brown, and any other value
	 * leaves the manifest theme in place.
	 */
	int				pref_DisplayStyle = 0;
	/**
	 * The back button sets this value as the activity result; finish then replaces it with 5.
	 */
	static int		result_flag = 0xffff;
	private Context context;
	private int		mInitialTextColor;
	File 			fm_file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference is stored as a string and parsed into a requested-orientation constant,
		// defaulting to "1"; a non-numeric value would throw NumberFormatException.
		setRequestedOrientation(Integer.parseInt(sp.getString("orientationPref", "1")));
		pref_DisplayStyle = Integer.parseInt(sp.getString("displayStylePref", "0"));
		
		// The theme must be chosen before setContentView so the layout is inflated with it.
		if(pref_DisplayStyle == 0)
		{
			setTheme(R.style.IpdGreen);	
		}
		else if (pref_DisplayStyle == 1)
		{
			setTheme(R.style.IpdBlue);
		}
		else if (pref_DisplayStyle == 2)
		{
			setTheme(R.style.IpdBrown);
		}
	
		setContentView(R.layout.activity_system_settings);
		
		// Kept so the dialogs built inside anonymous listeners, where this refers to the listener,
		// can use the activity as their context.
		context = this;
		funcClassObject.RestoreSystem();
		
		file_name = funcClassObject.MakeFileName();
		// The file is only wrapped here; whether it exists is checked each time the audio
		// preference is clicked.
		fm_file = new File(file_name);
		
		TextView txt_title = (TextView)findViewById(R.id.titlebar_title);
		txt_title.setText("App Settings");
		
		ImageView dua_btn = (ImageView)findViewById(R.id.titlebar_right_image);
		dua_btn.setImageResource(R.drawable.icon4);
		
		ImageView backBtn = (ImageView)findViewById(R.id.titlebar_left_image);
    	backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving through the title bar back image sets result_flag; finish replaces it with 5.
				setResult(result_flag);
				finish();
			}
		});

		// Preferences are added after the layout is set, and each findPreference below needs its
		// key in that XML, otherwise the chained listener call fails on null.
		addPreferencesFromResource(R.xml.preferences);
		
		// Get the custom preference
		Preference orientationPref = findPreference("orientationPref");
		orientationPref
		.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    @Override
		    public boolean onPreferenceChange(Preference preference, Object newValue) {

		    	// Returning true lets the new value be stored; the new instance started here reads
		    	// orientationPref in its own onCreate.
		    	finish();
		    	Intent screenToBeShown = new Intent(ActivitySystemSettings.this, ActivitySystemSettings.class);
				startActivity(screenToBeShown);
		        return true;
		    }
		});		
		
		// Get the custom preference
		Preference customPref = findPreference("customPref");
		customPref
		.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	
		  	  	setTheme(R.style.myth1);
		  	  	
		  		// Built with the saved activity context, because inside this listener this would
		  		// be the listener object.
		  		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
		  		
		  		myAlertDialog.setTitle("Restore deafult settings");
		  		myAlertDialog.setMessage("All settings will restore..!");
		  		
		  		myAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
		  		
		  		myAlertDialog.setPositiveButton("Restore", new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface dialog, int which) {
		  				// After the reset the screen is restarted so it shows the restored values
		  				// and theme.
		  				funcClassObject.ResetToDefault();
		  				dialog.dismiss();
				    	finish();
				    	Intent screenToBeShown = new Intent(ActivitySystemSettings.this, ActivitySystemSettings.class);
						startActivity(screenToBeShown);
		  			}
		  		});
		  		
		  		myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface dialog, int which) {
		  				dialog.dismiss();
		  			}
		  		});
		  		
		  		myAlertDialog.show();
		    	
		        return true;
		    }
		});
		
		// Get the custom preference
		Preference colorPref = findPreference("colorPref");
		colorPref
		.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	
		    	Intent screenToBeShown = new Intent(ActivitySystemSettings.this, ActivityColorPicker.class);
				startActivity(screenToBeShown);
		        // Returning false reports the click as unhandled, yet the color picker is still
		        // started first.
		        return false;
		    }
		});
		
		// Get the custom preference
		Preference aboutPref = findPreference("aboutPref");
		aboutPref
		.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	
		    	Intent screenToBeShown = new Intent(ActivitySystemSettings.this, ActivityIpdAboutUs.class);
				startActivity(screenToBeShown);
		        return true;
		    }
		});
		
		
		final ListPreference displayStylePref = (ListPreference) findPreference("displayStylePref");
		displayStylePref
		.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		    @Override
		    public boolean onPreferenceChange(Preference preference, Object newValue) {

		    	// newValue is the selected entry value as a string, for example "1", which parses
		    	// to 1 and picks the blue branch; setValueIndex then uses the same number as a
		    	// list position, so entry values must match their positions.
		    	int sel_value = Integer.parseInt(newValue.toString());
		    	displayStylePref.setValueIndex(sel_value);
		    	
		    	if(sel_value==0)
				{
		    		funcClassObject.classQuran.trans_color = getResources().getColor(R.color.trans_color_01);
		    		setTheme(R.style.IpdGreen);
				}
		    	else if (sel_value==1)
		    	{
		    		funcClassObject.classQuran.trans_color = getResources().getColor(R.color.trans_color_02);
		    		setTheme(R.style.IpdBlue);
		    	}
		    	else if (sel_value==2)
		    	{
		    		funcClassObject.classQuran.trans_color = getResources().getColor(R.color.trans_color_03);
		    		setTheme(R.style.IpdBrown);
		    	}
				
		    	// The text size goes back to 20 on every style change, whichever style is chosen,
		    	// and BackupSystem runs after both fields are set.
		    	funcClassObject.classQuran.trans_size = 20;
				funcClassObject.BackupSystem();

				// Restarting lets the new instance apply the new theme in onCreate.
				finish();
		    	Intent screenToBeShown = new Intent(ActivitySystemSettings.this, ActivitySystemSettings.class);
				startActivity(screenToBeShown);
		        return true;
		    }
		});
		
		
		// Get the custom preference
		Preference singleAudio = findPreference("singleAudio");
		singleAudio
		.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {

		    	// Existence is checked on each click, so a file deleted through the dialog leads
		    	// to the toast below on the next click.
		    	if(fm_file.exists())
		      	{
		      		setTheme(R.style.myth1);
		      		
		      		final Dialog cDialog = new Dialog(context);
		      		cDialog.setContentView(R.layout.dialog_audiomanager);
		      		cDialog.setTitle("Manage Quran Audio");
		      		
		      		ImageButton btn_play_audio   = (ImageButton)cDialog.findViewById(R.id.btn_play_audio);
		      		ImageButton btn_delete_audio = (ImageButton)cDialog.findViewById(R.id.btn_delete_audio);
		      		ImageButton btn_fm_cancel     = (ImageButton)cDialog.findViewById(R.id.btn_fm_cancel);
		      		
		      		btn_play_audio.setOnClickListener(new View.OnClickListener() {                	
		      			public void onClick(View v)  				
		      			{
		      				
		      				Intent intent = new Intent();
		              	    	intent.setAction(Intent.ACTION_VIEW);
		              	    	intent.setDataAndType(Uri.fromFile(fm_file), "audio/*");
		              	    startActivity(intent);
		              	    
		      			}
		      		});        	
		      		
		      		btn_delete_audio.setOnClickListener(new View.OnClickListener() {
		            	public void onClick(View v)  				
		            	{
		            		// If delete returns false, no message is shown and the dialog stays
		            		// open.
		            		if(fm_file.delete())
		            		{
		            			funcClassObject.MakeToast("Audio file deleted successfully.", Toast.LENGTH_SHORT);
		            			cDialog.dismiss();
		            		}
		            	}
		      		});        	
		  		
		      		btn_fm_cancel.setOnClickListener(new View.OnClickListener() {
		            	public void onClick(View v)  				
		            	{
		            		cDialog.dismiss();
		            	}
		      		});
		      		
		      		cDialog.show();
		      	}
		      	else
		      	{
		      		funcClassObject.MakeToast("Audio file of selected Surah/Ayah not exist.", Toast.LENGTH_LONG);
		      	}
		    	
		        return true;
		    }
		});
	
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {

		// The result code 5 is set as the activity finishes, after any result set earlier.
		setResult(5);
		
		// Because setResult(5) runs just before this, it replaces any result set earlier, such as
		// result_flag from the back image.
		super.finish();
	}
	
}
