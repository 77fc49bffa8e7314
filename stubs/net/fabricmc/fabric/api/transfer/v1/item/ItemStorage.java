// Stand-in for Fabric API's ItemStorage: the SIDED lookup of item storages by block entity type.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;

public final class ItemStorage {
    public static final Lookup SIDED = new Lookup();

    public static final class Lookup {
        private final Map<class_2591<?>, BiFunction<class_2586, class_2350, Storage<ItemVariant>>> providers = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T extends class_2586> void registerForBlockEntity(BiFunction<T, class_2350, Storage<ItemVariant>> provider, class_2591<T> type) {
            providers.put(type, (BiFunction<class_2586, class_2350, Storage<ItemVariant>>) provider);
        }

        /**
         * Only block entity providers are searched here; Fabric API's lookup also tries block
         * providers and fallbacks.
         */
        public Storage<ItemVariant> find(class_1937 world, class_2338 pos, class_2350 side) {
            class_2586 blockEntity = world.method_8321(pos);
            var provider = blockEntity == null ? null : providers.get(blockEntity.getType());
            return provider == null ? null : provider.apply(blockEntity, side);
        }
    }
}
