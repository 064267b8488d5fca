/*
 * Keeps a static in-memory map from user id to Property; createAcc replaces any earlier entry for
 * the same id, and getProperty returns null for unknown ids.
 */
package ru.zalnovik.bot;

import java.util.HashMap;

public class PropertyManager {
	static HashMap<Integer, Property> accs = new HashMap<Integer, Property>();
	
	public static Property createAcc(Integer id, String car, String yatch, String aircraft, String mobile) {
		Property acc = new Property(id, car, yatch, aircraft, mobile);
		accs.put(id, acc);
		return acc;
	}
	
	public static Property getProperty(Integer id) {
		return accs.get(id);
	}
}
