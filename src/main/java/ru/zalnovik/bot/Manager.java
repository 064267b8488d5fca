/*
 * Starts the chat bot: it loads account, property, farm and chat state from YAML files, reads
 * nicknames from a plain "id:nick" file, binds command words to handler objects, then starts a
 * scheduler thread and long polling. The static fields hold state shared with other classes, and
 * main fills them before any message is handled. send builds a messages.send request from config's
 * api_url and access_token and URL-encodes only the message text. readText and readLines throw
 * when the file is missing, but on a read error they print the stack trace and return whatever was
 * read so far.
 */
package ru.zalnovik.bot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import ru.zalnovik.bot.commands.AddBalanceCommand;
import ru.zalnovik.bot.commands.AdminsCommand;
import ru.zalnovik.bot.commands.AgentsCommand;
import ru.zalnovik.bot.commands.AliCoinCommand;
import ru.zalnovik.bot.commands.AnswerCommand;
import ru.zalnovik.bot.commands.BalTopCommand;
import ru.zalnovik.bot.commands.BalanceCommand;
import ru.zalnovik.bot.commands.BanCommand;
import ru.zalnovik.bot.commands.BonusCommand;
import ru.zalnovik.bot.commands.BuyCarCommand;
import ru.zalnovik.bot.commands.BuyMobileCommand;
import ru.zalnovik.bot.commands.BuyYatchCommand;
import ru.zalnovik.bot.commands.CarsCommand;
import ru.zalnovik.bot.commands.CaseCommand;
import ru.zalnovik.bot.commands.CaseInfoCommand;
import ru.zalnovik.bot.commands.CasinoCommand;
import ru.zalnovik.bot.commands.ChashkaCommand;
import ru.zalnovik.bot.commands.ChatCommand;
import ru.zalnovik.bot.commands.CheckCommand;
import ru.zalnovik.bot.commands.ClearListReportsCommand;
import ru.zalnovik.bot.commands.CodeCommand;
import ru.zalnovik.bot.commands.CommandBotInfo;
import ru.zalnovik.bot.commands.DonateCommand;
import ru.zalnovik.bot.commands.FactCommand;
import ru.zalnovik.bot.commands.FermCommand;
import ru.zalnovik.bot.commands.FermsCommand;
import ru.zalnovik.bot.commands.HelpCommand;
import ru.zalnovik.bot.commands.InfoCommand;
import ru.zalnovik.bot.commands.JailCommand;
import ru.zalnovik.bot.commands.JobCommand;
import ru.zalnovik.bot.commands.KostiCommand;
import ru.zalnovik.bot.commands.Licences;
import ru.zalnovik.bot.commands.ListReportsCommand;
import ru.zalnovik.bot.commands.MCPingCommand;
import ru.zalnovik.bot.commands.MobilesCommand;
import ru.zalnovik.bot.commands.NickCommand;
import ru.zalnovik.bot.commands.PayCommand;
import ru.zalnovik.bot.commands.ProfielCommand;
import ru.zalnovik.bot.commands.ReloadCommand;
import ru.zalnovik.bot.commands.ReportCommand;
import ru.zalnovik.bot.commands.RepostCommand;
import ru.zalnovik.bot.commands.RetingCommand;
import ru.zalnovik.bot.commands.RetingTop;
import ru.zalnovik.bot.commands.RuletkaCommand;
import ru.zalnovik.bot.commands.SellCommand;
import ru.zalnovik.bot.commands.SetBalanceCommand;
import ru.zalnovik.bot.commands.SetStatusCommand;
import ru.zalnovik.bot.commands.SharCommand;
import ru.zalnovik.bot.commands.ShopCommand;
import ru.zalnovik.bot.commands.SskinsCommand;
import ru.zalnovik.bot.commands.UnBanCommand;
import ru.zalnovik.bot.commands.ValueCommand;
import ru.zalnovik.bot.commands.WhereCommand;
import ru.zalnovik.bot.commands.YatchsCommand;
import ru.zalnovik.bot.config.FileConfiguration;
import ru.zalnovik.bot.config.YamlConfiguration;
import ru.zalnovik.bot.http.Requests;

public class Manager {

	/**
	 * Created eagerly when the class loads; all data lives in static fields, so this instance
	 * carries no state of its own.
	 */
	private static Manager inst = new Manager();

	public static FileConfiguration config;
	public static FileConfiguration data;
	public static FileConfiguration prop;
	/**
	 * Keyed by the user id as a string; it is filled from nicks.yml in main and updated by
	 * setNick, which also rewrites the file.
	 */
	public static HashMap<String, String> nicks = new HashMap<String, String>();
	static FileConfiguration ferm;
	/**
	 * Keyed by the numeric farm id and filled in main with the same id, name and coin values
	 * passed to FermManager.addFerm.
	 */
	public static ConcurrentHashMap<Integer, Ferm> accs = new ConcurrentHashMap<Integer, Ferm>();
	/**
	 * Stays null until main creates it just before the scheduler and long polling start.
	 */
	public static HashMap<String, Report> reports;
	public static YamlConfiguration chats;

