/*
 * Part of the Meizu ads SDK stand-in (see AdSDK): the position an ad is asked for.
 */
package com.meizu.ads;

public class AdSlot {

    private final String blockId;

    private AdSlot(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockId() {
        return blockId;
    }

    public static class Builder {

        private String blockId;

        public Builder setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }

        /**
         * The refresh interval in seconds; the stand-in never refreshes, so it is not kept.
         */
        public Builder setInterval(int seconds) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(blockId);
        }
    }
}
