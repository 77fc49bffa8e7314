// Stand-in for Fabric API's ItemGroupEvents: keeps each tab's listeners and runs them when its entries are built.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_7704;

public final class ItemGroupEvents {
    private static final Map<Object, List<Consumer<class_7704>>> LISTENERS = new HashMap<>();

    public interface Event {
        void register(Consumer<class_7704> listener);
    }

    public static Event modifyEntriesEvent(Object tab) {
        return listener -> LISTENERS.computeIfAbsent(tab, k -> new ArrayList<>()).add(listener);
    }

    /** The host's part: builds the entries of a tab. */
    public static class_7704 buildEntries(Object tab) {
        var entries = new class_7704();
        LISTENERS.getOrDefault(tab, List.of()).forEach(listener -> listener.accept(entries));
        return entries;
    }
}
