/*
 * Shows the legend tab by inflating the help layout; it keeps no state and reads no data.
 */
package com.fenvalin.enomera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Legend tab: what the red, yellow and green marks of the rule lists mean.
 */
public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
