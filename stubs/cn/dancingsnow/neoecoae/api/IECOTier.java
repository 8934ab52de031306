// Stand-in for NeoECOAE's IECOTier: a storage tier.
package cn.dancingsnow.neoecoae.api;

public interface IECOTier {
    int getTier();

    long getStorageTotalBytes();
}
