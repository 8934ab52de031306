// Stand-in for NeoECOAE's ECOTier: the storage tiers this mod names.
package cn.dancingsnow.neoecoae.api;

public enum ECOTier implements IECOTier {
    L4(0, 1L << 32), L6(1, 1L << 36), L9(2, 1L << 40);

    private final int tier;
    private final long storageTotalBytes;

    ECOTier(int tier, long storageTotalBytes) {
        this.tier = tier;
        this.storageTotalBytes = storageTotalBytes;
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    public long getStorageTotalBytes() {
        return storageTotalBytes;
    }
}
