// Stand-in for Minecraft's Block: builds its states from appendProperties.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public class class_2248 extends class_4970 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        var builder = new class_2689.class_2690<class_2248, class_2680>();
        method_9515(builder);
        field_10647 = new class_2689<>(new class_2680(this, builder.values));
        method_9590(field_10647.method_11664());
    }

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
        // The factory is ignored and an empty codec comes back, unlike Minecraft, whose codec
        // builds blocks with it.
        return new MapCodec<>();
    }

    /** A cuboid given in sixteenths of a block. */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return (x, y, z) -> x * 16 >= x1 && x * 16 < x2 && y * 16 >= y1 && y * 16 < y2 && z * 16 >= z1 && z * 16 < z2;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2680 method_9605(class_1750 ctx) {
        return defaultState;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }
}
