/*
 * Keeps the process-wide map from user id to Account. createAcc builds an account and registers
 * it, replacing any earlier one for that id. getAccount returns null for an unknown id.
 */
package ru.zalnovik.bot;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountManager {

    public static HashMap<Integer, Account> accs = new HashMap<Integer, Account>();

    public static Account createAcc(Integer id, long money, String status, boolean ban, ArrayList<String> skins,long rating, long coin){
        Account acc = new Account(id, money, status, ban, skins, rating, coin);
        accs.put(id, acc);
        return acc;
    }
    public static Account getAccount(Integer id) {
        return accs.get(id);
    }
}
