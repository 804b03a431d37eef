/*
 * Displays the answer to one daily question and lets the user share the question with its answer
 * after watching a rewarded video. onCreate takes the index extra, attaches a live listener on
 * dailyoneall/<index>/answer that fills the screen and answerText, and starts loading both a
 * banner and a rewarded ad. The Share dialog does one of three things: it shows a loaded ad, waits
 * for one with waitingForAd set, or shares at once if a load has already failed. The ad callbacks
 * then decide from completedVideos whether to share. Each share path reads the question and then
 * the OCNT/share link in nested one-shot reads before sending a plain-text ACTION_SEND intent.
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
 * The activity is its own rewarded-video listener, so the ad callbacks below share failed,
 * waitingForAd, completedVideos and progressDialog82 with the click handlers.
 */
public class dailyoneanswer extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * One database handle; each read below builds its reference from it by path.
     */
    FirebaseDatabase database=FirebaseDatabase.getInstance();
    /**
     * Holds whichever reference was read last and is overwritten before each read. The live answer
     * listener stays attached to the reference it was registered on even after this field changes.
     */
    DatabaseReference myRef=null;
    Intent i;
    String name=null,index,which=null;
    AdRequest adRequest;
    // failed: rewarded ad failed to load; waitingForAd: waiting for the ad to load before showing
    // it; completedVideos: videos played to the end
    int failed=0,waitingForAd=0,completedVideos=0;
    /**
     * The one dialog field used by every flow. Each callback dismisses whatever dialog it holds at
     * that moment, so a newer dialog replaces the reference to an older one.
     */
    ProgressDialog progressDialog82;
    RewardedVideoAd mad;
    AdView mAdView;
    LinearLayout lad;
    /**
     * Filled only by the answer listener in onCreate and read by the share text. Until that
     * listener first fires it is null, and string concatenation writes null in its place.
     */
    String answerText=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyoneanswer);

        // The rewarded ad object is created and given this activity as listener before any load is
        // requested, so the load callbacks reach this class.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mad = MobileAds.getRewardedVideoAdInstance(this);
        mad.setRewardedVideoAdListener(this);

        final TextView b0=findViewById(R.id.backbutto);
        final TextView title=findViewById(R.id.textview1);
        mAdView = findViewById(R.id.adView);

        Button share=findViewById(R.id.button0);

        // index is the child key under dailyoneall for both the answer read here and the question
        // reads in the share paths.
        i=getIntent();
        final TextView answer=findViewById(R.id.textview8);
        name=i.getStringExtra("title");
        index=i.getStringExtra("index");
        lad= findViewById(R.id.advertise);

        title.setText(name);

        // The ad is requested up front so it is usually ready by the time Share is tapped. If
        // loading fails, the failed flag is set and a waiting dialog is closed.
        loadRewardedVideoAd();

        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        b0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before the dialog, so an offline tap gets only a toast
                // and the ad flags stay untouched.
                if (isonline()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(dailyoneanswer.this);
                    builder.setTitle("Advertisement");
                    builder.setMessage("For Sharing You must have to watch advertise.");
                    builder.setIcon(R.drawable.ads);
                    // Not cancelable, so the dialog closes only through Watch or Not Watch.
                    builder.setCancelable(false);

                    builder.setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A ready ad plays at once, and sharing is then left to
                            // onRewardedVideoAdClosed.
                            if (mad.isLoaded()) {
                                mad.show();

                                // reset the completion count left over from a previous video
                                if (completedVideos == 1) {
                                    completedVideos--;
                                }
                            } else {
                                // After any earlier load failure the ad is skipped and the share
                                // runs here directly, with the same nested reads as
                                // onRewardedVideoAdClosed.
                                if (failed == 1) {
                                    final String[] que = new String[1];
                                    // Dismissed in each success and error branch below, including
                                    // just before startActivity.
                                    progressDialog82 = ProgressDialog.show(dailyoneanswer.this, "Getting Data...", "Processing...", true);
                                    myRef = database.getReference("dailyoneall").child(index).child("question");

                                    // Each read fires once with the current value, so each Watch
                                    // shares once.
                                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            String value = dataSnapshot.getValue(String.class);
                                            que[0] = value;
                                            // The link read starts only after the question has
                                            // arrived, so que[0] is set before the text is built.
                                            // que is a one-element array because the inner
                                            // listener cannot assign a local variable.
                                            myRef = database.getReference("OCNT").child("share");
                                            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                    String value = dataSnapshot.getValue(String.class);

                                                    try {
                                                        Intent send = new Intent(Intent.ACTION_SEND);
                                                        send.setType("text/plain");
                                                        // With question Q, answer A and link L, the text is
                                                        // the Question label, one blank line, Q, two blank
                                                        // lines, the Answer label, one blank line, A, one
                                                        // blank line, the store line, then L on its own
                                                        // line.
                                                        send.putExtra(Intent.EXTRA_TEXT, "Question :\n\n" + que[0] + "\n\n\nAnswer :\n\n" + answerText + "\n\nGet the Only Coding Not Theory App on google play store, To download\n" + value);

                                                        // The dialog is closed before startActivity, so it
                                                        // is gone even when no app accepts the intent and
                                                        // the catch shows the toast.
                                                        progressDialog82.dismiss();
                                                        startActivity(send);
                                                    } catch (ActivityNotFoundException anf) {
                                                        Toast.makeText(dailyoneanswer.this, " Please install a messenger", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                                    progressDialog82.dismiss();
                                                    Toast.makeText(dailyoneanswer.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            progressDialog82.dismiss();
                                            Toast.makeText(dailyoneanswer.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();

                                        }
                                    });
                                } else {
                                    // No ad yet and no failure: this wait dialog stays up until
                                    // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad
                                    // closes it.
                                    progressDialog82 = ProgressDialog.show(dailyoneanswer.this, "Loading Advertisement...", "Please wait...", true);
                                    progressDialog82.setIcon(R.drawable.ads);
                                    // Backing out closes only this dialog. waitingForAd stays 1, so
                                    // a later load still shows the ad.
                                    progressDialog82.setCancelable(true);
                                    // Marks that the user is waiting. onRewardedVideoAdLoaded
                                    // shows the ad only when waitingForAd is exactly 1.
                                    waitingForAd = 1;
                                }
                            }

                        }

                    });
                    // Not Watch closes the dialog and leaves failed, waitingForAd and
                    // completedVideos as they were.
                    builder.setNegativeButton("Not Watch", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {
                    Toast.makeText(dailyoneanswer.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // This one listener fills both the answer on screen and answerText for sharing.
        myRef = database.getReference("dailyoneall").child(index).child("answer");

        // Fires once with the current value and again on every later change, so answerText follows
        // the database while the listener stays attached.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                answerText=value;
                answer.setText(value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(dailyoneanswer.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the rewarded ad; the outcome arrives only through onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad. Called from onCreate and after each close.
     */
    private void loadRewardedVideoAd() {
        mad.loadAd("YOUR_REWARDED_AD_UNIT_ID_ANSWER",
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    /**
     * A load that finishes before any Watch tap does nothing here and leaves the ad ready for
     * mad.isLoaded() in the Watch handler.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

        if (waitingForAd == 1) {
            progressDialog82.dismiss();
            mad.show();
            // reset the completion count left over from a previous video
            completedVideos = 0;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Sharing is granted only when exactly one completion was counted. For example, a full view
     * takes completedVideos from 0 to 1 and this close shares; the next ad shown puts
     * completedVideos back to 0 before that video runs. Closing a video early leaves
     * completedVideos at 0 and shows the toast instead.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        if (completedVideos == 1) {

            final String[] que = new String[1];
            progressDialog82 = ProgressDialog.show(dailyoneanswer.this, "Getting Data...", "Processing...", true);
            // Same question-then-link read as the failed-load branch in the Watch handler.
            myRef = database.getReference("dailyoneall").child(index).child("question");

            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String value = dataSnapshot.getValue(String.class);
                    que[0] = value;
                    myRef = database.getReference("OCNT").child("share");
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String value = dataSnapshot.getValue(String.class);

                            try {
                                Intent send = new Intent(Intent.ACTION_SEND);
                                send.setType("text/plain");
                                send.putExtra(Intent.EXTRA_TEXT, "Question :\n\n" + que[0] + "\n\n\nAnswer :\n\n" + answerText + "\n\nGet the Only Coding Not Theory App on google play store, To download\n" + value);

                                progressDialog82.dismiss();
                                startActivity(send);
                            } catch (ActivityNotFoundException anf) {
                                Toast.makeText(dailyoneanswer.this, " Please install a messenger", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressDialog82.dismiss();
                            Toast.makeText(dailyoneanswer.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    progressDialog82.dismiss();
                    Toast.makeText(dailyoneanswer.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();

                }
            });

        } else {
            Toast.makeText(this, "Please Watch Complete Ads", Toast.LENGTH_LONG).show();
        }
        // A fresh ad is requested after every close, whether or not sharing was granted, so the
        // next Watch can find it loaded. When the ad was shown straight from Watch, waitingForAd
        // was 0 and the decrement below leaves it at -1. onRewardedVideoAdLoaded also treats -1 as
        // not waiting, and the next Watch assigns 1 again.
        loadRewardedVideoAd();
        // Clears the waiting flag set by Watch, taking waitingForAd from 1 to 0.
        waitingForAd--;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Sets failed, and nothing in this class sets it back to 0, so every later Watch without a
     * loaded ad shares with no ad. A waiting dialog is closed, but waitingForAd is left at 1.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        failed = 1;
        if (waitingForAd == 1) {
            progressDialog82.dismiss();
        }
    }

    /**
     * Counts a video played to its end; it runs before the close callback reads the count.
     */
    @Override
    public void onRewardedVideoCompleted() {
        completedVideos++;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    /**
     * A connecting network counts as online. getActiveNetworkInfo returns null when there is no
     * default network, which gives false.
     */
    public boolean isonline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shares only the app link, with no question, answer or ad. It takes a View, the signature a
     * method named in a layout onClick attribute must have.
     */
    public void onshare(View v) {

        if (isonline()) {

            // Shown before the single link read and dismissed in both of its outcomes.
            progressDialog82 = ProgressDialog.show(dailyoneanswer.this, "Getting Link...", "Processing...", true);
            myRef = database.getReference("OCNT").child("share");
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String value = dataSnapshot.getValue(String.class);

                    try {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, "Hi, Get the Only Coding Not Theory App on google play store, To download\n" + value);

                        progressDialog82.dismiss();

                        startActivity(send);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(dailyoneanswer.this, " Please install a messenger", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    progressDialog82.dismiss();
                    Toast.makeText(dailyoneanswer.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

}
