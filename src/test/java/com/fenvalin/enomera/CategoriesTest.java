/*
 * Checks the two grouped tabs and the legend under Robolectric, starting each screen from the
 * Intent that the main screen gives its tab. The helpers read an expandable list straight from its
 * adapter: group headers come back as TextViews, and children as Cursor rows whose Number column
 * is collected. A tap on a child is turned into the details Intent it starts. The expected numbers
 * and titles come from the shipped rules data.
 */
package com.fenvalin.enomera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5, J6 and J8: the two category tabs and the legend. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	static TextView group(ExpandableListActivity screen, int g) {
		// Inflates a fresh header with no view to reuse, and fails with ClassCastException unless
		// the adapter's group views are TextViews.
		return (TextView) screen.getExpandableListAdapter().getGroupView(g, false, null, screen.getExpandableListView());
	}

	static List<String> children(ExpandableListActivity screen, int g) {
		ExpandableListAdapter adapter = screen.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getChildrenCount(g); i++) {
			// The adapter hands back its Cursor already moved to that child's row, so the column
			// is read without moving it.
			Cursor c = (Cursor) adapter.getChild(g, i);
			out.add(c.getString(c.getColumnIndex("Number")));
		}
		return out;
	}

	/** Expands the group, taps its first child and returns the details that the tap starts. */
	static String tapFirstChild(ExpandableListActivity screen, int g) {
		ExpandableListView list = screen.getExpandableListView();
		list.expandGroup(g);
		// Runs the queued main-thread work so the expansion is in place before the flat position
		// is computed.
		shadowOf(Looper.getMainLooper()).idle();
		// Maps (group, first child) to a row of the flattened list; for a collapsed group this
		// lookup would not find the child.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
		list.performItemClick(null, flat, screen.getExpandableListAdapter().getChildId(g, 0));
		Intent shown = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowDescription.class.getName(), shown.getComponent().getClassName());
		// The title sits in a Bundle stored under the EXTRA_INTENT key, not directly in the
		// Intent's extras.
		return shown.getBundleExtra(Intent.EXTRA_INTENT).getString("title");
	}

	@Test
	public void categoriesGroupRulesByTypeAndColourTheTitleById() {
		ByType screen = MainScreenTest.tabScreen(ByType.class, 2);
		assertEquals(4, screen.getExpandableListAdapter().getGroupCount());
		// Group g must be coloured colours[g]: red, yellow, green, then orange for the banned
		// group.
		int[] colours = { R.color.text_color_red, R.color.text_color_yellow, R.color.text_color_green,
				R.color.text_color_orange };
		for (int g = 0; g < 4; g++) {
			assertEquals(screen.getResources().getColor(colours[g]), group(screen, g).getCurrentTextColor());
		}
		assertEquals("Banned in some countries", group(screen, 3).getText().toString());
		assertEquals(Arrays.asList("E102", "E211", "E250"), children(screen, 0));
		// E102 is in both group 0 and group 3, so one rule can be listed under several types.
		assertEquals(Arrays.asList("E102", "E129"), children(screen, 3));
		// Group 1's first child is E129, so the tap shows its number and name joined by " - ".
		assertEquals("E129 - Allura Red AC", tapFirstChild(screen, 1));
	}

	@Test
	public void categories2GroupRulesByTheirCategory() {
		ByCategory2 screen = MainScreenTest.tabScreen(ByCategory2.class, 3);
		assertEquals(6, screen.getExpandableListAdapter().getGroupCount());
		assertEquals("Preservatives", group(screen, 1).getText().toString());
		assertEquals(Arrays.asList("E200", "E211", "E250"), children(screen, 1));
		assertEquals("E300 - Ascorbic acid", tapFirstChild(screen, 2));
	}

	@Test
	public void legendShowsEachMarkBesideItsMeaning() {
		Help legend = MainScreenTest.tabScreen(Help.class, 5);
		ViewGroup lines = (ViewGroup) legend.findViewById(android.R.id.content);
		// The content frame's only child is the root of the help layout, whose three children are
		// the legend lines.
		lines = (ViewGroup) lines.getChildAt(0);
		int[] marks = { R.drawable.red, R.drawable.yellow, R.drawable.green };
		int[] meanings = { R.string.legend_red, R.string.legend_yellow, R.string.legend_green };
		assertEquals(3, lines.getChildCount());
		for (int i = 0; i < 3; i++) {
			TextView line = (TextView) lines.getChildAt(i);
			assertEquals(legend.getString(meanings[i]), line.getText().toString());
			// Index 0 of the compound drawables is the drawable left of the text, which must be
			// made from the matching mark.
			assertEquals(marks[i], shadowOf(line.getCompoundDrawables()[0]).getCreatedFromResId());
		}
	}
}
