// Stand-in for Minecraft's VoxelShapes.
package net.minecraft;

public final class class_259 {
    public static class_265 method_1084(class_265 first, class_265 second) {
        return method_1082(first, second, (a, b) -> a || b);
    }

    /**
     * No check here, while Minecraft throws if the function is true for two falses.
     */
    public static class_265 method_1082(class_265 first, class_265 second, class_247 function) {
        return (x, y, z) -> function.apply(first.contains(x, y, z), second.contains(x, y, z));
    }
}
