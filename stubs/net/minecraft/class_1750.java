// Stand-in for Minecraft's ItemPlacementContext: world, position, clicked side and the player's look.
package net.minecraft;

import java.util.Arrays;
import java.util.Comparator;

public record class_1750(class_1937 method_8045, class_2338 method_8037, class_2350 method_8038, double lookX, double lookY, double lookZ) {
    /** All directions, the nearest to the look first. */
    public class_2350[] method_7718() {
        return Arrays.stream(class_2350.values())
                .sorted(Comparator.comparingDouble(d -> -(d.method_10148() * lookX + d.method_10164() * lookY + d.method_10165() * lookZ)))
                .toArray(class_2350[]::new);
    }

    public class_2350 method_7715() {
        return method_7718()[0];
    }
}
