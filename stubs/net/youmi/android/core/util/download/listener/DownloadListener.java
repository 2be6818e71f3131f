package net.youmi.android.core.util.download.listener;

/** Stand-in for the ad SDK's download listener: a plain replacement, not the SDK's own code. */
public interface DownloadListener {
}
