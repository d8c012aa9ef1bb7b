// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
    Objective getObjective(DisplaySlot slot);
    Team registerNewTeam(String name);
    Team getTeam(String name);
    Set<Team> getTeams();
    void resetScores(String entry);
}
