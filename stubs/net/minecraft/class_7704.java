// Stand-in for Minecraft's ItemGroup.Entries: the items a creative tab lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_7704 {
    public final List<class_1792> items = new ArrayList<>();

    public void method_45421(class_1792 item) {
        items.add(item);
    }
}
