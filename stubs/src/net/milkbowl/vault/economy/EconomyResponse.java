// Stand-in for Vault's EconomyResponse, written from this project's calls, not the real API.
package net.milkbowl.vault.economy;

/**
 * The outcome of an economy call: the amount asked for, the balance after it, whether it
 * succeeded, and a message.
 */
public class EconomyResponse {
    /**
     * Whether the call succeeded.
     */
    public enum ResponseType {
        SUCCESS,
        FAILURE
    }

    private final double amount;
    private final double balance;
    private final ResponseType type;
    private final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }
}
