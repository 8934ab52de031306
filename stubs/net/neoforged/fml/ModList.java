// Stand-in for FML's ModList: answers for the mods the launcher loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = Set.of("zalderen", "ae2", "neoecoae", "thaumicenergistics_ce");

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    public Set<String> getModIds() {
        return mods;
    }
}
