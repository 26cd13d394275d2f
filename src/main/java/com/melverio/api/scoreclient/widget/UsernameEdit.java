package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melverio.score.ScorePrefs;

/**
 * The player's name box. It shows the saved name and saves what is typed, so the high-score
 * screen offers it; setScore keeps the score that the high-score screen submits.
 */
public class UsernameEdit extends EditText implements TextWatcher {

	public UsernameEdit(Context context) {
		super(context);
		setText(ScorePrefs.getName(context));
		addTextChangedListener(this);
	}

	public void setScore(long score, int mode) {
		ScorePrefs.setCount(getContext(), (int) score);
	}

	public void afterTextChanged(Editable text) {
		ScorePrefs.saveName(getContext(), text.toString());
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
