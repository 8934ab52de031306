// Stand-in for Minecraft's BlockState: a placed block; using it runs the block's use hook.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock) {
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return getBlock.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }
}