	public static void main(String[] args) {
		// All five files are loaded before any loop below reads them, because the loops read data,
		// prop and ferm.
		config = YamlConfiguration.loadConfiguration(new File("config.yml"));
		data = YamlConfiguration.loadConfiguration(new File("data.yml"));
		prop = YamlConfiguration.loadConfiguration(new File("property.yml"));
		ferm = YamlConfiguration.loadConfiguration(new File("ferms.yml"));
		chats = YamlConfiguration.loadConfiguration(new File("chats.yml"));
		// Each key under "data" must be a numeric user id, or Integer.valueOf throws; balance,
		// reting and coin are stored as strings and parsed with Long.parseLong, so one missing or
		// non-numeric value stops startup.
		for (String s : data.getConfigurationSection("data").getKeys(false)) {
			// Paths are built by joining "data", the id and the field with dots, so id 42 reads
			// "data.42.skins".
			ArrayList<String> list = (ArrayList<String>) data.getStringList("data"+"."+s+"."+"skins");
			AccountManager.createAcc(Integer.valueOf(s), Long.parseLong(data.getString("data"+"."+s+"."+"balance")), data.getString("data"+"."+s+"."+"status"), data.getBoolean("data"+"."+s+"."+"ban"), list, Long.parseLong(data.getString("data"+"."+s+"."+"reting")), Long.parseLong(data.getString("data"+"."+s+"."+"coin")));
		}

		// Keys under "data" in property.yml are user ids; car, yatch, aircraft and mobile are
		// passed on as strings without parsing.
		for (String s : prop.getConfigurationSection("data").getKeys(false)) {
			PropertyManager.createAcc(Integer.valueOf(s), prop.getString("data"+"."+s+"."+"car"), prop.getString("data"+"."+s+"."+"yatch"), prop.getString("data"+"."+s+"."+"aircraft"), prop.getString("data"+"."+s+"."+"mobile"));
		}

		// Each farm is read twice from ferms.yml, once for FermManager and once for the Ferm
		// stored in accs, so both get their own parsed coin value.
		for (String s : ferm.getConfigurationSection("ferms").getKeys(false)) {
			FermManager.addFerm(Integer.valueOf(s), ferm.getString("ferms"+"."+s+"."+"ferm"), Long.parseLong(ferm.getString("ferms"+"."+s+"."+"coin")));
			accs.put(Integer.valueOf(s), new Ferm(Integer.valueOf(s), ferm.getString("ferms"+"."+s+"."+"ferm"), Long.parseLong(ferm.getString("ferms"+"."+s+"."+"coin"))));
		}

		// nicks.yml must exist, because readLines throws otherwise. Each line is "id:nick", so
		// "12345:Alex" maps "12345" to "Alex".
		for (String s : readLines("nicks.yml")) {
			// A line without a colon, such as an empty line, gives a one-element array and
			// value[1] throws; "1:a:b" keeps only "a" as the nick.
			String[] value = s.split(":");
			System.out.println(s);
			nicks.put(value[0], value[1]);
		}

		// The map keys are the words users type; the handler objects are created once here and
		// reused for every message.
		MessageHandler.registerCommand("addbalance", new AddBalanceCommand());
		MessageHandler.registerCommand("админы", new AdminsCommand());
		MessageHandler.registerCommand("агенты", new AgentsCommand());
		MessageHandler.registerCommand("аликоины", new AliCoinCommand());
		MessageHandler.registerCommand("баланс", new BalanceCommand());
		MessageHandler.registerCommand("балтоп", new BalTopCommand());
		MessageHandler.registerCommand("ban", new BanCommand());
		MessageHandler.registerCommand("бонус", new BonusCommand());
		MessageHandler.registerCommand("машина", new BuyCarCommand());
		MessageHandler.registerCommand("телефон", new BuyMobileCommand());
		MessageHandler.registerCommand("яхта", new BuyYatchCommand());
		MessageHandler.registerCommand("машины", new CarsCommand());
		MessageHandler.registerCommand("case", new CaseCommand());
		MessageHandler.registerCommand("caseinfo", new CaseInfoCommand());
		MessageHandler.registerCommand("казино", new CasinoCommand());
		MessageHandler.registerCommand("чашка", new ChashkaCommand());
		MessageHandler.registerCommand("беседа", new ChatCommand());
		MessageHandler.registerCommand("чек", new CheckCommand());
		MessageHandler.registerCommand("clearlr", new ClearListReportsCommand());
		MessageHandler.registerCommand("код", new CodeCommand());
		MessageHandler.registerCommand("бот", new CommandBotInfo());
		MessageHandler.registerCommand("донат", new DonateCommand());
		MessageHandler.registerCommand("факт", new FactCommand());
		MessageHandler.registerCommand("ферма", new FermCommand());
		MessageHandler.registerCommand("фермы", new FermsCommand());
		MessageHandler.registerCommand("помощь", new HelpCommand());
		MessageHandler.registerCommand("инфо", new InfoCommand());
		MessageHandler.registerCommand("арестуй", new JailCommand());
		MessageHandler.registerCommand("работа", new JobCommand());
		MessageHandler.registerCommand("кости", new KostiCommand());
		MessageHandler.registerCommand("лицензия", new Licences());
		MessageHandler.registerCommand("lr", new ListReportsCommand());
		MessageHandler.registerCommand("пинг", new MCPingCommand());
		MessageHandler.registerCommand("телефоны", new MobilesCommand());
		MessageHandler.registerCommand("ник", new NickCommand());
		MessageHandler.registerCommand("перевести", new PayCommand());
		MessageHandler.registerCommand("профиль", new ProfielCommand());
		MessageHandler.registerCommand("reload", new ReloadCommand());
		MessageHandler.registerCommand("репорт", new ReportCommand());
		MessageHandler.registerCommand("repost", new RepostCommand());
		MessageHandler.registerCommand("рейтинг", new RetingCommand());
		MessageHandler.registerCommand("рейтоп", new RetingTop());
		MessageHandler.registerCommand("продать", new SellCommand());
		MessageHandler.registerCommand("setbalance", new SetBalanceCommand());
		MessageHandler.registerCommand("setstatus", new SetStatusCommand());
		MessageHandler.registerCommand("шар", new SharCommand());
		MessageHandler.registerCommand("магазин", new ShopCommand());
		MessageHandler.registerCommand("sskins", new SskinsCommand());
		MessageHandler.registerCommand("unban", new UnBanCommand());
		MessageHandler.registerCommand("курс", new ValueCommand());
		MessageHandler.registerCommand("когда", new WhereCommand());
		MessageHandler.registerCommand("яхты", new YatchsCommand());
		MessageHandler.registerCommand("рулетка", new RuletkaCommand());
		MessageHandler.registerCommand("ans", new AnswerCommand());
		// Created after registration but before the scheduler and long polling start, so handlers
		// run by incoming messages see a non-null map.
		reports = new HashMap<String, Report>();
		new Sheduler().start();
		// Long polling starts last, once every command is registered and all state is loaded.
		LongPoll.start();
	}

