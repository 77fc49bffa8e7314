// Stand-in for Minecraft's Fluid.
package net.minecraft;

public final class class_3611 {
    private final int tickRate;

    class_3611(int tickRate) {
        this.tickRate = tickRate;
    }

    /**
     * Ignores falling, which Minecraft's flowing fluids set on the state.
     */
    public class_3610 method_15729(boolean falling) {
        return new class_3610(this);
    }

    public int method_15789(class_1936 world) {
        return tickRate;
    }
}
