// Stand-in for AE2's AEKey: something a storage network counts; saved as its type's id and its own value.
package appeng.api.stacks;

import com.mojang.serialization.Codec;

import java.util.Map;

public abstract class AEKey {
    /** Saves a key, or null as an empty map. */
    public static final Codec<AEKey> CODEC = Codec.of(
            key -> key == null ? Map.of() : Map.of("type", key.getType().getId(), "value", key.getType().codec.encode(key)),
            plain -> {
                Map<?, ?> in = (Map<?, ?>) plain;
                return in.isEmpty() ? null : AEKeyType.byId((String) in.get("type")).codec.decode(in.get("value"));
            });

    public abstract AEKeyType getType();

    /** The item or fluid, without its components: what a fuzzy card compares. */
    public abstract Object getPrimaryKey();

    public boolean fuzzyEquals(AEKey other) {
        return other != null && getPrimaryKey().equals(other.getPrimaryKey());
    }
}
