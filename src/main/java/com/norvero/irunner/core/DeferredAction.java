package com.norvero.irunner.core;

class DeferredAction implements Runnable {
	/**
	 * The {@link AchievementManager} associated with this task.
	 */
	final AchievementManager owner;
	private final int index;

	DeferredAction(AchievementManager owner, int index) {
		this.owner = owner;
		this.index = index;

	}

	@Override
	public void run() {
		// Marks the index before reporting the unlock, so running this again never reports the
		// same achievement twice.
		if (!this.owner.scoreClient.isSubmitted(this.index)) {
			this.owner.scoreClient.markSubmitted(this.index);
			this.owner.incrementCombo(this.index);
		}
	}
}
