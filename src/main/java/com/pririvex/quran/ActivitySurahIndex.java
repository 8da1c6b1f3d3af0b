/*
 * Lets the user pick a reading position from two lists: the surahs and 30 juzz. onCreate themes
 * the screen from FunctionClass.pref_DisplayStyle, calls RestoreSystem, builds one map per surah
 * and per juzz, and scrolls to classQuran.surah_no. A surah tap sets surah_no, ayah 1 and word 1,
 * calls BackupSystem, and finishes with result 1. A juzz tap passes its 0-based index to GetJuzz
 * and also finishes with result 1. The back arrow and the back key finish with
 * FunctionClass.INVALID_AYAH.
 */
package com.pririvex.quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitySurahIndex extends Activity {
	
	
	/**
	 * These are the keys of each surah map; the row adapter reads SURAH_NO and SURAH_NAME.
	 */
	static final String SURAH_INDEX = "surah_index";
	static final String SURAH_NO = "surah_no";
	static final String SURAH_NAME = "surah_name";
	static final String T_AYAH = "total_ayah";
	
	ListView list;	
	
	ListView j_list;
	
	protected static final String TAG = "surah selected";
	FunctionClass funcClassObject=new FunctionClass();
	SurahListAdapter surah_adapter;
	JuzzListAdapter juzz_adapter;
	
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
				
        // setTheme must come before setContentView. A style other than 0, 1 or 2 keeps the
        // manifest theme and the layout's own title image.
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
        
        setContentView(R.layout.activity_surahindex_listview);
        
        ImageView titlebar_right_image = (ImageView) findViewById(R.id.titlebar_right_image);
         
        // The juzz icon is chosen to match the same style value as the theme.
        if (FunctionClass.pref_DisplayStyle==0)
		{
        	titlebar_right_image.setImageResource(R.drawable.juzz_icon_01);
			
		}else if (FunctionClass.pref_DisplayStyle==1)
		{
			titlebar_right_image.setImageResource(R.drawable.juzz_icon_02);
		}else if (FunctionClass.pref_DisplayStyle==2)
		{
			titlebar_right_image.setImageResource(R.drawable.juzz_icon_03);
		}
      
      SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(this);
      setRequestedOrientation(Integer.parseInt(sharedPref.getString("orientationPref", "1")));
      
      // RestoreSystem is called before classQuran.surah_no is read for the initial scroll below.
      funcClassObject.RestoreSystem();

        ArrayList<HashMap<String, String>> surahList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        
        ArrayList<HashMap<String, String>> JuzzList = new ArrayList<HashMap<String, String>>();
        
        
        TextView titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        titlebar_title.setText("Surah Index");
        
        // For example, surah_counter 0 gives index "0", number "1", the name at surah_001 and the
        // total from GetTotalAyyah(0). The ayah lookup takes the 0-based index.
        for(short surah_counter=0; surah_counter<FunctionClass.TOTAL_SURAHS;surah_counter++){
        	

            map = new HashMap<String, String>();

            map.put(SURAH_INDEX, String.valueOf(surah_counter));
            map.put(SURAH_NO,String.valueOf(surah_counter+1));
            // surah name strings are consecutive resources
            map.put(SURAH_NAME,getResources().getString(R.string.surah_001 + surah_counter));
            map.put(T_AYAH, String.valueOf(FunctionClass.GetTotalAyyah(surah_counter)));

            surahList.add(map); 
        	
        	
        }
        
        // Juzz rows carry only their 0-based index and 1-based number; for example, juzz_counter
        // 29 gives "29" and "30".
        for(short juzz_counter=0; juzz_counter<30;juzz_counter++){
        	

            map = new HashMap<String, String>();

            map.put("juzz_index",String.valueOf(juzz_counter));
            map.put("juzz_no",String.valueOf(juzz_counter+1));
            

            JuzzList.add(map); 
        	
        	
        }
        
list=(ListView)findViewById(R.id.surahlist);
        
        surah_adapter=new SurahListAdapter(ActivitySurahIndex.this,surahList);

        list.setAdapter(surah_adapter);
        
        // surah_no is 1-based and list positions are 0-based, so surah_no 2 selects position 1.
        // Focus is requested so the selection applies in touch mode.
        list.setSelection(funcClassObject.classQuran.surah_no-1);
        list.requestFocusFromTouch();
        

        
        j_list=(ListView)findViewById(R.id.juzzlist);
        
        juzz_adapter=new JuzzListAdapter(ActivitySurahIndex.this,JuzzList);

        j_list.setAdapter(juzz_adapter);
        
     // Click on listview item
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is surah 1. ayah_no and word_no are reset so reading starts at the
				// surah's beginning, and BackupSystem runs only after all three fields are set.
				funcClassObject.classQuran.surah_no=position+1;
				funcClassObject.classQuran.ayah_no=1;
				funcClassObject.classQuran.word_no=1;				
				
				funcClassObject.BackupSystem();
				
				setResult(1);
				finish();
				
			}	
		}); 
		
		j_list.setOnItemClickListener(new OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// GetJuzz receives the 0-based row, so the row showing "30" passes 29. The result
				// code is the same 1 used by the surah list.
				funcClassObject.GetJuzz(position );
				
				setResult(1);
				finish();
				
			}	
		}); 
		

		ImageView left_image = (ImageView) findViewById(R.id.titlebar_left_image);
		left_image.setOnClickListener(new View.OnClickListener() {
			
	          public void onClick(View v) {
	        		
	        	  // Both exits without a choice (this arrow and the back key) report
	        	  // FunctionClass.INVALID_AYAH instead of the 1 used after a selection.
	        	  setResult(FunctionClass.INVALID_AYAH);
	      			finish();
	      			
	          }
	      });
		
	}
	
	
	@Override
	public void onBackPressed() {
		setResult(FunctionClass.INVALID_AYAH);
		finish();
		
		super.onBackPressed();
	}
	
	/**
	 * Builds a two-button dialog. Donate calls DonateForFullQuran, and Cancel only dismisses the
	 * dialog.
	 */
	public void ShowDonateDialog() {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle("Select Surah");
		myAlertDialog.setMessage("Donate for full version.");
		myAlertDialog.setIcon(android.R.drawable.ic_dialog_info);

		myAlertDialog.setPositiveButton("Donate",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						funcClassObject.DonateForFullQuran();

					}
				});

		myAlertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		myAlertDialog.show();
	}
	
	
	
	 /**
	  * Gives one row per surah map. getItem returns the position rather than the map.
	  */
	 public class SurahListAdapter extends BaseAdapter {
			
			private Activity activity;
	        private ArrayList<HashMap<String, String>> data;
	        private LayoutInflater inflater=null;
	        
	        public SurahListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
	                vi = inflater.inflate(R.layout.activity_surahindex_listrow, null);
	            
	            TextView s_name = (TextView)vi.findViewById(R.id.s_name);
	            TextView s_name1 = (TextView)vi.findViewById(R.id.s_name1);
	            // The image comes from sname_001 + position, so the drawable order must follow the
	            // list order, which starts at surah 1.
	            ImageView surah_image = (ImageView) vi.findViewById(R.id.surah_image);
	            
				
			// Getting surah hashmap from ArrayList
				
	            	HashMap<String, String> surahList = data.get(position);
				
				// Setting all values in listview
	            s_name.setText(surahList.get(SURAH_NO));
	            s_name1.setText(surahList.get(SURAH_NAME));
	           
	            // surah images are consecutive drawable resources
	            surah_image.setImageResource(R.drawable.sname_001+position);    
	            	            
	            return vi;
	        }
	        
	}
	 
	 /**
	  * Each row shows only juzz_no, the 1-based number; views are reused the same way as in the
	  * surah adapter.
	  */
	 public class JuzzListAdapter extends BaseAdapter {
			
			private Activity activity;
	        private ArrayList<HashMap<String, String>> data;
	        private LayoutInflater inflater=null;
	        
	        public JuzzListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
	            if(convertView==null)
	                vi = inflater.inflate(R.layout.activity_surahjuzz_listrow, null);
	            
	            TextView t_ayah = (TextView)vi.findViewById(R.id.t_ayah);
	            
				
			// Getting juzz hashmap from ArrayList
				
	            	HashMap<String, String> juzzList = data.get(position);
				
				// Setting all values in listview
	            
	            t_ayah.setText(juzzList.get("juzz_no"));
	           
	            	            
	            return vi;
	        }
	        
	}

}
