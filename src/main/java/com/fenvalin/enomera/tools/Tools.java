/*
 * Collects one rule's details from `RulesDbAdapter` and starts `ShowDescription` with them.
 * `ShowRuleDetails` needs an already opened adapter. It reads the rule cursor, converts the type
 * ids to category names, closes the cursor, and sends all fields as strings in one `Bundle`.
 */
package com.fenvalin.enomera.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenvalin.enomera.ShowDescription;

public class Tools extends Activity {
	
	/**
	 * Context used both to build the `Intent` and to start the activity.
	 */
	Context  mcontext;
	public Tools(Context context) {
		mcontext =context;
		 }

	public ViewGroup mContainer;
	public void ShowRuleDetails(RulesDbAdapter db,int position, long id) {
		String title = "";
		String group = "";
		String subgroup = "";
		String type = "";
		String warning ="";
		String color ="";
		String comment = "";
		
		
		
		 // `fetchRule` leaves the cursor on its first row, so the columns are read without moving
		 // it.
		 Cursor  getdetail =db.fetchRule(id);
		    title = getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_NUMBER)) +" - "+ getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_NAME));
		    color = getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_COLOR));
		    group = getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_CATEGORY_NAME));
		    // Subgroup is always sent as the fixed text "not available".
		    subgroup = "not available";
		    type  = getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_TYPE));
		    // The raw type string of comma-separated category ids is replaced with category names
		    // via a second query on the same adapter.
		    type = db.fetchCategoriesNames(type);
		    warning = getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_WARNING));
		    comment = getdetail.getString(getdetail.getColumnIndexOrThrow(RulesDbAdapter.KEY_COMMENT));
		   
		    // Closed only after every column, including the type used for the name lookup, has
		    // been read.
		    getdetail.close();

		  	Intent itemintent = new Intent(mcontext, ShowDescription.class); 
           	Bundle b = new Bundle();
           	b.putString("title", title);
           	b.putString("color", color);
           	b.putString("group", group);
           	b.putString ("subgroup", subgroup);
           	b.putString ("type", type);
           	b.putString ("warning", warning);
           	b.putString ("comment", comment);
           	   	
           	// The whole `Bundle` is stored as one extra under the `EXTRA_INTENT` key, so the
           	// receiving activity must read that key to get the fields.
           	itemintent.putExtra(Intent.EXTRA_INTENT, b);
			mcontext.startActivity(itemintent);
		
	
	}	
}
