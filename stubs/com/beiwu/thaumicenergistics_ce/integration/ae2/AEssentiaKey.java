// Stand-in for the essentia mod's AE2 key: one aspect of essentia.
package com.beiwu.thaumicenergistics_ce.integration.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

public final class AEssentiaKey extends AEKey {
    private final String aspect;

    private AEssentiaKey(String aspect) {
        this.aspect = aspect;
    }

    public static AEssentiaKey of(String aspect) {
        return new AEssentiaKey(aspect);
    }

    public String getAspect() {
        return aspect;
    }

    @Override
    public AEKeyType getType() {
        return AEssentiaKeyType.INSTANCE;
    }

    @Override
    public Object getPrimaryKey() {
        return aspect;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEssentiaKey other && aspect.equals(other.aspect);
    }

    @Override
    public int hashCode() {
        return aspect.hashCode();
    }
}
