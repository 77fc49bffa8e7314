// Stand-in for Minecraft's EnumProperty.
package net.minecraft;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private class_2754(String name) {
        super(name);
    }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        // The type is ignored here; Minecraft takes its values from it.
        return new class_2754<>(name);
    }
}
