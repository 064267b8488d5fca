package ru.zalnovik.bot.cooldown;

public class Cooldown {

	private long end;

	public Cooldown(long seconds) {
		this.end = System.currentTimeMillis() + seconds * 1000L;
	}

	/**
	 * Whole seconds left, rounded up; 0 once the cooldown has run out.
	 */
	public long getLeftTime() {
		return Math.max(0L, (end - System.currentTimeMillis() + 999L) / 1000L);
	}
}
