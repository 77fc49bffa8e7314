// Stand-in for Minecraft's BlockState: a block and the values of the properties it added.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        return (T) values.get(check(property));
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        var changed = new HashMap<>(values);
        // Any value is taken here, unlike Minecraft, which throws for one the property does not
        // allow.
        changed.put(check(property), value);
        return new class_2680(block, changed);
    }

    private class_2769<?> check(class_2769<?> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot use property " + property + " on " + block);
        }
        return property;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public class_2248 method_26204() {
        return block;
    }
}
