// Stand-in for a Vault economy provider: balances kept in memory, registered by the stand-in server at start.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public void set(String name, double amount) { balances.put(name, amount); }

    @Override
    public double getBalance(String name) { return balances.getOrDefault(name, 0D); }

    @Override
    public EconomyResponse withdrawPlayer(String name, double amount) {
        if (amount < 0 || getBalance(name) < amount) return new EconomyResponse(0, getBalance(name), ResponseType.FAILURE, "Insufficient funds");
        set(name, getBalance(name) - amount);
        return new EconomyResponse(amount, getBalance(name), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(String name, double amount) {
        if (amount < 0) return new EconomyResponse(0, getBalance(name), ResponseType.FAILURE, "Cannot deposit negative funds");
        set(name, getBalance(name) + amount);
        return new EconomyResponse(amount, getBalance(name), ResponseType.SUCCESS, null);
    }
}
