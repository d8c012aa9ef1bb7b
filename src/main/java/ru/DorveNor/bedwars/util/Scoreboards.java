/*
 * Draws each player's sidebar. Each of the 16 lines is an entry named ChatColor.values()[i] plus
 * §r, held by a team named i. setScoreboardLine sets that entry's score and puts the visible text
 * in the team's prefix and suffix. setScoreboard builds the layout on a fresh scoreboard, and
 * setScoreboardLine calls it when a player has no sidebar. updateContents picks the waiting or
 * playing layout by game state, and updateTitle puts the next animation frame on every sidebar.
 */
package ru.DorveNor.bedwars.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.DorveNor.bedwars.GameState;
import ru.DorveNor.bedwars.Main;
import ru.DorveNor.bedwars.listeners.Waiting;
import ru.DorveNor.bedwars.player.Gamer;
import ru.DorveNor.bedwars.task.GameTime;

@SuppressWarnings("deprecation")
public class Scoreboards {
	
	/**
	 * Dot counter for the waiting line, cycling 0, 1, 2, 3 once per updateContents call while
	 * waiting.
	 */
	private static int waitPoint = 0;
	
	public static void updateTitle() {
		// Throws if animation.txt has no BEDWARS section, since getAnimation then returns null.
		String title = Config.getAnimation("BEDWARS").getNext();
		for(Player p: Bukkit.getOnlinePlayers()) {
			final Scoreboard s = p.getScoreboard();
			Objective o = s.getObjective(DisplaySlot.SIDEBAR);
			if (o != null) {
				o.setDisplayName(title);
			}
		}
	}
	
	public static void updateContents() {
		  final Date now = new Date();
		  final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		if (Main.getInstance().getState() == GameState.WAITING) {
			for (Player p : Gamer.getLobbyPlayers()) {
				setScoreboardLine(p, 10, "", "");
				setScoreboardLine(p, 9, "Карта: ", "§a" + Config.map);
				setScoreboardLine(p, 8, "Игроков: ", "§a" + Bukkit.getOnlinePlayers().size() + "/"+ Config.slots);
				setScoreboardLine(p,7, "", "");
				// Waiting.time 0 shows the waiting label with 0 to 3 dots; otherwise it shows the
				// countdown in seconds.
				if(Waiting.time == 0) {
					setScoreboardLine(p, 6, "Ожидание", getWaitPoint());
				} else {
					setScoreboardLine(p, 6, "Начало через: ", "§a" + Waiting.time + "с");	
				}
				setScoreboardLine(p, 5, "", "");				
				setScoreboardLine(p, 4, "Режим: ", "§a" + Config.team + "x4");
				setScoreboardLine(p, 3, "Сервер: ", "§a" + Bukkit.getServerName());
				setScoreboardLine(p, 2, "", "");
				setScoreboardLine(p, 1, "§ewww.site", "§e.ru");
				
				}
			waitPoint++;
			if(waitPoint > 3) {
				waitPoint = 0;
			}
		} if (Main.getInstance().getState() == GameState.PLAYING) {
			for (Player p : Gamer.getLobbyPlayers()) {
				Scoreboard sb = p.getScoreboard();
				final Gamer gamer = Main.getInstance().getGamer(p);				
				int slot = 7;
				for (Teams team : Main.getInstance().getTeams()) {
					String name = team.getName().replace("\u0445", "\u0435");
					setScoreboardLine(p, slot, (team.canSpawn ? "§a§l✔ " : "§c§l✘ ") + team.getColor() + name, " §7(§f" + team.size() + "§7)");
					slot++;
					if (Main.getInstance().getTeams().size() == 3) {
						setScoreboardLine(p, 11, "§7"+Config.team + "x4 ", "§7"+format.format(now));
						setScoreboardLine(p, 10, "", "");
						sb.resetScores(ChatColor.values()[12] + "§r");
						continue;
					}if (Main.getInstance().getTeams().size() == 2) {
						setScoreboardLine(p, 10, "§7"+Config.team + "x4 ", "§7"+format.format(now));
						setScoreboardLine(p, 9, "", "");
						sb.resetScores(ChatColor.values()[11] + "§r");
						continue;
					}if (Main.getInstance().getTeams().size() == 1) {
						setScoreboardLine(p, 9, "§7"+Config.team + "x4 ", "§7"+format.format(now));
						setScoreboardLine(p, 8, "", "");
						sb.resetScores(ChatColor.values()[10] + "§r");
						continue;
					}
					setScoreboardLine(p, 12, "§7"+Config.team + "x4 ", "§7"+format.format(now));
					setScoreboardLine(p, 11, "", "");
			
				}
				setScoreboardLine(p, 6, "", "");
				setScoreboardLine(p, 5, "Время:", " §6" + GameTime.getCompleteTime());
				setScoreboardLine(p, 4, "Убийств: ", "§a" + gamer.playerKills);
				setScoreboardLine(p, 3, "", "");
				setScoreboardLine(p, 2, "Карта: ", "§a" + Config.map);
				setScoreboardLine(p, 1, "Сервер: ", "§a" + Bukkit.getServerName());
			}
		}		
	}
	
	/**
	 * line must be 1–16, because only those teams are registered; any other value finds no team.
	 */
	public static void setScoreboardLine(Player p, int line, String prefix, String suffix) {
		Scoreboard sb = p.getScoreboard();
        Objective obj = sb.getObjective(DisplaySlot.SIDEBAR);
        // A player without a sidebar gets one built first, so callers need no setup step.
        if (obj == null) {
            Scoreboards.setScoreboard(p);
            // the player now has a fresh scoreboard, so look it up again
            sb = p.getScoreboard();
            obj = sb.getObjective(DisplaySlot.SIDEBAR);
        }
        Team tl = sb.getTeam(line + "");
        String lname = ChatColor.values()[line] + "§r";
        obj.getScore(lname).setScore(line);
        tl.setSuffix(suffix);
        tl.setPrefix(prefix);
	}
	
	public static void setScoreboard(Player p) {
        Scoreboard newSb = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective obj = newSb.registerNewObjective("game", "dummy");
        obj.setDisplayName("BEDWARS");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Registers teams 16 down to 1, each holding one entry built from ChatColor.values()[i]
        // plus §r, so every line has a distinct name that shows as blank.
        for (int i = 16; i > 0; i--) {			
            Team tl = newSb.registerNewTeam(i + "");
            String lname = ChatColor.values()[i] + "§r";
            tl.addPlayer(Bukkit.getOfflinePlayer(lname));
        }
        p.setScoreboard(newSb);
    }
	
	/**
	 * Returns waitPoint dots; for example, 2 gives two dots.
	 */
	private static String getWaitPoint() {
		String s = "";
		for(int i = 0; i < waitPoint; i++) {
			s += ".";
		}
		return s;
	}

}
