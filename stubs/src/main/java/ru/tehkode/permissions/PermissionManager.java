// Stand-in for PermissionsEx's PermissionManager: users and groups kept in memory.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PermissionManager {
    private final Map<String, PermissionUser> users = new HashMap<>();
    private final Map<String, PermissionGroup> groups = new HashMap<>();

    /**
     * Starts with only an empty default group, whereas PermissionsEx loads its groups and users
     * from a backend.
     */
    public PermissionManager() { getGroup("default"); }

    public PermissionUser getUser(Player player) { return getUser(player.getName()); }

    public PermissionUser getUser(String name) { return users.computeIfAbsent(name, PermissionUser::new); }

    public PermissionGroup getGroup(String name) { return groups.computeIfAbsent(name, PermissionGroup::new); }
}
