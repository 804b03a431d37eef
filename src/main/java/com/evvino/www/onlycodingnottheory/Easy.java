/*
 * Shows a searchable list of 25 easy coding problems, loads a banner ad only while a network
 * connection exists, and offers a share action that reads a link from Firebase Realtime Database
 * before opening a plain-text send intent. onCreate inflates the views, fills the product list in
 * a fixed order, binds it to MyAdapter and wires the search box so each text change re-filters
 * through the adapter's filter. isonline is the shared connectivity check used both for the ad and
 * for sharing. onshare takes the clicked View, shows a progress dialog and dismisses it in either
 * database callback.
 */
package com.evvino.www.onlycodingnottheory;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Easy extends AppCompatActivity {

    //...firebase accessing
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Stays null until onshare runs; each call re-points it at the OCNT/share node.
     */
    DatabaseReference myRef = null;


    //Ui components

    EditText search;
    ListView listView;
    /**
     * Holds the dialog from the latest onshare call, and the database callbacks dismiss whatever
     * this field references when they fire.
     */
    ProgressDialog progressDialog;
    //...add for products all 25
    ArrayList<Product> mProductArrayList = new ArrayList<>();

    /**
     * Created in onCreate before the search listener is attached, so onTextChanged always finds it
     * set.
     */
    private MyAdapter adapter;
    //...admob
    AdView   mAdView;
    /**
     * Built once in onCreate and used only when the device is online at that moment.
     */
    AdRequest adRequest ;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy);

        //ad code
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        TextView backButton = findViewById(R.id.backbutto);
        mAdView = findViewById(R.id.adView);
        // The back label behaves like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        search = findViewById(R.id.searchbar);
        listView = findViewById(R.id.listview);
        listView.setTextFilterEnabled(true);
        //ad code from here
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        LinearLayout linearLayout = findViewById(R.id.advertise);
        // Only when online does the ad container get a fixed height and an ad request; offline,
        // its layout params stay as inflated.
        if (isonline()) {
            // Converts 120 dp to pixels with the screen density, e.g. density 2.0 gives 240 px,
            // and the int cast drops any fraction.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            mAdView.loadAd(adRequest);
        }
        //...made list all 25
        mProductArrayList.add(new Product("Even or Odd", true, 1));
        mProductArrayList.add(new Product("Prime or Not", true, 2));
        mProductArrayList.add(new Product("Largest of Three Numbers", true, 3));
        mProductArrayList.add(new Product("Make Simple Calculator", true, 4));
        mProductArrayList.add(new Product("Table of Number", true, 5));
        mProductArrayList.add(new Product("Add n Numbers", true, 6));
        mProductArrayList.add(new Product("Check Alphabet or Not", true, 7));
        mProductArrayList.add(new Product("Check Vowel or Not", true, 8));
        mProductArrayList.add(new Product("Add Digits of Number", true, 9));
        mProductArrayList.add(new Product("Prime Numbers in Range", true, 10));
        mProductArrayList.add(new Product("Factorial of Number", true, 11));
        mProductArrayList.add(new Product("Fahrenheit to Celsius", true, 12));
        mProductArrayList.add(new Product("Check Leap Year or Not", true, 13));
        mProductArrayList.add(new Product("Power of any Number", true, 14));
        mProductArrayList.add(new Product("Find Sum of an Array Elements", true, 15));
        mProductArrayList.add(new Product("Find the Simple Interest", true, 16));
        mProductArrayList.add(new Product("Percentage of Student", true, 17));
        mProductArrayList.add(new Product("Length of String", true, 18));
        mProductArrayList.add(new Product("Pattern Problem-1", true, 19));
        mProductArrayList.add(new Product("Add Two Matrices", true, 20));
        mProductArrayList.add(new Product("Reverse Array", true, 21));
        mProductArrayList.add(new Product("Transpose Matrix", true, 22));
        mProductArrayList.add(new Product("Lowercase to Uppercase",true,23));
        mProductArrayList.add(new Product("Frequency of Characters",true,24));
        mProductArrayList.add(new Product("Pattern Problem-2",true,25));

        // The adapter receives the full list built above; nothing is added to it afterwards.
        adapter = new MyAdapter(this, mProductArrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // item clicks do nothing here
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change, including clearing the box, passes the whole current text to the
                // filter, so results track the box contents rather than the last typed character.
                adapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //connectivity check
    public boolean isonline()
    {
        // getActiveNetworkInfo returns null when there is no default network, which is why the
        // null test comes first.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection still being set up counts as online, so the ad load or database read may
        // start before the link is usable.
        if(netInfo!=null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        else
            return false;
    }

    //share functionality
    public void onshare(View view)
    {
        if (isonline()) {
            // The dialog is indeterminate, with no progress value, and stays up until one of the
            // callbacks below dismisses it.
            progressDialog= ProgressDialog.show(Easy.this, "Getting Link...", "Processing...", true);
            myRef = database.getReference("OCNT").child("share");
            // The listener fires once with the current value and is then removed, so each tap on
            // share shares once.
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The stored value is read as a String and placed at the end of the share
                    // text.
                    final String OCNTURL = dataSnapshot.getValue(String.class);


                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, "Hi, Get the Only Coding Not Theory App on google play store, To download\n" + OCNTURL);
                        // Dismissing before startActivity means the dialog is already gone if the
                        // launch throws and the toast below is shown.
                        progressDialog.dismiss();
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed app accepts a plain-text send intent.
                        Toast.makeText(Easy.this, " Please install a messenger", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A cancelled read, such as one refused by database rules, closes the dialog
                    // and shows a long toast instead of sharing.
                    progressDialog.dismiss();
                    Toast.makeText(Easy.this, "Database Error try after sometime", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Offline, no dialog is shown and no database read is started.
            Toast.makeText(Easy.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
}
