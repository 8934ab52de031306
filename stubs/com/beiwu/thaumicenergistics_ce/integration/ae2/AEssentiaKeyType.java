// Stand-in for the essentia mod's AEssentiaKeyType: the AE2 key type of essentia.
package com.beiwu.thaumicenergistics_ce.integration.ae2;

import appeng.api.stacks.AEKeyType;

import com.mojang.serialization.Codec;

public final class AEssentiaKeyType extends AEKeyType {
    public static final AEssentiaKeyType INSTANCE = new AEssentiaKeyType();

    private AEssentiaKeyType() {
        super("thaumicenergistics_ce:essentia", AEssentiaKey.class,
                Codec.of(key -> ((AEssentiaKey) key).getAspect(), plain -> AEssentiaKey.of((String) plain)));
    }
}
