// Stand-in for PermissionsEx's PermissionUser: its groups and a prefix taken from the first group.
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionUser {
    private final String name;
    private final List<PermissionGroup> groups = new ArrayList<>();

    public PermissionUser(String name) { this.name = name; }

    public String getName() { return name; }

    public String getPrefix() { return groups.isEmpty() ? "" : groups.get(0).getPrefix(); }

    @Deprecated
    public PermissionGroup[] getGroups() { return groups.toArray(new PermissionGroup[0]); }

    public void addGroup(PermissionGroup group) {
        groups.remove(group);
        groups.add(0, group);
    }
}
