// Stand-in for Fabric API's ItemVariant: an item without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1792;

public record ItemVariant(class_1792 item) {
}
