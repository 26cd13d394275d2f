/*
 * An EditText that loads the stored player name when it is built and writes every edit back
 * through ScorePrefs. It acts as its own TextWatcher, and it also passes the run's score on to
 * ScorePrefs.
 */
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melverio.score.ScorePrefs;
import com.norvero.irunner.R;

/**
 * The player's name box on the game-over panel. It shows the saved name and saves what is typed,
 * so the high-score screen offers it; setScore keeps the score that the high-score screen submits.
 */
public class UsernameEdit extends EditText implements TextWatcher {

	public UsernameEdit(Context context) {
		super(context);
		setText(ScorePrefs.getName(context));
		// An empty name is submitted as the anonymous one.
		setHint(R.string.anonymous);
		// The listener is added after setText, so loading the saved name does not trigger a save
		// of the same value.
		addTextChangedListener(this);
	}

	public void setScore(long score, int mode) {
		// The long score is narrowed to int before it is saved.
		ScorePrefs.setScore(getContext(), (int) score);
	}

	public void afterTextChanged(Editable text) {
		// Runs on every change, including each keystroke and clearing the box, so an empty name
		// can be saved.
		ScorePrefs.saveName(getContext(), text.toString());
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
