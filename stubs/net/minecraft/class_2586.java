// Stand-in for Minecraft's BlockEntity.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        // The state is not kept, unlike Minecraft, which stores it as the cached state.
        this.field_11867 = pos;
    }

    public class_2591<?> getType() {
        return type;
    }

    public static void method_31663(class_1937 world, class_2338 pos, class_2680 state) {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public class_2487 save(class_7225.class_7874 registries) {
        var nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public void load(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }
}
