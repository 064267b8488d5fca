/*
 * Loops forever over the farms in Manager.accs, crediting each farm that has a name with its
 * configured income ferms.<name>.zp and saving it, then starting a 3600 cooldown keyed by the farm
 * id so it is paid again only after that cooldown ends.
 */
package ru.zalnovik.bot;

import ru.zalnovik.bot.cooldown.CooldownManager;

public class Sheduler extends Thread {
	
	@Override
	public void run() {
		while(true) {
			for(Ferm ferm : Manager.accs.values()) {
				if(!CooldownManager.hasCdw(ferm.getId(), Long.toString(ferm.getId())) && ferm.getName() != null) {
					ferm.addCoin(Long.parseLong(Manager.config.getString("ferms." + ferm.getName() + ".zp")));
					ferm.update();
					CooldownManager.createCooldown(ferm.getId(), Long.toString(ferm.getId()), 3600L);
				}
			}
		}
	}
}
