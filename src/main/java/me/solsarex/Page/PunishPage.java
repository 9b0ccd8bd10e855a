/*
 * Builds the 54-slot "Punish" inventory for a named target and works out the punishment length
 * shown on each severity item. openPunish resolves the target as an online player or, failing
 * that, an offline player who must have joined before. It then fills a skull header, category and
 * action items, and severity items whose lore shows the target's past offence count from
 * PastOffenses and the duration getDurationS derives from that count. getDurationS wraps
 * getDuration, which sums one or more calc steps per category and severity into hours, with -1
 * meaning permanent. Only holders of Punish.Mod also get severity 2 and 3 and the permanent
 * options.
 */
package me.solsarex.Page;

import java.util.ArrayList;

import me.solsarex.Handlers.JoinEvents;
import me.solsarex.Handlers.PastOffenses;
import me.solsarex.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class PunishPage {
	
	



	/**
	 * Returns the filled inventory without opening it for anyone, or null after messaging the
	 * staff player when the target is unknown, so callers have to check for null. The reason only
	 * ends up as lore on the header skull; every other item depends on the target and the category
	 * alone.
	 */
	public static Inventory openPunish(Player player, String target, String reason) {
		
		// An online match wins, and the offline lookup runs only when no online player has this
		// name, so from here on t is set for online targets and ot is set for offline ones.
		Player t = Bukkit.getPlayer(target);
		OfflinePlayer ot = null;
		
		
		
		if(t == null) {
			ot = Bukkit.getOfflinePlayer(target);
			// Offline names are checked against the join records by UUID string; an unknown name
			// ends here with the Player-NoExist text from the config, with & colour codes
			// translated, and no inventory is built.
			if(!JoinEvents.hasJoined(ot.getUniqueId().toString())) {
				
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Player-NoExist")));
			return null;
			}
			
		}
		
		
		
		
		
		
		
	Inventory inv = Bukkit.createInventory(player, 54, "Punish");
	ItemStack title = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
	SkullMeta titleMeta = (SkullMeta) title.getItemMeta();
	// Both the skull face and its bold green display name come from whichever of the two players
	// was resolved.
	if(t!=null) {
		titleMeta.setOwner(t.getName());
	}else {
		titleMeta.setOwner(ot.getName());
	}
	
	if(ot!=null) {
		titleMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + ot.getName());
	}else {
		titleMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + t.getName());
	}
	
	
	// The free-text reason becomes the single lore line under the target's name, with RESET at the
	// front so it does not carry over any earlier colour or style.
	ArrayList<String> titleLore = new ArrayList<String>();
	titleLore.add(ChatColor.RESET + reason);
	titleMeta.setLore(titleLore);
	title.setItemMeta(titleMeta);
	
	
	
	
	
	// History, unmute and unban carry only a display name and no lore; they go down the right-hand
	// edge of the grid.
	ItemStack history = new ItemStack(Material.SIGN);
	ItemMeta historyim = history.getItemMeta();
	historyim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Punishment History");
	history.setItemMeta(historyim);
	
	ItemStack unmute = new ItemStack(Material.GLOWSTONE_DUST);
	ItemMeta unmuteim = unmute.getItemMeta();
	unmuteim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Unmute");
	unmute.setItemMeta(unmuteim);
	
	
	ItemStack unban = new ItemStack(Material.REDSTONE);
	ItemMeta unbanim = unban.getItemMeta();
	unbanim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Unban");
	unban.setItemMeta(unbanim);
	
	
	
	
	
	
	
	
	
	// Category headers for chat, gameplay and hacking; each sits directly above its own column of
	// severity items.
	ItemStack chatOffense = new ItemStack(Material.BOOK_AND_QUILL);
	ItemMeta chatOffenseim = chatOffense.getItemMeta();
	chatOffenseim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Chat");
	ArrayList<String> chatOffensear = new ArrayList<String>();
	chatOffensear.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	chatOffenseim.setLore(chatOffensear);
	chatOffense.setItemMeta(chatOffenseim);
	
	ItemStack generalOffense = new ItemStack(Material.HOPPER);
	ItemMeta generalOffenseim = generalOffense.getItemMeta();
	generalOffenseim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Gameplay");
	ArrayList<String> generalOffensear = new ArrayList<String>();
	generalOffensear.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	generalOffenseim.setLore(generalOffensear);
	generalOffense.setItemMeta(generalOffenseim);
	
	
	ItemStack clientMod = new ItemStack(Material.IRON_SWORD);
	ItemMeta clientModim = clientMod.getItemMeta();
	clientModim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Hacking");
	ArrayList<String> clientModar = new ArrayList<String>();
	clientModar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	clientModim.setLore(clientModar);
	clientMod.setItemMeta(clientModim);
	
	
	ItemStack warning = new ItemStack(Material.PAPER);
	ItemMeta warningim = warning.getItemMeta();
	warningim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Warning");
	ArrayList<String> warningar = new ArrayList<String>();
	warningar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	warningim.setLore(warningar);
	warning.setItemMeta(warningim);
	
	//Perm Ban and Mute
	ItemStack permban = new ItemStack(Material.REDSTONE_BLOCK);
	ItemMeta permbanim = permban.getItemMeta();
	permbanim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Permanent Ban");
	ArrayList<String> permbanar = new ArrayList<String>();
	permbanar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	permbanim.setLore(permbanar);
	permban.setItemMeta(permbanim);
	
	ItemStack permmute = new ItemStack(Material.BOOK_AND_QUILL);
	ItemMeta permmuteim = permmute.getItemMeta();
	permmuteim.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Permanent Mute");
	ArrayList<String> permmutear = new ArrayList<String>();
	permmutear.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	permmuteim.setLore(permmutear);
	permmute.setItemMeta(permmuteim);
	
	
	//Chat sevs
	ItemStack chatSev1 = new ItemStack(Material.INK_SACK, 1, (short) 2);
	ItemMeta chatSev1im = chatSev1.getItemMeta();
	chatSev1im.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Severity 1");
	ArrayList<String> chatSev1ar = new ArrayList<String>();
	if(t==null) {
	chatSev1ar.add(ChatColor.RESET + "Past Offences: " + ChatColor.YELLOW +  PastOffenses.getChat1(ot.getUniqueId().toString()));
	}else {
		chatSev1ar.add(ChatColor.RESET + "Past Offences: " + ChatColor.YELLOW + PastOffenses.getChat1(t.getUniqueId().toString()));
	}
	if(t==null) {
		chatSev1ar.add(ChatColor.RESET + "Duration: " + ChatColor.YELLOW + getDurationS(Category.ChatOffense, 1, PastOffenses.getChat1(ot.getUniqueId().toString())));
		}else {
			chatSev1ar.add(ChatColor.RESET + "Duration: " + ChatColor.YELLOW + getDurationS(Category.ChatOffense, 1, PastOffenses.getChat1(t.getUniqueId().toString())));
		}
	
	chatSev1ar.add("");
	chatSev1ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	chatSev1im.setLore(chatSev1ar);
	chatSev1.setItemMeta(chatSev1im);

	//General sevs
	ItemStack generalSev1 = new ItemStack(Material.INK_SACK, 1, (short) 2);
	ItemMeta generalSev1im = generalSev1.getItemMeta();
	generalSev1im.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Severity 1");
	ArrayList<String> generalSev1ar = new ArrayList<String>();
	if(t==null) {
	generalSev1ar.add(ChatColor.RESET + "Past Offences: " + ChatColor.YELLOW + PastOffenses.getGame1(ot.getUniqueId().toString()));
	}else {
		generalSev1ar.add(ChatColor.RESET + "Past Offences: " + ChatColor.YELLOW +PastOffenses.getGame1(t.getUniqueId().toString()));
	}
	
	if(t==null) {
		generalSev1ar.add(ChatColor.RESET + "Duration: " + ChatColor.YELLOW + getDurationS(Category.Gameplay, 1, PastOffenses.getGame1(ot.getUniqueId().toString())));
		}else {
			generalSev1ar.add(ChatColor.RESET + "Duration: " + ChatColor.YELLOW+ getDurationS(Category.Gameplay, 1, PastOffenses.getGame1(t.getUniqueId().toString())));
		}
	
	generalSev1ar.add("");
	generalSev1ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	generalSev1im.setLore(generalSev1ar);
	generalSev1.setItemMeta(generalSev1im);
	
	//clientMod sevs
	ItemStack clientModSev1 = new ItemStack(Material.INK_SACK, 1, (short) 2);
	ItemMeta clientModSev1im = clientModSev1.getItemMeta();
	clientModSev1im.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Severity 1");
	ArrayList<String> clientModSev1ar = new ArrayList<String>();
	if(t==null) {
	clientModSev1ar.add(ChatColor.RESET + "Past Offences: "+ ChatColor.YELLOW + PastOffenses.getHacking1(ot.getUniqueId().toString()));
	}else {
		clientModSev1ar.add(ChatColor.RESET +  "Past Offences: "+ ChatColor.YELLOW + PastOffenses.getHacking1(t.getUniqueId().toString()));
	}
	
	if(t==null) {
		clientModSev1ar.add(ChatColor.RESET + "Duration: " + ChatColor.YELLOW + getDurationS(Category.Hacking, 1, PastOffenses.getHacking1(ot.getUniqueId().toString())));
		}else {
			clientModSev1ar.add(ChatColor.RESET +  "Duration: " + ChatColor.YELLOW + getDurationS(Category.Hacking, 1, PastOffenses.getHacking1(t.getUniqueId().toString())));
		}
	
	clientModSev1ar.add("");
	clientModSev1ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	clientModSev1im.setLore(clientModSev1ar);
	clientModSev1.setItemMeta(clientModSev1im);
	
	//moderator stuff
	
	//Chat sev 2
	ItemStack chatSev2 = new ItemStack(Material.INK_SACK, 1, (short) 11);
	ItemMeta chatSev2im = chatSev2.getItemMeta();
	chatSev2im.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + "Severity 2");
	ArrayList<String> chatSev2ar = new ArrayList<String>();
	if(t==null) {
	chatSev2ar.add(ChatColor.RESET +  "Past Offences: "+ ChatColor.YELLOW +  PastOffenses.getChat2(ot.getUniqueId().toString()));
	}else {
		chatSev2ar.add(ChatColor.RESET + "Past Offences: "+ ChatColor.YELLOW + PastOffenses.getChat2(t.getUniqueId().toString()));
	}
	
	if(t==null) {
		chatSev2ar.add(ChatColor.RESET +  "Duration: "+ ChatColor.YELLOW + getDurationS(Category.ChatOffense,2, PastOffenses.getChat2(ot.getUniqueId().toString())));
		}else {
			chatSev2ar.add(ChatColor.RESET + "Duration: "+ ChatColor.YELLOW + getDurationS(Category.ChatOffense,2, PastOffenses.getChat2(t.getUniqueId().toString())));
		}
	
	chatSev2ar.add("");
	chatSev2ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	chatSev2im.setLore(chatSev2ar);
	chatSev2.setItemMeta(chatSev2im);
	
	//clientMod sev 2
	
	ItemStack clientModSev2 = new ItemStack(Material.INK_SACK, 1, (short) 11);
	ItemMeta clientModSev2im = clientModSev2.getItemMeta();
	clientModSev2im.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + "Severity 2");
	ArrayList<String> clientModSev2ar = new ArrayList<String>();
	if(t==null) {
	clientModSev2ar.add(ChatColor.RESET + "Past Offences: "+ChatColor.YELLOW + PastOffenses.getHacking2(ot.getUniqueId().toString()));
	}else {
		clientModSev2ar.add(ChatColor.RESET + "Past Offences: "+ ChatColor.YELLOW +  PastOffenses.getHacking2(t.getUniqueId().toString()));
	}
	
	if(t==null) {
		clientModSev2ar.add(ChatColor.RESET + "Duration: "+ChatColor.YELLOW + getDurationS(Category.Hacking,2, PastOffenses.getHacking2(ot.getUniqueId().toString())));
		}else {
			clientModSev2ar.add(ChatColor.RESET + "Duration: "+ ChatColor.YELLOW + getDurationS(Category.Hacking,2, PastOffenses.getHacking2(t.getUniqueId().toString())));
		}
	
	clientModSev2ar.add("");
	clientModSev2ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	clientModSev2im.setLore(clientModSev2ar);
	clientModSev2.setItemMeta(clientModSev2im);
	
	
	//chat sev 3
	ItemStack chatSev3 = new ItemStack(Material.INK_SACK, 1, (short) 1);
	ItemMeta chatSev3im = chatSev2.getItemMeta();
	chatSev3im.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Severity 3");
	ArrayList<String> chatSev3ar = new ArrayList<String>();
	if(t==null) {
	chatSev3ar.add(ChatColor.RESET + "Past Offences: "+ChatColor.YELLOW +  PastOffenses.getChat3(ot.getUniqueId().toString()));
	}else {
		chatSev3ar.add(ChatColor.RESET +  "Past Offences: "+ChatColor.YELLOW +  PastOffenses.getChat3(t.getUniqueId().toString()));
	}
	
	if(t==null) {
		chatSev3ar.add(ChatColor.RESET + "Duration: "+ChatColor.YELLOW + getDurationS(Category.ChatOffense,3, PastOffenses.getChat3(ot.getUniqueId().toString())));
		}else {
			chatSev3ar.add(ChatColor.RESET + "Duration: "+ChatColor.YELLOW + getDurationS(Category.ChatOffense,3, PastOffenses.getChat3(t.getUniqueId().toString())));
		}
	
	chatSev3ar.add("");
	chatSev3ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	chatSev3im.setLore(chatSev3ar);
	chatSev3.setItemMeta(chatSev3im);
	
	
	//clientMod sev3
	
	ItemStack clientModSev3 = new ItemStack(Material.INK_SACK, 1, (short) 1);
	ItemMeta clientModSev3im = clientModSev3.getItemMeta();
	clientModSev3im.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Severity 3");
	ArrayList<String> clientModSev3ar = new ArrayList<String>();
	if(t==null) {
	clientModSev3ar.add(ChatColor.RESET + "Past Offences: "+ChatColor.YELLOW +  PastOffenses.getHacking3(ot.getUniqueId().toString()));
	}else {
		clientModSev3ar.add(ChatColor.RESET + "Past Offences: "+ChatColor.YELLOW +  PastOffenses.getHacking3(t.getUniqueId().toString()));
	}
	
	if(t==null) {
		clientModSev3ar.add(ChatColor.RESET + "Duration: "+ChatColor.YELLOW + getDurationS(Category.Hacking,3, PastOffenses.getHacking3(ot.getUniqueId().toString())));
		}else {
			clientModSev3ar.add(ChatColor.RESET + "Duration: "+ ChatColor.YELLOW +  getDurationS(Category.Hacking,3, PastOffenses.getHacking3(t.getUniqueId().toString())));
		}
	
	clientModSev3ar.add("");
	clientModSev3ar.add(ChatColor.GRAY + "Refer to the guidelines for info.");
	clientModSev3im.setLore(clientModSev3ar);
	clientModSev3.setItemMeta(clientModSev3im);
	
	
	
	
	
	
	
	
	
	
	// Layout on the 9-wide grid: skull at top centre, the chat, gameplay and hacking headers at
	// 11, 13 and 15 with their severity 1 items one row down at 20, 22 and 24, and the warning at
	// the left edge. Unmute, unban and history fill the right edge at 35, 44 and 53.
	inv.setItem(4, title);
	
	inv.setItem(11, chatOffense);
	inv.setItem(13, generalOffense);
	inv.setItem(15, clientMod);
	inv.setItem(9, warning);
	inv.setItem(24, clientModSev1);
	inv.setItem(20, chatSev1);
	inv.setItem(22, generalSev1);
	
	inv.setItem(53, history);
	inv.setItem(35, unmute);
	inv.setItem(44, unban);
	
	// Moderator items continue the columns: chat severity 2 and 3 at 29 and 38 under slot 20,
	// hacking at 33 and 42 under slot 24, and the permanent mute and ban at 27 and 36 on the left
	// edge. Gameplay gets no further tiers.
	if(player.hasPermission("Punish.Mod")) {
		inv.setItem(36, permban);
		inv.setItem(27, permmute);
		
		inv.setItem(29, chatSev2);
		inv.setItem(38, chatSev3);
		
		inv.setItem(33, clientModSev2);
		inv.setItem(42, clientModSev3);
	}
	
	
	
	return inv;
			
	}
	
	/**
	 * Turns hours into text: -1 becomes Permanent, anything else is converted to milliseconds for
	 * FormatNumber.MakeStr. The 60L makes the product a long, since 720 hours is 2,592,000,000 ms,
	 * more than an int can hold.
	 */
	public static  String getDurationS(Category category, int severity, int pastOffences) {
		int hours = getDuration(category, severity, pastOffences);
		if (hours == -1) {
			return "Permanent";
		}
		return FormatNumber.MakeStr(hours*60L*60*1000, 1);
	}

	/**
	 * Returns hours, -1 for permanent, or 0 for a category not handled here. A higher severity
	 * also runs every lower tier's step, with zeroBase set on those steps so only their
	 * per-offence growth is added, and any tier can return permanent once the count passes its
	 * limit. Chat severity 2 with one prior offence: calc(2,2,48,1,true) gives 2 and
	 * calc(24,24,168,1,false) gives 48, so 50 hours.
	 */
	public static int getDuration(Category category, int severity, int pastOffences) {
		// Chat severity 1 never turns permanent here; severity 2 and above turn permanent past 9
		// prior offences, and severity 3 also past 3.
		if (category == Category.ChatOffense) {
			int hours = 0;
			if (severity >= 1) {
				hours += calc(2, 2, 48, pastOffences, severity != 1);
			}
			if (severity >= 2) {
				if (pastOffences > 9)
					return -1;
				hours += calc(24, 24, 168, pastOffences, severity != 2);
			}
			if (severity >= 3) {
				if (pastOffences > 3)
					return -1;
				hours += calc(720, 720, 720, pastOffences, severity != 3);
			}
			return hours;
		}
		// Gameplay has a single step, so a severity above 1 only drops the base amount through
		// zeroBase.
		if (category == Category.Gameplay) {
			int hours = 0;
			if (severity >= 1) {
				if (pastOffences > 16)
					return -1;
				hours += calc(4, 4, 96, pastOffences, severity != 1);
			}
			return hours;
		}
		if (category == Category.Hacking) {
			int hours = 0;
			if (severity >= 1) {
				if (pastOffences > 3)
					return -1;
				hours += calc(24, 24, 168, pastOffences, severity != 1);
			}
			// Severity 2 and 3 overwrite the accumulated hours with a flat 720 instead of adding
			// to them, and any prior offence makes them permanent; the severity 1 limit of 3 is
			// still checked first.
			if (severity >= 2) {
				if (pastOffences > 0)
					return -1;
				hours = 720;
			}
			if (severity >= 3) {
				if (pastOffences > 0)
					return -1;
				hours = 720;
			}
			return hours;
		}
		// A category not handled above gives 0 hours, which getDurationS formats as a zero
		// duration rather than Permanent.
		return 0;
	}
	/**
	 * Returns hours for one tier: baseAmount plus addAmount times the offence count squared,
	 * capped at pastLimit, plus one more pastLimit for each offence past breakLimitCount. zeroBase
	 * drops baseAmount; getDuration sets it for tiers below the chosen severity.
	 */
	private static int calc(int baseAmount, int addAmount, int pastLimit, int offenses, boolean zeroBase) {
		int amount = 0;
		if (zeroBase)
			baseAmount = 0;
		int breakLimitCount = 0;
		// breakLimitCount becomes the smallest k where the uncapped amount reaches pastLimit; for
		// 2, 2, 48, 2 + 2·16 = 34 is below 48 and 2 + 2·25 = 52 is not, so it ends at 5.
		while (baseAmount + addAmount * breakLimitCount * breakLimitCount < pastLimit)
			breakLimitCount++;
		// With 2, 2, 48 and 6 offences: min(2 + 72, 48) = 48, then (6 - 5)·48 adds 48 more, 96
		// hours in all.
		amount += Math.min(baseAmount + (addAmount * offenses * offenses), pastLimit);
		amount += Math.max(0, (offenses - breakLimitCount) * pastLimit);
		return amount;
	}
}
