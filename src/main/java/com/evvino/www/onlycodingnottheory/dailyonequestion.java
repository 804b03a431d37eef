/*
 * Displays one daily question and opens the matching answer screen only after the user watches a
 * rewarded video to the end. onCreate reads title and index from the intent, keeps ques filled
 * from a live listener on dailyoneall/<index>/question, and starts loading a banner and a rewarded
 * ad. The button0 dialog does one of three things: it shows a loaded ad, waits for one with
 * waitingForAd set, or opens the answer at once if a load has already failed.
 * onRewardedVideoAdClosed starts dailyoneanswer with the same title and index extras when
 * completedVideos is exactly 1, then requests the next ad.
 */
package com.evvino.www.onlycodingnottheory;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The activity is its own rewarded-video listener, so the ad callbacks share failed, waitingForAd,
 * completedVideos and progressDialog82 with the click handlers.
 */
public class dailyonequestion extends AppCompatActivity implements RewardedVideoAdListener {

    FirebaseDatabase database=FirebaseDatabase.getInstance();
    RewardedVideoAd mad;
    DatabaseReference myRef=null;
    Intent i;
    /**
     * index is passed on unchanged to dailyoneanswer, which uses it as its own dailyoneall key.
     */
    String name=null,index;
    AdRequest adRequest;
    // failed: rewarded ad failed to load; waitingForAd: waiting for the ad to load before showing
    // it; completedVideos: videos played to the end
    int failed=0,waitingForAd=0,completedVideos=0;
    AdView mAdView;
    /**
     * Used for the ad wait dialog and for the link dialog in onshare; each dismiss closes
     * whichever one it holds at that moment.
     */
    ProgressDialog progressDialog82;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyonequestion);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mad = MobileAds.getRewardedVideoAdInstance(this);
        mad.setRewardedVideoAdListener(this);
        i=getIntent();
        mAdView = findViewById(R.id.adView);
        name=i.getStringExtra("title");
        index=i.getStringExtra("index");

        Button button0=findViewById(R.id.button0);
        final TextView b0=findViewById(R.id.backbutto);
        final TextView ques=findViewById(R.id.textview8);

        final TextView title=findViewById(R.id.textview1);

        LinearLayout lad=findViewById(R.id.advertise);

        // The ad load starts here so it can finish while the user reads the question.
        loadRewardedVideoAd();

        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        b0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title.setText(name);

        myRef = database.getReference("dailyoneall").child(index).child("question");

        // Updates ques on the first read and on every later change to the question node.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                ques.setText(value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(dailyonequestion.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();
            }
        });

        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline taps get only a toast; the dialog and the ad flags are left alone.
                if (isonline()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(dailyonequestion.this);
                    builder.setTitle("Advertisement");
                    builder.setMessage("For Solution You must have to watch advertise.");
                    builder.setIcon(R.drawable.ads);
                    builder.setCancelable(false);

                    builder.setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With an ad ready it plays now, and opening the answer is left to
                            // onRewardedVideoAdClosed.
                            if (mad.isLoaded()) {
                                mad.show();
                                // reset the completion count left over from a previous video
                                if(completedVideos==1){
                                    completedVideos--;
                                }
                            } else {
                                // After an earlier load failure the answer screen opens without an
                                // ad, with the same title and index this screen received.
                                if (failed == 1) {
                                    Intent i5 = new Intent(dailyonequestion.this, dailyoneanswer.class);
                                    i5.putExtra("title", name);
                                    i5.putExtra("index", index);
                                    startActivity(i5);
                                } else {
                                    // Closed by onRewardedVideoAdLoaded or
                                    // onRewardedVideoAdFailedToLoad, or by the user, since it is
                                    // cancelable.
                                    progressDialog82=ProgressDialog.show(dailyonequestion.this,"Loading Advertisement...","Please wait...",true);
                                    progressDialog82.setIcon(R.drawable.ads);
                                    // Backing out closes only this dialog. waitingForAd stays 1, so
                                    // a later load still shows the ad.
                                    progressDialog82.setCancelable(true);
                                    // onRewardedVideoAdLoaded shows the ad only while waitingForAd
                                    // is exactly 1.
                                    waitingForAd=1;
                                }

                            }
                        }

                    });
                    // Not Watch closes the dialog and leaves every ad flag as it was.
                    builder.setNegativeButton("Not Watch", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {
                    Toast.makeText(dailyonequestion.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Uses the question ad unit, a different string from the one dailyoneanswer loads. Results
     * come back through the callbacks below.
     */
    private void loadRewardedVideoAd() {
        mad.loadAd("YOUR_REWARDED_AD_UNIT_ID_QUESTION",
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    /**
     * A load that completes with no one waiting leaves the ad ready for mad.isLoaded() in the
     * Watch handler.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

        if(waitingForAd==1){
            progressDialog82.dismiss();
            mad.show();
            // reset the completion count left over from a previous video
            completedVideos=0;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * The answer opens only when exactly one completion was counted. A full view takes
     * completedVideos from 0 to 1, and the next ad shown puts it back to 0. An early close leaves
     * completedVideos at 0 and shows the toast.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        if(completedVideos==1){
            // Starts the answer screen with the two extras it reads in its onCreate.
            Intent i5 = new Intent(dailyonequestion.this, dailyoneanswer.class);
            i5.putExtra("title", name);
            i5.putExtra("index", index);
            startActivity(i5);
        }else{
            Toast.makeText(this, "Please Watch Complete Ads", Toast.LENGTH_LONG).show();
        }
        // Reloads after every close so a later Watch can find an ad ready. When the ad was shown
        // straight from Watch, waitingForAd was 0 and the decrement leaves it at -1, which
        // onRewardedVideoAdLoaded also treats as not waiting.
        loadRewardedVideoAd();
        // Clears the waiting flag set by Watch, taking waitingForAd from 1 to 0.
        waitingForAd--;

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * failed stays 1 from here on, since no code in this class resets it, so later Watch taps
     * without a ready ad open the answer directly. waitingForAd is left unchanged.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        failed=1;
        if(waitingForAd==1){
            progressDialog82.dismiss();
        }
    }

    /**
     * Raised only when a video plays to its end, before the close callback reads it.
     */
    @Override
    public void onRewardedVideoCompleted() {
        completedVideos++;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    /**
     * A connecting network counts as online. A null from getActiveNetworkInfo, meaning no default
     * network, gives false.
     */
    public boolean isonline(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }else{
            return false;
        }
    }


    /**
     * Shares only the app link read from OCNT/share, with no ad. The View parameter matches what a
     * layout onClick attribute requires.
     */
    public void onshare(View v) {

        if (isonline()) {

            progressDialog82 = ProgressDialog.show(dailyonequestion.this, "Getting Link...", "Processing...", true);
            myRef = database.getReference("OCNT").child("share");
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String value = dataSnapshot.getValue(String.class);
                    try {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, "Hi, Get the Only Coding Not Theory App on google play store, To download\n" + value);

                        // Dismissed before startActivity so the dialog is closed even when the
                        // catch below handles a missing share target.
                        progressDialog82.dismiss();

                        startActivity(send);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(dailyonequestion.this, " Please install a messenger", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    progressDialog82.dismiss();
                    Toast.makeText(dailyonequestion.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


    }
}
