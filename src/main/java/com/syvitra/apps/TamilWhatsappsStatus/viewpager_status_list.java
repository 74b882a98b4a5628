/*
 * Shows the status texts of one category as swipeable pages, with share, send and copy buttons
 * plus banner and full-screen ads. On first run onCreate copies the bundled SQLite database out of
 * assets. It then reads the category id, start page and title from default shared preferences and
 * loads that category's rows into a_status. The pager adapter, the page counter and the three
 * floating buttons all read a_status by the pager's current index. The list must therefore be
 * filled before the adapter is set, and it is not changed afterwards.
 */
package com.syvitra.apps.TamilWhatsappsStatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;

public class viewpager_status_list extends Activity{

	/**
	 * One entry per matching database row, in cursor order; page i of the pager shows entry i, and
	 * the buttons act on the same entry.
	 */
	ArrayList<String> a_status=new ArrayList<String>();
	
	ViewPager myPager;
	
	/**
	 * DB_NAME is used both as the asset name to copy and as the file name under the app's database
	 * directory.
	 */
	String DB_PATH,DB_NAME="status.db",tb_status="tamil_status";
	SQLiteDatabase myDB = null;
	String Data="";
	/**
	 * pos is the category id (default 1), pos_viewpager the starting page (default 0), and c the
	 * one-based page number set on each page change.
	 */
	int pos,pos_viewpager,c;
	
	SharedPreferences shre;
	String txt_name;
	
	TextView tv_title1,tv_count;
	ImageView img_back;
	
	Typeface title_font,sub_font;
	
