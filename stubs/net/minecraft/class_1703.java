// Stand-in for Minecraft's ScreenHandler.
package net.minecraft;

public class class_1703 {
    /** 0 when empty, else 1 + 14 times the mean fullness of the slots, rounded down. */
    public static int method_7618(class_1263 inventory) {
        float fullness = 0;
        boolean any = false;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                fullness += (float) stack.method_7947() / Math.min(inventory.method_5444(), stack.method_7914());
                any = true;
            }
        }
        return any ? 1 + (int) Math.floor(fullness / inventory.method_5439() * 14) : 0;
    }
}
