// Stand-in for NeoECOAE's ECOCellType: a named kind of cell and its type count.
package cn.dancingsnow.neoecoae.api.storage;

import net.minecraft.network.chat.Component;

public record ECOCellType(Component name, int types) {
}