	Animation tween;
	private AdView mAdView;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpager_list_status);
		
		DB_PATH="data" + "/data/" + getPackageName()
			    + "/databases";
		
		tv_title1=findViewById(R.id.tv_title1);
		tv_count=findViewById(R.id.tv_count);
		img_back=findViewById(R.id.img_back1);

		tween =AnimationUtils.loadAnimation(this, R.anim.tween);
		
		 shre=PreferenceManager.getDefaultSharedPreferences(this);
		 pos=shre.getInt("pos", 1);
		 pos_viewpager=shre.getInt("pos_viewpager", 0);
		 txt_name=shre.getString("txt_name", "");
		 tv_title1.setText(txt_name);
		 
		 title_font = Typeface.createFromAsset(getAssets(),
				 "fonts/futurab.ttf");
		 sub_font = Typeface.createFromAsset(getAssets(),
				 "fonts/futuram.ttf");
		 tv_title1.setTypeface(title_font);
		 tv_count.setTypeface(title_font);
		 
		    // Requests an interstitial as the screen opens; it is shown as soon as it finishes
		    // loading.
		    load_full_ad();
		    // Any failure here is only logged, so the pager still gets built with whatever rows
		    // reached a_status, possibly none.
		    try {
				// On a fresh install the database is not there yet: copy the one shipped in assets.
				File dbFile = getDatabasePath(DB_NAME);
				if (!dbFile.exists()) {
					// The databases directory may not exist yet on a fresh install, and the copy
					// needs it.
					dbFile.getParentFile().mkdirs();
					try (InputStream in = getAssets().open(DB_NAME)) {
						Files.copy(in, dbFile.toPath());
					}
				}

				// Opens by name in the same directory that getDatabasePath resolved, so this is
				// the file just copied.
				myDB = openOrCreateDatabase(DB_NAME,
						MODE_PRIVATE, null);
				// The stored category id is written into the query as a quoted literal; for
				// example, pos 3 gives WHERE Cat_Id = '3'.
				try (Cursor c = myDB.rawQuery("SELECT * FROM " + tb_status + " WHERE Cat_Id = '" + pos + "'", null)) {
					// Columns are found by name, so a change in column order in the bundled
					// database does not matter.
					int Column1 = c.getColumnIndex("cat_id");
					int Column2 = c.getColumnIndex("status");
					c.moveToFirst();
					if (c != null) {
						// Loop through all Results
						do {
							@SuppressWarnings("unused")
							String type = c.getString(Column1);
							String id = c.getString(Column2);
							a_status.add(id);
						} while (c.moveToNext());
					}
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);

			} finally {
				// The pager and buttons read only a_status, never the database, so it can be closed
				// before the adapter exists.
				if (myDB != null)
					myDB.close();
			}
		    
		   
		    // Built after the query, so getCount already sees the filled list.
		    ViewPagerAdapter adapter = new ViewPagerAdapter(this);
			myPager = findViewById(R.id.myfivepanelpager);
			myPager.setAdapter(adapter);
			// Restores the saved page; for example, pos_viewpager 2 with 10 statuses leaves the
			// counter reading "3 of 10".
			myPager.setCurrentItem(pos_viewpager);	
			  tv_title1.setText(txt_name);
			  tv_count.setText(c+"1 of "+a_status.size());
			  tv_count.setText((pos_viewpager+1)+" of "+a_status.size());
			  myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					 // Turns the zero-based page index into the one-based number shown; the third
					 // page reads "3 of N".
					 c=myPager.getCurrentItem()+1;
					  tv_count.setText(c+" of "+a_status.size());
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			  
			  
			  img_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
			  banner();
			  
			  final FloatingActionsMenu rightLabels = findViewById(R.id.right_labels);

			    // The buttons are added to the menu in the order share, send, copy.
			    FloatingActionButton addedOnce = new FloatingActionButton(this);
			    addedOnce.setColorNormal(getResources().getColor(R.color.white));
				addedOnce.setColorPressed(getResources().getColor(R.color.white_pressed));
				addedOnce.setColorFilter(getResources().getColor(R.color.navigation_color));
				Bitmap bitmap_share = BitmapFactory.decodeResource(getResources(),R.drawable.icon_share );
				addedOnce.setImageBitmap(bitmap_share);
				rightLabels.addButton(addedOnce);
				
				
				addedOnce.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Collapses the menu after a tap. The pager index matches the a_status index,
						// so the visible text is the one shared.
						rightLabels.toggle();
						// An empty category has no status to hand on.
						if (a_status.isEmpty())
							return;
						int c=myPager.getCurrentItem();
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_TEXT, a_status.get(c));
						sendIntent.setType("text/plain");
						startActivity(Intent.createChooser(sendIntent, "Text"));
						
					}

				});
			    
			    FloatingActionButton addedTwice = new FloatingActionButton(this);
			    addedTwice.setColorNormal(getResources().getColor(R.color.white));
				addedTwice.setColorPressed(getResources().getColor(R.color.white_pressed));
				addedTwice.setColorFilter(getResources().getColor(R.color.navigation_color));
				Bitmap bitmap_whatsapp = BitmapFactory.decodeResource(getResources(),R.drawable.icon_whatsapp );
				addedTwice.setImageBitmap(bitmap_whatsapp);
				rightLabels.addButton(addedTwice);
				
				addedTwice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rightLabels.toggle();
						if (a_status.isEmpty())
							return;
						int c=myPager.getCurrentItem();
						Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
						whatsappIntent.setType("text/plain");
						       // Restricts the intent to a single app package. If that app is
						       // missing, startActivity throws ActivityNotFoundException, which is
						       // caught below and shown as a toast.
						       whatsappIntent.setPackage("com.whatsapp");
						       whatsappIntent.putExtra(Intent.EXTRA_TEXT, a_status.get(c));
						 try {
						        startActivity(whatsappIntent);
						    } catch (ActivityNotFoundException ex) {
						        Toast.makeText(getBaseContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
						    }
					}

				});
			    
			    FloatingActionButton addedTwice2 = new FloatingActionButton(this);
			    addedTwice2.setColorNormal(getResources().getColor(R.color.white));
			    addedTwice2.setColorPressed(getResources().getColor(R.color.white_pressed));
			    addedTwice2.setColorFilter(getResources().getColor(R.color.navigation_color));
				Bitmap bitmap_copy = BitmapFactory.decodeResource(getResources(),R.drawable.icon_copy );
				addedTwice2.setImageBitmap(bitmap_copy);
				rightLabels.addButton(addedTwice2);
				
				addedTwice2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rightLabels.toggle();
						if (a_status.isEmpty())
							return;
						int c=myPager.getCurrentItem();
						   ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
						    ClipData clip = ClipData.newPlainText("label",a_status.get(c)); clipboard.setPrimaryClip(clip);
						   Toast.makeText(getBaseContext(), "Copied To ClipBoard", Toast.LENGTH_SHORT).show();
						   
						   // Every copy also requests a fresh interstitial, which appears once it
						   // loads.
						   load_full_ad();
						   
					}
				});
			    
	}

	
	
