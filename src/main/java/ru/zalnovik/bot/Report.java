/*
 * Holds one support report: the sender's id, the report number and the question text, set once in
 * the constructor.
 */
package ru.zalnovik.bot;

public class Report {
	private String ask;
	private Integer number, id;
	
	public Report(Integer id, Integer number, String ask) {
		this.id = id;
		this.number = number;
		this.ask = ask;
	}
	
	public String getAsk() {
		return this.ask;
	}
	
	public int getID() {
		return this.id;
	}
	
	public int getNumber() {
		return this.number;
	}
}
