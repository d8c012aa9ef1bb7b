// Stand-in for the Bukkit 1.8.8 API type of this name: only the members the plug-in calls.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Team {
    String getName();
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    void setAllowFriendlyFire(boolean enabled);
    void setCanSeeFriendlyInvisibles(boolean enabled);
    void addEntry(String entry);
    @Deprecated
    void addPlayer(OfflinePlayer player);
    void unregister();
}
