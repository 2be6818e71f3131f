package net.youmi.android.offers.config;

/** Stand-in for the ad SDK's offer wall addresses; they name this machine and are never contacted: a plain replacement, not the SDK's own code. */
public class OfferConfig {
    public static String getBaseUrl() {
        return "http://localhost/offers/wall";
    }

    public static String getConfigUrl() {
        return "http://localhost/offers/config";
    }
}
