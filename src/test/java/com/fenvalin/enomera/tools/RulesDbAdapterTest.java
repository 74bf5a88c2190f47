/*
 * Checks the rules data calls against the database built from the shipped data file. Each test
 * opens its own adapter on the application context and closes it when done. numbers drains a
 * Cursor into its Number values and then closes the Cursor.
 */
package com.fenvalin.enomera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: the rules data calls on the database made from the shipped data file. */
@RunWith(RobolectricTestRunner.class)
public class RulesDbAdapterTest {

	static List<String> numbers(Cursor c) {
		List<String> out = new ArrayList<String>();
		// The Cursor starts before its first row, so moveToNext visits every row, and an empty
		// Cursor gives an empty list.
		while (c.moveToNext()) {
			out.add(c.getString(c.getColumnIndexOrThrow(RulesDbAdapter.KEY_NUMBER)));
		}
		// Closing here means a Cursor passed in can't be read afterwards.
		c.close();
		return out;
	}

	private RulesDbAdapter open() {
		return new RulesDbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@Test
	public void colourCallsSelectTheirRulesOnly() {
		RulesDbAdapter db = open();
		assertEquals(Arrays.asList("E102", "E211", "E250"), numbers(db.fetchRedRules()));
		assertEquals(Arrays.asList("E129", "E320", "E621", "E951"), numbers(db.fetchYellowRules()));
		assertEquals(Arrays.asList("E100", "E200", "E300", "E330", "E412"), numbers(db.fetchGreenRules()));
		db.close();
	}

	@Test
	public void deleteRemovesTheRuleForLaterOpensToo() {
		RulesDbAdapter db = open();
		// The first delete of _id 5 removes a row and gives true; the second finds none and gives
		// false.
		assertTrue(db.deleteRule(5));
		assertFalse(db.deleteRule(5));
		db.close();

		RulesDbAdapter again = open();
		List<String> left = numbers(again.fetchAllRules());
		// Twelve rules less the deleted E211 leaves 11, read through a fresh adapter after close.
		assertEquals(11, left.size());
		assertFalse(left.contains("E211"));
		again.close();
	}

	@Test
	public void fetchRuleJoinsItsGroupAndTypeIdsBecomeNames() {
		RulesDbAdapter db = open();
		Cursor rule = db.fetchRule(2);
		// The columns are read without moving, so fetchRule returns its Cursor already on the row.
		assertEquals("E102", rule.getString(rule.getColumnIndexOrThrow(RulesDbAdapter.KEY_NUMBER)));
		assertEquals("Colours", rule.getString(rule.getColumnIndexOrThrow(RulesDbAdapter.KEY_CATEGORY_NAME)));
		String type = rule.getString(rule.getColumnIndexOrThrow(RulesDbAdapter.KEY_TYPE));
		assertEquals("1,4,", type);
		// fetchCategoriesNames turns each comma-ended id into its name and keeps the trailing
		// commas.
		assertEquals("Dangerous,Banned in some countries,", db.fetchCategoriesNames(type));
		rule.close();
		// An unknown id gives an empty Cursor, not null.
		assertEquals(0, db.fetchRule(99).getCount());
		db.close();
	}
}
