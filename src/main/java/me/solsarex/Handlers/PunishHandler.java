/*
 * Turns clicks in the "Punish" chest menu into moderation actions against the player whose name
 * PunishCommand.punishPlayer holds for the clicking staff member. A click passes null checks on
 * the inventories and the clicked item, then is cancelled, and then its display name and slot pick
 * one action. Warnings, mutes and bans go to PunishMethods, using the reason from
 * PunishCommand.punishReason and the current date. Graded offences first read a count from
 * PastOffenses, then ask PunishPage.getDuration for a length, and then record the new offence.
 * Unmute and unban also alert every online player who holds the Punish.Alert permission.
 */
package me.solsarex.Handlers;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.solsarex.Main;
import me.solsarex.Page.Category;
import me.solsarex.Page.PunishPage;
import me.solsarex.PunishCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Registered as a Bukkit Listener, so clickPunish runs for every inventory click on the server. It
 * then filters down to the "Punish" menu itself.
 */
public class PunishHandler implements Listener {

    // Display names of the buttons in the "Punish" inventory
    private static final String WARN = ChatColor.GREEN.toString() + ChatColor.BOLD + "Warning";
    /**
     * Each label is a colour code, then the bold code, then the text. A button matches only if its
     * display name holds these codes in this exact order.
     */
    private static final String HISTORY = ChatColor.GREEN.toString() + ChatColor.BOLD + "Punishment History";
    private static final String UNMUTE = ChatColor.GREEN.toString() + ChatColor.BOLD + "Unmute";
    private static final String UNBAN = ChatColor.GREEN.toString() + ChatColor.BOLD + "Unban";
    private static final String PERMBAN = ChatColor.GREEN.toString() + ChatColor.BOLD + "Permanent Ban";
    private static final String PERMMUTE = ChatColor.GREEN.toString() + ChatColor.BOLD + "Permanent Mute";
    /**
     * The three severity labels differ only in colour. SEVERITY1, SEVERITY2 and SEVERITY3 are each
     * reused by several buttons, so the slot number is what tells chat offences, gameplay and
     * hacking apart.
     */
    private static final String SEVERITY1 = ChatColor.GREEN.toString() + ChatColor.BOLD + "Severity 1";
    private static final String SEVERITY2 = ChatColor.YELLOW.toString() + ChatColor.BOLD + "Severity 2";
    private static final String SEVERITY3 = ChatColor.RED.toString() + ChatColor.BOLD + "Severity 3";

    /**
     * Each action block below tests a distinct pair of name and slot, so at most one block acts on
     * a given click. The blocks are plain ifs, so evaluation still falls through the later tests.
     * An early return happens only when an "already punished" message is sent.
     */
    @EventHandler
    public void clickPunish(InventoryClickEvent event) {

        // Clicks outside any inventory, or on inventories without a name, are ignored before any
        // name comparison could dereference null.
        if (event.getClickedInventory() == null || event.getInventory() == null || event.getClickedInventory().getName() == null || event.getInventory().getName() == null)
            return;

        // Empty slots and items without meta or a display name cannot be buttons. They are dropped
        // here, so the later getDisplayName() calls can assume a non-null name.
        if (event.getCurrentItem() == null) {
            return;
        } else {
            if (event.getCurrentItem().getItemMeta() == null)
                return;
            if(event.getCurrentItem().getItemMeta().getDisplayName() == null) return;
        }

        // The menu is recognised only by its title. Any other inventory is left alone and its
        // click is not cancelled.
        if (!event.getInventory().getName().equals("Punish")) return;
        // Cancelling stops the button items from being picked up or moved out of the menu,
        // whatever the click turns out to do.
        event.setCancelled(true);

        // Creative-mode actions end here without running any button. The click is already
        // cancelled by the line above.
        if (event.getClick().isCreativeAction()) {
            event.setCancelled(true);
            return;
        }

        // The cast assumes the clicker is a Player. Each later action uses this as the staff
        // member, for the reason lookup, messages and closing the menu.
        Player player = (Player) event.getWhoClicked();

        // The target name is looked up per staff member. This depends on PunishCommand having
        // stored a name for this player before the menu was opened.
        String target = PunishCommand.punishPlayer.get(player);
        // Bukkit.getPlayer returns null when no online player matches the name. In that case
        // target1 stays null and t1 carries the target instead, so every action below chooses
        // between target1 and t1 by testing target1 == null.
        Player target1 = Bukkit.getPlayer(target);
        OfflinePlayer t1 = null;
        if (target1 == null)
            t1 = Bukkit.getOfflinePlayer(target);

        // The time of the click is formatted as month-day-year, with two digits each for month and
        // day and four for the year. It is passed as the date string of each new punishment.
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");


        /*
        Warning

        Warning - GREEN
         */
        if (event.getCurrentItem().getItemMeta().getDisplayName().equals(WARN) && event.getSlot() == 9) {
            // Warning button in slot 9. It records a warning with the fixed label "1 - Warning",
            // using the target's UUID as text, the staff Player object and the stored reason. The
            // menu then closes.
            if (target1 == null) {
                PunishMethods.warning(t1.getUniqueId().toString(), player, PunishCommand.punishReason.get(player), format.format(now), "1 - Warning");
            } else {
                PunishMethods.warning(target1.getUniqueId().toString(), player, PunishCommand.punishReason.get(player), format.format(now), "1 - Warning");
            }
            player.closeInventory();
        }

        /*

        History

        History - GREEN

         */

        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(HISTORY) && event.getSlot() == 53) {
            // History button in slot 53. Instead of reading records directly, it runs the
            // "history" command as the staff player with the target's name, then closes the menu.
            if (target1 == null) {
                player.performCommand("history " + t1.getName());
            } else {
                player.performCommand("history " + target1.getName());
            }
            player.closeInventory();

        }


