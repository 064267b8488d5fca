/*
 * Holds one user's car, yacht, aircraft and phone as display strings, renders them as a profile
 * section together with the user's farm, and persists the four items through Manager.prop into
 * property.yml.
 */
package ru.zalnovik.bot;

import java.io.File;
import java.io.IOException;

public class Property {
	private String mobile, aircraft, yatch, car;
	private Integer id;
	private String biznes1, biznes2;
	private long biznes11, biznes22;
	
	public Property(Integer id, String car, String yatch, String aircraft, String mobile) {
		this.id = id;
		this.car = car;
		this.yatch = yatch;
		this.aircraft = aircraft;
		this.mobile = mobile;
	}
	
	public int getID() {
		return this.id;
	}
	
	public String getCar() {
		return this.car;
	}
	
	public String getYatch() {
		return this.yatch;
	}
	
	public String getMobile() {
		return this.mobile;
	}
	
	public String getAirCraft() {
		return this.aircraft;
	}
	
	public void setCar(String car) {
		this.car = car;
	}
	
	public void setYatch(String yatch) {
		this.yatch = yatch;
	}
	
	public void setAirCraft(String aircraft) {
		this.aircraft = aircraft;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	/**
	 * Builds the property block: each non-null item adds one line, and the farm name is looked up
	 * from FermManager by this id rather than stored here.
	 */
	public String getProperty() {
		StringBuffer sb = new StringBuffer();
		Ferm ferm = FermManager.getFerm(this.id);
		
		if(car != null)
			sb.append("ᅠ\ud83d\ude97  Машина: " + this.car + "\n");
		if(yatch != null)
			sb.append("ᅠ\ud83d\udee5 Яхта: " + this.yatch + "\n");
		if(aircraft != null)
			sb.append("ᅠ\ud83d\udee9 Самолет: " + this.aircraft + "\n");
		if(mobile != null)
			sb.append("ᅠ\ud83d\udcf1  Телефон: " + this.mobile + "\n");
		if(ferm.getName() != null)
			sb.append("ᅠ\ud83d\udd0b Ферма: " + ferm.getName() + "\n");
		
		// Returns an empty string when nothing was appended; otherwise a header with two leading
		// line breaks is added so the block can be appended directly after other text.
		if(sb.toString().isEmpty()) return "";
		else return "\n\n\ud83d\udd11 Имущество:\n" + sb.toString();
	}
	
	/**
	 * Writes all four items under data.<id>.*, passing null values as they are, then saves the
	 * whole Manager.prop to property.yml on every call; a save failure is only printed.
	 */
	public void update() {
		Manager.prop.set("data." + this.id + ".car", car);
		Manager.prop.set("data." + this.id + ".yatch", yatch);
		Manager.prop.set("data." + this.id + ".aircraft", aircraft);
		Manager.prop.set("data." + this.id + ".mobile", mobile);
		try {
			Manager.prop.save(new File("property.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
