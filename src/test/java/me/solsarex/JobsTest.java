/*
 * Runs each feature of the plug-in end to end. Console lines join players with given permissions,
 * send chat and commands, click menu slots and list open inventories, and each test checks the
 * printed output and the rows in Punish and PunishHistory. Tables are dropped and the plug-in
 * restarted before every test, so each starts with no players, rows or counters. Slots used on the
 * punish menu: 9 warns, 20 and 29 mute for chat severities 1 and 2, 24 bans for hacking severity
 * 1, 27 and 36 mute and ban for good, 35 and 44 lift them, 53 prints the history.
 */
package me.solsarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

/** One test for each job, driven through the stand-in server as console lines. */
class JobsTest extends ServerTest {

	/**
	 * The seven counters in table order, which rows() joins as "a|b|c|d|e|f|g".
	 */
	static final String COUNTERS = "SELECT Chat1, Chat2, Chat3, Game1, Hacking1, Hacking2, Hacking3 FROM PunishHistory WHERE Player = 'Steve'";

	/**
	 * Sends a left click on a slot of the player's open inventory and returns the event after the
	 * listeners have seen it, so a test can check whether it was cancelled.
	 */
	InventoryClickEvent click(String name, int slot) {
		Player player = server.getPlayer(name);
		return server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), slot, ClickType.LEFT));
	}

	@Test
	void enableWritesEveryDefaultKeepsAnEditAndCreatesBothTables() throws Exception {
		assertTrue(plugin.isEnabled());
		// The plug-in must create both tables, since the setup dropped them.
		assertEquals(Arrays.asList("Punish", "PunishHistory"), rows("SHOW TABLES"));
		String written = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		// Each default key must be written to config.yml on first start.
		for (String key : new String[] { "prevented-cmds:", "- minecraft:tell", "No-Permission:", "Player-NoExist:", "Unbanned:",
				"Unmuted:", "ClearHistory:", "History-Cleared:", "History:", "No-History:", "Header:", "Message:", "Punish:",
				"Incorrect-Arguments:", "Already-Punished:", "Warn-Broadcast:", "Warn-Message:", "Ban-Broadcast:", "Ban-Message:",
				"Mute-Broadcast:", "Muted-Message:" }) {
			assertTrue(written.contains(key), key);
		}
		server.stop();
		// Edits one default message while the server is down; after the restart Alex, who lacks
		// permission, must see the edited text, and the file must still hold it rather than the
		// default.
		Files.write(configFile().toPath(), written.replace("&cYou do not have permission!", "&cNot for you").getBytes(StandardCharsets.UTF_8));
		start();
		// subList(1, 2) skips the join line and keeps the refusal.
		assertEquals(Arrays.asList("[Alex] Not for you"), run("join Alex", "chat Alex /history Alex").subList(1, 2));
		assertTrue(new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8).contains("Not for you"));
	}

	@Test
	void firstLoginAddsOneRowWithEveryCounterAtZero() throws Exception {
		// A second join must not add a second row, which rows() would show as two lines.
		run("join Steve", "quit Steve", "join Steve");
		assertEquals(Arrays.asList("0|0|0|0|0|0|0"), rows(COUNTERS));
	}

	@Test
	void punishOpensTheMenuWithModeratorButtonsForModsOnly() throws Exception {
		run("join Steve");
		// Preloads counters: 6 past chat offences make severity 1 last 96 hours, shown as 4.0
		// Days, and 4 past hacking offences make it permanent, as the RulesTest cases give.
		sql("UPDATE PunishHistory SET Chat1 = 6, Hacking1 = 4");
		List<String> menu = run("join Helper Punish.Use", "chat Helper /punish Steve spam in chat", "look Helper");
		assertTrue(menu.contains("Helper sees \"Punish\""));
		assertTrue(menu.contains("  4: SKULL_ITEM:3 \"Steve\" lore: spam in chat"));
		assertTrue(menu.contains("  20: INK_SACK:2 \"Severity 1\" lore: Past Offences: 6 | Duration: 4.0 Days |  | Refer to the guidelines for info."));
		assertTrue(menu.contains("  24: INK_SACK:2 \"Severity 1\" lore: Past Offences: 4 | Duration: Permanent |  | Refer to the guidelines for info."));
		// The two lines taken off are the join line and the "sees" title, leaving one line per
		// item: 11 for a holder of Punish.Use alone, 17 once Punish.Mod is added.
		assertEquals(11, menu.size() - 2);
		menu = run("join Mod Punish.Use Punish.Mod", "chat Mod /punish Steve spam", "look Mod");
		assertEquals(17, menu.size() - 2);
		assertTrue(menu.contains("  27: BOOK_AND_QUILL:0 \"Permanent Mute\" lore: Refer to the guidelines for info."));
		// Severity 3 at no past offences lasts 720 hours, which is 30.0 Days.
		assertTrue(menu.contains("  38: INK_SACK:1 \"Severity 3\" lore: Past Offences: 0 | Duration: 30.0 Days |  | Refer to the guidelines for info."));
	}

	@Test
	void warningIsRecordedBroadcastAndSentToTheTarget() throws Exception {
		List<String> out = run("join Steve", "join Helper Punish.Use", "chat Helper /punish Steve rude", "click Helper 9");
		assertTrue(out.contains("[Helper] Punish> Helper issued a friendly warning to Steve (rude)"));
		assertTrue(out.contains("[Steve] Punish> You were warned for rude by Helper"));
		// A warning row is stored with Active 0.
		assertEquals(Arrays.asList("Steve|Helper|rude|Warning|1 - Warning|" + TODAY + "|0"),
				rows("SELECT Player, Punisher, Reason, Type, Severity, Date, Active FROM Punish"));
	}

	@Test
	void chatSeverityMutesForALengthThatFollowsTheCounter() throws Exception {
		run("join Steve", "join Mod Punish.Use Punish.Mod");
		sql("UPDATE PunishHistory SET Chat2 = 2");
		// Chat2 at 2 gives 128 hours: 460,800,000 ms over a day of 86,400,000 ms is 5.33, printed
		// as "5.3 Days". Expire must then be now plus that within a minute, and the counter rises
		// to 3.
		assertTrue(run("chat Mod /punish Steve spam", "click Mod 29").contains("[Mod] Punish> Mod muted Steve for 5.3 Days (spam)"));
		assertEquals(System.currentTimeMillis() + 128 * 3600000L, Long.parseLong(rows("SELECT Expire FROM Punish").get(0)), 60000);
		assertEquals(Arrays.asList("0|3|0|0|0|0|0"), rows(COUNTERS));

		String muted = "[Steve] Punish> Shh, you are muted because spam by Mod for 5.3 Days";
		// Both plain chat and /msg get the mute message; /history is refused for want of
		// permission, not because of the mute.
		assertEquals(Arrays.asList(muted, muted, "[Steve] You do not have permission!"),
				run("chat Steve hello", "chat Steve /msg Mod hi", "chat Steve /history Steve"));

		// A second punishment of a muted player is refused and leaves rows and counters unchanged.
		assertEquals(Arrays.asList("[Mod] Punish> Player is already punished!"), run("chat Mod /punish Steve spam", "click Mod 20"));
		assertEquals(1, rows("SELECT * FROM Punish").size());
		assertEquals(Arrays.asList("0|3|0|0|0|0|0"), rows(COUNTERS));
	}

	@Test
	void banKicksTheTargetRefusesTheLoginAndASecondBan() throws Exception {
		run("join Steve", "join Mod Punish.Use Punish.Mod");
		List<String> out = run("chat Mod /punish Steve fly", "click Mod 24");
		assertTrue(out.contains("[Mod] Punish> Mod banned Steve for 1.0 Days (fly)"));
		// The kick states the full length, 86,400,000 ms as "1.0 Days".
		assertTrue(out.contains("[Steve] (kicked) You were banned for 1.0 Days by Mod on " + TODAY));
		assertNull(server.getPlayer("Steve"));
		// The login refusal shows what is left, a little under a day, which MakeStr puts in Hours
		// and rounds to "24.0 Hours"; the ban message prints as three lines.
		assertEquals(Arrays.asList("[Steve] (login refused) You were banned for 24.0 Hours by Mod on " + TODAY, "[Steve]   fly",
				"[Steve]   Unfairly banned? Appeal at appeal link"), run("join Steve"));

		// Steve is offline but still banned, so the new punishment is refused and only the first
		// row and Hacking1 at 1 remain.
		assertEquals(Arrays.asList("[Mod] Punish> Player is already punished!"), run("chat Mod /punish Steve grief", "click Mod 22"));
		assertEquals(Arrays.asList("Ban|1 - Hacking|1"), rows("SELECT Type, Severity, Active FROM Punish"));
		assertEquals(Arrays.asList("0|0|0|0|1|0|0"), rows(COUNTERS));
	}

	@Test
	void permanentBanAndMuteNeverExpire() throws Exception {
		run("join Steve", "join Alex", "join Mod Punish.Use Punish.Mod");
		List<String> out = run("chat Mod /punish Steve cheat", "click Mod 36", "chat Mod /punish Alex abuse", "click Mod 27", "chat Alex hi");
		assertTrue(out.contains("[Mod] Punish> Mod banned Steve for Permanent (cheat)"));
		assertTrue(out.contains("[Steve] (kicked) You were banned for Permanent by Mod on " + TODAY));
		assertTrue(out.contains("[Mod] Punish> Mod muted Alex for Permanent (abuse)"));
		assertTrue(out.contains("[Alex] Punish> Shh, you are muted because abuse by Mod for Permanent"));
		// Permanent punishments store Expire as -1 and stay active.
		assertEquals(Arrays.asList("Ban|4 - Perm Ban|-1|1", "Mute|4 - Perm Mute|-1|1"), rows("SELECT Type, Severity, Expire, Active FROM Punish ORDER BY ID"));
	}

	@Test
	void unmuteAndUnbanLiftThePunishmentAndTellAlertHolders() throws Exception {
		run("join Steve", "join Alex", "join Mod Punish.Use Punish.Mod Punish.Alert", "join Helper Punish.Use");
		run("chat Mod /punish Alex abuse", "click Mod 27", "chat Mod /punish Steve cheat", "click Mod 36");
		List<String> out = run("chat Mod /punish Alex abuse", "click Mod 35", "chat Mod /punish Steve cheat", "click Mod 44");
		// Only Mod, who holds Punish.Alert, gets these lines; Helper, with Punish.Use alone, gets
		// neither.
		assertEquals(Arrays.asList("[Mod] Punish> Mod unmuted Alex", "[Mod] Punish> Mod unbanned Steve"), out);
		// Lifting sets Active to 0 on both rows without deleting them.
		assertEquals(Arrays.asList("0", "0"), rows("SELECT Active FROM Punish"));
		out = run("chat Alex hi", "join Steve");
		assertTrue(out.contains("[Helper] <Alex> hi"));
		assertTrue(out.contains("Steve joined the game"));
	}

	@Test
	void historyListsThePunishmentsAndShowsTheActiveOneGlowing() throws Exception {
		run("join Steve", "join Mod Punish.Use Punish.Mod");
		// With no rows the history prints the no-history line, and the inventory holds only the
		// skull in slot 4.
		assertEquals(Arrays.asList("[Mod] Punish> Steve Punishments:", "[Mod] Punish> No punishments found!", "Mod sees \"Punishment History\"",
				"  4: SKULL_ITEM:3 \"Steve\""), run("chat Mod /history Steve", "look Mod"));

		run("chat Mod /punish Steve spam", "click Mod 20");
		// Slot 53 of the punish menu prints the same history lines in chat.
		assertEquals(Arrays.asList("[Mod] Punish> Steve Punishments:", "[Mod] --------------------------------", "[Mod] ID: 1 Sev: 1 - Chat",
				"[Mod] Reason: spam", "[Mod] Staff: Mod Date: " + TODAY), run("chat Mod /punish Steve spam", "click Mod 53"));
		List<String> out = run("chat Mod /history Steve", "look Mod");
		assertEquals("  11: BOOK_AND_QUILL:0 \"Chat Offense\" lore: Punishment Type: Chat | Severity: 1 |  | Reason: spam |  | Staff: Mod |  | Date: "
				+ TODAY + " (glows)", out.get(out.size() - 1));
		// Clicks on the history inventory and on the punish menu's skull are cancelled, so their
		// items cannot be taken.
		assertTrue(click("Mod", 11).isCancelled());

		run("chat Mod /punish Steve spam");
		assertTrue(click("Mod", 4).isCancelled());
		// Slot 35 lifts the mute, so the chat item stops glowing.
		out = run("click Mod 35", "chat Mod /history Steve", "look Mod");
		assertFalse(out.get(out.size() - 1).endsWith("(glows)"));

		out = run("chat Mod /punish Steve fly", "click Mod 24", "chat Mod /history Steve", "look Mod");
		// Items follow row order from slot 11: the chat offence first, then the ban in slot 12,
		// which glows as still active.
		assertTrue(out.get(out.size() - 2).startsWith("  11: BOOK_AND_QUILL:0 \"Chat Offense\""));
		assertEquals("  12: REDSTONE_BLOCK:0 \"Permanent Ban\" lore: Punishment Type: Other | Severity: 4 |  | Reason: fly |  | Staff: Mod |  | Date: "
				+ TODAY + " (glows)", out.get(out.size() - 1));
	}

	@Test
	void clearHistoryDeletesThePunishmentsAndResetsTheCounters() throws Exception {
		run("join Steve", "join Mod Punish.Use Punish.Mod");
		run("chat Mod /punish Steve spam", "click Mod 20", "chat Mod /punish Steve fly", "click Mod 24");
		List<String> out = run("chat Mod /clearhistory Steve", "join Steve");
		assertEquals(Arrays.asList("[Mod] Steve history was cleared!", "Steve joined the game"), out);
		assertEquals(Collections.emptyList(), rows("SELECT * FROM Punish"));
		assertEquals(Arrays.asList("0|0|0|0|0|0|0"), rows(COUNTERS));
	}

	@Test
	void aPunishmentWhoseTimeHasPassedBlocksNoMore() throws Exception {
		run("join Steve", "join Alex", "join Mod Punish.Use Punish.Mod");
		run("chat Mod /punish Alex spam", "click Mod 20", "chat Mod /punish Steve fly", "click Mod 24");
		// Every row's end is set one second back while Active stays 1; expire() then passes over
		// them, so neither the mute nor the ban blocks.
		sql("UPDATE Punish SET Expire = " + (System.currentTimeMillis() - 1000));
		List<String> out = run("chat Alex hi", "join Steve");
		assertTrue(out.contains("[Mod] <Alex> hi"));
		assertTrue(out.contains("Steve joined the game"));
	}

	@Test
	void aStartThatCannotReachTheDatabaseDisablesThePlugin() throws Exception {
		server.stop();
		config(DATABASE[0], DATABASE[1], DATABASE[2], DATABASE[3], "MySQLPassword: wrong");
		start();
		// With a wrong password the plug-in disables itself, and its commands become unknown.
		assertFalse(plugin.isEnabled());
		assertEquals(Arrays.asList("[Mod] Unknown command. Type \"/help\" for help."), run("join Mod Punish.Use", "chat Mod /punish Mod x").subList(1, 2));
	}
}
