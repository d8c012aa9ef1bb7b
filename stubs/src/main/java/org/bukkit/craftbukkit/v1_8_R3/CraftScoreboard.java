// Stand-in for a scoreboard with its objectives, scores and teams (an entry is in one team per board).
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {
    private final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    private final Map<String, CraftTeam> teams = new LinkedHashMap<>();
    private final Map<DisplaySlot, CraftObjective> slots = new HashMap<>();

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        // Only a duplicate name is refused and the criteria argument is ignored, while CraftBukkit
        // also rejects names over 16 characters.
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(name);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Objective getObjective(DisplaySlot slot) { return slots.get(slot); }

    @Override
    public Team registerNewTeam(String name) {
        // CraftBukkit also rejects team names over 16 characters, but this stub refuses only
        // duplicates.
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        CraftTeam team = new CraftTeam(name);
        teams.put(name, team);
        return team;
    }

    @Override
    public Team getTeam(String name) { return teams.get(name); }

    @Override
    public Set<Team> getTeams() { return new LinkedHashSet<>(teams.values()); }

    @Override
    public void resetScores(String entry) {
        for (CraftObjective objective : objectives.values()) objective.scores.remove(entry);
    }

    public Team getEntryTeam(String entry) {
        for (CraftTeam team : teams.values()) if (team.entries.contains(entry)) return team;
        return null;
    }

    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        CraftObjective objective = slots.get(DisplaySlot.SIDEBAR);
        if (objective == null) return lines;
        lines.add(ChatColor.stripColor(objective.displayName));
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(objective.scores.entrySet());
        scores.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<String, Integer> score : scores) {
            Team team = getEntryTeam(score.getKey());
            String line = team == null ? score.getKey() : team.getPrefix() + score.getKey() + team.getSuffix();
            lines.add(ChatColor.stripColor(line));
        }
        return lines;
    }

    private class CraftObjective implements Objective {
        final String name;
        String displayName;
        final Map<String, Integer> scores = new LinkedHashMap<>();

        CraftObjective(String name) { this.name = displayName = name; }

        public String getName() { return name; }
        public String getDisplayName() { return displayName; }
        /**
         * No 32-character limit is checked here, unlike CraftBukkit.
         */
        public void setDisplayName(String displayName) { this.displayName = displayName; }

        public void setDisplaySlot(DisplaySlot slot) {
            slots.values().remove(this);
            if (slot != null) slots.put(slot, this);
        }

        public Score getScore(String entry) {
            return new Score() {
                public void setScore(int score) { scores.put(entry, score); }
            };
        }
    }

    private class CraftTeam implements Team {
        final String name;
        final Set<String> entries = new LinkedHashSet<>();
        String prefix = "", suffix = "";

        CraftTeam(String name) { this.name = name; }

        public String getName() { return name; }
        public String getPrefix() { return prefix; }
        public String getSuffix() { return suffix; }

        public void setPrefix(String prefix) {
            if (prefix.length() > 16) throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
            this.prefix = prefix;
        }

        public void setSuffix(String suffix) {
            if (suffix.length() > 16) throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
            this.suffix = suffix;
        }

        /**
         * This and setCanSeeFriendlyInvisibles store nothing in this stub, unlike CraftBukkit,
         * which sets the team's flags.
         */
        public void setAllowFriendlyFire(boolean enabled) {
        }

        public void setCanSeeFriendlyInvisibles(boolean enabled) {
        }

        public void addEntry(String entry) {
            for (CraftTeam team : teams.values()) team.entries.remove(entry);
            entries.add(entry);
        }

        @Deprecated
        public void addPlayer(OfflinePlayer player) { addEntry(player.getName()); }

        /**
         * Only drops the team from the board, while CraftBukkit also makes later calls on an
         * unregistered team throw IllegalStateException.
         */
        public void unregister() { teams.remove(name); }
    }
}
