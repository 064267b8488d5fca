/*
 * Keeps at most one Cooldown per account id and key in a synchronized Guava table. Callers check
 * hasCdw before acting and call createCooldown afterwards.
 */
package ru.zalnovik.bot.cooldown;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.google.common.collect.Tables;

/**
 * Cooldowns by account id and key, kept in memory only.
 */
public class CooldownManager {

	public static Table<Integer, String, Cooldown> accs = Tables.synchronizedTable(HashBasedTable.<Integer, String, Cooldown>create());

	public static void createCooldown(int id, String key, long seconds) {
		// A new cooldown replaces any earlier one for the same id and key.
		accs.put(id, key, new Cooldown(seconds));
	}

	public static boolean hasCdw(int id, String key) {
		Cooldown cooldown = accs.get(id, key);
		// Expired entries are not removed; they simply count as absent.
		return cooldown != null && cooldown.getLeftTime() > 0;
	}
}
