// Stand-in for AE2's AEFluidKey: a fluid.
package appeng.api.stacks;

import net.minecraft.world.level.material.Fluid;

public final class AEFluidKey extends AEKey {
    private final Fluid fluid;

    private AEFluidKey(Fluid fluid) {
        this.fluid = fluid;
    }

    public static AEFluidKey of(Fluid fluid) {
        return new AEFluidKey(fluid);
    }

    public Fluid getFluid() {
        return fluid;
    }

    @Override
    public AEKeyType getType() {
        return AEKeyType.fluids();
    }

    @Override
    public Object getPrimaryKey() {
        return fluid;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the fluid only; AE2's fluid keys also compare their data components.
        return o instanceof AEFluidKey other && fluid == other.fluid;
    }

    @Override
    public int hashCode() {
        return fluid.hashCode();
    }
}
