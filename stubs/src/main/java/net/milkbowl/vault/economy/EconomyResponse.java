// Stand-in for Vault's EconomyResponse: only the members the plug-in and the stand-in economy use.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public enum ResponseType {
        SUCCESS, FAILURE, NOT_IMPLEMENTED
    }
}
