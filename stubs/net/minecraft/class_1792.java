// Stand-in for Minecraft's Item.
package net.minecraft;

public class class_1792 {
    /**
     * Ignores settings; Minecraft's Item reads them.
     */
    public class_1792(class_1793 settings) {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    public static class class_1793 {
    }
}