        /*

        Unmute

        UnMute - GREEN

         */
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(UNMUTE) && event.getSlot() == 35){
            // Unmute button in slot 35. It removes the target's "Mute" entry by UUID. It then
            // sends the config message "Unmuted", with & colour codes translated and %player% and
            // %staff% replaced, to each online holder of Punish.Alert.
            if(target1 == null) {
                PunishMethods.unpunish(t1.getUniqueId().toString(), "Mute");
                for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
                    if (po.hasPermission("Punish.Alert")) {
                        // getString("Unmuted") must be present in the config. The replacements are
                        // applied to its result directly.
                        po.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Unmuted").replace("%player%", t1.getName()).replace("%staff%", player.getName())));
                    }
                }
            } else {
                PunishMethods.unpunish(target1.getUniqueId().toString(), "Mute");
                for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
                    if (po.hasPermission("Punish.Alert")) {
                        po.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Unmuted").replace("%player%", target1.getName()).replace("%staff%", player.getName())));
                    }
                }
            }
            player.closeInventory();
        }

        /*

        Unban

        UnBan - GREEN

         */
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(UNBAN) && event.getSlot() == 44){
            // Unban button in slot 44. It mirrors the unmute block, but uses the "Ban" type and
            // the "Unbanned" config message.
            if(target1 == null) {
                PunishMethods.unpunish(t1.getUniqueId().toString(), "Ban");
                for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
                    if (po.hasPermission("Punish.Alert")) {
                        po.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Unbanned").replace("%player%", t1.getName()).replace("%staff%", player.getName())));
                    }
                }
            } else {
                PunishMethods.unpunish(target1.getUniqueId().toString(), "Ban");
                for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
                    if (po.hasPermission("Punish.Alert")) {
                        po.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Unbanned").replace("%player%", target1.getName()).replace("%staff%", player.getName())));
                    }
                }
            }
            player.closeInventory();

        }
        /*

        Permanent Ban

       Permanent Ban - GREEN

         */
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(PERMBAN) && event.getSlot() == 36) {
            // Permanent ban button in slot 36. When the target is offline and
            // PunishMethods.isBanned reports a ban, the staff member gets the
            // Punish.Already-Punished message and the method returns before ban is called.
            if(target1 == null && PunishMethods.isBanned(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // A length of -1 is passed for the permanent ban. The graded blocks below also map
                // their permanent case to -1.
                PunishMethods.ban(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), -1, format.format(now), "4 - Perm Ban");
            } else {
                PunishMethods.ban(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), -1, format.format(now), "4 - Perm Ban");
            }
            player.closeInventory();
        }
        /*

        Permanent Mute

       Permanent Mute - GREEN

         */
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(PERMMUTE) && event.getSlot() == 27) {
            // Permanent mute button in slot 27. Unlike the ban blocks, it checks isMuted for both
            // offline and online targets before muting with length -1 and the label "4 - Perm
            // Mute".
            if (target1 == null && PunishMethods.isMuted(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if (target1 != null && PunishMethods.isMuted(target1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }

            if (target1 == null) {
                PunishMethods.mute(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), -1, format.format(now), "4 - Perm Mute");
            } else {
                PunishMethods.mute(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), -1, format.format(now), "4 - Perm Mute");
            }
            player.closeInventory();
        }



        /*

            Chat Offense
            Severity 1 - GREEN
            Severity 2 - YELLOW
            Severity 3 - RED
         */

        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY1) && event.getSlot() == 20) {
            // Chat offence, severity 1, in slot 20. An existing mute, whether the target is online
            // or offline, stops the click with the Already-Punished message.
            if (target1 == null && PunishMethods.isMuted(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if (target1 != null && PunishMethods.isMuted(target1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // The count from getChat1 is read before addChat1 records this offence, so the
                // length is based on the offences already on record. getDuration's result is
                // multiplied by 3600; for example, a result of 2 gives 7200.
                long time = PunishPage.getDuration(Category.ChatOffense, 1, PastOffenses.getChat1(t1.getUniqueId().toString())) * 3600;
                PastOffenses.addChat1(t1.getUniqueId().toString());
                // When getDuration returns -1, the product is -3600. That value is turned back
                // into -1, the same length the permanent buttons use, so it is not passed on as a
                // negative duration.
                if (time == -3600)
                    time = -1;
                // The mute label joins the severity number and the category, here "1 - Chat". The
                // stored reason for this staff member is passed through unchanged.
                PunishMethods.mute(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "1 - Chat");
            } else {
                long time = PunishPage.getDuration(Category.ChatOffense, 1, PastOffenses.getChat1(target1.getUniqueId().toString())) * 3600;
                PastOffenses.addChat1(target1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.mute(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "1 - Chat");

            }
            player.closeInventory();
        }

        // Chat offence, severity 2, in slot 29. It follows the severity 1 flow, but with the
        // severity-2 counters getChat2 and addChat2 and the label "2 - Chat".
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY2) && event.getSlot() == 29) {
            if (target1 == null && PunishMethods.isMuted(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if (target1 != null && PunishMethods.isMuted(target1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // Reading the count before calling addChat2 keeps the offence being issued out of
                // its own duration lookup. A multiplier result of -3600 is mapped to -1 just as
                // for severity 1.
                long time = PunishPage.getDuration(Category.ChatOffense, 2, PastOffenses.getChat2(t1.getUniqueId().toString())) * 3600;
                PastOffenses.addChat2(t1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.mute(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "2 - Chat");
            } else {
                long time = PunishPage.getDuration(Category.ChatOffense, 2, PastOffenses.getChat2(target1.getUniqueId().toString())) * 3600;
                PastOffenses.addChat2(target1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.mute(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "2 - Chat");

            }
            player.closeInventory();
        }

        // Chat offence, severity 3, in slot 38. It uses getChat3 and addChat3 and mutes with the
        // label "3 - Chat".
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY3) && event.getSlot() == 38) {
            if (target1 == null && PunishMethods.isMuted(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if (target1 != null && PunishMethods.isMuted(target1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // getDuration gets Category.ChatOffense and severity 3 along with the prior count.
                // The result goes through the same multiply-by-3600 and -3600-to--1 handling.
                long time = PunishPage.getDuration(Category.ChatOffense, 3, PastOffenses.getChat3(t1.getUniqueId().toString())) * 3600;
                PastOffenses.addChat3(t1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.mute(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "3 - Chat");
            } else {
                long time = PunishPage.getDuration(Category.ChatOffense, 3, PastOffenses.getChat3(target1.getUniqueId().toString())) * 3600;
                PastOffenses.addChat3(target1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.mute(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "3 - Chat");

            }
            player.closeInventory();
        }
        /*
         * Gameplay
         * Severity 1 - GREEN
         */
            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY1) && event.getSlot() == 22) {
                // Gameplay, severity 1, in slot 22. The already-banned check here is made with
                // isBanned and only when the target is offline; the target is then banned, not
                // muted.
                if (target1 == null && PunishMethods.isBanned(t1.getUniqueId().toString())) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                    player.closeInventory();
                    return;
                }
                if(target1 == null) {
                    // The Gameplay counters getGame1 and addGame1 follow the same read-then-record
                    // order as the chat counters. They feed Category.Gameplay at severity 1.
                    long time = PunishPage.getDuration(Category.Gameplay, 1, PastOffenses.getGame1(t1.getUniqueId().toString())) * 3600;
                    PastOffenses.addGame1(t1.getUniqueId().toString());
                    if (time == -3600)
                        time = -1;
                    PunishMethods.ban(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "1 - Gameplay");
                } else {
                    long time = PunishPage.getDuration(Category.Gameplay, 1, PastOffenses.getGame1(target1.getUniqueId().toString())) * 3600;
                    PastOffenses.addGame1(target1.getUniqueId().toString());
                    if (time == -3600)
                        time = -1;
                    PunishMethods.ban(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "1 - Gameplay");

                }
                player.closeInventory();
            }
        /*
         * Hacking
         * Severity 1 - GREEN
         * Severity 2 - YELLOW
         * Severity 3 - RED
         */
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY1) && event.getSlot() == 24) {
            // Hacking, severity 1, in slot 24. It shares the SEVERITY1 label with slots 20 and 22,
            // so only the slot test sends it to the hacking ban.
            if (target1 == null && PunishMethods.isBanned(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // The hacking counters are kept apart from the chat and gameplay counters, so a
                // target's past chat offences do not change the length of a hacking ban.
                long time = PunishPage.getDuration(Category.Hacking, 1, PastOffenses.getHacking1(t1.getUniqueId().toString())) * 3600;
                PastOffenses.addHacking1(t1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.ban(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "1 - Hacking");
            } else {
                long time = PunishPage.getDuration(Category.Hacking, 1, PastOffenses.getHacking1(target1.getUniqueId().toString())) * 3600;
                PastOffenses.addHacking1(target1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.ban(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "1 - Hacking");

            }
            player.closeInventory();
        }

        // Hacking, severity 2, in slot 33. It uses getHacking2 and addHacking2 and bans with the
        // label "2 - Hacking".
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY2) && event.getSlot() == 33) {
            if (target1 == null && PunishMethods.isBanned(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // The duration comes from Category.Hacking at severity 2 and the count before
                // recording. A length of -3600 becomes -1 as in every graded block.
                long time = PunishPage.getDuration(Category.Hacking, 2, PastOffenses.getHacking2(t1.getUniqueId().toString())) * 3600;
                PastOffenses.addHacking2(t1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.ban(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "2 - Hacking");
            } else {
                long time = PunishPage.getDuration(Category.Hacking, 2, PastOffenses.getHacking2(target1.getUniqueId().toString())) * 3600;
                PastOffenses.addHacking2(target1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.ban(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "2 - Hacking");

            }
            player.closeInventory();
        }

        // Hacking, severity 3, in slot 42. This is the last graded ban; it uses getHacking3 and
        // addHacking3 and the label "3 - Hacking".
        if(event.getCurrentItem().getItemMeta().getDisplayName().equals(SEVERITY3) && event.getSlot() == 42) {
            if (target1 == null && PunishMethods.isBanned(t1.getUniqueId().toString())) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Punish.Already-Punished")));
                player.closeInventory();
                return;
            }
            if(target1 == null) {
                // As in the other graded blocks, the count is read and then incremented before the
                // ban is issued. The menu closes after the ban call.
                long time = PunishPage.getDuration(Category.Hacking, 3, PastOffenses.getHacking3(t1.getUniqueId().toString())) * 3600;
                PastOffenses.addHacking3(t1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.ban(t1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "3 - Hacking");
            } else {
                long time = PunishPage.getDuration(Category.Hacking, 3, PastOffenses.getHacking3(target1.getUniqueId().toString())) * 3600;
                PastOffenses.addHacking3(target1.getUniqueId().toString());
                if (time == -3600)
                    time = -1;
                PunishMethods.ban(target1.getUniqueId().toString(), player.getName(), PunishCommand.punishReason.get(player), time, format.format(now), "3 - Hacking");

            }
            player.closeInventory();
        }
    }
}
