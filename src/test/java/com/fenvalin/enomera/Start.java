/*
 * Prints the app's start-up state for a person reading the test output, with no assertions. It
 * sets up the main screen, prints its six tab labels, then starts the first tab's screen through
 * MainScreenTest.tabScreen and prints each row's number, name and colour.
 */
package com.fenvalin.enomera;

import android.database.Cursor;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does (mvn test -Dtest=Start): the launcher activity, then the first
 * tab's activity from the Intent the launcher gives it. Prints the tab labels and the first tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ENomeraActivity main = Robolectric.setupActivity(ENomeraActivity.class);
		for (int i = 0; i < 6; i++) {
			// Labels are printed numbered from 1, although the tabs are indexed from 0.
			System.out.println("tab " + (i + 1) + ": " + MainScreenTest.tab(main, i).getIndicatorLabel());
		}
		// tabScreen sets up a second main screen, separate from the one above.
		ListAlphabetically first = MainScreenTest.tabScreen(ListAlphabetically.class, 0);
		ListAdapter rows = first.getListAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Cursor c = (Cursor) rows.getItem(i);
			// Columns are separated by two spaces; color is printed as stored in the data.
			System.out.println(c.getString(c.getColumnIndex("Number")) + "  " + c.getString(c.getColumnIndex("Name"))
					+ "  " + c.getString(c.getColumnIndex("color")));
		}
	}
}
