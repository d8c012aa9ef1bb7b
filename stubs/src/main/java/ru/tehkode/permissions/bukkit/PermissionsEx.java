// Stand-in for PermissionsEx's plug-in class: static access to the in-memory permission manager.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
    private static PermissionManager manager;

    public static void setPermissionManager(PermissionManager permissionManager) { manager = permissionManager; }

    public static PermissionManager getPermissionManager() { return manager; }

    public static PermissionUser getUser(Player player) { return manager.getUser(player); }
}
