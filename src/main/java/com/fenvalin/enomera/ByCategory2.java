/*
 * Lists rule categories as expandable groups, each expanding to the rules in that category, and
 * hands a tapped rule to Tools.ShowRuleDetails. onCreate opens the RulesDbAdapter before fillData,
 * because fillData and every later getChildrenCursor call query through it; onDestroy closes it.
 * fillData stores the _id column index of the category cursor in mGroupIdColumnIndex, which the
 * inner adapter reads each time it builds a child cursor. The adapter's bind overrides send group
 * rows to bindView and rule rows to bindViewChild, which draws a colored icon, the rule number and
 * its name.
 */
package com.fenvalin.enomera;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.fenvalin.enomera.tools.RulesDbAdapter;
import com.fenvalin.enomera.tools.Tools;

public class ByCategory2 extends ExpandableListActivity {	
	
	/**
	 * Column index of _id in mGroupsCursor. fillData sets it before the adapter exists, so it is
	 * valid by the time getChildrenCursor runs.
	 */
	private int mGroupIdColumnIndex;
	private MyExpandableListAdapter mAdapter;
	private Cursor mGroupsCursor;
    private RulesDbAdapter dbHelper;    
  	Tools mtools;
	    
  	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.expandable_list);
              
        mtools = new Tools(this);
        // This runs after setContentView. Before that, findViewById would return null and the next
        // call would throw.
        mtools.mContainer = (ViewGroup)findViewById(R.id.container);
 	    mtools.mContainer.setPersistentDrawingCache 
 	      (ViewGroup.PERSISTENT_ANIMATION_CACHE); 
	  
        //Create a new instance of our data source.
        dbHelper = new RulesDbAdapter(this);
        //Open the database
        dbHelper.open();
        
        //Fill the data
        fillData();
    }
    
    @Override
    public void onDestroy()
    {
      super.onDestroy();
      
      //Close the database
      dbHelper.close();
    }
    
    @Override 
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        super.onChildClick(parent, v, groupPosition, childPosition, id);
        // childPosition is the index within the expanded group. Returning true marks the click as
        // handled.
        mtools.ShowRuleDetails(dbHelper, childPosition, id);
        return true;
    }
    
    //Fill the interface with data
    private void fillData() {        
        //Get all of the categories from the database and create the item list
        mGroupsCursor = dbHelper.fetchAllCategories2();
        // The activity deactivates, requeries and finally closes managed cursors along its
        // lifecycle, so onDestroy closes only the helper.
        startManagingCursor(mGroupsCursor);
        
        // Throws IllegalArgumentException when the query has no _id column. Cursor tree adapters
        // also rely on that column for row ids.
        mGroupIdColumnIndex = mGroupsCursor.getColumnIndexOrThrow("_id");            
        
        mAdapter = new MyExpandableListAdapter(mGroupsCursor,
                this, 
                R.layout.expandable_list_item_1,
                R.layout.list_item,                 
                new String[] {"category_name"}, 
                new int[] { android.R.id.text1 },
                new String[] {"Number", "Name" },
                new int[] { R.id.number_entry, R.id.name_entry });
        setListAdapter(mAdapter);
    }
    
    public class MyExpandableListAdapter extends SimpleCursorTreeAdapter implements Filterable {


		public MyExpandableListAdapter(Cursor cursor, Context context,
				int groupLayout, int childLayout, String[] groupFrom,
				int[] groupTo, String[] childrenFrom, int[] childrenTo) {
			super(context, cursor, groupLayout, groupFrom, groupTo, childLayout,
					childrenFrom, childrenTo);
		}

		@Override
		protected Cursor getChildrenCursor(Cursor groupCursor) {
            // groupCursor is positioned on the group being expanded. A category row whose _id is 3
            // fetches fetchRulesbyCategory2(3).
            Cursor rulesCursor = dbHelper.fetchRulesbyCategory2(groupCursor.getLong(mGroupIdColumnIndex));
            // Managed like the group cursor, so each child cursor is closed with the activity.
            startManagingCursor(rulesCursor);

            return rulesCursor;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			//We take the base view
			return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}
		
		@Override
		protected void bindChildView(View view, Context context, Cursor cursor,
				boolean isLastChild) {
			bindViewChild(view, context, cursor);
		}
		
		@Override
		protected void bindGroupView(View view, Context context, Cursor cursor,
				boolean isExpanded) {
			bindView(view, context, cursor);
		}
		
		public void bindView(View v, Context context, Cursor c) {
      	  
		    //Bind the category title
		    TextView m_text = (TextView)v.findViewById(android.R.id.text1);		               
		    String name_value = c.getString(c.getColumnIndex("category_name"));
		    m_text.setText(name_value);
		      
		      
		}
		
		public void bindViewChild(View v, Context context, Cursor c) {
			int colCol,numberCol,nameCol;
			String color_value,number_value,name_value;
      		TextView number_text,name_text;				      
			
			colCol = c.getColumnIndex("color");			
			numberCol = c.getColumnIndex("Number");
			nameCol = c.getColumnIndex("Name");
			
	      	color_value = c.getString(colCol);
	      	
	      	number_text = (TextView)v.findViewById(R.id.number_entry);
	    	// The icon and number are set only when the row layout has a number_entry view, and
	    	// the icon is looked up only inside that check.
	    	if (number_text != null) {
	    		ImageView image = (ImageView)v.findViewById(R.id.icon);                
	    		// The comparison ignores case: "#FF0000" gives the red icon, "#ffff00" the yellow
	    		// one, and any other value, such as "#00ff00", falls through to green.
	    		if(color_value.equalsIgnoreCase("#ff0000")){
	    			image.setImageResource(R.drawable.red);
	    		}else if(color_value.equalsIgnoreCase("#ffff00")){
	    			image.setImageResource(R.drawable.yellow);
	    		}else{
	    			image.setImageResource(R.drawable.green);
	    		}
	    		
	            number_value = c.getString(numberCol);                
	            number_text.setText(number_value);
	        }
	      
	        //Bind the text for the current view
	        name_value = c.getString(nameCol);
	        // The name is set separately from the number branch, so a layout with only name_entry
	        // still shows the name.
	        name_text = (TextView)v.findViewById(R.id.name_entry);
	        if (name_text != null) {
	        	name_text.setText(name_value);
	        }
		}
	}


}
