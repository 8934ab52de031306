// Stand-in for AE2's Tooltips: the byte and type usage lines of a cell tooltip.
package appeng.core.localization;

import net.minecraft.network.chat.Component;

public final class Tooltips {
    private Tooltips() {}

    public static Component bytesUsed(long used, long total) {
        return Component.literal(used + " of " + total + " Bytes Used");
    }

    public static Component typesUsed(long used, long total) {
        return Component.literal(used + " of " + total + " Types");
    }
}
