// Stand-in for Minecraft's HopperScreenHandler: the inventory it shows.
package net.minecraft;

public class class_1722 extends class_1703 {
    public final class_1263 inventory;

    public class_1722(int syncId, class_1661 playerInventory, class_1263 inventory) {
        if (inventory.method_5439() < 5) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected 5");
        }
        // Adds no slots, unlike Minecraft's handler.
        this.inventory = inventory;
    }
}
