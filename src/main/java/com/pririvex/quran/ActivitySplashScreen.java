/*
 * Shows a themed splash image that fades in and then opens ActivityAlQuranMain. onCreate applies
 * the orientation and display style from shared preferences and empties the static search results.
 * onResume starts the fade, and the fade's end listener opens the main screen and finishes this
 * one. onPause stops the fade, so leaving early does not launch the next screen.
 */
package com.pririvex.quran;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitySplashScreen extends Activity {

	FunctionClass funcClassObject=new FunctionClass();
	
	int pref_DisplayStyle=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(this);
        setRequestedOrientation(Integer.parseInt(sharedPref.getString("orientationPref", "1")));

        // The style is read straight from preferences as a numeric string; values other than 0, 1
        // and 2 keep the manifest theme.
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
        
        
        setContentView(R.layout.activity_splash_screen);
        
        
        // The static results are emptied at startup so the search screen does not show rows from
        // an earlier run.
        FunctionClass.search_result=new ArrayList<HashMap<String, String>>();
                 }

          /**
           * A new Animation is loaded on each call, so every resume restarts the fade from the
           * beginning. setAnimation lets it begin when the view next draws.
           */
          private void StartSplashAnimaiton()
          {
               ImageView imgview=(ImageView)findViewById(R.id.splashImageView);
               Animation fadein=AnimationUtils.loadAnimation(this, R.anim.fade_in);
               imgview.setAnimation(fadein);
               fadein.setAnimationListener(new AnimationListener() {
                              @Override
                              public void onAnimationStart(Animation animation) {
                              }

                              @Override
                              public void onAnimationRepeat(Animation animation) {
                              }

                              @Override
                              public void onAnimationEnd(Animation animation) {
                                         // When the fade-in ends, move on to the main activity

                                         Intent mainapp=new Intent(ActivitySplashScreen.this,ActivityAlQuranMain.class);
                                         startActivity(mainapp);

                                         // This screen finishes after starting the main screen, so
                                         // back from the main screen does not return here.
                                         ActivitySplashScreen.this.finish();

                                         }
                              });

               }

          @Override
		protected void onPause()
		{
               super.onPause();
               ImageView imgview=(ImageView)findViewById(R.id.splashImageView);
               // Clearing the animation when paused stops the fade before it ends; its listener is
               // dropped first, since clearing fires the end, so the main activity is not started
               // from the background.
               if (imgview.getAnimation()!=null)
                    imgview.getAnimation().setAnimationListener(null);
               imgview.clearAnimation();
               }

          @Override
		protected void onResume()
		{
               super.onResume();
                  StartSplashAnimaiton();
               }
	}
