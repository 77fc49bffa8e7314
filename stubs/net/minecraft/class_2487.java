// Stand-in for Minecraft's NbtCompound: values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2487 {
    final Map<String, Object> values = new HashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }
}
