// Stand-in for Minecraft's Inventories: stores the non-empty stacks by slot.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public final class class_1262 {
    public static void method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        Map<Integer, class_1799> items = new TreeMap<>();
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).method_7960()) {
                items.put(slot, stacks.get(slot).method_7972());
            }
        }
        nbt.values.put("Items", items);
    }

    @SuppressWarnings("unchecked")
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        var items = (Map<Integer, class_1799>) nbt.values.getOrDefault("Items", Map.of());
        // Minecraft skips saved slots outside the list; here such a slot makes set throw.
        items.forEach((slot, stack) -> stacks.set(slot, stack.method_7972()));
    }
}
