// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    String getDisplayName();
    void setDisplayName(String name);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    int getLevel();
    void setLevel(int level);
    float getExp();
    void setExp(float exp);
    int getFoodLevel();
    void setFoodLevel(int value);
    void setAllowFlight(boolean flight);
    boolean isFlying();
    void setFlying(boolean value);
    float getFlySpeed();
    void setFlySpeed(float value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
}
