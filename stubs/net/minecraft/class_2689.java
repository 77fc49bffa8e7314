// Stand-in for Minecraft's StateManager: a block's default state, and the builder of its properties.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2689<O, S> {
    private final S defaultState;

    class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return defaultState;
    }

    public static final class class_2690<O, S> {
        final Map<class_2769<?>, Comparable<?>> values = new HashMap<>();

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (var property : properties) {
                values.put(property, null);
            }
            return this;
        }
    }
}
