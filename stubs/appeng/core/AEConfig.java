// Stand-in for AE2's AEConfig: the client tooltip options, at their defaults.
package appeng.core;

public final class AEConfig {
    private static final AEConfig INSTANCE = new AEConfig();

    public static AEConfig instance() {
        return INSTANCE;
    }

    public boolean isTooltipShowCellUpgrades() {
        return true;
    }

    public boolean isTooltipShowCellContent() {
        return true;
    }

    public int getTooltipMaxCellContentShown() {
        return 5;
    }
}
