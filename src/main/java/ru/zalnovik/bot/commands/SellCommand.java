/*
 * Handles a sell command whose second word picks the item to sell: a car, phone or yacht, all
 * coins, or the farm. Each branch first rejects the sale if the item is missing. It then credits
 * the balance, persists the account with setAccConfig, replies, and only after that clears the
 * item and calls update on the property or farm record. If there are fewer than two words, or the
 * item word matches no case, nothing is sent and nothing changes.
 */
package ru.zalnovik.bot.commands;

import ru.zalnovik.bot.Account;
import ru.zalnovik.bot.FermManager;
import ru.zalnovik.bot.Manager;
import ru.zalnovik.bot.MessageHandler;
import ru.zalnovik.bot.PropertyManager;
import ru.zalnovik.bot.bCommand;
import ru.zalnovik.bot.cooldown.CooldownManager;

public class SellCommand implements bCommand{

	@Override
	public void execute(Account acc, String[] args, MessageHandler handler) {
		
		// The item word is lower-cased, so for example "Машину" and "машину" both reach the car
		// branch.
		if(args.length>=2){

		switch (args[1].toLowerCase()) {
		case "машина":
		case "машину":
			if(PropertyManager.getProperty(acc.getID()).getCar()==null){
				handler.sendMSG(acc.getNick()+",\n\n❌ » У вас нету машины!");
				return;
				}
			
			// The cap test uses the balance before the refund is added, so a balance just under
			// 10^16 can still rise past it.
			if(acc.getBalance()>=10000000000000000L){
				handler.sendMSG(acc.getNick()+",\n\n❌ » Вы достингли лимита баланса! Ваш баланс: "+handler.replacer(acc.getBalance())+"₽");
				return;
			}
				
			// refund the shop price minus a 15% fee
			acc.addBalance((Manager.config.getInt("shop.type-car."+PropertyManager.getProperty(acc.getID()).getCar()+".price"))-((Manager.config.getInt("shop.type-car."+PropertyManager.getProperty(acc.getID()).getCar()+".price"))/100*15));
			acc.setAccConfig();
			// The price is looked up again from the current car key, which is why setCar(null)
			// must come after this message and not before.
			handler.sendMSG(acc.getNick()+",\n\n"+"💷 Вы продали свою машину за "+handler.replacer((Manager.config.getInt("shop.type-car."+PropertyManager.getProperty(acc.getID()).getCar()+".price"))-((Manager.config.getInt("shop.type-car."+PropertyManager.getProperty(acc.getID()).getCar()+".price"))/100*15))+"₽");
			PropertyManager.getProperty(acc.getID()).setCar(null);
			PropertyManager.getProperty(acc.getID()).update();
			break;
		case "телефон":
			if(PropertyManager.getProperty(acc.getID()).getMobile()==null){
				handler.sendMSG(acc.getNick()+",\n\n❌ » У вас нету телефона!");
				return;
				}
			
			if(acc.getBalance()>=10000000000000000L){
				handler.sendMSG(acc.getNick()+",\n\n❌ » Вы достингли лимита баланса! Ваш баланс: "+handler.replacer(acc.getBalance())+"₽");
				return;
			}
				
				
			// The phone refund follows the same rule. For a price of 250 the fee is 250/100*15 =
			// 2*15 = 30, so 220 is credited. Because of int division the fee is taken in whole
			// hundreds.
			acc.addBalance((Manager.config.getInt("shop.type-mobile."+PropertyManager.getProperty(acc.getID()).getMobile()+".price"))-((Manager.config.getInt("shop.type-mobile."+PropertyManager.getProperty(acc.getID()).getMobile()+".price"))/100*15));
			acc.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n"+"💷 Вы продали свой телефон за "+handler.replacer((Manager.config.getInt("shop.type-mobile."+PropertyManager.getProperty(acc.getID()).getMobile()+".price"))-((Manager.config.getInt("shop.type-mobile."+PropertyManager.getProperty(acc.getID()).getMobile()+".price"))/100*15))+"₽");
			PropertyManager.getProperty(acc.getID()).setMobile(null);
			PropertyManager.getProperty(acc.getID()).update();
			break;
		case "яхту":
		case "яхта":
			if(PropertyManager.getProperty(acc.getID()).getYatch()==null){
				handler.sendMSG(acc.getNick()+",\n\n❌ » У вас нету яхты!");
				return;
				}
			
			if(acc.getBalance()>=10000000000000000L){
				handler.sendMSG(acc.getNick()+",\n\n❌ » Вы достингли лимита баланса! Ваш баланс: "+handler.replacer(acc.getBalance())+"₽");
				return;
			}
				
				
			// Yacht prices use the "shop.type-yatch" key, spelled the same way as getYatch.
			acc.addBalance((Manager.config.getInt("shop.type-yatch."+PropertyManager.getProperty(acc.getID()).getYatch()+".price"))-((Manager.config.getInt("shop.type-yatch."+PropertyManager.getProperty(acc.getID()).getYatch()+".price"))/100*15));
			acc.setAccConfig();
			handler.sendMSG(acc.getNick()+",\n\n"+"💷 Вы продали свою яхту за "+handler.replacer((Manager.config.getInt("shop.type-yatch."+PropertyManager.getProperty(acc.getID()).getYatch()+".price"))-((Manager.config.getInt("shop.type-yatch."+PropertyManager.getProperty(acc.getID()).getYatch()+".price"))/100*15))+"₽");
			PropertyManager.getProperty(acc.getID()).setYatch(null);
			PropertyManager.getProperty(acc.getID()).update();
			break;
		case "аликоины":
			if(acc.getCoins()==0){
				handler.sendMSG(acc.getNick()+",\n\n❌ » У вас нету АлиКоинов!");
				return;
			}
			
			// Each coin is worth 10434. For example, 3 coins give 31302.
			long money = acc.getCoins()*10434;
			
			// The message reads getCoins before setCoin(0) clears it, so this order keeps the sold
			// amount visible in the reply.
			handler.sendMSG(acc.getNick()+",\n\n💎 Вы продали "+handler.replacer(acc.getCoins())+"₳ за "+handler.replacer(money)+"₽");
			
			acc.setCoin(0);
			acc.addBalance(money);
			acc.setAccConfig();
			break;
		case "ферму":
			// Here a missing farm means its name is null, not the farm object itself.
			if(FermManager.getFerm(acc.getID()).getName()==null){
				handler.sendMSG(acc.getNick()+",\n\n❌ » У вас нету фермы!");
				return;
				}

			// The farm price is read as a string and parsed to long. Unlike the shop items, it is
			// not limited to int, and this branch does no balance-cap test. For example, a price
			// of 5000000 gives a fee of 750000, so 4250000 is credited.
			long moneyf = Long.parseLong((Manager.config.getString("ferms."+FermManager.getFerm(acc.getID()).getName()+".price")))-((Long.parseLong((Manager.config.getString("ferms."+FermManager.getFerm(acc.getID()).getName()+".price")))/100)*15);
			
			handler.sendMSG(acc.getNick()+",\n\n🔋 Вы продали свою ферму за "+handler.replacer((moneyf))+"₽");
			
			acc.addBalance(moneyf);
			acc.setAccConfig();
			// After crediting, the account is dropped from Manager.accs and from
			// CooldownManager.accs. For the second map, the entry is removed only if the id maps
			// to the id's own string.
			Manager.accs.remove(acc.getID());
			CooldownManager.accs.remove(acc.getID(), Integer.toString(acc.getID()));
			// The farm is looked up by id on each call, and its name is cleared only after the
			// price was computed from it above.
			FermManager.getFerm(acc.getID()).setCoin(0);
			FermManager.getFerm(acc.getID()).setFerm(null);
			FermManager.getFerm(acc.getID()).update();
			
			
			break;	
		
		}
		}
	}

}
