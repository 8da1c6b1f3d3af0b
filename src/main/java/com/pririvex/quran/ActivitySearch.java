/*
 * Runs a search screen with its own on-screen keyboard. Each key press goes through FunctionClass,
 * which returns the current query text for txt_search_input. The search button runs StartSearching
 * on a background AsyncTask, and the result list is rebound to the static
 * FunctionClass.search_result once that task finishes. The keyboard mode and its visibility are
 * kept in static int fields, so they are reset in onCreate. Tapping a result sets surah_no and
 * ayah_no in the shared classQuran, calls BackupSystem and finishes with result code 7.
 */
package com.pririvex.quran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitySearch extends Activity {

	/**
	 * Created once in onCreate and shown and dismissed by SearchingTask. Because the dialog is
	 * cancelable, the back key closes it, but the running task keeps going.
	 */
	private ProgressDialog progress;
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;
	
	FunctionClass funcClassObject=new FunctionClass();
	
	TextView txt_search_input;
	
	SearchAdapter searchAdapter;
	
	ListView listViewSearch;
	
	
	int pref_DisplayStyle=0;
		
	/**
	 * 1 means linearKeyboard is shown and 0 means it is hidden. The field is static, so it
	 * outlives each instance and is set back to 1 in onCreate.
	 */
	static int keyboard_hide=1;
	
	Context context;
	
	/**
	 * Holds 0, 1 or 2 as chosen by the keyboard button, and is passed to every FunctionClass
	 * keyboard and search call. It is static, so onCreate and onBackPressed both reset it to 0.
	 */
	static int keyboard_type=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		// requestFeature must come before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
				
		context=this;
	    
	    SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(this);
        // The orientation preference is stored as a numeric string; a non-numeric value makes
        // parseInt throw and onCreate fail.
        setRequestedOrientation(Integer.parseInt(sharedPref.getString("orientationPref", "1")));
        
        keyboard_type=0;
        keyboard_hide=1;
        
        // setTheme has to run before setContentView to affect the inflated views. A style value
        // other than 0, 1 or 2 leaves the manifest theme in place.
        if (FunctionClass.pref_DisplayStyle==0)
		{
			setTheme(R.style.IpdGreen);
			
		}else if (FunctionClass.pref_DisplayStyle==1)
		{
			setTheme(R.style.IpdBlue);
		}else if (FunctionClass.pref_DisplayStyle==2)
		{
			setTheme(R.style.IpdBrown);
		}
        
		setContentView(R.layout.activity_search);
		
		progress=new ProgressDialog(ActivitySearch.this);
		progress.setMessage("Search in progress...!");
		progress.setCancelable(true);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		
		funcClassObject.RestoreSystem();
		
		funcClassObject.globalTypeface=Typeface.createFromAsset(context.getAssets(), "arial.ttf");
		
		txt_search_input=(TextView)findViewById(R.id.txt_search_input);
		
		listViewSearch=(ListView)findViewById(R.id.listViewSearch);
		
		
		txt_search_input.setTypeface(funcClassObject.globalTypeface,Typeface.NORMAL);
		
		final LinearLayout layout_urdu_keys=(LinearLayout)findViewById(R.id.layout_urdu_keys);
		
		final LinearLayout linearKeyboard=(LinearLayout)findViewById(R.id.linearKeyboard);
		
		final ImageView img_home=(ImageView)findViewById(R.id.img_home);
		
		final ImageView img_keyboard=(ImageView)findViewById(R.id.img_keyboard);
		
		final ImageView img_delete=(ImageView)findViewById(R.id.img_delete);
	
		final ImageView img_keyhide=(ImageView)findViewById(R.id.img_keyhide);
		
		final ImageView btn_keyhide=(ImageView)findViewById(R.id.key_19);
		
		final ImageView btn_search=(ImageView)findViewById(R.id.key_32);
		
		
		img_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();	
			}
		});
		
		img_keyboard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When selected_translation is 0, the button does nothing. Otherwise type 0
				// becomes 1 if selected_translation is 1 (layout_urdu_keys hidden) or 2 for any
				// other value (shown), and type 1 or 2 goes back to 0. For example, with
				// selected_translation 3 the cycle is 0 → 2 → 0.
				if (funcClassObject.classQuran.selected_translation!=0)
				{
				
					if (keyboard_type==0)
					{
						if (funcClassObject.classQuran.selected_translation==1)
						{
							keyboard_type=1;
							layout_urdu_keys.setVisibility(View.GONE);
							
						}else
						{
							keyboard_type=2;
							layout_urdu_keys.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						keyboard_type=0;
						layout_urdu_keys.setVisibility(View.GONE);
					}
					
					
					// The search variables are reinitialized for the new type and the field is
					// cleared, so text typed under one type does not carry over to another.
					funcClassObject.InitilizeSearchVariables(context, ActivitySearch.this, keyboard_type);
					
					txt_search_input.setText("");
				}
				
					
			}
		});
		
		
				
		img_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A fresh empty list replaces the static results, and InitializeResult rebinds to
				// it. The adapter keeps the list it was built with, so without the rebind it would
				// keep showing the old rows.
				FunctionClass.search_result=new ArrayList<HashMap<String, String>>();
				funcClassObject.ClearSearchInput();
				txt_search_input.setText("");
				
				InitializeResult();
					
			}
		});
		
		img_keyhide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// img_keyhide and key_19 run the same toggle on the shared keyboard_hide flag, so
				// either one undoes the other.
				if (keyboard_hide==1)
				{
					keyboard_hide=0;
					linearKeyboard.setVisibility(View.GONE);
				}
				else
				{
					keyboard_hide=1;
					linearKeyboard.setVisibility(View.VISIBLE);
				}
					
			}
		});
		
		
		btn_keyhide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (keyboard_hide==1)
				{
					keyboard_hide=0;
					linearKeyboard.setVisibility(View.GONE);
				}
				else
				{
					keyboard_hide=1;
					linearKeyboard.setVisibility(View.VISIBLE);
				}
					
			}
		});
		
		
