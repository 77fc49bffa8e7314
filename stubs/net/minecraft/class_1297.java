// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
    public final double x, y, z;
    private boolean removed;

    /**
     * Built from coordinates alone, unlike Minecraft's Entity, which takes an entity type and a
     * world.
     */
    public class_1297(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        removed = true;
    }
}
