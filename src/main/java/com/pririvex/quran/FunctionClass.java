/*
 * Saves and restores the reading position and display settings, copies RESOURCE.RES from the
 * assets to external storage, and reads that file at computed offsets for per-reciter audio timing
 * and font glyphs. Arabic lines are reversed, wrapped to LCD_WIDTH with code 13 as the break, and
 * drawn glyph by glyph onto bitmap_main. Drawing uses the widths in font_init_buffer and the
 * bitmaps in bitmapArray, which LoadFontBitmapToBuffer must fill first. Bookmarks live in an
 * SQLite table, and the search keyboard builds a shaped code buffer in static fields that
 * StartSearching matches against the raw text resources. Preference, bookmark and licence calls go
 * through the static myContext, which must be set beforehand.
 */
package com.pririvex.quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As an Activity subclass the helper uses its own runOnUiThread in MakeToast and setResult in
 * ShowAlertDialog. Drawing state (classFont, bitmap_main, canvas, bitmapArray) belongs to each
 * instance, while search input, screen size and file names are static and shared by every
 * instance.
 */
public class FunctionClass extends Activity
{		
	public static final boolean FULL_VERSION = false;
	public static final short LIBRARY_MODULE = 1;
	public static final short QURAN_MODULE = 0;
	public static final short APP_MODULE = 1;
	public static final short WORD_BY_WORD = 1;
	public static final short SCREEN_BY_SCREEN = 0;
	public static final short BIG_FONT = 1;
	public static final short SMALL_FONT = 0;
	/**
	 * The value 13 is also the line-break code that WrapString writes between lines and that both
	 * draw routines act on by moving down one line.
	 */
	public static final short SEARCH = 13;	
	/**
	 * SPACE and BACKSPACE are compared against entries of the keyboard tables, which hold 32 and 8
	 * at the space and backspace keys.
	 */
	public static final short SPACE   = 32;	 
	public static final short BACKSPACE   = 8;
	/**
	 * SetBufferEnglish and SetBufferArabic append only while str_count is at most 45, so at most
	 * 46 typed codes reach the 50-slot str_buffer.
	 */
	public static final short AREA_LEN = 45;
	/**
	 * IncrementAyah stops at this surah: on the last ayah of surah 114 it leaves the position
	 * unchanged.
	 */
	public static final short TOTAL_SURAHS = 114;
	public static final int   INVALID_AYAH = 65535; 
	
	public static final short PRINT_SCREENS = 1;
	public static final short UPDATE_TOTAL_SCREENS = 0;
	public static final short SET_DIR = 0;
	public static final short SET_FILE = 1;
	public static final short INCREMENT = 0;
	public static final short DECREMENT = 1;
	
		
	/**
	 * Byte length of both the font header read by SetApplicationFont and LoadFontBitmapToBuffer
	 * and the header at the start of each reciter timing record, which GetScreenTime skips before
	 * the per-surah entries.
	 */
	public static final short HEADER_LENGTH = 16;	
	public static final short HIDE=0;
	
	/**
	 * These keys equal the literal "arabic", "id" and "trans" keys that InitilizeStartupData puts
	 * in each ayah map.
	 */
	static final String KEY_ARABIC = "arabic";
	static final String KEY_ID = "id";
	static final String KEY_TRANS = "trans";
	
	public String order_value = "";
	/**
	 * PaymentVerification sets this to 0xff before its request and replaces it with the
	 * use_counter value of the last order in the response.
	 */
	public static int use_flag = 0;
	public static String app_code = null;
	/**
	 * SaveSecretKey writes this as bytes and CheckSecretKey compares against it; its 12 characters
	 * match the 12 bytes ReadSecretKey reads back, so a saved key compares equal.
	 */
	public static String unique_id = "LICENCE_CODE";
	public static String secret_key;	
	public static short navigation_flag = 0;
	
	/**
	 * Folder name appended to the chosen storage root by SetStoragePath; RESOURCE.RES and the
	 * audio part files are looked up inside it.
	 */
	public static String PATH = "pririVex";
	public static String DOWNLOAD_PATH = "http://examplesoft.example/downloads/android/";	
	/**
	 * MakeFileName sets this to "audio" plus the two reciter digits and ".xml", e.g. audio03.xml
	 * for reciter 3.
	 */
	public static String XMLFILE_NAME;	
	
	/**
	 * reciter_name becomes "RECITE" plus two reciter digits and a slash; reciter_file_p and
	 * reciter_file_d hold the part-file and MP3 names built by MakeFileName or rebuilt by
	 * GetFileName.
	 */
	public static String reciter_name;
	public static String reciter_file_d;
	public static String reciter_file_p;

	/**
	 * These pref_ fields are filled from the default shared preferences by LoadPreference, so
	 * other code can read them without a context.
	 */
	public static int   pref_DisplayStyle=0;
	public static int   pref_Color;
	public static boolean   pref_FullScreen; 
	public static int   pref_LockScreen;
	public static boolean   pref_LcdOnOff;
	public static boolean   pref_Custom;
	public static int   PrefArabicFont;
	public static int   prev_DisplayStyle=0xff;
	public static int   over_height=0;
	
	public static int   download_type=0; 
	public static int   application_font=3; 
	/**
	 * InitilizeAppFont treats 120 and 160 as the small-screen case and every other value,
	 * including the initial 0, as the large one.
	 */
	public static int   device_dpi=0; 
	
	public static String current_download_file_name=null;
	public static long   current_download_file_size=0;
	/**
	 * Holds one packed entry per character code: width in the low byte, then height, top, and
	 * bottom in the high byte. LoadFontBitmapToBuffer fills codes 0 to 243, and GetStringWidth and
	 * DrawStringFromDrawable index it directly by code, so codes must stay below 256.
	 */
	public static int[]	font_init_buffer = new int[256];
    public static int[]	reciter_array = {1,2,3,4,5,6};  
	/**
	 * Search input state shared by the keyboard methods: str_count is the number of codes in
	 * str_buffer, prev_org_ascii the unshaped code of the last letter typed, prev_change_ascii the
	 * code actually stored for it, and prev_stop its join class from GetCharacterShape.
	 */
	public static int	str_count=0;
    public static int   prev_org_ascii=0;
    public static int   prev_change_ascii=0;
    public static int   prev_stop=1;
    public static int   complete_flag=0;
    /**
     * Stays null until ClearSearchInput allocates 50 slots, so ClearSearchInput or
     * InitilizeSearchVariables must run before any key is processed.
     */
    public static int   str_buffer[]=null;
    public static String arabs="";
    /**
     * Set false when a search starts and true when it ends or fails; StartSearching returns it, so
     * with an empty buffer it returns whatever the previous search left.
     */
    static boolean searching_finish = false;
    public static int	text_refresh = 65535;
	public static int	font_refresh = 65535; 
	/**
	 * Screen size in pixels. LCD_WIDTH sets the wrap limit and bitmap width in WrapString and the
	 * start x in LoadQuranTextBitmap and SetApplicationFont, so it must be set before any text is
	 * drawn.
	 */
	public static short LCD_WIDTH;
	public static short LCD_HEIGHT;
	
	public static int LCD_MAX_PAGES;	
	public SharedPreferences prefs;
	/**
	 * The preference, bookmark, licence and toast helpers use this instead of this Activity, so it
	 * must hold a live context before they are called.
	 */
	public static Context myContext;	
			
	/*Structures*/
	public StructFont classFont;
	/**
	 * classFont holds the loaded font's metrics and the pen position; classQuran holds the reading
	 * position and the settings that BackupSystem saves.
	 */
	public StructQuran classQuran;
	
	/**
	 * Applied to the search keyboard labels in InitilizeSearchVariables.
	 */
	Typeface globalTypeface;
	/**
	 * Each layout table maps a keyboard button index to the internal character code that key
	 * enters.
	 */
	short[] ArabicAsciiTable;
	short[] UrduAsciiTable;
	short[] EnglishAsciiTable;
	byte[] display_buffer;
	
	public int total_fonts, total_screens; 
	public int[] height_array, height_time;
	public int tot_mul_scrns, word_on_screen;
	public int prev_ayah, prev_disp_ayah, ayah_count=0;
	public int next_starting_time, trans_time, check_time_flag;
	public int ayah_on_screen_count = 0, words_of_prev_disp_ayah = 0, word_counter = 0;
	public int prev_screen=0;
	public int audio_part_critical_change=0, data_read_flag=1;	
	
	/**
	 * WrapString replaces both each time it wraps a line, sizing bitmap_main to the wrapped text;
	 * the draw routines paint into whichever bitmap is current.
	 */
	Canvas canvas;
	Bitmap bitmap_main;
	/**
	 * Glyph bitmaps indexed by character code; LoadFontBitmapToBuffer clears the list and adds one
	 * bitmap per code 0 to 243, so index and code stay aligned.
	 */
	ArrayList<Bitmap> bitmapArray;
	
	/**
	 * Hits of the latest search, one map per matching line with SURAH_NO, AYAH_NO and ATEXT;
	 * StartSearching replaces it and ShowAlertDialog reads its size.
	 */
	static ArrayList<HashMap<String,String>> search_result;
	
	
	/*Contructors*/
	public FunctionClass()
	{
		// In each table, index 19 holds 0 and indexes 27, 31 and 32 hold the backspace, space and
		// 13 codes, the keys InitilizeSearchVariables leaves unlabelled; the Urdu table has ten
		// more keys, 33 to 42.
		ArabicAsciiTable = new short[] {
				132, 128,  88, 156,  152, 148, 144,  104, 100,
				92,  124, 120,  72,  172,  64,  80,  184, 180, 160,
				0,   140, 136, 112, 108, 118, 114, 192,    8,  230,
				196, 216,  32,  13};
		
		UrduAsciiTable = new short[] {
				132, 128, 124, 120, 118, 116, 114, 112, 110, 108,
				172, 168, 164, 156, 152, 148, 144, 140, 136, 0,
				224, 216, 47,  200, 192, 184, 180, 8,    63, 241,
				176, 32,  13, 104, 100,  96,  92,  88,   84, 80, 
				76,  72,  64};
		
		EnglishAsciiTable = new short [] {
				113, 119, 101, 114, 116, 121, 117, 105, 111, 112,  
				97, 115, 100, 102, 103, 104, 106, 107, 108, 0,
				122, 120, 99, 118, 98, 110, 109, 8, 60 , 61,
				62,  32, 13};
		
		display_buffer = new byte [1300]; 
		
		bitmapArray = new ArrayList<Bitmap>();
		
		classFont = new StructFont();
		classQuran = new StructQuran();		
	}
	
	/******************************* PREFERNCE FUNCTIONS **********************************************/
	public static void writeInteger(Context context, String key, int value)
	{
	    // commit writes to storage before returning; its success flag is not checked.
	    getEditor(context).putInt(key, value).commit();
	}
	
	public static int readInteger(Context context, String key, int defValue)
	{
	    // Returns defValue when the key is absent.
	    return getPreferences(context).getInt(key, defValue);
	}

	public static void writeString(Context context, String key, String value)
	{
	    getEditor(context).putString(key, value).commit();
	}

	public static String readString(Context context, String key, String defValue)
	{
	    return getPreferences(context).getString(key, defValue);
	}

