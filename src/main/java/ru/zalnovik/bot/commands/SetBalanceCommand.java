/*
 * Lets an owner set any account's balance to an exact amount. The amount may carry к/кк/ккк
 * suffixes, and a sign is dropped. Non-owners get no reply. If the target id has no account, a
 * default one is created and saved first. Then the amount is written and persisted with
 * setAccConfig.
 */
package ru.zalnovik.bot.commands;

import java.util.ArrayList;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.AccountManager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.bCommand;

public class SetBalanceCommand implements bCommand{

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		if(!acc.isOwner()) return;
		if(args.length<3){
			handler.sendMSG(acc.getNick()+",\n\n💬 » Используйте: setbalance [ид] [сумма]");
			return;
		}
		
		// The longest suffix is checked first because "ккк" also contains "кк" and "к". For
		// example, "5кк" becomes "5000000", and "2ккк" becomes "2000000000".
		if(args[2].toLowerCase().contains("ккк")){
			try {
				args[2] = args[2].toLowerCase().replace("ккк", "000000000");
			} catch (Exception e) {
				handler.sendMSG(acc.getNick()+",\n\n❌ » Неверно указана сумма!");
				return;
			}
		} else if(args[2].toLowerCase().contains("кк")){
			try {
				args[2] = args[2].toLowerCase().replace("кк", "000000");
			} catch (Exception e) {
				handler.sendMSG(acc.getNick()+",\n\n❌ » Неверно указана сумма!");
				return;
			}
		} else if(args[2].toLowerCase().contains("к")){
			try {
				args[2] = args[2].toLowerCase().replace("к", "000");
			} catch (Exception e) {
				handler.sendMSG(acc.getNick()+",\n\n❌ » Неверно указана сумма!");
				return;
			}
		}
		
		
		long money = 0;
		try {
			// absExact turns "-200" into 200. It throws for Long.MIN_VALUE, and that falls into
			// the invalid-amount reply, as does any text that is still not a plain integer after
			// suffix expansion, such as "1.5к" → "1.5000".
			money = Math.absExact(Long.parseLong(args[2]));
		} catch (Exception e) {
			handler.sendMSG(acc.getNick()+",\n\n❌ » Неверно указана сумма!");
			return;
		}
		
		Integer id = 0;
		try {
			// Any exception from getIDInt is reported as a nonexistent user.
			id = handler.getIDInt(args[1]);
		} catch (Exception e) {
			handler.sendMSG(acc.getNick()+",\n\n❌ » Пользователя с таким ИД не существует!");
			return;
		}
		
		
		Account accrec = AccountManager.getAccount(id);
		if(accrec==null){
			ArrayList<String> list = new ArrayList<>();
			// The target account is created and saved before the amount is checked, so the cap
			// refusal below can still leave a newly created account behind.
			accrec = AccountManager.createAcc(id, 1500, "Пользователь", false, list, 0, 0);	
			accrec.setAccConfig();
		}
		
		
		// Owner targets skip the cap check; others are refused only if the new balance would reach
		// 10^16.
		if(accrec.isOwner()){
			accrec.setBalance(money);
			accrec.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n📤 Вы установили "+handler.replacer(money)+"₽ на счет пользователя '@id"+id+" ("+handler.getFullName(id.toString())+")'");
		} else {
			if(money>=10000000000000000L){
				handler.sendMSG(acc.getNick()+",\n\n❌ » У данного пользователя достиг лимит баланса!");
				return;
			}
			accrec.setBalance(money);	
			accrec.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n📤 Вы установили "+handler.replacer(money)+"₽ на счет пользователя '@id"+id+" ("+handler.getFullName(id.toString())+")'");
		}
	}

}
