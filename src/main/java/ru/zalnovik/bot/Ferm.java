/*
 * Represents one farm record made of an id, a name and a coin amount. update() makes this instance
 * the entry for its id in both Manager.accs and FermManager.accs. It then writes name and coin
 * under "ferms.<id>." in Manager.ferm and saves ferms.yml, printing any IOException.
 */
package ru.zalnovik.bot;

import java.io.File;
import java.io.IOException;

public class Ferm {

    private Integer id;
    private String name;
    private long coin;

    public Ferm(Integer id, String name, long coin) {
        this.id = id;
        this.name = name;
        this.coin = coin;
    }

    public long getCoin() {
        return coin;
    }

    public void addCoin(long coin) {
        this.coin += coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }

    public void setFerm(String ferm) {
        this.name = ferm;
    }

    public void update() {
        // Both maps are refreshed so that either lookup path returns this object after a rename or
        // a coin change.
        if (Manager.accs.containsKey(this.id)) Manager.accs.remove(this.id);
        Manager.accs.put(this.id, this);
        if(FermManager.accs.containsKey(this.id)) FermManager.accs.remove(this.id);
        FermManager.accs.put(this.id, this);
        Manager.ferm.set("ferms." + this.id + ".ferm", this.name);
        Manager.ferm.set("ferms." + this.id + ".coin", this.coin);
        try {
            Manager.ferm.save(new File("ferms.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
