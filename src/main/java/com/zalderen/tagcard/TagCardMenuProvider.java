package com.zalderen.tagcard;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

/** {@link MenuProvider} that opens {@link TagCardMenu} from a tag-card in hand. */
public class TagCardMenuProvider implements MenuProvider {
    private final InteractionHand hand;

    public TagCardMenuProvider(InteractionHand hand) {
        this.hand = hand;
    }

    @Override
    @NotNull
    public Component getDisplayName() {
        // The title is a translation key, so the language file must define
        // screen.zalderen.tag_card.
        return Component.translatable("screen.zalderen.tag_card");
    }

    @Override
    public TagCardMenu createMenu(int syncId, Inventory inventory, Player player) {
        // Builds a new menu on each open from the sync id and player inventory only.
        return new TagCardMenu(syncId, inventory);
    }
}
