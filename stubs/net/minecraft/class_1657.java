// Stand-in for Minecraft's PlayerEntity: keeps the screen it opens.
package net.minecraft;

public class class_1657 {
    public class_1703 screen;
    public class_2561 screenTitle;

    public void method_17355(class_2621 factory) {
        screen = factory.method_5465(1, new class_1661());
        screenTitle = factory.method_17823();
    }
}
