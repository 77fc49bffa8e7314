// Stand-in for Minecraft's BlockEntityType: creates the block entities of its blocks.
package net.minecraft;

import java.util.List;
import java.util.function.BiFunction;

public record class_2591<T extends class_2586>(BiFunction<class_2338, class_2680, T> factory, List<class_2248> blocks) {
    public T instantiate(class_2338 pos, class_2680 state) {
        return factory.apply(pos, state);
    }

    public record class_2592<T extends class_2586>(BiFunction<class_2338, class_2680, T> factory, class_2248... blocks) {
        public static <T extends class_2586> class_2592<T> method_20528(BiFunction<class_2338, class_2680, T> factory, class_2248... blocks) {
            return new class_2592<>(factory, blocks);
        }

        public class_2591<T> build() {
            return new class_2591<>(factory, List.of(blocks));
        }
    }
}
