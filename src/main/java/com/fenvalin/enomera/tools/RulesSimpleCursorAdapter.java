/*
 * Binds each row of a rules cursor into a list item. It picks a red, yellow or green icon and
 * number text color from the color column, and fills the number and name views. It expects a
 * cursor with `color`, `Number` and `Name` columns, such as those returned by `RulesDbAdapter`
 * fetch methods.
 */
package com.fenvalin.enomera.tools;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.fenvalin.enomera.R;

public class RulesSimpleCursorAdapter extends SimpleCursorAdapter implements Filterable {

	public RulesSimpleCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		
		
	}
	@Override
	 public void bindView(View v, Context context, Cursor c) {
		 int colCol = c.getColumnIndex("color");
		  int numberCol = c.getColumnIndex("Number");
		  int nameCol = c.getColumnIndex("Name");
		  
		  String color_value = c.getString(colCol);
		  String name_text = null;
		  
		  TextView number_text = (TextView) v.findViewById(R.id.number_entry);
		  
		  // The icon, the number color and the number text are set only when the layout has a
		  // `number_entry` view; the name is handled independently below.
		  if (number_text != null) {
			  	ImageView  image=(ImageView) v.findViewById(R.id.icon);
			  	
			  	//#ff0000    red
				//#ffff00    yellow
				//anything else    green
			  	if(color_value.equalsIgnoreCase("#ff0000")){
			  		// Whole-string comparison ignoring case, so "#FF0000" is red, but a value that
			  		// only contains ff0000 falls through to green.
			  		image.setImageResource(R.drawable.red);
			  		number_text.setTextColor(context.getResources().getColor(R.color.text_color_red));
			  		
				}else if(color_value.equalsIgnoreCase("#ffff00")){
					image.setImageResource(R.drawable.yellow);
					number_text.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
					
				}else{
					image.setImageResource(R.drawable.green);
					number_text.setTextColor(context.getResources().getColor(R.color.text_color_green));
					
				}
			  	String number_value = c.getString(numberCol);
		   	number_text.setText(number_value);
		  	
		  	


		  } 
		
		  
		  // The name is read even when the layout lacks a name view; it is only shown if that view
		  // exists.
		  name_text = c.getString(nameCol);
		  TextView name_textview = (TextView) v.findViewById(R.id.name_entry);
		  
		  if (name_textview != null) {
			  name_textview.setText(name_text);
		  }
	 
	 }

}
