/*
 * Checks the main screen's six tabs, its banner and its options menu. tab selects a tab on the
 * host and reads the current spec back through two shadows. tabScreen builds a fresh main screen,
 * takes the Intent of the tab at that index and starts that Intent's activity. The other test
 * classes use tabScreen so each screen starts as the tab host would start it.
 */
package com.fenvalin.enomera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** J1 and J2: the main screen's tabs, banner and About menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** The tab spec at this index of a started main screen, as the host reads it. */
	static ShadowTabHost.ShadowTabSpec tab(ENomeraActivity main, int index) {
		TabHost host = main.getTabHost();
		// The shadow reports only the current spec, so the tab must be selected first.
		host.setCurrentTab(index);
		// The inner shadowOf gives the TabHost's shadow, and the outer one wraps the returned
		// TabSpec.
		return shadowOf(shadowOf(host).getCurrentTabSpec());
	}

	/** Starts the screen of the tab at this index from the Intent that the main screen gives it. */
	static <T extends Activity> T tabScreen(Class<T> screen, int index) {
		// Each call sets up a new main screen, so no state carries over between calls.
		Intent intent = tab(Robolectric.setupActivity(ENomeraActivity.class), index).getContentAsIntent();
		// setup runs create, start and resume with the tab's Intent, as a started tab would
		// receive it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void startShowsSixTabsInOrderWithTheirActivities() {
		ENomeraActivity main = Robolectric.setupActivity(ENomeraActivity.class);
		String[] labels = { "A to Z", "By number", "Categories", "Groups", "Search", "Legend" };
		int[] icons = { R.drawable.sort_ascending, R.drawable.sort_number, R.drawable.category,
				R.drawable.category2, R.drawable.search, R.drawable.question };
		Class<?>[] screens = { ListAlphabetically.class, ListByNumber.class, ByType.class,
				ByCategory2.class, SearchList.class, Help.class };
		for (int i = 0; i < 6; i++) {
			ShadowTabHost.ShadowTabSpec spec = tab(main, i);
			assertEquals(labels[i], spec.getIndicatorLabel());
			assertEquals(icons[i], shadowOf(spec.getIndicatorIcon()).getCreatedFromResId());
			assertEquals(screens[i].getName(), spec.getContentAsIntent().getComponent().getClassName());
		}
		// There are exactly six tabs, so asking for index 6 throws.
		assertThrows(IndexOutOfBoundsException.class, () -> tab(main, 6));
		// In tests the banner slot holds the stub AdView, which loads no ad.
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void aboutMenuShowsTheAboutTextAsALongToast() {
		ENomeraActivity main = Robolectric.setupActivity(ENomeraActivity.class);
		// clickMenuItem takes a menu item id; id 0 is About, and true means it was handled.
		assertTrue(shadowOf(main).clickMenuItem(0));
		assertEquals(main.getString(R.string.about_text), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		// An item with an unknown id, here 7, is left unhandled and gives false.
		MenuItem other = new RoboMenuItem(7);
		assertFalse(main.onOptionsItemSelected(other));
	}
}
