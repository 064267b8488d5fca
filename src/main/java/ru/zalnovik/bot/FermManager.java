/*
 * Keeps the map from id to Ferm. addFerm replaces any farm stored under that id, and getFerm
 * returns null for unknown ids. Nothing here is saved to disk.
 */
package ru.zalnovik.bot;

import java.util.HashMap;

public class FermManager {

    static HashMap<Integer, Ferm> accs = new HashMap<Integer, Ferm>();

    public static Ferm addFerm(Integer id, String ferm, long coin) {
        if (accs.containsKey(id)) {
            accs.remove(id);
        }
        Ferm ferma = new Ferm(id, ferm, coin);
        accs.put(id, ferma);
        return ferma;
    }

    public static Ferm getFerm(Integer id) {
        return accs.get(id);
    }
}
