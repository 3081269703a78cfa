/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served in a usable form here.
 * Only the members that the app calls. It never fills: every load ends in onAdFailedToLoad with a no-fill error.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
