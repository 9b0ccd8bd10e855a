/*
 * Plugin entry point. onEnable stores the instance, registers three commands and five listeners,
 * writes config defaults and opens the MySQL connection from config values. If the connection
 * succeeds, it creates the Punish and PunishHistory tables; if not, it disables the plugin. Other
 * classes reach configuration and the database through the static instance and mysql fields, which
 * are set only while onEnable runs.
 */
package me.solsarex;

import java.util.ArrayList;
import java.util.List;

import me.solsarex.Handlers.HistoryHandler;
import me.solsarex.Handlers.JoinEvents;
import me.solsarex.Handlers.PunishHandler;
import me.solsarex.Handlers.PunishMethods;
import me.solsarex.Page.HistoryPage;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public String host;
	public Integer port;
	public String database;
	public String username;
	public String password;
	
	/**
	 * Set at the start of onEnable and returned by getInstance; null before then.
	 */
	public static Main instance;
	/**
	 * The shared database handle that every query in the handlers and commands goes through.
	 */
	public static MySQL mysql;
	/**
	 * The No-Permission text with & colour codes already translated, read once at enable.
	 */
	public static String noperm;
	
	public void onEnable() {
		getLogger().info("[Punishment] Punish by ExampleDev has been enabled!");
		instance = this;
		
		registerCmds();
		registerEvents();
		loadConfig();
		// This is read after loadConfig, so the default key exists even on a fresh install.
		noperm = ChatColor.translateAlternateColorCodes('&', getConfig().getString("No-Permission"));
		
		// The port is passed as the config string, and the plugin's own name is the last argument.
		mysql = new MySQL(getInstance().getConfig().getString("MySQLHost"), getInstance().getConfig().getString("MySQLPort"), 
				getInstance().getConfig().getString("MySQLDatabase"), getInstance().getConfig().getString("MySQLUsername"), 
				getInstance().getConfig().getString("MySQLPassword"), getDescription().getName());
		
		if(mysql.isConnected()) {
			// Punish holds one row per punishment. PunishHistory holds one row of offence counters
			// per player, keyed in practice by the UUID column. IF NOT EXISTS keeps existing data
			// across restarts.
			mysql.create("CREATE TABLE IF NOT EXISTS Punish "
					+ "(ID int(255) NOT NULL AUTO_INCREMENT PRIMARY KEY, Player VARCHAR(16), UUID VARCHAR(36), Punisher VARCHAR(16), Reason LONGTEXT, Type VARCHAR(16), Severity VARCHAR(16), Date LONGTEXT, Expire LONGTEXT, Active INT(16));");
			mysql.create("CREATE TABLE IF NOT EXISTS PunishHistory "
					+ "(ID int(255) NOT NULL AUTO_INCREMENT PRIMARY KEY, Player VARCHAR(16), UUID VARCHAR(36), Chat1 INT(16), Chat2 INT(16), Chat3 INT(16), Game1 INT(16), Hacking1 INT(16), Hacking2 INT(16), Hacking3 INT(16));");
			
		}
		else {
			System.out.println("Could not connect to database. Disabling plugin!");
			// Disabling here stops the plugin right after enabling, since no query could succeed
			// without a connection.
			getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	public void onDisable() {
		getLogger().info("[Punishment] Punish by ExampleDev has been disabled!");
		
	}
	public static Main getInstance() {
		return instance;
	}
	
	
	private void registerCmds() { 
		// Each command name must be declared in plugin.yml, because getCommand returns null
		// otherwise and setExecutor would throw.
		getCommand("punish").setExecutor(new PunishCommand());
		getCommand("history").setExecutor(new HistoryCommand());
		getCommand("clearhistory").setExecutor(new ClearHistory());
	}
	
	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(new PunishHandler(), this);
		pm.registerEvents(new PunishMethods(), this);
		pm.registerEvents(new JoinEvents(), this);
		pm.registerEvents(new HistoryHandler(), this);
		pm.registerEvents(new HistoryPage(), this);
	
	}
	
	/**
	 * addDefault only supplies fallback values. copyDefaults(true) with saveConfig then writes any
	 * missing keys to config.yml and keeps values the admin has already changed.
	 */
	private void loadConfig() {
		if(!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		getConfig().addDefault("MySQLHost", "127.0.0.1");
		getConfig().addDefault("MySQLPort", "3306");
		getConfig().addDefault("MySQLDatabase", "database");
		getConfig().addDefault("MySQLUsername", "root");
		getConfig().addDefault("MySQLPassword", "password");
		
		// These are the commands a muted player may not use. They are written without the slash,
		// and namespaced forms such as minecraft:me are listed separately because JoinEvents
		// matches the whole command word.
		List<String> prevent = new ArrayList<String>();
		
		prevent.add("whisper");
		prevent.add("msg");
		prevent.add("message");
		prevent.add("w");
		prevent.add("tell");
		prevent.add("t");
		prevent.add("me");
		prevent.add("minecraft:me");
		prevent.add("minecraft:tell");
		getConfig().addDefault("prevented-cmds", prevent);
		
		
		getConfig().addDefault("No-Permission", "&cYou do not have permission!");
		getConfig().addDefault("Player-NoExist", "&cError: Player does not exist!");
		
	    getConfig().addDefault("Unbanned", "&9Punish> &7%staff% unbanned %player%");
	    getConfig().addDefault("Unmuted", "&9Punish> &7%staff% unmuted %player%");
		
		getConfig().addDefault("ClearHistory.Incorrect-Arguments", "&7Incorrect Arguments! &c/Clearhistory <user>");
		getConfig().addDefault("ClearHistory.History-Cleared", "&c%player% &7history was cleared!");
		
		getConfig().addDefault("History.Incorrect-Arguments", "&7Incorrect Arguments! &c/History <user>");
		getConfig().addDefault("History.No-History", "&9Punish> &7No punishments found!");
		getConfig().addDefault("History.Header", "&9Punish> &e%player% &7Punishments:");
		getConfig().addDefault("History.Message", "&9--------------------------------\n"
											 		+ "&7ID: &e%id% &7Sev: &e%severity%\n"
											 		+ "&7Reason: &e%reason%\n"
											 		+ "&7Staff: &e%staff% &7Date: &e%date%");
		
	
		getConfig().addDefault("Punish.Incorrect-Arguments", "&7Incorrect Arguments! &c/Punish <user> <reason>");
		getConfig().addDefault("Punish.Already-Punished", "&9Punish> &7Player is already punished!");
		
		getConfig().addDefault("Punish.Warn-Broadcast", "&9Punish> &7%staff% &7issued a friendly warning to %user% (%reason%)");
		getConfig().addDefault("Punish.Warn-Message", "&9Punish> &7You were warned for %reason% by %staff%");
		
		getConfig().addDefault("Punish.Ban-Broadcast", "&9Punish> &7%staff% banned %user% for %duration% (%reason%)");
		getConfig().addDefault("Punish.Ban-Message", "&c&lYou were banned for %duration% by %staff% on %date%\n"
													+"  &f%reason%\n"
													+ "  &2Unfairly banned? Appeal at &aappeal link");
		
		getConfig().addDefault("Punish.Mute-Broadcast", "&9Punish> &7%staff% muted %user% for %duration% (%reason%)");
		// JoinEvents fills %mutereason%, %mutestaff% and %muteleft% before sending this text.
		getConfig().addDefault("Punish.Muted-Message", "&9Punish> &7Shh, you are muted because %mutereason% by %mutestaff% "
													 + "for &a%muteleft%");
		
		
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
}
