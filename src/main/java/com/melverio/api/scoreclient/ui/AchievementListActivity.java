/*
 * Builds a plain text list of the registered achievements from the shared score client and shows
 * it as the whole screen. Each row is the achievement's name, a locked or unlocked tag read from
 * the stored flags, a line break, and then its current description.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every registered achievement in order: its name, whether it is unlocked, and its
 * current description.
 */
public class AchievementListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ScoreClientManager.getConfig must have run first; before that getInstance returns null
		// and the next line throws.
		ScoreClientUi client = ScoreClientManager.getInstance();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < client.config.achievements.size(); i++) {
			String[] achievement = client.config.achievements.get(i);
			// The loop index is the same key that isSubmitted uses, so rows follow the order in
			// which achievements were registered.
			rows.add(achievement[0] + (client.isSubmitted(i) ? " (unlocked)" : " (locked)") + "\n" + achievement[1]);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
