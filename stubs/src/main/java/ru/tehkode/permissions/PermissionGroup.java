// Stand-in for PermissionsEx's PermissionGroup: a name and a prefix.
package ru.tehkode.permissions;

public class PermissionGroup {
    private final String name;
    private String prefix = "";

    public PermissionGroup(String name) { this.name = name; }

    public String getName() { return name; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix, String worldName) { this.prefix = prefix; }
}