btn_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new task is created on each press because an AsyncTask instance can execute
				// only once.
				SearchingTask mySearch=new SearchingTask();
				mySearch.execute();
				
					
			}
		});

listViewSearch.setOnItemClickListener(new OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same static list the adapter was bound to. SURAH_NO and AYAH_NO
		// must be numeric strings, or parseInt throws.
		HashMap<String, String> temp_search_list=FunctionClass.search_result.get(position);
		
		funcClassObject.classQuran.surah_no=Integer.parseInt(temp_search_list.get("SURAH_NO"));
		funcClassObject.classQuran.ayah_no=Integer.parseInt(temp_search_list.get("AYAH_NO"));
		
		funcClassObject.BackupSystem();
		
		setResult(7);
		finish();
				
	}
	
	
    
});

txt_search_input.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		keyboard_hide=1;
		
		linearKeyboard.setVisibility(View.VISIBLE);
		
			
	}
});
	
		// The first setup uses keyboard_type 0, which was reset above. It binds whatever
		// search_result holds at this point, which can include rows from an earlier visit.
		funcClassObject.InitilizeSearchVariables(context, ActivitySearch.this, keyboard_type);
		
		InitializeResult();
	}
	
	
	@Override
	public void onBackPressed() {
		keyboard_type=0;
		super.onBackPressed();
	}
	
	 /**
	  * Each key view's tag must be a decimal string holding its button id; a missing or
	  * non-numeric tag makes parseInt throw. The returned text replaces the whole field, and a
	  * null return clears it.
	  */
	 public void KeyPressEvent(View view) {
		
		String button_tag_value = (String)view.getTag();
		
		int button_id=Integer.parseInt(button_tag_value);
		
		String word_str=funcClassObject.ProcessKeyboardAction(context,ActivitySearch.this, button_id, keyboard_type);
		
	   	if (word_str!=null)
	   	{
	   		txt_search_input.setText(word_str);
    	}
    	else
    	{
    		
    		txt_search_input.setText("");
    	}
							
	}

	 
	 /**
	  * Builds a new SearchAdapter over FunctionClass.search_result and scrolls to the first row.
	  * It returns false if any step throws and true otherwise; the callers here ignore the value.
	  */
	 public boolean InitializeResult()
	    {
	    	boolean return_type=false;
	    	
	    	try
	    	{                                
	            searchAdapter=new SearchAdapter(ActivitySearch.this,FunctionClass.search_result);
	            listViewSearch.setAdapter(searchAdapter);
	            listViewSearch.setSelection(0);
	            return_type=true;
	    	}catch (Exception e)
	    	{
	    		return_type=false;
	    	}
	    	
	    	return return_type;
	    	
	    }
    
	 
	 /**
	  * Gives one row per result map. getItem returns the position rather than the map, so readers
	  * index the list directly.
	  */
	 public class SearchAdapter extends BaseAdapter {
			
			private Activity activity;
	        private ArrayList<HashMap<String, String>> data;
	        private LayoutInflater inflater=null;
	        
	        public SearchAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	            activity = a;
	            data=d;
	            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }

	        public int getCount() {
	            return data.size();
	        }

	        public Object getItem(int position) {
	        	return position;
	        }

	        public long getItemId(int position) {
	            return position;
	        }
	       
	        public View getView(int position, View convertView, ViewGroup parent) {
	        	
	        	View vi=convertView;
	            // A recycled row is reused, and a new row is inflated only when convertView is
	            // null.
	            if(convertView==null)
	                vi = inflater.inflate(R.layout.activity_search_listrow, null);
	            
	            TextView txt_info = (TextView)vi.findViewById(R.id.txt_info);
	            
				
			// Getting result hashmap from ArrayList
				
				HashMap<String, String> result_list_hash = data.get(position);
				
				// For example, SURAH_NO "3" and AYAH_NO "5" give the string at surah_001 + 2
				// followed by " # Ayah No 5". A SURAH_NO below 1 would point before surah_001.
				int search_surah=Integer.parseInt(result_list_hash.get("SURAH_NO"));
				int search_ayah=Integer.parseInt(result_list_hash.get("AYAH_NO"));
				
	            // Setting all values in listview; surah name strings are consecutive resources
	            txt_info.setText(getResources().getString(R.string.surah_001 + (search_surah-1)) + " # Ayah No " + search_ayah);
	            
	            return vi;
	        }
	        
	    }

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	 * So the dialog appears before StartSearching and the list is rebound only after
	 * StartSearching returns.
	 */
	class SearchingTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progress.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			progress.setProgress(1);
			funcClassObject.StartSearching(context,ActivitySearch.this,keyboard_type); 
			
			return null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			// onCancelled runs in place of onPostExecute, so the dialog is still dismissed but the
			// list is not rebound.
			progress.dismiss();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			progress.dismiss();
			InitializeResult();
			
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			
			progress.setProgress(1);
			
		}
		
	}
		
}
