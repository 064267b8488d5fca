/*
 * Holds one user's in-memory state: balance, status text, ban flag, skin list, rating and coins,
 * plus a counter and two timestamps. The six-argument constructor builds a full account. The
 * two-argument one fills only id1 and bal and leaves every other field at its default. Role checks
 * compare the status text with fixed names, ignoring case. setAccConfig registers the instance in
 * the shared AccountManager.accs map, writes its stored fields under "data.<id>." keys of
 * Manager.data, and then saves data.yml.
 */
package ru.zalnovik.bot;

import java.io.IOException;
import java.util.ArrayList;

public class Account {

    private Integer id;
    private String status;
    private long balance;
    private boolean ban;
    private long bal;
    private ArrayList<String> skins;
    private Integer id1;
    private int protectValues;
    private long time;
    private long now;
    private long reting;
    private long coin;
    private boolean code;

    /**
     * protectValues starts at 0, code starts at false and time starts at the creation moment in
     * milliseconds. The skins list is kept by reference, so later changes to the caller's list
     * show up in this account.
     */
    public Account(Integer id, long Balance, String status, boolean ban, ArrayList<String> skins, long reting, long coin) {
        this.id = id;
        this.balance = Balance;
        this.status = status;
        this.ban = ban;
        this.skins = skins;
        this.protectValues = 0;
        this.time = System.currentTimeMillis();
        this.reting = reting;
        this.coin = coin;
        this.code = false;
    }

    public void setCode(boolean b) {
        code = b;
    }

    public String getNick() {
        // The nick is looked up in Manager.nicks by the decimal string of id, so id 42 uses the
        // key "42".
        return Manager.nicks.get(Integer.toString(this.id));
    }

    public boolean getCode() {
        return code;
    }

    public void addCoin(long coin) {
        this.coin += coin;
    }

    public long getCoins() {
        return this.coin;
    }

    public long getReting(){
        return reting;
    }

    public void setReting(long reting){
        this.reting = reting;
    }

    public ArrayList<String> getSkins(){
        return skins;
    }

    public void setNow(long now){
        this.now = now;
    }

    public long getNow(){
        return this.now;
    }

    public Account(Integer id, long bl) {
        this.id1 = id;
        this.bal = bl;
    }

    public int getID1(){
        return id1;
    }

    public long getBal(){
        return bal;
    }

    public void setBan(boolean b){
        ban = b;
    }

    public void setTime(long time){
        this.time = time;
    }

    public long getBalance() {
        return balance;
    }

    public void addBalance(long money) {
        balance += money;
    }

    /**
     * No lower bound is checked, so subtracting more than the current amount makes balance
     * negative.
     */
    public void revBalance(long money) {
        balance -= money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPremium() {
        return status.equalsIgnoreCase("Премиум");
    }

    public int getID() {
        return this.id;
    }

    public String getStatus(){
        return status;
    }
    public void setCoin(long coin){
        this.coin = coin;
    }

    public void setAccConfig(){
        // Any earlier entry for this id is replaced, so lookups through AccountManager return this
        // instance. Only balance, status, ban, skins, reting and coin are written. The fields now,
        // time, protectValues and code stay in memory only.
        if(AccountManager.accs.containsKey(this.id)) AccountManager.accs.remove(this.id);
        AccountManager.accs.put(this.id, this);
        Manager.data.set("data." + this.id + ".balance", this.balance);
        Manager.data.set("data." + this.id + ".status", this.status);
        Manager.data.set("data." + this.id + ".ban", this.ban);
        Manager.data.set("data." + this.id + ".skins", this.skins);
        Manager.data.set("data." + this.id + ".reting", this.reting);
        Manager.data.set("data." + this.id + ".coin", this.coin);
        try {
            // A failed save is only printed. The map and Manager.data still hold the new values.
            Manager.data.save("data.yml");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isOwner() {
        return status.equalsIgnoreCase("Разработчик");
    }

    public boolean isAgent() {return status.equalsIgnoreCase("Агент Тех.Поддержки");}

    public boolean getBan(){
        return ban;
    }

    public void addProtectValues() {
        protectValues++;
    }

    public int getI() {
        return protectValues;
    }

    public long getTime() {
        return time;
    }

    public void setI(int v){
        protectValues = v;
    }

    public void setBalance(long money) {
        balance = money;
    }
}
