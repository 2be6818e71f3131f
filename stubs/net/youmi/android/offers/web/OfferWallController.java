package net.youmi.android.offers.web;

/** Stand-in for the ad SDK's offer wall window controller: a plain replacement, not the SDK's own code. */
class OfferWallController {
    /** The wall's window belongs to the ad service; there is none here to close. */
    static void close() {
    }
}