//  banner

	
	public void banner()
	{
		
	     // Looks up the banner view, attaches a listener, then starts loading one ad request into
	     // it.
	     mAdView = findViewById(R.id.adView);

 	   mAdView.setAdListener(new ToastAdListener(this));
 	   
 	   AdRequest adRequest = new AdRequest.Builder().build();
         // Start loading the ad in the background.
         mAdView.loadAd(adRequest);
	
	}
	
	
	// adapter
		
		public   class ViewPagerAdapter extends PagerAdapter {
			Activity activity;

			public ViewPagerAdapter(Activity act) {
				activity = act;
			}

			@Override
			public int getCount() {
				// The page count follows the list size, so an empty category gives zero pages and
				// instantiateItem is never called.
				return a_status.size();
			}

			@Override
			public Object instantiateItem(View collection, int position) {

				// Each page inflates its own layout and fills its text view from the status at the
				// same index.
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.viewpager_list_status_item,  null);

				TextView tv_sms = layout
						.findViewById(R.id.tv_sms);
				tv_sms.setText(a_status.get(position));
			    tv_sms.setTypeface(title_font);
			    tv_sms.setTextSize(20);

				((ViewPager) collection).addView(layout, 0);
				
				// The inflated view itself is the page key, which is why isViewFromObject compares
				// by identity and destroyItem removes that same view.
				return layout;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Parcelable saveState() {
				// No adapter state is saved, so page views are rebuilt from a_status when needed.
				return null;
			}

			
		}
		
	// End
		
	// Reads a UTF-8 stream fully into a string
		
		 public static String convertStreamToString(InputStream is) throws IOException {
		        // Decodes in chunks of up to 2048 chars until read returns -1. The finally block
		        // closes the caller's stream even when reading throws, so the stream cannot be
		        // reused after this call.
		        Writer writer = new StringWriter();

		        char[] buffer = new char[2048];
		        try {
		            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		            int n;
		            while ((n = reader.read(buffer)) != -1) {
		                writer.write(buffer, 0, n);
		            }
		        } finally {
		            is.close();
		        }
		        String jsonString = writer.toString();
		        
		        return jsonString;
		    }
		
	// Load Full Screen Advertisement

public void load_full_ad()
{
	// A new interstitial is created on each call, so repeated copies each start their own ad
	// request.
	final InterstitialAd mInterstitial = new InterstitialAd(this);
	mInterstitial.setAdUnitId(getResources().getString(R.string.full_id));
	
	AdRequest adRequest = new AdRequest.Builder().build();
    mInterstitial.loadAd(adRequest);
    
 // Set the AdListener.
    mInterstitial.setAdListener(new ToastAdListener(this) {
      @Override
      public void onAdLoaded() {
          super.onAdLoaded();
  		// Shows the ad only when it reports itself loaded.
  		if (mInterstitial.isLoaded()) {
  	         mInterstitial.show();
  	       } 
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
          // A failed load only passes the error code to the base listener; nothing is shown to the
          // user.
          super.onAdFailedToLoad(errorCode);
      }
    });
    
}
}
