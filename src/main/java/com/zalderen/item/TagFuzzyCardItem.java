/*
 * Upgrade card whose bound tag is kept in a data component on the stack: getTag reads it, setTag
 * writes or removes it, and the tooltip shows it. Sneak-use opens TagCardMenu on the server only,
 * while sidedSuccess reports success on the client and consume on the server; a use without
 * sneaking passes.
 */
package com.zalderen.item;

import appeng.items.materials.UpgradeCardItem;

import com.zalderen.ECComponents;
import com.zalderen.tagcard.TagCardMenu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Upgrade card that stores a bound tag on the card itself; sneak-use opens the tag selection menu.
 */
public class TagFuzzyCardItem extends UpgradeCardItem {

    public TagFuzzyCardItem(Item.Properties properties) {
        super(properties);
    }

    @Nullable
    public static ResourceLocation getTag(ItemStack stack) {
        // Null when the component is absent, which means the card is unbound.
        return stack.get(ECComponents.TAG_CARD_TAG.get());
    }

    public static void setTag(ItemStack stack, @Nullable ResourceLocation tag) {
        // Null removes the component instead of storing a value, so getTag returns null
        // afterwards.
        if (tag == null) {
            stack.remove(ECComponents.TAG_CARD_TAG.get());
        } else {
            stack.set(ECComponents.TAG_CARD_TAG.get(), tag);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            // The menu is opened only on the server; the client just reports the result.
            if (!level.isClientSide()) {
                TagCardMenu.open(player, hand);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        // Without sneaking, the use passes and the stack is returned unchanged for other handling.
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        ResourceLocation tag = getTag(stack);
        if (tag != null) {
            // The tag id goes into the translation as its string form.
            lines.add(Component.translatable("tooltip.zalderen.tag_card.bound", tag.toString()));
        } else {
            lines.add(Component.translatable("tooltip.zalderen.tag_card.unbound"));
        }
        // The base card's tooltip lines are appended after the tag line.
        super.appendHoverText(stack, context, lines, flag);
    }
}
