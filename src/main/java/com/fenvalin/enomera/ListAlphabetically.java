package com.fenvalin.enomera;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvalin.enomera.tools.RulesDbAdapter;
import com.fenvalin.enomera.tools.RulesSimpleCursorAdapter;
import com.fenvalin.enomera.tools.Tools;

/**
 * Flat list of all rules sorted by name; tapping a row opens its details.
 */
public class ListAlphabetically extends ListActivity {
    //cursor from DB
    private Cursor cursor;
    //db object
    public static RulesDbAdapter dbHelper;
    
    Tools mtools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Create a new instance of our data source.
        dbHelper = new RulesDbAdapter(this);
        //Open the database
        dbHelper.open();
        //Load rules ordered by name
        cursor = dbHelper.fetchAllRulesByName();
        // The activity closes or requeries this cursor as its lifecycle changes.
        startManagingCursor(cursor);

        // Must run before findViewById below, otherwise the container lookup returns null.
        setContentView(R.layout.list);
        
        mtools = new Tools(this);
        mtools.mContainer = (ViewGroup)findViewById(R.id.container);
 	    mtools.mContainer.setPersistentDrawingCache 
 	      (ViewGroup.PERSISTENT_ANIMATION_CACHE); 
        
        // The desired columns to be bound
        String[] columns = new String[] { "Number", "Name"};

        // the XML defined views which the data will be bound to
        int[] to = new int[] { R.id.number_entry,R.id.name_entry};
        
        // create the adapter using the cursor pointing to the desired data 
        RulesSimpleCursorAdapter rules = new RulesSimpleCursorAdapter(this, R.layout.alpha_list_item, cursor, columns, to);
        
        //Set the adapter to display alphabetically ordered list of rules
        setListAdapter(rules);
    }
    
    @Override 
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position is the index in the name-sorted list and id is the row's _id.
        mtools.ShowRuleDetails(dbHelper, position, id);
       
    }
    
    
    @Override
    public void onDestroy()
    {
      // Closes the helper this activity opened; the static field holds the latest instance.
      super.onDestroy();
      
      //Close the database
      dbHelper.close();
    }

}
