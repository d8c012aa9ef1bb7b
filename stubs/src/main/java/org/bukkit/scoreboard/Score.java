// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
