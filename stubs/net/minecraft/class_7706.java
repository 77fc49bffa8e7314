// Stand-in for Minecraft's ItemGroups: the key of a creative tab.
package net.minecraft;

public final class class_7706 {
    public static final Object field_40198 = new Object();
}
