/*
 * Checks the rules the features rest on: the punishment length table, the text of a length, how
 * prevented commands are matched, and the order in which commands refuse a sender. The first two
 * need no player or database row; the others drive the server as JobsTest does.
 */
package me.solsarex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import me.solsarex.Page.Category;
import me.solsarex.Page.FormatNumber;
import me.solsarex.Page.PunishPage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules and refusals that the jobs rest on. */
class RulesTest extends ServerTest {

	/**
	 * Each case is category, severity, past offences and the expected hours; -1 means permanent
	 * and a warning has length 0. For example chat severity 2 grows from 128 hours at 2 past
	 * offences to 1416 at 9, and turns permanent at 10.
	 */
	@ParameterizedTest
	@CsvSource({ "ChatOffense,1,0,2", "ChatOffense,1,6,96", "ChatOffense,2,2,128", "ChatOffense,2,9,1416",
			"ChatOffense,2,10,-1", "ChatOffense,3,0,720", "ChatOffense,3,3,3066", "ChatOffense,3,4,-1", "Gameplay,1,5,96",
			"Gameplay,1,16,1152", "Gameplay,1,17,-1", "Hacking,1,2,120", "Hacking,1,3,168", "Hacking,1,4,-1", "Hacking,2,0,720",
			"Hacking,2,1,-1", "Hacking,3,0,720", "Hacking,3,1,-1", "Warning,1,0,0" })
	void durationInHoursFollowsCategorySeverityAndPastOffences(Category category, int severity, int past, int hours) {
		assertEquals(hours, PunishPage.getDuration(category, severity, past));
	}

	@Test
	void durationTextIsPermanentOrTheLargestUnitFilled() {
		assertEquals("Permanent", PunishPage.getDurationS(Category.Hacking, 2, 1));
		assertEquals("30.0 Days", PunishPage.getDurationS(Category.Hacking, 3, 0));
		assertEquals("2.0 Hours", FormatNumber.MakeStr(7200000, 1));
		assertEquals("1.5 Minutes", FormatNumber.MakeStr(90000, 1));
		// The trim argument sets the decimals: 1250 ms with 2 gives "1.25 Seconds".
		assertEquals("1.25 Seconds", FormatNumber.MakeStr(1250, 2));
		// Under one second only milliseconds fit, and trim 0 prints no decimal point.
		assertEquals("999 Milliseconds", FormatNumber.MakeStr(999, 0));
	}

	@Test
	void aPreventedCommandBlocksTheWholeWordInAnyCase() throws Exception {
		server.stop();
		// The config is rewritten with the database lines and one prevented command, "me".
		config(DATABASE[0], DATABASE[1], DATABASE[2], DATABASE[3], DATABASE[4], "prevented-cmds:", "- me");
		start();
		run("join Steve", "join Mod Punish.Use Punish.Mod", "chat Mod /punish Steve spam", "click Mod 20");
		String muted = "[Steve] Punish> Shh, you are muted because spam by Mod for 2.0 Hours";
		// A muted player's /me and /ME are both blocked, while /message, which only starts with
		// "me", goes on to the server, which does not know it.
		assertEquals(Arrays.asList(muted, muted, "[Steve] Unknown command. Type \"/help\" for help."),
				run("chat Steve /me hi", "chat Steve /ME", "chat Steve /message Mod hi"));
	}

	@Test
	void commandsRefuseTheConsoleMissingPermissionsArgumentsAndUnknownPlayers() throws Exception {
		// Refusals come in order: console sender, missing permission, missing arguments, unknown
		// player; only /punish from the console carries the "Punish> " prefix.
		run("join Steve", "join Alex", "join Helper Punish.Use", "join Mod Punish.Use Punish.Mod");
		assertEquals(Arrays.asList("[CONSOLE] Punish> Players can only use this command.", "[CONSOLE] Players can only use this command.",
				"[CONSOLE] Players can only use this command.",
				"[Alex] You do not have permission!", "[Alex] You do not have permission!", "[Helper] You do not have permission!",
				"[Helper] Incorrect Arguments! /Punish <user> <reason>", "[Helper] Incorrect Arguments! /History <user>",
				"[Mod] Incorrect Arguments! /Clearhistory <user>",
				"[Helper] Error: Player does not exist!", "[Helper] Error: Player does not exist!", "[Mod] Error: Player does not exist!"),
				run("console punish Steve x", "console history Steve", "console clearhistory Steve",
						"chat Alex /punish Steve x", "chat Alex /history Steve", "chat Helper /clearhistory Steve",
						"chat Helper /punish Steve", "chat Helper /history", "chat Mod /clearhistory",
						"chat Helper /punish Nobody x", "chat Helper /history Nobody", "chat Mod /clearhistory Nobody"));
	}
}
