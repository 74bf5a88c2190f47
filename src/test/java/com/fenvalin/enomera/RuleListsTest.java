/*
 * Checks the list tabs, the search box and the details screen under Robolectric, using the shipped
 * rules data. numbers reads the Number column of every adapter row, and assertRow checks one bound
 * row view against a rule. Each test starts its screen through MainScreenTest.tabScreen. The
 * details test follows a tap's Intent into ShowDescription and checks every field it shows.
 */
package com.fenvalin.enomera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3, J4, J7 and J9: the rule lists, the search and the details screen. */
@RunWith(RobolectricTestRunner.class)
public class RuleListsTest {

	static List<String> numbers(ListAdapter rows) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// getItem returns the adapter's Cursor moved to row i, so the same Cursor is read
			// again on each pass.
			Cursor c = (Cursor) rows.getItem(i);
			out.add(c.getString(c.getColumnIndex("Number")));
		}
		return out;
	}

	/** Checks a bound row: the mark and the number's colour follow the rule's colour. */
	static void assertRow(View row, String number, String name, int mark, int colour) {
		TextView numberView = (TextView) row.findViewById(R.id.number_entry);
		assertEquals(number, numberView.getText().toString());
		// The number's colour is compared as a resolved colour value, not as a resource id.
		assertEquals(row.getResources().getColor(colour), numberView.getCurrentTextColor());
		assertEquals(name, ((TextView) row.findViewById(R.id.name_entry)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		// The mark is identified by the resource id its drawable was made from.
		assertEquals(mark, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void alphabeticalListSortsByNameAndBindsEachRow() {
		ListAlphabetically screen = MainScreenTest.tabScreen(ListAlphabetically.class, 0);
		ListAdapter rows = screen.getListAdapter();
		// The order follows the Name column, so E129 (Allura Red AC) comes first and E102
		// (Tartrazine) last.
		assertEquals(Arrays.asList("E129", "E300", "E951", "E320", "E330", "E100", "E412", "E621",
				"E211", "E250", "E200", "E102"), numbers(rows));
		ListView list = screen.getListView();
		assertRow(rows.getView(0, null, list), "E129", "Allura Red AC", R.drawable.yellow, R.color.text_color_yellow);
	}

	@Test
	public void numberListKeepsIdOrderAndMarksEachColour() {
		ListByNumber screen = MainScreenTest.tabScreen(ListByNumber.class, 1);
		ListAdapter rows = screen.getListAdapter();
		// The order follows _id, which puts E100, E102 and E129 at rows 0 to 2.
		assertEquals(Arrays.asList("E100", "E102", "E129", "E200", "E211", "E250", "E300", "E320",
				"E330", "E412", "E621", "E951"), numbers(rows));
		ListView list = screen.getListView();
		assertRow(rows.getView(0, null, list), "E100", "Curcumin", R.drawable.green, R.color.text_color_green);
		assertRow(rows.getView(1, null, list), "E102", "Tartrazine", R.drawable.red, R.color.text_color_red);
		assertRow(rows.getView(2, null, list), "E129", "Allura Red AC", R.drawable.yellow, R.color.text_color_yellow);
	}

	@Test
	public void searchNarrowsByNumberNameOrLatinNameAndEmptyTextShowsAll() {
		SearchList screen = MainScreenTest.tabScreen(SearchList.class, 4);
		EditText box = (EditText) screen.findViewById(R.id.search_box);
		// The first entry of each case is the typed text and the rest are the expected numbers.
		// "TARTRA" matching Tartrazine shows that case is ignored, and "natrii" matches on the
		// Latin name.
		String[][] cases = {
				{ "e3", "E300", "E320", "E330" },
				{ "TARTRA", "E102" },
				{ "natrii", "E211", "E250", "E621" } };
		for (String[] c : cases) {
			box.setText(c[0]);
			// Runs the queued main-thread work so the new text has re-queried the list before it
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList(c).subList(1, c.length), numbers(screen.getListAdapter()));
		}
		// Only the list's current cursor stays managed: none that is closed, none left over.
		assertEquals(Arrays.asList(((CursorAdapter) screen.getListAdapter()).getCursor()),
				shadowOf(screen).getManagedCursors());
		// Clearing the box must restore the full list of 12 rules rather than leave the last
		// filter.
		box.setText("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, screen.getListAdapter().getCount());
	}

	@Test
	public void tapOnARuleShowsItsDetailsAndBackCloses() {
		ListByNumber screen = MainScreenTest.tabScreen(ListByNumber.class, 1);
		ListView list = screen.getListView();
		// Row 1 in number order is E102, and its row view and id are passed as a real tap would
		// pass them.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
		Intent shown = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowDescription.class.getName(), shown.getComponent().getClassName());

		ShowDescription details = Robolectric.buildActivity(ShowDescription.class, shown).setup().get();
		TextView name = (TextView) details.findViewById(R.id.name);
		assertEquals("E102 - Tartrazine", name.getText().toString());
		// A red rule's title is drawn in Color.RED, not in the list's red resource colour.
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals("Colours", text(details, R.id.group));
		// A rule with no subgroup shows the text "not available".
		assertEquals("not available", text(details, R.id.subgroup));
		// The type ids "1,4," are shown as their names, each followed by a comma, and drawn in
		// red.
		assertEquals("Dangerous,Banned in some countries,", text(details, R.id.type));
		assertEquals(Color.RED, ((TextView) details.findViewById(R.id.type)).getCurrentTextColor());
		assertEquals("May cause allergic reactions and hyperactivity in children.", text(details, R.id.warning));
		assertEquals("Synthetic lemon-yellow azo dye.", text(details, R.id.comment));

		// The back button finishes the details screen.
		details.findViewById(R.id.back).performClick();
		assertTrue(details.isFinishing());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