	public static SharedPreferences getPreferences(Context context) 
	{
	    // All four typed helpers share one private preference file, separate from the default
	    // preferences read by LoadPreference.
	    return context.getSharedPreferences("IPD_PREFERENCES", Activity.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context)
	{
	    // A fresh editor per call means each write or remove commits on its own.
	    return getPreferences(context).edit();
	}
	
	public void RestoreSystem()
	{
		// Each value falls back to its default when nothing was saved, e.g. surah 1, ayah 1, a
		// green translation colour and size 20.
		classQuran.surah_no=readInteger(myContext, "SURAH", 1);
		classQuran.ayah_no=readInteger(myContext, "AYAH", 1);
		classQuran.reciter_no=readInteger(myContext, "RECITER", 1);
		classQuran.selected_translation=readInteger(myContext, "DISP_LANG", 1);
		classQuran.selected_activity=readInteger(myContext, "SEL_ACT", 1);
		classQuran.trans_color=readInteger(myContext, "TR_COLOR", Color.parseColor("#228B22"));
		classQuran.trans_size=readInteger(myContext, "TR_SIZE", 20);
		classQuran.trans_font=readInteger(myContext, "TR_FONT", 1);
	    
		// Timing restarts from the restored ayah: GetInitialScreenTime reads initial_ayah_no, and
		// word_no restarts at 1 for MakeFileName.
		classQuran.initial_ayah_no=classQuran.ayah_no;
		classQuran.word_no = 1;
	}
		
	public void BackupSystem()
	{		
		// Uses the same eight keys as RestoreSystem; a key added to one must be added to the
		// other.
		writeInteger(myContext, "SURAH", classQuran.surah_no);
		writeInteger(myContext, "AYAH",  classQuran.ayah_no);
		writeInteger(myContext, "RECITER",  classQuran.reciter_no);
		writeInteger(myContext, "DISP_LANG",  classQuran.selected_translation);
		writeInteger(myContext, "SEL_ACT", classQuran.selected_activity); 
		writeInteger(myContext, "TR_COLOR", classQuran.trans_color); 
		writeInteger(myContext, "TR_SIZE", classQuran.trans_size); 
		writeInteger(myContext, "TR_FONT", classQuran.trans_font); 		
	}
		
	public void ResetToDefault()
	{
		// Removing the keys makes the RestoreSystem call below fall back to its defaults, so the
		// in-memory state matches the cleared storage.
		getEditor(myContext).remove("SURAH").commit();
		getEditor(myContext).remove("AYAH").commit();
		getEditor(myContext).remove("RECITER").commit();
		getEditor(myContext).remove("DISP_LANG").commit();
		getEditor(myContext).remove("SEL_ACT").commit();
		getEditor(myContext).remove("TR_COLOR").commit();
		getEditor(myContext).remove("TR_SIZE").commit();
		getEditor(myContext).remove("TR_FONT").commit();
		
		RestoreSystem();
		
		
		// These three list preferences live in the default preference file; once removed,
		// LoadPreference reads its string defaults "1", "0" and "1".
		prefs = PreferenceManager.getDefaultSharedPreferences(myContext);
		prefs.edit().remove("orientationPref").commit();
		prefs.edit().remove("ArabicFontPref").commit();
		prefs.edit().remove("displayStylePref").commit();
	}
	
	/******************************End of System Function ********************************************/
		
	/******************************** Storage Functions *********************************************/
	void LoadPreference(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		pref_LcdOnOff = prefs.getBoolean("lcdPref", true);
		pref_Color = prefs.getInt("colorPref", 0);		
		// List preferences are stored as strings and parsed here; a non-numeric stored value
		// throws NumberFormatException out of this method.
		pref_LockScreen = Integer.parseInt(prefs.getString("orientationPref", "1"));
		pref_DisplayStyle = Integer.parseInt(prefs.getString("displayStylePref", "0"));
		PrefArabicFont = Integer.parseInt(prefs.getString("ArabicFontPref", "1"));  
		pref_Custom = prefs.getBoolean("customPref",false);		

	}
	
	public String SetStoragePath(String file_name)
	{
		// Builds the app folder path, creating the folder if needed, and appends file_name when
		// one is given. Every RESOURCE.RES reader calls this, so each read rescans /mnt. Example:
		// with /mnt/sdcard listed and file_name "RESOURCE.RES", the result is
		// /mnt/sdcard/pririVex/RESOURCE.RES.
		String root_dir;
		ArrayList<String> STORAGE_DIRS = new ArrayList<String>();
		
		File f = new File("/mnt");
	    File[] files = f.listFiles();
	    
	    if (files != null)
	    {
		    for (int i = 0; i < files.length; i++) 
		    {
		        File file = files[i];
		        // A mount counts when it is a directory whose path contains "sd" and reports more
		        // than 10 bytes free; the first match in listFiles order wins, and File does not
		        // define that order.
		        if (file.isDirectory() && file.getFreeSpace() > 10  && file.getPath().contains("sd")) 
		        {
		            STORAGE_DIRS.add(file.getPath());
		        }
		    }
	    }
		
	    // With no match, or when /mnt cannot be listed, the platform external storage directory
	    // becomes the root.
	    if (STORAGE_DIRS.isEmpty())
	    	root_dir = Environment.getExternalStorageDirectory().getAbsolutePath();
	    else
	    	root_dir = STORAGE_DIRS.get(0);		
		String new_path = root_dir +"/" + PATH;	    
		File temp = new File(new_path);
		
		if (!temp.exists())
		{
			// mkdir creates only the last folder; if that fails, the path switches to external
			// storage, and that folder is not created here.
			if (!temp.mkdir())
			{
				new_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH;	    
			}
		}		
		
		if (file_name != null)
			new_path = new_path + "/" + file_name;
		
		return new_path;			
	}
	
	
	public void CopyAssetsToStorage(Context context) 
	{		
		// Copies RESOURCE.RES from the assets unless a file of the same length is already in the
		// app folder. All exceptions are swallowed, so a failed copy leaves later RESOURCE.RES
		// reads to fail and return their fallback values.
		File appdir = new File(SetStoragePath(null)); //PATH
		File resfile = new File(SetStoragePath("RESOURCE.RES"));
		try
		{
			long asset_length;
			InputStream in = context.getResources().getAssets().open("RESOURCE.RES");
			// The asset size is taken from available() on a fresh stream and compared with the
			// stored file's length.
			asset_length = in.available();
			in.close();
						
			long length = resfile.length();
			// A matching length returns early, so an in-place edit that keeps the length, such as
			// the byte DonateForFullQuran writes, survives later calls; any other length deletes
			// the file so it is copied again.
			if (resfile.exists())
			{
				if (length == asset_length)
					return;
				else
					resfile.delete();
			}
		
			// mkdirs creates the whole folder chain here, unlike SetStoragePath, which creates
			// only the last folder.
			if (!appdir.exists())
			{
				appdir.mkdirs();
				CopyResource(context);				
			}
			else
			{
				if(!resfile.exists())
					CopyResource(context);
			}		
		}
		catch (Exception e) {}
	}
	
	private void CopyResource(Context context)
	{
		// Streams the asset into the storage path; on failure the error is logged and whatever was
		// already written stays on disk.
		AssetManager assets = context.getResources().getAssets();
	    try 
	    {
			InputStream in = assets.open("RESOURCE.RES");	
			OutputStream out = new FileOutputStream(SetStoragePath("RESOURCE.RES"));
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
	    }
	    catch(Exception e) 
	    {
	    	Log.e("Copy Resources Error", e.toString());
	        e.printStackTrace();
	    }		
	}
	
	private void copyFile(InputStream in, OutputStream out) throws IOException 
	{
	    // Copies in 1 KB chunks until read returns -1; it closes neither stream, so the caller
	    // closes both.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1)  
	    {
	      out.write(buffer, 0, read);
	    }
	}
	
	/*************************** End of Storage Funtions *******************************************/	
	
	
	
	/**************************** Functions & Reset Functions **************************************/	
	public static short GetTotalAyyah(short surah_counter)
	{											
		// Index 0 is a placeholder so surah numbers 1 to 114 index directly, e.g. GetTotalAyyah(2)
		// returns 286; 115 or more throws ArrayIndexOutOfBoundsException.
		short[] total_ayahs = new short[] {0,7,286,200,176,120,165,206,75,129,109,
	        123,111,43,52,99,128,111,110,98,135,112,78,118,64,77,
	        227,93,88,69,60,34,30,73,54,45,83,182,88,75,85,
	        54,53,89,59,37,35,38,29,18,45,60,49,62,55,78,96,29,22,24,13,14,11,11,18,12,12,30,52,52,44,28,28,20,56,40,31,
	        50,40,46,42,29,19,36,25,22,17,19,26,30,20,15,21,11,8,8,19,5,8,8,11,11,8,3,9,5,4,7,3,6,3,5,4,5,6};
		
		return total_ayahs[surah_counter];		
	}
		
	public void GetJuzz(int position)
	{
		// Each entry is "surah#ayah" for positions 0 to 29; e.g. position 1 splits "2#142" into
		// surah 2, ayah 142, which BackupSystem then saves.
		String[] Juzz = new String[] {"1#1" , "2#142" , "2#253" , "3#92" , "4#24" , "4#148" , "5#83" , "6#111" , "7#88" , "8#41" , "9#94",  
		        "11#6" , "12#53" , "15#2" , "17#1" , "18#75" , "21#1" , "23#1" , "25#21" , "27#60" , "29#45" , 
		        "33#31" , "36#22" , "39#32" , "42#47" , "46#1" , "51#31" , "58#1", "67#1", "78#1"};		
		
		String[] str_Juzz = Juzz[position].split("#");
		classQuran.surah_no = Integer.parseInt(str_Juzz[0]);
		classQuran.ayah_no = Integer.parseInt(str_Juzz[1]);
		BackupSystem();
	}
	
	
	/****** Function to read a 4 byte value from RESOURCE.RES and convert it into integer format ********
	****** Bytes are stored little endian and shifted into a 32-bit integer variable ********/
	int ReadLong(RandomAccessFile raf, int address) throws IOException
	{ 
		// Reads 4 bytes at address and assembles them with byte 3 most significant; e.g. the bytes
		// 10 02 00 00 (hex) give 0x0210 = 528. If fewer than 4 bytes remain, the missing ones
		// count as 0 from the fresh buffer.
		byte[] temp_buffer = new byte[4];
		int i = 0;
		raf.seek(address);	
		raf.read(temp_buffer, 0, 4);
						
		for (int c = 3; c >= 0; c--)		
			i = (i << 8) | (temp_buffer[c] & 0xFF);
		
		return i;			
	}	
	
	
	/******** Function to read Screen Time from RESOURCE.RES for the given ayah and Screen Number    ********/
	/******** Pointers to the time record of each reciter start at offset 32                          ********/
	/******** Each record has a 16 byte header, a 4 byte entry per surah and a 4 byte entry per ayah  ********/
	public int GetScreenTime(int surah_no, int ayah_no, int screen_no)
	{
		// Walks three levels of offsets down to one screen entry. The result packs a time in the
		// upper 24 bits and an audio part number in the low byte, which is how GetNextAyahTime and
		// MakeFileName read it. Any failure, such as a missing file, returns 1.
		int ptr_address, address, total_parts;
		
		try
		{
			String full_filename = SetStoragePath("RESOURCE.RES"); 
			File file = new File(full_filename);
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			
			/* Get Starting location of time record for selected reciter */
			if(classQuran.reciter_no==8)	   /* Reciter 8 uses the time record of reciter 5 */
				ptr_address = 5;
			else   			
				ptr_address = classQuran.reciter_no;
			
			// The reciter pointer table starts at byte 32 with one 4-byte pointer per reciter
			// number, so reciter 3 reads its record start from byte 44 and reciter 8 reads slot 5
			// at byte 52.
			ptr_address =  32 + ptr_address * 4;		
			ptr_address =  ReadLong(raf, ptr_address);
			
			/* Get Starting location of time record for selected surah */
			address = ptr_address + HEADER_LENGTH + ((classQuran.surah_no - 1) * 4);
			// The surah entry is located from classQuran.surah_no. Its low byte is the number of
			// audio parts, and its upper 24 bits are the offset of that surah's ayah table from
			// the record start; e.g. an entry of 0x00012003 gives 3 parts and offset 288.
			address = ReadLong(raf, address);
			total_parts = address & 255;
			classQuran.total_aparts = total_parts;
			address >>= 8;
			
			/* Get Starting location of time record for selected ayah */
			address = ptr_address + address + (ayah_no * 4);
			// Ayah entries are indexed from 0, so ayah_no 0 has its own slot; each holds the
			// offset, again from the record start, of that ayah's screen list.
			address = ReadLong(raf, address);
						
			/* Get time for selected screen */
			address = ptr_address + address + ((screen_no - 1) * 4);		
			// Screens are numbered from 1, so screen 1 reads the first 4-byte slot of the list.
			address =  ReadLong(raf, address);			
			
			raf.close();
		  }
		  catch (Exception e) { address = 1; }	
		
		  return address;
	}
		
	/******** Function to read the time of the initial ayah and screen from the file RESOURCE.RES    ********/
	public int GetInitialScreenTime()
	{
		// Same walk as GetScreenTime but for initial_ayah_no and initial_arabic_cscreen; it leaves
		// total_aparts unchanged and returns 0 instead of 1 on failure.
		int ptr_address, address = 0;
		
		try
		{
			String full_filename = SetStoragePath("RESOURCE.RES"); 
			File file = new File(full_filename);
			RandomAccessFile ds = new RandomAccessFile(file, "r");
			
			ptr_address = (classQuran.reciter_no == 8 ? 5 : classQuran.reciter_no) * 4;   /* Reciter 8 uses the time record of reciter 5 */
			ptr_address = 32 + (ptr_address);		
			
			ptr_address =  ReadLong(ds, ptr_address);
			
			address = ptr_address + HEADER_LENGTH + ((classQuran.surah_no - 1) * 4);
			address = ReadLong(ds, address) >> 8;
			
			address = ptr_address + address + (classQuran.initial_ayah_no * 4);			
			address = ReadLong(ds, address);
			
			address = ptr_address + address + ((classQuran.initial_arabic_cscreen-1) * 4);		
			address =  ReadLong(ds, address);			
			
			ds.close();
		  }
		  catch (Exception e) {}	
		
		return address;
	}
	
	/******** Function to get next ayah starting time from the file RESOURCE.RES    ********/
	public int GetNextAyahTime()
	{
		// The shift drops the part byte, e.g. a screen entry of 0x0003E805 gives part 5 and time
		// 0x3E8 = 1000. GetScreenTime catches its own errors, so its failure value 1 comes out
		// here as 0.
		int next_starting_time=0;
		try
		{		
			next_starting_time =  GetScreenTime(classQuran.surah_no, classQuran.ayah_no+1, 1);
			next_starting_time >>= 8;  // Shift and get time from 32 bit value
		}
		catch (Exception e) {}
		return next_starting_time;
	}
	
	/******** Function to get current ayah starting time from the file RESOURCE.RES    ********/
	public int GetCurrentAyahTime()
	{
		// Same as GetNextAyahTime but for screen 1 of the current ayah.
		int next_starting_time=0;
		try
		{
			next_starting_time =  GetScreenTime(classQuran.surah_no, classQuran.ayah_no, 1);
			next_starting_time >>= 8;  // Shift and get time from 32 bit value		
		}
		catch (Exception e) {}
		
		return next_starting_time;
	}	
	
	
	/******** Function to read font header and initilize display positioning parameters in structure     ********/
	public void SetApplicationFont (int font_name)
	{
		// Reads only the 16-byte header of font number font_name, through the pointer at 32 + 4 ×
		// font_name, and resets the pen to the first line; it loads no glyphs, unlike
		// LoadFontBitmapToBuffer.
		short[] short_array = null;
		int ptr_address, address;
		
		try
		{
			String full_filename = SetStoragePath("RESOURCE.RES");
			File file = new File(full_filename);
			RandomAccessFile ds = new RandomAccessFile(file, "r");
						
			ptr_address = font_name * 4;		
			ptr_address = 32 + (ptr_address);						
			address = ReadLong(ds, ptr_address);
			
			
			ds.seek(address);
			ds.read(classFont.buffer, 0, HEADER_LENGTH);			
			short_array = ByteArrayToShortArray(classFont.buffer, HEADER_LENGTH);				
			
			/**************== Initilizing Font Strutcutre Data Element *******************/
			classFont.font_length = short_array[9];
			// Bytes 8 and 9 form the per-character record length, low byte first; e.g. 0x34 and
			// 0x01 give 0x134 = 308.
			classFont.font_length =  (classFont.font_length << 8) | short_array[8];
			// Byte 13 is divided by 8, and drawing steps lines by height × 8, so the line advance
			// is that byte rounded down to a multiple of 8.
			classFont.height = short_array[13]/8;		
			classFont.type = short_array[14];
			classFont.y = 0;  
						
			// Type 2 starts the pen at the left edge; any other type starts at the right edge,
			// where right-to-left drawing begins.
			if (classFont.type == 2)
				classFont.x = 0;
			else
				classFont.x = LCD_WIDTH-1;
			
			ds.close();
		  }
		  catch (Exception e) {}				
	}
	
	/*Function to print Arabic String to LCD With Gray Scale */
	public void DrawStringWithGrayScale(short[] string)
	{			
		// Reads each glyph's pixels straight from RESOURCE.RES and sets them one by one on
		// bitmap_main, so it needs no cached glyphs but seeks the file for every character.
		// Positioning follows the same rules as DrawStringFromDrawable.
		int ptr_address, address;
		byte[] fontdata = new byte[500];
		byte[] initial_data = new byte[100];
		int width, height, top, bottom;
		int extra_x=0,prev_width = 0, prev_top = 0, prev_bottom = 0;			
		RandomAccessFile ds = null;
			
		try
		{
			String full_filename = SetStoragePath("RESOURCE.RES"); 
			File file = new File(full_filename);
			ds = new RandomAccessFile(file, "r");
			
			ptr_address = classFont.font_name;		
			
			ptr_address = 32 + (ptr_address * 4);		
			ptr_address =  ReadLong(ds, ptr_address);
			int start_x = classFont.x;
			
			for (int i=0; i<string.length; i++)
			{
				// Code 13 moves down one line, height × 8 pixels, and back to the x the call
				// started at.
				if (string[i]==13)
				{
					classFont.y = classFont.y+(classFont.height*8);
					classFont.x = start_x;
					continue;
				}
				
				// Each character record sits font_length × code bytes past the 16-byte header: 4
				// bytes of width, height, top and bottom, then width × height gray bytes row by
				// row. E.g. font_length 308 and code 100 put it 30816 bytes into the font.
				address = classFont.font_length*string[i] + HEADER_LENGTH;
				ds.seek(address+ptr_address);			
				ds.read(initial_data, 0, 4);				
			
				width  = (initial_data[0] & 0xff);
				height = (initial_data[1] & 0xff);
				top = (initial_data[2] & 0xff);  
				bottom = (initial_data[3] & 0xff);
				
				/***** position for pixel information of selected character in font buffer *****/										
				ds.seek(address+4+ptr_address);
								
				// A width below 128 is a base glyph: the pen moves left by its width before
				// drawing, so text runs right to left.
				if (width<128) 
				{								
					classFont.x = classFont.x-width;
					prev_top = top;
					extra_x=0;
					
					// After these four codes, upper marks sit lower and further left: prev_top
					// gains 7 and extra_x is 3 when height is 9, otherwise 14 and 6.
					if (string[i] == 160 || string[i] == 163 || string[i] ==172 || string[i] ==175)
					{
						if (classFont.height==9)
						{
							prev_top = prev_top+7;
							extra_x = 3;
						}
						else
						{
							prev_top = prev_top+14;														
							extra_x=6;
						}
					}
										
					prev_bottom = bottom;						
					// A pen pushed past the left edge is pinned to x = 1.
					if (classFont.x<0) classFont.x=1;
					
					for (int y=0; y<height; y++)
					{ 						
						ds.read(fontdata, 0, width);
							
						for (int x=0; x<width; x++)
						{
							if ((fontdata[x] & 0xff) != 0xff)  /*** 255 represt empty pixel data ***/
							{
								// Every byte other than 255 is painted as an opaque gray of that
								// level.
								int color = Color.rgb(fontdata[x] & 0xff, fontdata[x] & 0xff, fontdata[x] & 0xff);
								bitmap_main.setPixel(classFont.x+x, classFont.y+y, color);								
							}							
						}			
					}					
					prev_width = width;
				}
				else
				{										
					// A width of 128 or more marks a combining mark: the low 7 bits are its width,
					// it does not move the pen, and backup_x restores the pen afterward.
					int backup_x=classFont.x;					
					width = width & 0x7f;					
					// A mark narrower than the previous base glyph is centred over it, plus 2
					// pixels; e.g. base 12 and mark 6 shift it right by 3 + 2 = 5.
					if (prev_width > width)
					{
						classFont.x = classFont.x+((prev_width-width)/2)+2;						
						if (classFont.x<0)
							classFont.x=1;
					}
					
					// A bottom byte of exactly 128 places the mark at a fixed height 5 pixels
					// above the pen's y, with code 29 at the pen's y and code 20 just above the
					// base glyph's top.
					if (bottom == 128)
					{
						int font_y = classFont.y-5;
						
						if (string[i] == 29)
							font_y = classFont.y;
						
						if (string[i] == 20)
							font_y= classFont.y+(prev_top-height);						
						
						if (classFont.x<0) classFont.x=1;
						
						for (int y=0; y<height; y++)
						{ 						
							ds.read(fontdata, 0, width);
								
							for (int x=0; x<width; x++)
							{
								if ((fontdata[x] & 0xff) != 0xff)  /*** 255 represt empty pixel data ***/
								{
									int color = Color.rgb(fontdata[x] & 0xff, fontdata[x] & 0xff, fontdata[x] & 0xff);
									bitmap_main.setPixel(classFont.x+x, font_y+y, color);								
								}							
							}			
						}						
					}
					else if (top < 128) //Upper Side
					{
						// Upper marks stack upward: each sits its own height above the last, since
						// prev_top drops by that height after drawing.
						classFont.x = classFont.x-extra_x;
						int font_y= classFont.y+(prev_top-height);
						
						if (classFont.x<0) classFont.x=1;
						
						for (int y=0; y<height; y++)
						{ 						
							ds.read(fontdata, 0, width);
								
							for (int x=0; x<width; x++)
							{
								if ((fontdata[x] & 0xff) != 0xff)  /*** 255 represt empty pixel data ***/
								{
									int color = Color.rgb(fontdata[x] & 0xff, fontdata[x] & 0xff, fontdata[x] & 0xff);
									bitmap_main.setPixel(classFont.x+x, font_y+y, color);								
								}							
							}			
						}
						prev_top = prev_top-height;
					}
					else
					{
						// Lower marks stack downward from the base glyph's bottom, with
						// prev_bottom growing by each mark's height.
						int font_y = classFont.y+prev_bottom;
						
						if (classFont.x<0) classFont.x=1;
						
						for (int y=0; y<height; y++)
						{ 						
							ds.read(fontdata, 0, width);
								
							for (int x=0; x<width; x++)
							{
								if ((fontdata[x] & 0xff) != 0xff)  /*** 255 represt empty pixel data ***/
								{
									int color = Color.rgb(fontdata[x] & 0xff, fontdata[x] & 0xff, fontdata[x] & 0xff);
									bitmap_main.setPixel(classFont.x+x, font_y+y, color);								
								}							
							}			
						}
						prev_bottom = prev_bottom+height;
					}										
					classFont.x = backup_x;
				}				
			}
		  }
		  catch (Exception e) {}		
		  finally { try { if (ds != null) ds.close(); } catch (IOException e) {} }
	}
	
	/******** Function to convert bytes to unsigned short values  ********/
	public short[] ByteArrayToShortArray(byte[] byte_array, int length)
	{
		// Widens each byte as unsigned, so 0xFF becomes 255 rather than -1.
		short[] short_array = new short[length];		
		for(int loop_count = 0; loop_count < length; loop_count++)
			short_array[loop_count] = (short) (byte_array[loop_count]&0xFF);
		return short_array;		
	}
	
	/******** Function to convert bytes to unsigned short values in reverse order  ********/
	public short[] ReverseByteArrayToShortArray(byte[] byte_array, int length)
	{
		// Same unsigned widening with the order reversed: bytes a, b, c become the shorts c, b, a.
		short[] short_array = new short[length];		
		int counter=0;
		for(int loop_count = length-1; loop_count >= 0; loop_count--)
		{				
			short_array[counter] = (short) (byte_array[loop_count]&0xFF);
			counter++;
		}
		return short_array;		
	}
	
	
	
	/******** Function to increment ayah_no and move to the next surah when ayah_no reaches total_ayah ********/
	 void IncrementAyah()
	{	 
		// Requires classQuran.total_ayah to hold the current surah's count, as set by
		// InitilizeStartupData; the count is not refreshed here when the surah changes.
		if (classQuran.ayah_no < classQuran.total_ayah)
		 classQuran.ayah_no++;
	 else
	 {
		 if (classQuran.surah_no < TOTAL_SURAHS)
		 {
			 classQuran.surah_no++;			 
			 if (classQuran.surah_no ==9)
			 {
				 classQuran.ayah_no=1; //surah 9 starts at ayah 1
			 }
			 else
			 	classQuran.ayah_no=0;		
		 }
	}	
}//end FNC
	
	/*Function to generate the MP3 file name from a stored part file name */
	public String GenerateXmlFileName(String file_name)
	{
		// Rearranges a part-file name of at least 9 characters into the MP3 name: characters 3 to
		// 5, "A", characters 7 and 8, characters 0 and 1, then ".MP3". E.g. "05F002S03Q.AMR" gives
		// "002A0305.MP3", the same form MakeFileName builds in file_name_d.
		char[] f_name = new char[12];
		char[] file_array = file_name.toCharArray();
		f_name[0] = file_array[3]; 
		f_name[1] = file_array[4];
		f_name[2] = file_array[5];
		f_name[3] = 'A';
		f_name[4] = file_array[7];
		f_name[5] = file_array[8];
		f_name[6] = file_array[0];
		f_name[7] = file_array[1];
		f_name[8] = '.';
		f_name[9] = 'M';
		f_name[10] = 'P';
		f_name[11] = '3';
		
	 	return (new String(f_name));
	}
	
	/*Function to generate file name by joining surah no, part no and reciter and returning it as a string */
	//Surah = 3 digit, Part = 2 digit, Reciter = 2 digit 
	public String MakeFileName()
	{
		// Builds the part-file name as two part digits, "F", three surah digits, "S", two reciter
		// digits and "Q.AMR", and the MP3 name as surah, "A", reciter, part and ".MP3". E.g. surah
		// 2, reciter 3 and part 5 give "05F002S03Q.AMR" and "002A0305.MP3". Returns the part
		// file's storage path and also sets the four static name fields.
		int time_ms;
		byte part_no;
		
		 // Part(0-1) F Surah(3-5) S Reciter(7-8) Q.AMR    	
        char[] file_name = new char[14], file_name_d = new char[12], reciter=new char[9], xml_file = new char[11]; 
    	
    	// Digits come from division and remainder, three for the surah and two for the reciter, so
    	// reciter numbers above 99 do not fit.
    	int surah_zero = classQuran.surah_no / 100 + 0x30;
    	int surah_first = (classQuran.surah_no % 100 / 10) + 0x30;
    	int surah_second = (classQuran.surah_no % 10) + 0x30;
    	int reciter1 = (classQuran.reciter_no / 10) + 0x30;
    	int reciter2 = (classQuran.reciter_no % 10) + 0x30;    	
    	    	
    	// Add surah number to String file array and Lccation Array
    	file_name[3] = file_name_d[0] = (char) surah_zero;
    	file_name[4] = file_name_d[1] = (char) surah_first;
    	file_name[5] = file_name_d[2] = (char) surah_second;    	    	
    	file_name[6] = 'S';    	
    	
    	/******* add Part No ********/
    	time_ms = GetScreenTime(classQuran.surah_no, classQuran.ayah_no, classQuran.word_no);
    	
    	// The part is the low byte of the screen entry found with classQuran.word_no as the screen
    	// number; a failed read yields 1, which gives part 1. Only two digits are written, so only
    	// parts 0 to 99 come out as digits.
    	part_no = (byte)(time_ms & 0xFF); //Get last byte which contains the Part No.    	
    	file_name_d[6] = file_name[0] = (char) (part_no / 10 + 0x30);    	
    	file_name_d[7] = file_name[1] = (char) (part_no % 10 + 0x30);    	
    	file_name[2] = 'F';
    	
    	file_name_d[4] = file_name[7] = (char) reciter1;
    	file_name_d[5] = file_name[8] = (char) reciter2;    	    	
    	file_name[9] = 'Q'; 
    	file_name[10] ='.';   // Dot (.) in Position 10 of the part file name
    	file_name_d[8] ='.';   // Dot (.) in Position 8 of the MP3 file name
    	file_name[11] = file_name_d[3] = 'A';    	    	
    	file_name[12] = file_name_d[9] = 'M';
    	file_name[13] = 'R';
    	file_name_d[10] = 'P';
    	file_name_d[11] = '3';    	
    	
    	reciter[0] = 'R';reciter[1] = 'E';reciter[2] = 'C';reciter[3] = 'I';reciter[4] = 'T';reciter[5] = 'E';
    	reciter[6] = (char) reciter1;reciter[7] = (char) reciter2;reciter[8] = '/';

		xml_file[0]='a';xml_file[1]='u';xml_file[2]='d';
		xml_file[3]='i';xml_file[4]='o';
    	xml_file[5]=(char) reciter1;xml_file[6]= (char) reciter2;
    	xml_file[7]='.';xml_file[8]='x';xml_file[9]='m';xml_file[10]='l';
    	
		XMLFILE_NAME = new String(xml_file);   			
		reciter_name = new String(reciter);    	
    	reciter_file_p = new String(file_name);
    	reciter_file_d = new String(file_name_d);
    	return SetStoragePath(new String(file_name)); 	
	}
	
	public String GetFileName(String wholePath)
	{
		// Does the reverse of GenerateXmlFileName. It takes the text after the last '/' (the whole
		// string if there is none), keeps it in reciter_file_d, rebuilds the part-file name into
		// reciter_file_p and returns its storage path. E.g. ".../002A0305.MP3" gives
		// "05F002S03Q.AMR".
		char[] file_to_read;
		
		int start = wholePath.lastIndexOf('/');
		int end = wholePath.length();					
						
		String name = wholePath.substring(start+1,end);				
		reciter_file_d = name;
		file_to_read = name.toCharArray();
		
		// Part(0-1) F Surah(3-5) S Reciter(7-8) Q.AMR 
    	char[] file_to_save = new char[14];     	
    	    	    	
    	file_to_save[0] = file_to_read[6]; 
    	file_to_save[1] = file_to_read[7];
    	file_to_save[2] = 'F';
    	file_to_save[3] = file_to_read[0];
    	file_to_save[4] = file_to_read[1];
    	file_to_save[5] = file_to_read[2];
    	file_to_save[6] = 'S';
    	file_to_save[7] = file_to_read[4];
    	file_to_save[8] = file_to_read[5];    	
    	file_to_save[9] = 'Q';
    	file_to_save[10] = '.';
    	file_to_save[11] = 'A';
    	file_to_save[12] = 'M';
    	file_to_save[13] = 'R'; 
		
    	String part_name = new String(file_to_save);
    	reciter_file_p = part_name;
		
		return SetStoragePath(reciter_file_p); 
	}
	
	/*********************************** Functions to read fonts and display words with shaping *****************************************/	
	/******** Function to format wrap string according to its width and height ********/
	public short WrapString(short[] buffer, int length)
	{						
		// Reflows a 0-terminated array of character codes in place: each word is appended with a
		// trailing space, and when the running width passes LCD_WIDTH - 20 the space ending the
		// previous line becomes 13. It then creates bitmap_main and canvas tall enough for the
		// counted lines and returns the new code count.
		int ch_count=0, word_loop = 0, str_width = 0, line_width = 0, line_ch_count=0;
		short[] byte_buff = new short[10],word_buffer = new short[50], line_buffer=new short[1300];
		int no_of_lines = 1;
		
		try
		{						
			int font_y= (short)classFont.y; //Cuurent Y Position
			while(buffer[ch_count] != 0)  //0-> Null Character determine end of string
			{				
				// Both 13 and 32 end a word, and the word is re-emitted with a space, so breaks
				// already in the text are dropped and only width decides new ones.
				while((buffer[ch_count] != SPACE) && (buffer[ch_count] != 13) && (buffer[ch_count] != 0)) //Get word from string
				{
					// word_buffer holds 50 codes; a longer word throws, the catch swallows the
					// exception, and no new bitmap is made.
					word_buffer[word_loop]=buffer[ch_count];					
					word_loop++; 
					ch_count++;
				}							
				ch_count++;
				word_buffer[word_loop] = 0;				
				str_width = str_width + GetStringWidth(word_buffer);									
				
				// Example: with LCD_WIDTH 320, a line may hold up to 300 pixels of word and space
				// widths before the current word moves to the next line.
				if(str_width > (LCD_WIDTH-20)) // Check if Width of Line is Larger than Mobile LCD Width
				{	
					no_of_lines++;  	//Increment Number of Lines			
					font_y = (short) (classFont.height + font_y);
					
					// The overflowing word starts the new line, so the last code already in
					// line_buffer is the space copied after the previous word; turning it into 13
					// gives the break the draw routines act on.
					if(line_buffer[line_ch_count-1]==SPACE) //Replace Last Space with New-line 
						line_buffer[line_ch_count-1] = 13;
					else
						line_buffer[line_ch_count] = SPACE;	//If no space then Forcefully add space in Buffer		
					
					str_width = str_width - line_width;
					int space_width = str_width + GetStringWidth(byte_buff); //Get Width of Space					
					word_buffer[word_loop] = SPACE;
					word_buffer[word_loop+1] = 0;
					
					System.arraycopy(word_buffer, 0, line_buffer, line_ch_count, word_loop+1);
				    line_ch_count = line_ch_count + (word_loop+1);
					
					// After a break, the running width restarts at the width of the moved word
					// plus its trailing space.
					line_width = GetStringWidth(word_buffer);
					str_width = line_width;
				}				
				else				
				{
					// Within a line, the width of a space is added after each word, and line_width
					// keeps the total up to and including that space so it can be taken off if the
					// next word overflows.
					byte_buff[0] = SPACE; byte_buff[1] = 0;
					str_width = str_width + GetStringWidth(byte_buff); //Get Width of Space										
					
					word_buffer[word_loop] = SPACE;
					System.arraycopy(word_buffer, 0, line_buffer, line_ch_count, word_loop+1);
				    line_ch_count = line_ch_count + (word_loop+1);
					line_width = str_width;
				}
				word_loop=0;
			}			
			
			// Copies the wrapped codes back over the input and ends them with 0 again.
			System.arraycopy(line_buffer, 0, buffer, 0, line_ch_count);
			buffer[line_ch_count] =0;
			// Height is lines × height × 8 pixels plus 10 for the top margin; e.g. 3 lines at
			// height 9 give 226 pixels.
			bitmap_main = Bitmap.createBitmap(LCD_WIDTH, (classFont.height*8)*no_of_lines+10, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap_main);			
		}
		catch (Exception e) {}
		return (short) (line_ch_count);
	}
	
	public void LoadQuranTextBitmap(String arabicLine)
	{
		// Draws one stored text line. The string's characters are taken as single ISO-8859-1
		// bytes, then reversed, wrapped, and drawn onto a freshly erased bitmap starting 10 pixels
		// in from the right edge. The glyph cache must already be loaded by InitilizeAppFont.
		try
		{			
			//STARTING X,Y POSITION OF TEXT SCREEN X POS 10 PIXEL FROM RIGHT BORDER			
			classFont.x = LCD_WIDTH - 10;  //CURRENT ONWARD X POSITION				
			// y starts 10 pixels down, matching the 10 extra pixels of bitmap height that
			// WrapString adds.
			classFont.y = 10; //Y POSITION	- TOP
			
			///convert String into BYTE ARRAY
			byte[] byte_array = arabicLine.getBytes( "ISO-8859-1" );							
			int length = byte_array.length;
			
			//REVERSE AND CONVERT BYTEAARAY TO SHORT ARRAY
			short[] str_array = java.util.Arrays.copyOf(ReverseByteArrayToShortArray(byte_array, length), length + 2); // WrapString reads up to two 0s past the text
			
			//SCANS CHARACTER FROM ARAY AND SPLIT THEN INTO LINES. UP TO SCREEN WIDTH
			WrapString(str_array, length);
	
			// eraseColor(0) makes every pixel transparent before the glyphs are drawn.
			bitmap_main.eraseColor(0);				
			//DRAW THE CHARACTER BITMAPS ON THE CANVAS
			DrawStringFromDrawable(str_array);			
		}
		catch (UnsupportedEncodingException e) {e.printStackTrace();}				
	}		
	
	
	/******** Function to calculate and return string width by adding individual character width 		********/
	/******** Characters with a width of 128 or more are combining marks and are not counted	 		********
	 * @throws IOException 																			 */
	public int GetStringWidth(short[] byte_array) throws IOException
	{
		// Stops at the first 0 code, so the array must be 0-terminated; e.g. two base glyphs of
		// widths 7 and 8 plus a mark whose width byte is 0x85 give 15.
		int width = 0, i, ch_width;
		
		for (i = 0; byte_array[i] != 0; i++)
		{
			ch_width = (font_init_buffer[byte_array[i]] & 0xff); //0-255
			if (ch_width < 128)  
			width += ch_width;
		}
		return width;
	}	
	
	public void InitilizeAppFont(Context context, int ara_font)
	{						
		// Chooses the font slot from the screen dpi and the Arabic font preference: dpi 120 or 160
		// uses slot ara_font + 6, any other dpi uses ara_font + 9, so preference 1 gives slot 7 or
		// 10. The heights set here are replaced by the font header inside LoadFontBitmapToBuffer.
		try
		{
			if (device_dpi == 120 || device_dpi ==160)
			{
				classFont.height = 9;
				classFont.font_name =   (byte) (ara_font + 6); /*** Mobile Resolution **/
			}
			else
			{
				classFont.height = 13;
				classFont.font_name =  (byte) (ara_font + 9); /*** tablet Resolution 9-11 AND 6-8**/
			}							
			LoadFontBitmapToBuffer(classFont.font_name);			
		} 
		catch (Exception e) { }	
	}
	
	/* FUnction to load font from RESOURCE.RES to font_init ARRAY once for below 244 character	*/
	/* This function read font header and initilize display positioning parameters in structure		*/
	public void LoadFontBitmapToBuffer(int font_no)
	{		
		// Reads the font header, then for each code 0 to 243 stores the packed 4-byte metrics in
		// font_init_buffer and builds a bitmap of the glyph's pixels in bitmapArray. Afterwards
		// GetStringWidth, WrapString and DrawStringFromDrawable work without file access. A
		// failure anywhere is swallowed and leaves the cache partly filled.
		short[] short_array = null;
		int ptr_address, address;
		byte[] fontdata = new byte[100];	
		
		try
		{
			String full_filename = SetStoragePath("RESOURCE.RES");
			File file = new File(full_filename);
			RandomAccessFile ds = new RandomAccessFile(file, "r");
			
			ptr_address = font_no;		
			
			ptr_address = 32 + (ptr_address * 4);		//get pointer to corresponding font position
			ptr_address =  ReadLong(ds, ptr_address);
		
			ds.seek(ptr_address);				
			ds.read(classFont.buffer, 0, HEADER_LENGTH);
			
			short_array = ByteArrayToShortArray(classFont.buffer, HEADER_LENGTH);										
			classFont.font_length = short_array[9];				//---------------------
																//Position 8,9 -> Font Individual Char Length
																//Position 13  -> Font Height
																//Position 14  -> Font Type
			classFont.font_length =  (classFont.font_length << 8) | short_array[8];
			classFont.height = short_array[13]/8;		
			classFont.type = short_array[14];			
			
			// Cleared first so the bitmap for code i lands at index i.
			bitmapArray.clear();							
			for(int i=0; i<=243; i++)
			{				
				address = classFont.font_length*i + HEADER_LENGTH; //Address fof each character
				ds.seek(address+ptr_address); //Seek header of individual character by adding font length 				
				// ReadLong puts byte 0 lowest, so the record's width byte becomes the low byte and
				// its bottom byte the high byte of the packed value.
				int font_cordination = ReadLong(ds, address+ptr_address);
											
				font_init_buffer[i] = font_cordination;   //32 bit field which contain (BOTTOm,TOP,HEIGHT,WIDTH)
								
				int bottom = (font_cordination>>24);      //Recover 1st Byte From Left
				int top = (font_cordination & 0xff0000)>>16;
				int height =  (font_cordination & 0xff00)>>8;
				int width =  (font_cordination & 0xff);
								 					
				ds.seek(address+4+ptr_address);
								
				// Widths above 128 are masked to 7 bits for the bitmap, while font_init_buffer
				// keeps the unmasked byte with its mark flag.
				if (width > 128)   
				{									
					width &= 0x7f;					
				}
				
				Bitmap bit;
				// An empty glyph still gets a blank 10 × 40 bitmap, so every code has an entry and
				// indexes stay aligned; height is forced to 0 so no pixels are read.
				if (width==0)
				{
					height=0;
					bit = Bitmap.createBitmap(10,40, Bitmap.Config.ARGB_8888);
				}
				else
				{
					bit = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
				}
				
				for (int y=0; y<height; y++)
				{ 						
					// Each row is read into a 100-byte buffer, so a glyph wider than 100 pixels
					// throws and ends the whole load.
					ds.read(fontdata, 0, width);
						
					for (int x=0; x<width; x++)
					{
						// Only bytes below 255 are painted; every other pixel of the new bitmap
						// stays transparent.
						if ((fontdata[x] & 0xff) != 0xff)  /*** 255 represt empty pixel data ***/
						{
							int color = Color.rgb(fontdata[x] & 0xff, fontdata[x] & 0xff, fontdata[x] & 0xff);
							bit.setPixel(x, y, color);							
						}							
					}			
				}				
				
				bitmapArray.add(bit);											
			}
			ds.close(); 
	}
	catch (Exception e) { }
}
	
	
	public void DrawStringFromDrawable(short[] string)
	{		
		// Uses the same placement rules as DrawStringWithGrayScale but blits cached bitmaps onto
		// canvas, so WrapString must have created the canvas and LoadFontBitmapToBuffer must have
		// filled the cache.
		int width, height, top, bottom;
		int extra_x=0,prev_width = 0, prev_top = 0, prev_bottom = 0;
		
		try
		{
			int start_x = classFont.x;
			
			for (int i=0; i<string.length; i++)
			{
				if (string[i]==13)
				{
					classFont.y = classFont.y+(classFont.height*8);
					classFont.x = start_x;
					continue;
				}			
				
				// The arithmetic shift sign-extends the high byte, so a bottom byte of 0x80 reads
				// as -128 here, where the file-based routine reads 128; the other three bytes are
				// masked and stay between 0 and 255.
				bottom = (font_init_buffer[string[i]]>>24);      //Recover 1st Byte From Left
				top = (font_init_buffer[string[i]] & 0xff0000)>>16;
				height =  (font_init_buffer[string[i]] & 0xff00)>>8;
				width =  (font_init_buffer[string[i]] & 0xff);
								
				if (width<128) //Non Combining Character
				{								
					classFont.x = classFont.x-width;
					prev_top = top;
					extra_x=0;
					
					if (string[i] == 160 || string[i] == 163 || string[i] ==172 || string[i] ==175)
					{
						if (classFont.height==9)
						{
							prev_top = prev_top+7;
							extra_x = 3;
						}
						else
						{
							prev_top = prev_top+14;														
							extra_x=6;
						}
					}
										
					prev_bottom = bottom;						
					if (classFont.x<0) classFont.x=1;										
					// The glyph's top-left corner is the pen position after it has moved left by
					// the glyph's width.
					canvas.drawBitmap(bitmapArray.get(string[i]), classFont.x, classFont.y, null);						
					prev_width = width;					
				}
				else
				{										
					int backup_x=classFont.x;					
					width = width & 0x7f;					
					if (prev_width > width)
					{
						classFont.x = classFont.x+((prev_width-width)/2)+2;						
						if (classFont.x<0)
							classFont.x=1;
					}
					
					// -128 is the same fixed-height flag that DrawStringWithGrayScale tests as
					// 128.
					if (bottom == -128)
					{
						int font_y = classFont.y-5;
						
						if (string[i] == 29)
							font_y = classFont.y;
						
						if (string[i] == 20)
							font_y= classFont.y+(prev_top-height);
					
						if (classFont.x<0) classFont.x=1;
						canvas.drawBitmap(bitmapArray.get(string[i]), classFont.x, font_y, null);
					}
					else if (top < 128) //Upper Side
					{
						// extra_x is non-zero only after one of the four base codes handled above,
						// and it shifts the mark further left.
						classFont.x = classFont.x-extra_x;
						int font_y= classFont.y+(prev_top-height);
						
						if (classFont.x<0) classFont.x=1;
						canvas.drawBitmap(bitmapArray.get(string[i]), classFont.x, font_y, null);
						
						prev_top = prev_top-height;
					}
					else
					{
						int font_y = classFont.y+prev_bottom;
						
						if (classFont.x<0) classFont.x=1;
						canvas.drawBitmap(bitmapArray.get(string[i]), classFont.x, font_y, null);
						
						prev_bottom = prev_bottom+height;
					}										
					// Marks never move the pen; it returns to where it stood before the mark.
					classFont.x = backup_x;
					}							
				}				
		  }
		  catch (Exception e) {}		
	}	
			
	
	/*Function to make Toast with User Define Msg big or Short */
	public void MakeToast(final String string, final int length) 
	{	
		// Posts the toast to the UI thread, so it can be called from any thread; the toast is
		// shown through myContext.
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Toast.makeText(myContext,string,length).show();
			}
			
		});
	}
	
	/*****************************************FUNCTION USED FOR BOOKMARKING *****************************************************************/
	public void SaveBookmarks(int position)
	{
		// Stores a bookmark for classQuran.surah_no and the given ayah in the app's "pririVex"
		// database, creating the table on first use. An existing row with the same surah and ayah
		// is not duplicated, and a toast reports each outcome.
		SQLiteDatabase myDB= null;		
		Cursor c = null;
		try 
		{			
		    myDB = myContext.openOrCreateDatabase("pririVex", Context.MODE_PRIVATE, null);			    
		    myDB.execSQL("CREATE TABLE IF NOT EXISTS tblBookmarks (BId INTEGER PRIMARY KEY AUTOINCREMENT, Surah INTEGER, Ayah INTEGER);");		 
		    
		    /**** Now Check bookmarks ****/
		    c = myDB.rawQuery("SELECT * FROM tblBookmarks WHERE Surah="+classQuran.surah_no+" AND Ayah=" +position, null);		  
		    if (c.getCount() != 0)
		    	MakeToast("Bookmarks already exist.", Toast.LENGTH_SHORT);		    	
		    else
		    {		    	
		    	myDB.execSQL("INSERT INTO tblBookmarks (Surah, Ayah) VALUES (" + classQuran.surah_no + "," + position + ");");
		    	MakeToast("Bookmarks successfully saved.", Toast.LENGTH_SHORT);
		    }
		    
		} 	   
			
			catch (Exception e) {  MakeToast("Problem saving bookmarks.", Toast.LENGTH_LONG);} 
			finally 
			{ if (c != null) c.close(); if (myDB != null) myDB.close(); }		    
	}
	/***********************************************************************************************************************************/
	
	public ArrayList<HashMap<String,String>> ReadBookmarks()
	{   
		// Returns the bookmarks sorted by surah and ayah, with a header row before each surah's
		// first bookmark. Header rows have a null BM_INDEX and AYAH_NO and a BM_ID of "0";
		// bookmark rows are numbered from 1 across all surahs. E.g. the rows 2:5, 2:9 and 3:1 give
		// header 2, 1, 2, header 3, 3.
		SQLiteDatabase myDB= null;		
		Cursor c = null;
		ArrayList<HashMap<String,String>> bookmark_list = new ArrayList<HashMap<String,String>>();
		try 
		{					
		    myDB = myContext.openOrCreateDatabase("pririVex", Context.MODE_PRIVATE, null);			    
		    myDB.execSQL("CREATE TABLE IF NOT EXISTS tblBookmarks (BId INTEGER PRIMARY KEY AUTOINCREMENT, Surah INTEGER, Ayah INTEGER);");			    
		    	    
		    /**** Now select bookmarks ****/
		    c = myDB.rawQuery("SELECT * FROM tblBookmarks ORDER BY Surah, ayah", null);		    
		    
		    int id_column = c.getColumnIndex("BId");
		    int surah_column = c.getColumnIndex("Surah");
		    int ayah_column = c.getColumnIndex("Ayah");
		    int prev_surah = 0, counter = 0;
		    
		    // On an empty table moveToFirst finds no row, so the first getInt throws, and the
		    // method toasts and returns null instead of an empty list.
		    c.moveToFirst();
		    HashMap<String, String> map;
			if(c != null ) 
			{
				do 
				{	
					if (prev_surah != c.getInt(surah_column))
					{
						prev_surah = c.getInt(surah_column);
						map = new HashMap<String, String>();						
						map.put("BM_INDEX",null);
						map.put("BM_ID", String.valueOf(0));
						map.put("SURAH_NO", String.valueOf(c.getInt(surah_column)));
						map.put("AYAH_NO", null);									
						bookmark_list.add(map);
					}
					
					map = new HashMap<String, String>();					
					map.put("BM_INDEX", String.valueOf(counter+1));
					map.put("BM_ID", String.valueOf(c.getInt(id_column)));
					map.put("SURAH_NO", String.valueOf(c.getInt(surah_column)));
					map.put("AYAH_NO", String.valueOf(c.getInt(ayah_column)));									
					bookmark_list.add(map);
					counter++;	
				}while (c.moveToNext());
			}				
	
		} 			
			catch (Exception e) 
			{  
				MakeToast("Bookmarks not exist..!", Toast.LENGTH_SHORT);
				return null;
			} 
			finally 
			{ if (c != null) c.close(); if (myDB != null) myDB.close(); }	
			return bookmark_list;
	}
	
	public boolean DeleteBookmarks(int BId, int del_flag)
	{
		// A del_flag of 1 drops the whole table, which SaveBookmarks or ReadBookmarks recreates on
		// next use; any other value deletes one row by BId. Returns false only when opening the
		// database or running the SQL fails.
		SQLiteDatabase myDB= null;		
		try 
		{	
		    myDB = myContext.openOrCreateDatabase("pririVex", Context.MODE_PRIVATE, null);			    
		    
		    if (del_flag == 1)
		 	{
		    	myDB.execSQL("DROP TABLE IF EXISTS tblBookmarks;");
		    	MakeToast("All bookmarks successfully deleted.", Toast.LENGTH_SHORT);
		 	}
		    else
		    {
		    	myDB.execSQL("DELETE FROM tblBookmarks WHERE BId="+BId+";");
		    	MakeToast("Bookmarks successfully deleted.", Toast.LENGTH_SHORT);
		    }
		    
			}
			catch (Exception e) {  MakeToast("Bookmarks couldn't delete.", Toast.LENGTH_LONG); return false;} 
			finally 
			{ if (myDB != null) myDB.close(); }
			
			return true;		    	
	}
	
	/***********************************************************************************************************************************************/
	
	public void ShowVersionMessage1(final Context context) 
	{
        // Information dialog whose "Visit Now" button opens a web page in the browser; Cancel only
        // closes it.
        final String msg = "Dear User:\n" +
        		"Alhamdulillah we have launched our final release. Please visit our website to get final version.\n" +
        		"Regards:\n" +
        		"Examplesoft Technology Team.\n" +
        		"www.examplesoft.example";
        
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);        
        myAlertDialog.setTitle("Al Quran ver 1.3");
        myAlertDialog.setMessage(msg);
        myAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
            
       myAlertDialog.setPositiveButton("Visit Now", new DialogInterface.OnClickListener() {    
        public void onClick(DialogInterface dialog, int which) {            
            dialog.dismiss();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://examplesoft.example/apps.php"));
			context.startActivity(browserIntent);            	
        }});            
	      
        myAlertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int which) 
        	{  
        		dialog.dismiss();            
        	}
        });        
        myAlertDialog.show();
	}
	
	public void ShowVersionMessage(final Context context) 
	{
        // Information dialog with a single button that only closes it.
        final String msg = "Dear User:\n" +
        		"Our team working on audio. InshAllah soon we will launch our final release. Please stay with us.\n" +
        		"Regards:\n" +
        		"Examplesoft Technology Team.\n" +
        		"www.examplesoft.example";
        
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);        
        myAlertDialog.setTitle("Al Quran ver 1.3");
        myAlertDialog.setMessage(msg);
        myAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
        
        myAlertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int which) 
        	{ 
        		dialog.dismiss();            
        	}
        });        
        myAlertDialog.show();
	}
	
	public void DonateForFullQuran()
	{	
		// Overwrites byte 0 of RESOURCE.RES with 118 in place; the file length does not change, so
		// CopyAssetsToStorage keeps the edited file. Errors are swallowed.
		try
		{
			String full_filename = SetStoragePath("RESOURCE.RES"); 
			File file = new File(full_filename); 
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.seek(0);
			int length = 118;
			raf.writeByte(length);			
			raf.close();			
		}
		  catch (Exception e) {}		
	}
	
	
	public boolean CheckSecretKey()
	{		
		// True only when the stored key equals unique_id. When the file cannot be read,
		// ReadSecretKey returns null, compareTo throws, and the catch leaves the result false.
		boolean return_type = false;
		
		try
		{
			secret_key = ReadSecretKey();
			
			
			if(secret_key.compareTo(unique_id) == 0)
				return_type = true;
			else
			{
				return_type = false;
			}
		}
		catch (Exception e)
		{
		}
		
		return return_type;
	}
	
	
	/******** Function to Read Secret Key From file                    ********/
	public String ReadSecretKey()
	{		
		// Reads up to 12 bytes from the app-private file and decodes them with the platform
		// charset; bytes not filled stay 0 and become part of the string.
		String FILENAME = "pririvex_lic";				
		byte[] licence_code = new byte[12];
		String lic_code;
		
		try
		{
			FileInputStream fis = myContext.openFileInput(FILENAME);						
			fis.read(licence_code, 0, 12); 
			fis.close();
			lic_code = new String(licence_code);					
		} 
		catch (IOException e1) 
		{
			lic_code = null;
			e1.printStackTrace();
		}
		
		return lic_code;		
	}
	
	
	public void SaveSecretKey()
	{
		// Overwrites the private file with the bytes of unique_id, which ReadSecretKey reads back.
		String FILENAME = "pririvex_lic";		
		
		try 
		{
			FileOutputStream fos = myContext.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(unique_id.getBytes());
			fos.close();				
	    } 
		catch (IOException e1) 
		{			
			e1.printStackTrace();
		}			
	}
		
	public boolean PaymentVerification(String request_id)
	{		
		// Makes a blocking HTTP request, so it must not run on the UI thread. It expects a JSON
		// array whose elements each hold an "order" object, and order_value and use_flag end up
		// with the values of the last element. An empty array returns true with use_flag still
		// 0xff; any error toasts and returns false.
		use_flag = 0xff;		
		order_value = "";
		
		try 
		{
			// request_id is appended without URL encoding, so it must contain only characters that
			// are valid in a query string.
			String URL_str = "http://www.examplesoft.example/register.php/get.json?request_id="+request_id;			
			HttpGet httpRequest = new HttpGet(URL_str);
			HttpClient httpclient = new DefaultHttpClient();
			
			HttpEntity entity = httpclient.execute(httpRequest).getEntity();
			String result= EntityUtils.toString(entity);
			
			JSONObject jsobj;
            JSONArray jsonarr = new JSONArray(result);
            
            for(int i =0; i < jsonarr.length(); i++)
            {                
                    jsobj = jsonarr.getJSONObject(i);
                    JSONObject jsonobjstatus = jsobj.getJSONObject("order");
                    
                    order_value = jsonobjstatus.getString("order_number");
                    use_flag = Integer.parseInt(jsonobjstatus.getString("use_counter"));                    
            }
            return true;
		} 		
		catch (Exception e)
		{	
			// 1 is the value of Toast.LENGTH_LONG.
			MakeToast("Network error, Please check network.", 1);
			e.printStackTrace();
			return false;
		}		
	}
	
	
	public String ConvertIntToString(int[] data_array, int keyboard_type)
	{		
		// Converts every slot of data_array, not only the first str_count. Keyboard type 1 turns
		// each int into one char; other types go through ConvertAsciiToUnicode, where unused 0
		// slots yield empty strings.
		String str_unicode="", temp_str;
		int loop_count, data_length = data_array.length;
		
		try
		{		
			for(loop_count = 0; loop_count < data_length; loop_count++)
			{				
				if (keyboard_type ==1)
					temp_str =  new String(new char[]{(char)data_array[loop_count]});
				else
					temp_str = ConvertAsciiToUnicode(data_array[loop_count]);		
												
					str_unicode = str_unicode + temp_str;				
			}			
		}
		catch (Exception e) {}
		
		return str_unicode;		
	}
			
	public String GetUnicodeString(String str)
	{	
		// Reads the string as single ISO-8859-1 bytes and maps them from last to first, so text
		// stored in reverse order comes out in reading order; InitilizeStartupData uses it for
		// Urdu translation lines.
		String str_unicode = "", temp_str;
		byte[] unicode_str;
		
		try
		{
			unicode_str = str.getBytes("ISO-8859-1");
			for(int loop_count=unicode_str.length-1; loop_count >=0;loop_count--)
			{
				temp_str = ConvertAsciiToUnicode(unicode_str[loop_count] & (0xff));				
				str_unicode = str_unicode + temp_str;
			}
		}
		catch (UnsupportedEncodingException e) { e.printStackTrace();}
		
		return str_unicode;
	}
	
	/** Function to convert ASCII to Unicode          ******/
	public String ConvertAsciiToUnicode(int ascii_code)
	{
		// Maps one internal code to its Unicode text. Code 10 is prefixed with U+200F, the
		// right-to-left mark, and several codes map to the same character. Any code not listed
		// gives an empty string, so 0 and unknown codes drop out of the result.
		String unicode;
		switch(ascii_code)
		{
			case 10:	unicode = "\u200F"+ "\u06DE";	break;
			case 32:	unicode = " "; 			break;	//space
			case 33:	unicode = "!"; 			break;
			case 40:	unicode = "\u06C4"; 	break;
			case 41:	unicode = "\u06C5"; 	break;
			case 42:	unicode = "*"; 			break;
			case 44:	unicode = "\u060C"; 	break;	//comma
			case 45:	unicode = "\uFB1D"; 	break;
			case 46:	unicode = "\u06DD"; 	break;
			case 47:	unicode = "\uFE80"; 	break;
			case 48:	unicode = "\uFBE1"; 	break;
			case 49:	unicode = "\u06C6"; 	break;
			case 50:	unicode = "\uFBDA"; 	break;
			case 51:	unicode = "\u06C7"; 	break;
			case 52:	unicode = "\uFBD8"; 	break;
			case 53:	unicode = "\u06C8"; 	break;
			case 54:	unicode = "\uFBDC"; 	break;
			case 55:	unicode = "\u06C9"; 	break;
			case 56:	unicode = "\uFBE3"; 	break;
			case 57:	unicode = "\u06CA"; 	break;
			case 60:	unicode = "\u06C4"; 	break;
			case 61:	unicode = "\u06C5"; 	break;
			case 63:	unicode = "\u061F"; 	break;	//question mark
			case 64:	unicode = "\uFE8D"; 	break;
			case 65:	unicode = "\uFE8E"; 	break;
			case 66:	unicode = "\uFE83"; 	break;
			case 67:	unicode = "\uFE84"; 	break;
			case 68:	unicode = "\uFE87"; 	break;
			case 69:	unicode = "\uFE88"; 	break;
			case 70:	unicode = "\uFE81"; 	break;
			case 71:	unicode = "\uFE82"; 	break;
			case 72:	unicode = "\uFE8F"; 	break;
			case 73:	unicode = "\uFE91"; 	break;
			case 74:	unicode = "\uFE92"; 	break;
			case 75:	unicode = "\uFE90"; 	break;
			case 76:	unicode = "\uFB56"; 	break;
			case 77:	unicode = "\uFB58"; 	break;
			case 78:	unicode = "\uFB59"; 	break;
			case 79:	unicode = "\uFB57"; 	break;
			case 80:	unicode = "\uFE95"; 	break;
			case 81:	unicode = "\uFE97"; 	break;
			case 82:	unicode = "\uFE98"; 	break;
			case 83:	unicode = "\uFE96"; 	break;
			case 84:	unicode = "\uFB66"; 	break;
			case 85:	unicode = "\uFB68"; 	break;
			case 86:	unicode = "\uFB69"; 	break;
			case 87:	unicode = "\uFB67"; 	break;
			case 88:	unicode = "\uFE99"; 	break;
			case 89:	unicode = "\uFE9B"; 	break;
			case 90:	unicode = "\uFE9C"; 	break;
			case 91:	unicode = "\uFE9A"; 	break;
			case 92:	unicode = "\uFE9D"; 	break;
			case 93:	unicode = "\uFE9F"; 	break;
			case 94:	unicode = "\uFEA0"; 	break;
			case 95:	unicode = "\uFE9E"; 	break;
			case 96:	unicode = "\uFB7A"; 	break;
			case 97:	unicode = "\uFB7C"; 	break;
			case 98:	unicode = "\uFB7D"; 	break;
			case 99:	unicode = "\uFB7B"; 	break;
			case 100:	unicode = "\uFEA1"; 	break;
			case 101:	unicode = "\uFEA3"; 	break;
			case 102:	unicode = "\uFEA4"; 	break;
			case 103:	unicode = "\uFEA2"; 	break;
			case 104:	unicode = "\uFEA5"; 	break;
			case 105:	unicode = "\uFEA7"; 	break;
			case 106:	unicode = "\uFEA8"; 	break;
			case 107:	unicode = "\uFEA6"; 	break;
			case 108:	unicode = "\uFEA9"; 	break;
			case 109:	unicode = "\uFEAA"; 	break;
			case 110:	unicode = "\uFB88"; 	break;
			case 111:	unicode = "\uFB89"; 	break;
			case 112:	unicode = "\uFEAB"; 	break;
			case 113:	unicode = "\uFEAC"; 	break;
			case 114:	unicode = "\uFEAD"; 	break;
			case 115:	unicode = "\uFEAE"; 	break;
			case 116:	unicode = "\uFB8C"; 	break;
			case 117:	unicode = "\uFB8D"; 	break;
			case 118:	unicode = "\uFEAF"; 	break;
			case 119:	unicode = "\uFEB0"; 	break;
			case 120:	unicode = "\uFEB1"; 	break;
			case 121:	unicode = "\uFEB3"; 	break;
			case 122:	unicode = "\uFEB4"; 	break;
			case 123:	unicode = "\uFEB2"; 	break;
			case 124:	unicode = "\uFEB5"; 	break;
			case 125:	unicode = "\uFEB7"; 	break;
			case 126:	unicode = "\uFEB8"; 	break;
			case 127:	unicode = "\uFEB6"; 	break;
			case 128:	unicode = "\uFEB9"; 	break;
			case 129:	unicode = "\uFEBB"; 	break;
			case 130:	unicode = "\uFEBC"; 	break;
			case 131:	unicode = "\uFEBA"; 	break;
			case 132:	unicode = "\uFEBD"; 	break;
			case 133:	unicode = "\uFEBF"; 	break;
			case 134:	unicode = "\uFEC0"; 	break;
			case 135:	unicode = "\uFEBE"; 	break;
			case 136:	unicode = "\uFEC1"; 	break;
			case 137:	unicode = "\uFEC3"; 	break;
			case 138:	unicode = "\uFEC4"; 	break;
			case 139:	unicode = "\uFEC2"; 	break;
			case 140:	unicode = "\uFEC5"; 	break;
			case 141:	unicode = "\uFEC7"; 	break;
			case 142:	unicode = "\uFEC8"; 	break;
			case 143:	unicode = "\uFEC6"; 	break;
			case 144:	unicode = "\uFEC9"; 	break;
			case 145:	unicode = "\uFECB"; 	break;
			case 146:	unicode = "\uFECC"; 	break;
			case 147:	unicode = "\uFECA"; 	break;
			case 148:	unicode = "\uFECD"; 	break;
			case 149:	unicode = "\uFECF"; 	break;
			case 150:	unicode = "\uFED0"; 	break;
			case 151:	unicode = "\uFECE"; 	break;
			case 152:	unicode = "\uFED1"; 	break;
			case 153:	unicode = "\uFED3"; 	break;
			case 154:	unicode = "\uFED4"; 	break;
			case 155:	unicode = "\uFED2"; 	break;
			case 156:	unicode = "\uFED5"; 	break;
			case 157:	unicode = "\uFED7"; 	break;
			case 158:	unicode = "\uFED8"; 	break;
			case 159:	unicode = "\uFED6"; 	break;
			case 160:	unicode = "\uFED9"; 	break;
			case 161:	unicode = "\uFEDB"; 	break;
			case 162:	unicode = "\uFEDC"; 	break;
			case 163:	unicode = "\uFEDA"; 	break;
			case 164:	unicode = "\uFB8E"; 	break;
			case 165:	unicode = "\uFB90"; 	break;
			case 166:	unicode = "\uFB91"; 	break;
			case 167:	unicode = "\uFB8F"; 	break;
			case 168:	unicode = "\uFB92"; 	break;
			case 169:	unicode = "\uFB94"; 	break;
			case 170:	unicode = "\uFB95"; 	break;
			case 171:	unicode = "\uFB93"; 	break;
			case 172:	unicode = "\uFEDD"; 	break;
			case 173:	unicode = "\uFEDF"; 	break;
			case 174:	unicode = "\uFEE0"; 	break;
			case 175:	unicode = "\uFEDE"; 	break;
			case 176:	unicode = "\uFEFB"; 	break;
			case 177:	unicode = "\uFEFC"; 	break;
			case 180:	unicode = "\uFEE1"; 	break;
			case 181:	unicode = "\uFEE3"; 	break;
			case 182:	unicode = "\uFEE4"; 	break;
			case 183:	unicode = "\uFEE2"; 	break;
			case 184:	unicode = "\uFEE5"; 	break;
			case 185:	unicode = "\uFEE7"; 	break;
			case 186:	unicode = "\uFEE8"; 	break;
			case 187:	unicode = "\uFEE6"; 	break;
			case 188:	unicode = "\u06E9"; 	break;
			case 189:	unicode = "\uFB80"; 	break;
			case 190:	unicode = "\uFB81"; 	break;
			case 191:	unicode = "\uFB7F"; 	break;
			case 192:	unicode = "\uFEED"; 	break;
			case 193:	unicode = "\uFEEE"; 	break;
			case 194:	unicode = "\uFE85"; 	break;
			case 195:	unicode = "\uFE86"; 	break;
			case 196:	unicode = "\uFEE9"; 	break;
			case 197:	unicode = "\uFEEB"; 	break;
			case 198:	unicode = "\uFEEC"; 	break;
			case 199:	unicode = "\uFBAB"; 	break;
			case 200:	unicode = "\uFEE9"; 	break;
			case 201:	unicode = "\uFB60"; 	break;
			case 202:	unicode = "\uFB61"; 	break;
			case 203:	unicode = "\uFB5F"; 	break;
			case 204:	unicode = "\uFBAA"; 	break;
			case 205:	unicode = "\uFEEB"; 	break;
			case 206:	unicode = "\uFEEC"; 	break;
			case 207:	unicode = "\uFEEC"; 	break;
			case 208:	unicode = "\uFE89"; 	break;
			case 209:	unicode = "\uFE8B"; 	break;
			case 210:	unicode = "\uFE8C"; 	break;
			case 212:	unicode = "\uFEF1"; 	break;
			case 213:	unicode = "\uFEF3"; 	break;
			case 214:	unicode = "\uFEF4"; 	break;
			case 215:	unicode = "\uFEF2"; 	break;
			case 216:	unicode = "\uFBFC"; 	break;
			case 217:	unicode = "\uFBFE"; 	break;
			case 218:	unicode = "\uFBFF"; 	break;
			case 219:	unicode = "\uFBFD"; 	break;
			case 220:	unicode = "\uFBFC"; 	break;
			case 221:	unicode = "\uFE8B"; 	break;
			case 222:	unicode = "\uFE8C"; 	break;
			case 223:	unicode = "\uFBFD"; 	break;
			case 224:	unicode = "\uFBAE"; 	break;
			case 225:	unicode = "\uFBFE"; 	break;
			case 226:	unicode = "\uFBFF"; 	break;
			case 227:	unicode = "\uFBAF"; 	break;
			case 228:	unicode = "\uFBE6"; 	break;
			case 229:	unicode = "\uFBE7"; 	break;
			case 230:	unicode = "\uFE93"; 	break;
			case 231:	unicode = "\uFE94"; 	break;
			case 238:	unicode = "\u06F5"; 	break;
			case 239:	unicode = "\u06F4"; 	break;
			case 240:	unicode = "\u06F6"; 	break;
			case 241:	unicode = "\uFDF2"; 	break;
			case 244:	unicode = "\uFB1F"; 	break;
				
			default:	unicode = "";				break;
		}
		
		return unicode;
	}
	
	
	/******************************************** Loads the ayahs of the selected surah with their translation *********************************************************/	
	ArrayList<HashMap<String,String>> InitilizeStartupData(Context context)
	{
		// Skips to the selected surah and returns one map per ayah with a 0-based "id", the Arabic
		// line and, when a translation is selected, the translation line; it then loads the Arabic
		// font. All errors are swallowed, so a failure returns the ayahs read so far and may skip
		// the font load.
		int counter;		
		HashMap<String, String> map;
		ArrayList<HashMap<String,String>> ayahList = new ArrayList<HashMap<String,String>>();  			
		BufferedReader arabic_reader = null, trans_reader = null;
		InputStream inStream = null;
		String arabic_line = null, trans_line = null;
				
		try 
		{
			inStream = context.getResources().openRawResource(R.raw.arabic);
			arabic_reader =  new BufferedReader(new InputStreamReader(inStream,"ISO-8859-1"));
			
			// Values other than 0, 1 and 2 leave trans_reader null, so the first translation read
			// throws and the list comes back empty.
			if (classQuran.selected_translation == 1) //ENGLISH
			{
				inStream = context.getResources().openRawResource(R.raw.english);				
				trans_reader = new BufferedReader(new InputStreamReader(inStream,"ISO-8859-1"));
			}
			else if(classQuran.selected_translation == 2) //URDU
			{
				inStream =  context.getResources().openRawResource(R.raw.urdu);
				trans_reader = new BufferedReader(new InputStreamReader(inStream,"ISO-8859-1"));
			}
			counter = 0;
			
			// The translation file is read line for line alongside the Arabic file, so both must
			// share the same line layout. The loop stops once surah_no lines starting with ten '#'
			// have been passed; e.g. for surah 1 it stops right after the first such line.
			while (counter != classQuran.surah_no)
			{
				arabic_line = arabic_reader.readLine();
				
				if (classQuran.selected_translation != 0)
				{
					trans_line = trans_reader.readLine();			
				}
				
				if (arabic_line.startsWith("##########"))					
					counter++;				
			}
			
			// The count stored here is the one IncrementAyah relies on.
			classQuran.total_ayah =  GetTotalAyyah((short)classQuran.surah_no);		
			
			for (int i=0; i < classQuran.total_ayah ; i++)
			{
				map = new HashMap<String, String>();					
				map.put("id", String.valueOf(i));					
				map.put("arabic", String.valueOf(arabic_reader.readLine()));
				
				if (classQuran.selected_translation != 0)
				{
					trans_line = trans_reader.readLine();
					// Urdu lines are stored reversed, so GetUnicodeString both converts and
					// reorders them.
					if (classQuran.selected_translation == 2)
						trans_line = GetUnicodeString(String.valueOf(trans_line));
					map.put("trans", String.valueOf(trans_line));
				}
				
				ayahList.add(map);				
			}											
			InitilizeAppFont(myContext, PrefArabicFont);	
			
			}  catch (Exception e) {   }
			   catch (Throwable e) {   }
			   finally
			   {
				   try { if (arabic_reader != null) arabic_reader.close(); if (trans_reader != null) trans_reader.close(); } catch (IOException e) {}
			   }
				
		return ayahList;		
	}
	
	/******************************* SEARCH KEYBOARD FUNCTIONS ***************************************/
	public void ClearSearchInput()
	{
		// Drops the typed text by allocating a fresh 50-slot buffer and resets the shaping state,
		// so the next letter is stored unjoined.
		str_buffer = new int[50];
		prev_change_ascii = 0;
		prev_org_ascii = 0;
		prev_stop = 0;
		str_count = 0;
	}
	
	public void InitilizeSearchVariables(Context context, Activity act, int keyboard)
	{
		// Resets the input and labels the keyboard: keyboard 2 has 43 keys and the others 33.
		// Views are found as R.id.key_00 plus the index and, for Urdu keys 33 to 42, R.id.key_33
		// plus the offset, so these ids must be consecutive integers.
		int total_keys;
		TextView txt;
		
		ClearSearchInput();
		
		if (keyboard == 2) //URDU
			total_keys = 43;
		else
			total_keys = 33;
		
		for (int btn_counter = 0; btn_counter < total_keys; btn_counter++)
		{
			// skip key 19 and the backspace, space and enter keys
			if (btn_counter == 19 || btn_counter == 27 || btn_counter == 31 || btn_counter == 32)
				continue;
			
			if (keyboard == 2 && btn_counter > 32)
				txt = (TextView) act.findViewById(R.id.key_33 + (btn_counter - 33));
			else
				txt = (TextView) act.findViewById(R.id.key_00 + btn_counter);
			
			txt.setTypeface(globalTypeface, Typeface.BOLD);
			txt.setTextSize(20.0f);
			
			// Keys below 31 take their label from the layout table: Arabic and Urdu through
			// ConvertAsciiToUnicode, English as the raw char. Keys 33 and up exist only on the
			// Urdu layout.
			if (btn_counter < 31)
			{
				if (keyboard == 0)
					txt.setText(ConvertAsciiToUnicode(ArabicAsciiTable[btn_counter]));
				else if (keyboard == 2)
					txt.setText(ConvertAsciiToUnicode(UrduAsciiTable[btn_counter]));
				else
					txt.setText(new String(new char[]{(char) EnglishAsciiTable[btn_counter]}));
			}
			else if (keyboard == 2 && btn_counter > 32)
				txt.setText(ConvertAsciiToUnicode(UrduAsciiTable[btn_counter]));
		}
	}
	
	public String ProcessKeyboardAction(Context context, Activity act, int button_id, int keyboard_type)
	{
		// Maps the pressed button index through the active layout table (0 Arabic, 2 Urdu, any
		// other value English) and feeds the code to the matching buffer routine. Returns the
		// whole buffer as display text, or null when it is empty.
		if (keyboard_type == 0) //ARABIC
		{
			if (ArabicAsciiTable[button_id] == SPACE && str_count != 0)
				SetBufferArabic(SPACE);
			else if (ArabicAsciiTable[button_id] == BACKSPACE && str_count != 0)
				SetBufferArabic(BACKSPACE);
			else
				SetBufferArabic(ArabicAsciiTable[button_id]);
		}
		else if (keyboard_type == 2) //URDU
		{
			if (UrduAsciiTable[button_id] == SPACE && str_count != 0)
				SetBufferArabic(SPACE);
			else if (UrduAsciiTable[button_id] == BACKSPACE && str_count != 0)
				SetBufferArabic(BACKSPACE);
			else
				SetBufferArabic(UrduAsciiTable[button_id]);
		}
		else if (EnglishAsciiTable[button_id] == SPACE && str_count != 0)
			SetBufferEnglish(SPACE);
		else if (EnglishAsciiTable[button_id] == BACKSPACE && str_count != 0)
			SetBufferEnglish(BACKSPACE);
		else
			SetBufferEnglish(EnglishAsciiTable[button_id]);
		
		if (str_count > 0)
			return ConvertIntToString(str_buffer, keyboard_type);
		return null;
	}
	
	void SetBufferEnglish(int ch_ascii)
	{
		// Backspace drops the last code. A space is taken only after a non-space and never first,
		// so words stay single-spaced, and other codes append while str_count is at most AREA_LEN.
		if (ch_ascii == BACKSPACE && str_count > 0)
		{
			str_count--;
			str_buffer[str_count] = 0;
		}
		else if (str_count <= AREA_LEN)
		{
			if (ch_ascii == SPACE && str_count > 0 && str_buffer[str_count - 1] != SPACE)
			{
				str_buffer[str_count] = SPACE;
				str_count++;
			}
			else if (ch_ascii != BACKSPACE && ch_ascii != SPACE)
			{
				str_buffer[str_count] = ch_ascii;
				str_count++;
			}
		}
	}
	
	void SetBufferArabic(int ascii_value)
	{
		// Like SetBufferEnglish, except that a letter goes through MakeWord, which may reshape the
		// previous letter, and backspace goes through BackSpace, which restores it.
		if (ascii_value == BACKSPACE && str_count > 0)
			BackSpace();
		else if (str_count <= AREA_LEN)
		{
			if (ascii_value == SPACE && str_count > 0)
			{
				if (str_buffer[str_count - 1] != SPACE)
				{
					str_buffer[str_count] = SPACE;
					prev_org_ascii = SPACE;
					str_count++;
				}
			}
			else if (ascii_value != BACKSPACE && ascii_value != SPACE)
			{
				int ch_shape = GetCharacterShape(ascii_value);
				MakeWord(ch_shape, ascii_value);
			}
		}
	}
	
	/* Returns 0 for non letters, 1 for letters that do not join the next one and 3 for letters joining on both sides */
	int GetCharacterShape(int ascii_value)
	{
		// Examples: 50 gives 0, 110 gives 1 and 100 gives 3.
		if (ascii_value < 64 || ascii_value == 47 || ascii_value == 176 || ascii_value > 231)
			return 0;
		
		if ((ascii_value >= 64 && ascii_value <= 71) || (ascii_value >= 108 && ascii_value <= 119)
				|| (ascii_value >= 192 && ascii_value <= 195) || (ascii_value >= 228 && ascii_value <= 231))
			return 1;
		
		return 3;
	}
	
	/* Removes the last character and restores the shape of the one before it */
	void BackSpace()
	{
		// Undoes the last MakeWord. After removing the last code, it recomputes prev_org_ascii and
		// prev_change_ascii from the join classes of the removed code, the new last code and,
		// where needed, the one before it, then rewrites the new last code. E.g. from 101, 106,
		// 109 it removes 109 and turns 106 back into 107, which is exactly the state after the
		// second key.
		int temp_stop = 0;
		int current_stop = GetCharacterShape(str_buffer[str_count - 1]);
		
		str_count--;
		str_buffer[str_count] = 0;
		
		// Emptying the buffer resets all shaping state to its starting values.
		if (str_count == 0)
		{
			prev_change_ascii = 0;
			prev_org_ascii = 0;
			prev_stop = 0;
			return;
		}
		
		prev_stop = GetCharacterShape(str_buffer[str_count - 1]);
		
		if (current_stop == 0)
		{
			if (prev_stop > 1)
				prev_org_ascii = str_buffer[str_count - 1] - 2;
			else
				prev_org_ascii = str_buffer[str_count - 1] - 1;
			prev_change_ascii = str_buffer[str_count - 1];
		}
		else if (current_stop == 1 && prev_stop <= 1)
		{
			prev_org_ascii = str_buffer[str_count - 1];
			prev_change_ascii = prev_org_ascii;
		}
		else if (current_stop == 1 && prev_stop == 3)
		{
			if (str_count > 1)
				temp_stop = GetCharacterShape(str_buffer[str_count - 2]);
			
			if (temp_stop <= 1)
			{
				prev_org_ascii = str_buffer[str_count - 1] - 1;
				prev_change_ascii = prev_org_ascii;
			}
			else
			{
				prev_org_ascii = str_buffer[str_count - 1] - 2;
				prev_change_ascii = str_buffer[str_count - 1] + 1;
			}
		}
		else if (current_stop == 3 && prev_stop <= 1)
		{
			prev_org_ascii = str_buffer[str_count - 1];
			prev_change_ascii = prev_org_ascii;
		}
		else if (current_stop == 3 && prev_stop == 3)
		{
			if (str_count > 1)
				temp_stop = GetCharacterShape(str_buffer[str_count - 2]);
			
			if (temp_stop > 1 && str_count - 1 > 0)
			{
				prev_org_ascii = str_buffer[str_count - 1] - 2;
				prev_change_ascii = str_buffer[str_count - 1] + 1;
			}
			else
			{
				prev_org_ascii = str_buffer[str_count - 1] - 1;
				prev_change_ascii = prev_org_ascii;
			}
		}
		str_buffer[str_count - 1] = prev_change_ascii;
	}
	
	/* Appends a character and joins it with the previous one */
	void MakeWord(int stop_value, int ascii_value)
	{
		// When the previous letter joins forward (prev_stop > 1) and the new code is a letter, the
		// previous code is rewritten and the new one is stored as its base plus its join class. A
		// previous code equal to its base plus 3 drops by 1, and any other becomes its base plus
		// 1. E.g. the keys 100, 104, 108 store 100, then 101, 107, then 101, 106, 109.
		if (prev_org_ascii != 0 && prev_org_ascii != SPACE && prev_stop > 1 && stop_value != 0)
		{
			if (prev_change_ascii == prev_org_ascii + prev_stop)
			{
				str_buffer[str_count - 1] = prev_change_ascii - 1;
				str_buffer[str_count] = ascii_value + stop_value;
				str_count++;
			}
			else
			{
				str_buffer[str_count - 1] = prev_org_ascii + 1;
				str_buffer[str_count] = ascii_value + stop_value;
				str_count++;
			}
			
			prev_org_ascii = ascii_value;
			if (prev_stop > 1)
				prev_change_ascii = ascii_value + stop_value;
			else
				prev_change_ascii = ascii_value;
			prev_stop = stop_value;
			
			// The stored pairs 200, 82 and 201, 82 collapse into the single codes 205 and 207 with
			// join class 1, so they join no following letter.
			if (str_count > 1)
			{
				if (str_buffer[str_count - 1] == 82 && str_buffer[str_count - 2] == 200)
				{
					prev_org_ascii = 205;
					prev_change_ascii = 205;
					str_count -= 2;
					prev_stop = 1;
					str_buffer[str_count] = prev_org_ascii;
					str_count++;
					str_buffer[str_count] = 0;
				}
				else if (str_buffer[str_count - 1] == 82 && str_buffer[str_count - 2] == 201)
				{
					prev_org_ascii = 207;
					prev_change_ascii = 207;
					str_count -= 2;
					prev_stop = 1;
					str_buffer[str_count] = prev_org_ascii;
					str_count++;
					str_buffer[str_count] = 0;
				}
			}
			
			// With the Urdu translation selected, the stored run 200, 201, 226 collapses into code
			// 28 with join class 0.
			if (str_count > 2 && classQuran.selected_translation == 2 && str_buffer[str_count - 1] == 226
					&& str_buffer[str_count - 2] == 201 && str_buffer[str_count - 3] == 200)
			{
				str_count -= 3;
				prev_org_ascii = 28;
				prev_change_ascii = 28;
				prev_stop = 0;
				str_buffer[str_count] = 28;
				str_count++;
				str_buffer[str_count] = 0;
			}
		}
		else
		{
			// Without a joining predecessor the code is stored unchanged and starts a new run.
			str_buffer[str_count] = ascii_value;
			str_count++;
			prev_org_ascii = ascii_value;
			prev_change_ascii = ascii_value;
			prev_stop = stop_value;
		}
	}
	
	/* Removes codes 0-63 (except space) and 232-243 and unifies some letter forms */
	public String IgnoreArab(String readed_line)
	{
		String new_string = readed_line;
		
		// Counters 64 to 75 are turned into the characters 232 to 243 by adding 168, so one loop
		// covers both removed ranges.
		for (int arab_counter = 0; arab_counter < 76; arab_counter++)
		{
			if (arab_counter == SPACE)
				continue;
			
			String arab_chr = new String(new char[]{(char) arab_counter});
			if (arab_counter > 63)
				arab_chr = new String(new char[]{(char) (arab_counter + 168)});
			
			new_string = new_string.replace(arab_chr, "");
		}
		
		// Folds 220 to 223 into 216 to 219, and 228 and 229 into 217 and 218, in the line being
		// compared.
		new_string = GenerateForReplace(new_string, 220, 216);
		new_string = GenerateForReplace(new_string, 221, 217);
		new_string = GenerateForReplace(new_string, 222, 218);
		new_string = GenerateForReplace(new_string, 223, 219);
		new_string = GenerateForReplace(new_string, 228, 217);
		return GenerateForReplace(new_string, 229, 218);
	}
	
	public String GenerateForReplace(String str, int replace_ascii, int replace_with)
	{
		// Replaces every occurrence of one single-character code with another.
		String find_str = new String(new char[]{(char) replace_ascii});
		String replace_str = new String(new char[]{(char) replace_with});
		return str.replace(find_str, replace_str);
	}
	
	public boolean StartSearching(Context context, Activity act, int keyboard_type)
	{
		// Scans a whole text resource for the typed buffer: Arabic for keyboard 0, English for 1
		// and Urdu for any other value. Each "#####" line starts a new surah, and each non-empty
		// line after it is the next ayah counted from 1. Every line containing the query is
		// recorded with its surah, its ayah and the compared text. Returns true once the scan ends
		// or fails, and the previous searching_finish when the buffer is empty.
		try
		{
			String request_word = "";
			
			if (str_count > 0)
			{
				searching_finish = false;
				search_result = new ArrayList<HashMap<String, String>>(); // each search lists its own hits
				InputStream inStream;
				
				if (keyboard_type != 1)
				{
					if (keyboard_type == 0)
						inStream = context.getResources().openRawResource(R.raw.arabic);
					else
						inStream = context.getResources().openRawResource(R.raw.urdu);
					
					// Arabic and Urdu text is stored in reverse order
					for (int i = str_count - 1; i >= 0; i--)
						request_word = request_word + new String(new char[]{(char) str_buffer[i]});
				}
				else
				{
					inStream = context.getResources().openRawResource(R.raw.english);
					
					for (int i = 0; i < str_count; i++)
						request_word = request_word + new String(new char[]{(char) str_buffer[i]});
				}
				
				BufferedReader bufferReader = null;
				if (inStream != null)
				{
					bufferReader = new BufferedReader(new InputStreamReader(inStream, "ISO-8859-1"));
					int surah_counter = 0;
					int ayah_counter = 0;
					
					while (true)
					{
						String readed_line = bufferReader.readLine();
						if (readed_line == null)
							break;
						
						if (readed_line.startsWith("#####")) //Start of a new surah
						{
							surah_counter++;
							ayah_counter = 0;
							continue;
						}
						
						if (!readed_line.equals(""))
						{
							ayah_counter++;
							
							// English lines are lowercased before comparison; Arabic and Urdu
							// lines first pass through IgnoreArab.
							if (keyboard_type == 1)
								readed_line = readed_line.toLowerCase();
							else
								readed_line = IgnoreArab(readed_line);
							
							if (readed_line.contains(request_word))
							{
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("SURAH_NO", String.valueOf(surah_counter));
								map.put("AYAH_NO", String.valueOf(ayah_counter));
								map.put("ATEXT", String.valueOf(readed_line));
								search_result.add(map);
							}
						}
					}
				}
				
				bufferReader.close();
				inStream.close();
				searching_finish = true;
				
				// An empty result still counts as finished; only the toast tells the user.
				if (search_result.size() <= 0)
					MakeToast("Not found:", Toast.LENGTH_LONG);
			}
		}
		catch (Exception e)
		{
			searching_finish = true;
		}
		
		return searching_finish;
	}
			
	public void ShowAlertDialog(final Context context, final Activity act)
	{
		 // Shows the hit count of the last search; both buttons close the dialog, and Cancel also
		 // sets RESULT_CANCELED on this Activity. search_result must already exist from a search.
		 AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		 alertDialog.setTitle("Search Result");
		 alertDialog.setMessage("Found in "+search_result.size()+" Ayah"); // Show number of Ayats it found
		 alertDialog.setIcon(R.drawable.search);		
		  
		 alertDialog.setPositiveButton("Display", new DialogInterface.OnClickListener() 
		 {
		 public void onClick(DialogInterface dialog, int which)
		 {		
			 dialog.cancel();			 
		 }
		 });
		 		 
		 alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		 {	
		 public void onClick(final DialogInterface dialog, int which)
		 {	
			 dialog.cancel();
			 
			 setResult(RESULT_CANCELED);
		 }
		 });    
		 
		 alertDialog.show();
     }
		
	/******************************* INTERNAL STRUCTURES INUSED FUNCTIONS ***************************************/			
	public static class StructFont
	{
		/**
		 * Font slot number, used to find the font through the pointer table at byte 32.
		 */
		byte font_name;
		int font_length, height, type; //character record length, line height and font type
		/**
		 * Receives the 16-byte font header.
		 */
		byte buffer[] = new byte[100];
		char[] file = new char[30];
		/**
		 * Pen position in bitmap pixels: x moves left as base glyphs are drawn, and y moves down
		 * height × 8 per line.
		 */
		int x, y;	
	}
	
	public static class StructQuran
	{
		/**
		 * Current reading position, persisted by BackupSystem; word_no doubles as the screen
		 * number in MakeFileName.
		 */
		int surah_no, ayah_no, word_no;
		int initial_ayah_no;
		/**
		 * Screen number, counted from 1, used by GetInitialScreenTime.
		 */
		int initial_arabic_cscreen;
		/**
		 * InitilizeStartupData sets total_ayah, and GetScreenTime sets total_aparts from the low
		 * byte of the surah entry.
		 */
		int total_ayah, total_aparts, total_surah, total_words;					
		
		int trans_cscreen;
		int surah_start, repeat_start, repeat_end;
		
		int prev_surah_no,prev_arabic_cscreen;
		int prev_ayah_no;		
		
		short mode, font_type, font_name;
		
		char[] arabic_file = new char[13];
		char[] trans_file  = new char[13];
				
		/**
		 * Selects the timing record in RESOURCE.RES and supplies the two reciter digits in the
		 * file names.
		 */
		int reciter_no;
		int selected_translation; //0 Means No Translation 1 for english and 2 for URDU
		int selected_activity;
		int trans_language;
		int trans_color, trans_size, trans_font;
		int trans_tscreen;		  		
	}
}
