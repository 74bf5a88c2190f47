package com.fenvalin.enomera;

import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import com.fenvalin.enomera.tools.RulesDbAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main screen: a tab host where each tab runs its own activity, plus a banner and an About menu.
 */
public class ENomeraActivity extends TabActivity {

	/**
	 * Static, so it is reachable without an instance; each onCreate replaces it and onDestroy
	 * closes it. The tab activities open their own helpers.
	 */
	public static RulesDbAdapter dbHelper;
	public static Cursor cursor;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);  
        
        //Create a request to show banner ands show it
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        //Create a new instance of our data source.
        dbHelper = new RulesDbAdapter(this);
        //Open the database
        dbHelper.open();
        //Load all of the rules
        cursor = dbHelper.fetchAllRules();	                
        
        //Create the tab host and create the tabs        
        TabHost tabHost = getTabHost();	
		
        // Tab for Alphabetically
        TabSpec alphaSpec = tabHost.newTabSpec(this.getString(R.string.alphabetical));
        // The tab tag and label use the same localized string, so tags differ by language.
        alphaSpec.setIndicator(this.getString(R.string.alphabetical), getResources().getDrawable(R.drawable.sort_ascending));
        // Set the Alphabetically tab content
        Intent alphaIntent = new Intent(this, ListAlphabetically.class);
        alphaSpec.setContent(alphaIntent);
        
        // Tab for By Number
        TabSpec numberSpec = tabHost.newTabSpec(this.getString(R.string.bynumber));
        numberSpec.setIndicator(this.getString(R.string.bynumber), getResources().getDrawable(R.drawable.sort_number));
        // Set the By Number tab content
        Intent numberIntent = new Intent(this, ListByNumber.class);
        numberSpec.setContent(numberIntent);

        // Tab for Categories
        TabSpec typesSpec = tabHost.newTabSpec(this.getString(R.string.categories));
        typesSpec.setIndicator(this.getString(R.string.categories), getResources().getDrawable(R.drawable.category));
        // Set the Categories tab content
        Intent typesIntent = new Intent(this, ByType.class);
        typesSpec.setContent(typesIntent);

        // Tab for Categories2
        TabSpec category2Spec = tabHost.newTabSpec(this.getString(R.string.categories2));
        category2Spec.setIndicator(this.getString(R.string.categories2), getResources().getDrawable(R.drawable.category2));
        // Set the Categories2 tab content
        Intent category2Intent = new Intent(this, ByCategory2.class);
        category2Spec.setContent(category2Intent);

        // Tab for Search
        TabSpec searchSpec = tabHost.newTabSpec(this.getString(R.string.search));
        searchSpec.setIndicator(this.getString(R.string.search), getResources().getDrawable(R.drawable.search));
        // Set the search tab content
        Intent searchIntent = new Intent(this, SearchList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the search and legend intents carry FLAG_ACTIVITY_CLEAR_TOP; the other tabs'
        // intents have no flags.
        searchSpec.setContent(searchIntent);

        // Tab for Legend
        TabSpec LegendSpec = tabHost.newTabSpec(this.getString(R.string.Legend));
        LegendSpec.setIndicator(this.getString(R.string.Legend), getResources().getDrawable(R.drawable.question));
        // Set the legend tab content
        Intent LegendIntent = new Intent(this, Help.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LegendSpec.setContent(LegendIntent);

        // Adding the created tabs to the tabhost
        tabHost.addTab(alphaSpec); // Adding Alphabetically 
        tabHost.addTab(numberSpec); // Adding By Number 
        tabHost.addTab(typesSpec); // Adding By Categories 
        tabHost.addTab(category2Spec); // Adding By Categories2
        tabHost.addTab(searchSpec); // Adding search 
        tabHost.addTab(LegendSpec); // Adding legend
    }
  
    
  	public boolean onCreateOptionsMenu(Menu menu) {
  		super.onCreateOptionsMenu(menu);	
  		// Item id 0 must match case 0 in onOptionsItemSelected.
  		menu.add(0, 0, 0, this.getString(R.string.about_menu));
  		return true;
  	}
  	
  	//Handles the menu selection
	public boolean onOptionsItemSelected(MenuItem item){
		super.onOptionsItemSelected(item);
		boolean result = false;
		switch(item.getItemId()){
		case 0:
			ShowText(this.getString(R.string.about_text));
			result = true;
			break;
		// Unknown items return false, meaning not handled here.
		default:
			break;
		}	
		return result;
	}  	
	
	//Shows the text as a long toast
	public void ShowText(String mText){
		Toast.makeText(this, mText, Toast.LENGTH_LONG).show();
	}
	
	//Called when the tabs are destroyed
    @Override
    public void onDestroy()
    {
      // Closes the cursor and the helper opened in onCreate, the instances the static fields hold.
      super.onDestroy();
      cursor.close();
      
      //Close the database
      dbHelper.close();
    }
    
}