	/**
	 * Each call rewrites all of nicks.yml from the nicks map, in the same "id:nick" line format
	 * that main parses. HashMap order is not fixed, so line order can change between writes.
	 */
	public static void setNick(String id, String nick) throws IOException {
		// The map is updated before the file write, so if writing fails the map holds the new nick
		// and the file keeps the old one.
		nicks.put(id, nick);
		StringBuffer sb = new StringBuffer();
		for (String s : nicks.keySet()) {
			sb.append(s+":"+nicks.get(s)+"\n");
		}
		String str = sb.toString();
		// FileWriter without the append flag truncates the file, and like the FileReader in
		// readLines it uses the platform default charset, so Cyrillic nicks read back correctly
		// only on the same platform settings.
		FileWriter fw = new FileWriter("nicks.yml");
		fw.write(str);
		fw.close();
	}

	public static void send(long id, String text) {
		// peer_id, the token and the API version are inserted raw; the response returned by
		// Requests.post is ignored.
		Requests.post(config.getString("api_url")+"messages.send",
				"peer_id="+id+"&access_token="+config.getString("access_token")+"&message="+encodeParam(text)+"&v=5.80");
	}

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null text into the string "null", so the message still
			// carries text rather than failing.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch wraps an
			// exception that the standard guarantees does not occur.
			throw new RuntimeException(e);
		}
	}

	public static StringBuffer readText(String path) {
		File file = new File(path);
		StringBuffer sb = new StringBuffer();
		// A missing file is reported by throwing, unlike read errors, which are only printed and
		// return a partial result.
		if (!file.exists()) {
			throw new RuntimeException("File not found");
		}
		String line;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			while ((line = reader.readLine()) != null) {
				// A newline follows every line, including the last, so a file "a" then "b" without
				// a final newline yields "a\nb\n".
				sb.append(line+"\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally so the file handle is released even after a read
			// error; a failed close is only printed.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb;
	}

	/**
	 * Same flow as readText, but it keeps each line without its terminator; an empty file gives an
	 * empty list.
	 */
	public static ArrayList<String> readLines(String path) {
		File file = new File(path);
		ArrayList<String> list = new ArrayList<String>();
		if (!file.exists()) {
			throw new RuntimeException("File not found");
		}
		String line;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			while ((line = reader.readLine()) != null) {
				// Blank lines are kept as empty strings, which is why the nick parser in main sees
				// them.
				list.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static Manager getInstance() {
		return inst;
	}
}
