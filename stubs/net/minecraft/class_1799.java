// Stand-in for Minecraft's ItemStack: an item and a count, empty at 0 or below.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /**
     * Always 64 here; Minecraft uses each item's own limit, such as 16 or 1.
     */
    public int method_7914() {
        return 64;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        count -= taken;
        return new class_1799(item, taken);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item;
    }

    /**
     * Minecraft also compares components here.
     */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && (a.method_7960() || a.item == b.item);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
