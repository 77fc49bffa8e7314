// Stand-in for Minecraft's World: block states, block entities, entities, redstone power, water and fluid ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class class_1937 implements class_1936 {
    public static final class_2680 AIR = new class_2248(class_4970.class_2251.method_9637()).method_9564();
    public final boolean field_9236;
    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final Set<class_2338> water = new HashSet<>();
    private final Set<class_2338> powered = new HashSet<>();
    public final List<FluidTick> fluidTicks = new ArrayList<>();

    public record FluidTick(class_2338 pos, class_3611 fluid, int delay) {
    }

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 getBlockState(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    /**
     * The flags are ignored, every neighbour is sent the update and true is always returned,
     * whereas Minecraft's flags choose which updates happen and its result is false when nothing
     * changed.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = getBlockState(pos);
        states.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        if (state.method_26204() instanceof class_2237 block && !blockEntities.containsKey(pos)) {
            class_2586 blockEntity = block.method_10123(pos, state);
            blockEntity.field_11863 = this;
            blockEntities.put(pos, blockEntity);
        }
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            class_2680 neighborState = getBlockState(neighbor);
            states.put(neighbor, neighborState.method_26204().method_9559(neighborState, direction.method_10153(), state, this, neighbor, pos));
        }
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.x, e.y, e.z) && predicate.test(e)).toList();
    }

    public class_3610 method_8316(class_2338 pos) {
        return (water.contains(pos) ? class_3612.field_15910 : class_3612.field_15906).method_15729(false);
    }

    /**
     * Power here is only what setPowered stored at this position, unlike Minecraft, which works it
     * out from the neighbouring blocks.
     */
    public boolean method_49803(class_2338 pos) {
        return powered.contains(pos);
    }

    /** Sets or clears the redstone power at pos, and tells the block there. */
    public void setPowered(class_2338 pos, boolean power) {
        if (power ? powered.add(pos) : powered.remove(pos)) {
            class_2680 state = getBlockState(pos);
            state.method_26204().method_9612(state, this, pos, state.method_26204(), pos, false);
        }
    }

    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        fluidTicks.add(new FluidTick(pos, fluid, delay));
    }

    /** Runs, for each block entity, the ticker its block hands out. */
    public void tick() {
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            tick(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tick(T blockEntity) {
        class_2680 state = getBlockState(blockEntity.field_11867);
        if (state.method_26204() instanceof class_2237 block) {
            class_5558<T> ticker = block.method_31645(this, state, (class_2591<T>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.field_11867, state, blockEntity);
            }
        }
    }
}
