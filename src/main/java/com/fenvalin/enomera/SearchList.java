package com.fenvalin.enomera;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.fenvalin.enomera.tools.RulesDbAdapter;
import com.fenvalin.enomera.tools.RulesSimpleCursorAdapter;
import com.fenvalin.enomera.tools.Tools;

/**
 * List of all rules narrowed by the text typed in the search box.
 */
public class SearchList extends ListActivity {
    private Cursor cursor;
    ArrayAdapter<String> adapter = null;
    private EditText filterText = null;
    //db object
    public static RulesDbAdapter dbHelper;
    RulesSimpleCursorAdapter rules=null;
    
    Tools mtools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before the container and search box lookups, which otherwise return null.
        setContentView(R.layout.searchview_filter);
        
        mtools = new Tools(this);
        mtools.mContainer = (ViewGroup)findViewById(R.id.container);
 	    mtools.mContainer.setPersistentDrawingCache 
 	      (ViewGroup.PERSISTENT_ANIMATION_CACHE); 
 	    
        //Create a new instance of our data source.
        dbHelper = new RulesDbAdapter(this);
        //Open the database
        dbHelper.open();
        //Load all of the rules
        cursor = dbHelper.fetchAllRules();
        startManagingCursor(cursor);

        //Set the EditText for the search
        filterText = (EditText) findViewById(R.id.search_box);
        filterText.addTextChangedListener(filterTextWatcher);
        
        // The desired columns to be bound
        String[] columns = new String[] { "Number", "Name"};

        // the XML defined views which the data will be bound to
        int[] to = new int[] { R.id.number_entry,R.id.name_entry};
        
        // create the adapter using the cursor pointing to the desired data 
        rules = new RulesSimpleCursorAdapter(this, R.layout.list_item, cursor, columns, to);
                
        //Set the adapter to display the list of rules
        setListAdapter(rules);
        
        //Enable to filter with all the text
        getListView().setTextFilterEnabled(true);
    }

    @Override 
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        mtools.ShowRuleDetails(dbHelper, position, id);
       
    }
    
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	dbHelper.close();
    	// Detaches the watcher from the search box after the helper is closed.
    	filterText.removeTextChangedListener(filterTextWatcher);
    }
    
    private TextWatcher filterTextWatcher = new TextWatcher() {
    	
    	@Override
    	public void afterTextChanged(Editable s){}
    	
    	@Override
    	public void beforeTextChanged(CharSequence s, int start, int count, int after){}
    	
    	@Override
    	public void onTextChanged(CharSequence s, int start, int before, int count){
    		// The provider and conversion column are set again on every keystroke; column 1 turns
    		// a row into its filter string.
    		rules.setFilterQueryProvider(filterQueryProvider);
    		rules.setStringConversionColumn(1);
    		rules.notifyDataSetChanged();
    		// The cursor that runQuery returns becomes the adapter's cursor, and the adapter closes
    		// the one it replaces, so the activity stops managing that one.
    		rules.getFilter().filter(s.toString(), new Filter.FilterListener() {
    			public void onFilterComplete(int count) {
    				stopManagingCursor(cursor);
    				cursor = rules.getCursor();
    			}
    		});
    	}
    	
    };
    // Returns the filtered rules, or all rules when the constraint is empty
    private FilterQueryProvider filterQueryProvider = new FilterQueryProvider(){
    	// Both queries run on every call, and only one is returned; the other is closed. An empty
    	// constraint gives all rules; "ab" gives fetchFilteredRules("ab").
    	public Cursor runQuery(CharSequence constraint){
    		Cursor c;
    		Cursor cur;
    		c = dbHelper.fetchFilteredRules(constraint);
    		startManagingCursor(c);
    		cur = dbHelper.fetchAllRules();
    		startManagingCursor(cur);
    		if (constraint == null || constraint.length() == 0) {
    			stopManagingCursor(c);
    			c.close();
    			return cur;
    		}    		
    		stopManagingCursor(cur);
    		cur.close();
    		return c;    		
    	}
    };
}
