// Stand-in for Vault's economy API (net.milkbowl.vault.economy.Economy): only the members the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {
    @Deprecated
    double getBalance(String playerName);
    @Deprecated
    EconomyResponse withdrawPlayer(String playerName, double amount);
    @Deprecated
    EconomyResponse depositPlayer(String playerName, double amount);
}
