// Stand-in for Minecraft's VoxelShape: tells which points (in blocks) lie inside.
package net.minecraft;

public interface class_265 {
    boolean contains(double x, double y, double z);

    default class_265 method_1096(double dx, double dy, double dz) {
        return (x, y, z) -> contains(x - dx, y - dy, z - dz);
    }

    default class_265 method_1097() {
        return this;
    }
}
