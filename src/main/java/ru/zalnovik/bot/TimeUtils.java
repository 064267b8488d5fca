package ru.zalnovik.bot;

public class TimeUtils {

	/**
	 * The wait in words, e.g. 3903 gives "1 ч. 5 мин. 3 сек."; leading zero parts are left out.
	 */
	public static String getTime(long seconds) {
		StringBuilder sb = new StringBuilder();
		if (seconds >= 3600) sb.append(seconds / 3600 + " ч. ");
		if (seconds >= 60) sb.append(seconds % 3600 / 60 + " мин. ");
		return sb.append(seconds % 60 + " сек.").toString();
	}
}
