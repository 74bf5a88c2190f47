/*
 * Shows one rule's details from a Bundle that the starting intent carries under
 * Intent.EXTRA_INTENT. It also loads a banner ad and closes on the back button. The title and type
 * text take their color from the bundle's color string.
 */
package com.fenvalin.enomera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShowDescription extends Activity {
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.showdescription);
        
        Intent startingIntent = getIntent();
        Bundle b;
        
        if (startingIntent != null){
        	b = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);        	
	    	// Without the bundle, the fields keep the layout's own text. With it, Color.parseColor
	    	// reads the color string, which must be in a form such as "#ff0000" or it throws
	    	// IllegalArgumentException.
	    	if (b != null){
	    		((TextView) findViewById(R.id.name)).setText(b.getString("title"));
	    		((TextView) findViewById(R.id.name)).setTextColor(Color.parseColor(b.getString("color")));
	    		((TextView) findViewById(R.id.group)).setText(b.getString("group"));
	    		((TextView) findViewById(R.id.subgroup)).setText(b.getString("subgroup"));
	    		((TextView) findViewById(R.id.type)).setText(b.getString("type"));
	    		((TextView) findViewById(R.id.type)).setTextColor(Color.parseColor(b.getString("color")));
	    		((TextView) findViewById(R.id.warning)).setText(b.getString("warning"));
	    		((TextView) findViewById(R.id.comment)).setText(b.getString("comment"));
	    		
	    	}
        }

        Button backbutton = (Button) findViewById(R.id.back);
    	//Create a request to show banner ands show it
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // This is a default request with no extra options set.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish() ends this activity and returns to whatever started it.
                finish();
            }
        });
    }
}
