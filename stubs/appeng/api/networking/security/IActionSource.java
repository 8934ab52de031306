// Stand-in for AE2's IActionSource: who or what asks the storage for something.
package appeng.api.networking.security;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

public interface IActionSource {
    Optional<Player> player();

    Optional<Object> machine();

    static IActionSource ofPlayer(Player player) {
        return of(player, null);
    }

    /**
     * Takes any object here, while AE2's ofMachine takes an IActionHost.
     */
    static IActionSource ofMachine(Object machine) {
        return of(null, machine);
    }

    private static IActionSource of(Player player, Object machine) {
        return new IActionSource() {
            public Optional<Player> player() { return Optional.ofNullable(player); }
            public Optional<Object> machine() { return Optional.ofNullable(machine); }
        };
    }
}
