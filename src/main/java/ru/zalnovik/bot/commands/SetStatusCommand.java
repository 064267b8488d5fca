/*
 * Lets an owner give an account one of four fixed statuses by keyword. Non-owners get no reply. If
 * the target has no account, a default one is created and saved first. Only args[2] is read, so
 * extra words are ignored. A keyword other than the four gets an error message, but by then any
 * default account has already been saved.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class SetStatusCommand implements bCommand{

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isOwner()) return;
		if(args.length<3){
			handler.sendMSG(acc.getNick()+",\n\n💬 » Используйте: setstatus [ид] [статус]");
			return;
		}
		
		Integer id = 0;
		try {
			id = handler.getIDInt(args[1]);
		} catch (Exception e) {
			handler.sendMSG(acc.getNick()+",\n\n❌ » Пользователя с таким ИД не существует!");
			return;
		}
		
		Account accrec = AccountManager.getAccount(id);
		if(accrec==null){
			ArrayList<String> list = new ArrayList<>();
			accrec = AccountManager.createAcc(id, 1500, "Пользователь", false, list, 0, 0);	
			accrec.setAccConfig();
		}
		
		// The comparison ignores case, so "ПРЕМИУМ" and "премиум" both match.
		if(args[2].toLowerCase().equalsIgnoreCase("премиум")){
			accrec.setStatus("Премиум");
			// The premium status adds 10,000,000 to the balance each time it is set, even on an
			// account that is already premium.
			accrec.addBalance(10000000);
			accrec.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n📤 Пользователь '@id"+id+" ("+handler.getFullName(id.toString())+")' был установлен на статус: Премиум");
		} else if(args[2].toLowerCase().equalsIgnoreCase("разработчик")){
			accrec.setStatus("Разработчик");
			accrec.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n📤 Пользователь '@id"+id+" ("+handler.getFullName(id.toString())+")' был установлен на статус: Разработчик");
		} else if(args[2].toLowerCase().equalsIgnoreCase("пользователь")){
			accrec.setStatus("Пользователь");
			accrec.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n📤 Пользователь '@id"+id+" ("+handler.getFullName(id.toString())+")' был установлен на статус: Пользователь");
		} else if(args[2].toLowerCase().equalsIgnoreCase("агент")){
			// The keyword "агент" stores the longer label "Агент Тех.Поддержки".
			accrec.setStatus("Агент Тех.Поддержки");
			accrec.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n📤 Пользователь '@id"+id+" ("+handler.getFullName(id.toString())+")' был установлен на статус: Агент Тех.Поддержки");
		} else {
			handler.sendMSG(acc.getNick()+",\n\n❌ » Данного статуса не существует!");
		}
	}

}
