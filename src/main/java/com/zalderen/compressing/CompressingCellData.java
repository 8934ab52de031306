/*
 * Holds the saved state of a compressing cell: up to three tier stacks, how many base items each
 * tier is worth, the stored total in base items, and whether the chain has been set. CODEC gives a
 * named-field form and STREAM_CODEC a compact byte form for registry-aware buffers. Both wrap
 * ChainData's own codecs. Neither codec checks that the lists hold three entries, so whoever reads
 * them must pad or trim.
 */
package com.zalderen.compressing;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * 压缩细胞的数据记录，用于序列化/反序列化压缩链信息
 *
 * 链条由三个物品组成：底物、中间物、顶端物
 * 中间物是底物的复数，顶端物是中间物的复数
 *
 * @param chain 压缩链信息
 */
public record CompressingCellData(ChainData chain) {

    /**
     * The chain is nested under a "chain" key instead of having its fields flattened into this
     * map.
     */
    public static final MapCodec<CompressingCellData> CODEC = RecordCodecBuilder.mapCodec(in -> in.group(
            ChainData.CODEC.fieldOf("chain").forGetter(CompressingCellData::chain)
    ).apply(in, CompressingCellData::new));

    /**
     * Adds no bytes of its own: the buffer carries just the chain's encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CompressingCellData> STREAM_CODEC =
            StreamCodec.of(
                    (buf, data) -> ChainData.STREAM_CODEC.encode(buf, data.chain()),
                    buf -> new CompressingCellData(ChainData.STREAM_CODEC.decode(buf))
            );

    /**
     * These are the same values Chain.reset in ECOCompressingCell leaves: empty tiers, factors of
     * 1, zero amount, not configured. The cell loads this when its stack carries no data.
     */
    public static CompressingCellData empty() {
        return new CompressingCellData(
                new ChainData(
                        List.of(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY),
                        List.of(1, 1, 1),
                        0L,
                        false
                )
        );
    }

    /**
     * 压缩链数据
     *
     * @param tiers   三个层级（底物、中间物、顶端物），空槽用ItemStack.EMPTY
     * @param needed  每个层级的一个物品相当于多少个底物
     * @param amount  以底物数量计量的链总数
     * @param configured 链是否已配置
     */
    public record ChainData(
            List<ItemStack> tiers,
            List<Integer> needed,
            long amount,
            boolean configured
    ) {
        /**
         * The field names are the saved keys; renaming one stops existing saved data from decoding
         * under that key.
         */
        public static final MapCodec<ChainData> CODEC = RecordCodecBuilder.mapCodec(in -> in.group(
                ItemStack.OPTIONAL_CODEC.listOf().fieldOf("tiers").forGetter(ChainData::tiers),
                Codec.INT.listOf().fieldOf("needed").forGetter(ChainData::needed),
                Codec.LONG.fieldOf("amount").forGetter(ChainData::amount),
                Codec.BOOL.fieldOf("configured").forGetter(ChainData::configured)
        ).apply(in, ChainData::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, ChainData> STREAM_CODEC =
                StreamCodec.of(
                        (buf, data) -> {
                            // Each list is written as a varint count followed by its entries. The
                            // optional stack codec is used so that ItemStack.EMPTY slots can be
                            // written.
                            buf.writeVarInt(data.tiers().size());
                            for (ItemStack s : data.tiers()) {
                                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, s);
                            }
                            buf.writeVarInt(data.needed().size());
                            for (int n : data.needed()) {
                                buf.writeVarInt(n);
                            }
                            // The amount goes out as a fixed eight-byte long after both lists,
                            // then the flag; the reader must follow this exact order.
                            buf.writeLong(data.amount());
                            buf.writeBoolean(data.configured());
                        },
                        buf -> {
                            int tCount = buf.readVarInt();
                            // Capping the initial capacity by the readable bytes keeps a large or
                            // corrupt count from reserving a huge list before any entry is read;
                            // the loop still reads tCount entries.
                            List<ItemStack> tiers = new ArrayList<>(Math.min(tCount, buf.readableBytes()));
                            for (int i = 0; i < tCount; i++) {
                                tiers.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
                            }
                            int nCount = buf.readVarInt();
                            List<Integer> needed = new ArrayList<>(Math.min(nCount, buf.readableBytes()));
                            for (int i = 0; i < nCount; i++) {
                                needed.add(buf.readVarInt());
                            }
                            // Java evaluates constructor arguments left to right, so readLong runs
                            // before readBoolean, matching the write order.
                            return new ChainData(tiers, needed, buf.readLong(), buf.readBoolean());
                        }
                );
    }
}
