/*
 * Plays a set of bundled media tracks in a VideoView, picked from a seven-cell grid, and shows
 * four banner ads and an interstitial. onCreate wires the grid and ads, then starts the
 * auto-advancing chain at "Music 1". A grid tap goes to playSaxo, which either restarts that chain
 * or plays one track on a loop. playAll advances through the chain by storing the next title in
 * judulSaxo2 and calling itself again when a track completes. The back key and the interstitial's
 * close handler share the gridClick flag to decide when the EXIT/SHARE dialog appears.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {

	private MediaController mediaControls1;
	private AdView mAdView, mAdView2, mAdView3, mAdView4;
	
	private GridView gridView;

	/**
	 * True after a grid tap and false after the back key, so onAdClosed only opens the exit dialog
	 * when the back key showed the ad.
	 */
	private boolean gridClick;

	private int widthLayar;
	private Animation animSlide;
	private int nomorJudul;
	private String judulSaxo;
	/**
	 * The title playAll moves to when the current track completes. Each case of playAll sets it.
	 */
	private String judulSaxo2;
	/**
	 * Both playSaxo and playAll switch on these exact strings, read back from the tapped cell's
	 * text. Renaming an entry means changing the matching case labels too. Index 0 is the "Play
	 * All" entry.
	 */
	static final String[] titles = new String[] { "Play All", "Music 1",
			"Music 2", "Music 3", "Music 4", "Music 5", "Music 6" };
	/**
	 * The last tapped cell. getView repaints it amber every time the adapter binds a view.
	 */
	private TextView tvClicked;
	private LinearLayout layoutInduk;
	private InterstitialAd mInterstitialAd;
	private TextView tv_message;
	private VideoView myVideoView1;
    /**
     * Offset used by both onPrepared handlers. Only its initializer sets it, so the start() branch
     * is the one that runs.
     */
    private int position = 0;
    /**
     * -1 means no cell has been tapped yet.
     */
    private int  previousSelectedPosition = -1;
	private Handler handler = new Handler();

	float posisiX = 0;
	private Drawable[] backgrounds = new Drawable[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);
		// keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		nomorJudul = 1;

		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// A freshly created interstitial is not loaded yet, so this always requests the first ad.
		if (!mInterstitialAd.isLoaded()) {
			requestNewInterstitial();

		}

		// A shown interstitial has to be loaded again before it can show a second time, so closing
		// it requests a new one right away.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				if (!gridClick) {
					showDialogFinish();
				}
			}

		});

		// Look up the AdView as a resource and load a request.
		mAdView = this.findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	
		
		// Look up the AdView as a resource and load a request.
		mAdView2 = this.findViewById(R.id.ad_view2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView2.loadAd(adRequest2);
		// Look up the AdView as a resource and load a request.
		mAdView3 = this.findViewById(R.id.ad_view3);
		AdRequest adRequest3 = new AdRequest.Builder().build();
		mAdView3.loadAd(adRequest3);
		
		// Look up the AdView as a resource and load a request.
		mAdView4 = this.findViewById(R.id.ad_view4);
		AdRequest adRequest4 = new AdRequest.Builder().build();
		mAdView4.loadAd(adRequest4);
		
		gridView = findViewById(R.id.gridView1);
		
		 tv_message = findViewById(R.id.tv_message);
		// A mutable copy of titles that getView reads by index.
		final List<String> titleList = new ArrayList<String>(
				Arrays.asList(titles));

		// Set custom adapter
		
		gridView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titleList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view;
				tv.setTextColor(Color.WHITE);
				
				if (tvClicked != null) {
					tvClicked.setTextColor(Color.parseColor("#FFC107"));
				}

				tv.setGravity(Gravity.CENTER);
				tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tv.setText(titleList.get(position));
				return view;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {


				// The visible label is the key playSaxo switches on.
				judulSaxo = ((TextView) view).getText().toString();
				tvClicked = (TextView) view;
				tvClicked.setTextColor(Color.parseColor("#FFC107"));
				// getChildAt returns null for -1, but this view is only used after the -1 check.
				// For example, tapping "Music 2" (position 2) and then "Music 4" (position 4)
				// resets child 2 to white and stores 4. Tapping the same cell twice leaves it
				// amber.
				TextView previousSelectedView = (TextView) gridView.getChildAt(previousSelectedPosition);
			    if(previousSelectedPosition != -1 && previousSelectedPosition != position) {
					previousSelectedView.setSelected(false);
					previousSelectedView.setTextColor(Color.WHITE);
			        
			    }
			    previousSelectedPosition = position;
			    
				playSaxo(judulSaxo);
				// Set before the ad is shown, so onAdClosed sees true and skips the exit dialog.
				gridClick = true;

				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});
		
		// Must be looked up before playAll runs, because playAll configures this view.
		myVideoView1 = findViewById(R.id.video_view1);
		judulSaxo = "Music 1";
		// Starts the chain at the first track as soon as the screen opens.
		playAll(judulSaxo);
		tv_message.setText("Title : Without you - Saxophone 1");

	}

	/**
	 * Scales dp by the display density and truncates to int. For example, 10 dp at density 2.0
	 * gives 20 px.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps) {
		Resources r = activity.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dps, r.getDisplayMetrics());
		return px;
	}


	/**
	 * The public signature taking a View is the form a layout onClick attribute needs.
	 */
	public void share(View view) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.exampleapps.without.you");
		sendIntent.setType("text/plain");
		startActivity(Intent
				.createChooser(sendIntent, "Share WITHOUT YOU"));
	}

	public void otherApps(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=sampleapps"));
		startActivity(i);

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * "Play All" restarts the chain from "Music 1" through playAll. Any other title plays on its
	 * own, and the player is set to loop so that track repeats instead of advancing.
	 */
	public void playSaxo(String judul) {
		if (judul.equals("Play All")) {
			judulSaxo = "Music 1";
			playAll(judulSaxo);
		} else {
			
	        // Created once and then shared by playSaxo and playAll, which both anchor it to the
	        // same VideoView.
	        if (mediaControls1 == null) {
	            mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
	            
	        }
	        
	        try {
	             // Set media controller
	            mediaControls1.setAnchorView(myVideoView1);
	            myVideoView1.setMediaController(mediaControls1);
	            
	            // A title that matches no case leaves the current source unchanged, but the
	            // prepared listener below is still replaced.
	            switch (judul) {
				case "Music 1":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone1));
					tv_message.setText("Title : Without you - Saxophone 1");
					break;
				case "Music 2":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violin));
					tv_message.setText("Title : Without you - Violin");
					break;
				case "Music 3":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone2));
					tv_message.setText("Title : Without you - Saxophone 2");
					break;
				case "Music 4":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.electric_guitar));
					tv_message.setText("Title : Without you - Electric guitar");
					break;
				case "Music 5":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.classic_guitar));
					tv_message.setText("Title : Without you - Classic guitar");
					break;
				case "Music 6":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano_midi_synthesia));
					tv_message.setText("Title : Without you - Piano midi synthesia");
					break;

				default:
					break;
				}
	            } catch(Exception e) {
	            }
	        myVideoView1.requestFocus();
	        // Runs after the new source is prepared. Seeking and starting before that point would
	        // act on a player that is not ready.
	        myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	            
	        @Override
	        public void onPrepared(MediaPlayer mp) {

	        mp.setLooping(true);
	        myVideoView1.seekTo(position);
	            	if (position == 0) {
	            		myVideoView1.start();
	            	} else {
	            		myVideoView1.pause();
	                    }
	            }
	        });
			
		}

	}
	
	/**
	 * Plays the given title and records its successor. The completion listener then feeds that
	 * successor back into this method. The order is 1→2→3→4→5→6→1 and never stops on its own. For
	 * example, "Music 5" sets judulSaxo2 to "Music 6", and that track in turn sets it back to
	 * "Music 1".
	 */
	public void playAll(String judul) {
		if (mediaControls1 == null) {
            mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
            
        }
        
        try {
             // Set media controller
            mediaControls1.setAnchorView(myVideoView1);
            myVideoView1.setMediaController(mediaControls1);	
			switch (judul) {
			case "Music 1":
				judulSaxo2 = "Music 2";
				myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone1));
				tv_message.setText("Title : Without you - Saxophone 1");
				break;
				
			case "Music 2":
				judulSaxo2 = "Music 3";
				myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violin));
				tv_message.setText("Title : Without you - Violin");
				break;
				
			case "Music 3":
				judulSaxo2 = "Music 4";
				myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone2));
				tv_message.setText("Title : Without you - Saxophone 2");
				break;
				
			case "Music 4":
				judulSaxo2 = "Music 5";
				myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.electric_guitar));
				tv_message.setText("Title : Without you - Electric guitar");
				break;
								
			case "Music 5":
				judulSaxo2 = "Music 6";
				myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.classic_guitar));
				tv_message.setText("Title : Without you - Classic guitar");
				break;
				
			case "Music 6":
				judulSaxo2 = "Music 1";
				myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano_midi_synthesia));
				tv_message.setText("Title : Without you - Piano midi synthesia");
				break;
				

			default:
				break;
			}
            } catch(Exception e) {
               
            }
        myVideoView1.requestFocus();
        myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            
        @Override
        public void onPrepared(MediaPlayer mp) {

        // No looping is set here, unlike playSaxo, so the completion callback below can fire.
        myVideoView1.seekTo(position);
            	if (position == 0) {
            		myVideoView1.start();
            	} else {
            		myVideoView1.pause();
                    }
        		// continue with the next title when this one ends
        		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        			@Override
        			public void onCompletion(MediaPlayer mp) {
        				playAll(judulSaxo2);
        			}
        		});
            }
        });
		
	}
	
	

	/**
	 * Banners are paused before super.onPause, and resumed after super.onResume below, so they
	 * only run while the activity is in the foreground.
	 */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView2 != null) {
			mAdView2.pause();
		}
		if (mAdView3 != null) {
			mAdView3.pause();
		}
		if (mAdView4 != null) {
			mAdView4.pause();
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView2 != null) {
			mAdView2.resume();
		}
		if (mAdView3 != null) {
			mAdView3.resume();
		}
		if (mAdView4 != null) {
			mAdView4.resume();
		}
		
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		if (mAdView3 != null) {
			mAdView3.destroy();
		}
		if (mAdView4 != null) {
			mAdView4.destroy();
		}
		
		super.onDestroy();
	}

	/**
	 * Back clears gridClick, then either shows a loaded interstitial, whose close handler opens
	 * the dialog, or opens the dialog directly. All other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gridClick = false;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				showDialogFinish();
			}
			// Consumed, so that the default back handling does not finish the activity under the dialog.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is cancelable, so dismissing it leaves the activity and playback running. SHARE
	 * closes the dialog and opens the share chooser. EXIT finishes the activity.
	 */
	private void showDialogFinish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.AlertDialogStyle);
		builder.setTitle("WITHOUT YOU");
		builder.setMessage("Do you want to EXIT or SHARE ?");
		builder.setCancelable(true);
		builder.setPositiveButton("SHARE",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						share2();
					}
				});

		builder.setNegativeButton("EXIT",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	/**
	 * Same chooser flow as share, but without the View parameter so the dialog's button can call
	 * it. The text it shares differs from the one in share.
	 */
	private void share2() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.sampleapps.without.you");
		sendIntent.setType("text/plain");
		startActivity(Intent
				.createChooser(sendIntent, "Share WITHOUT YOU"));
	}
}
