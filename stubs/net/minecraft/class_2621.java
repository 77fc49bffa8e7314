// Stand-in for Minecraft's LootableContainerBlockEntity: an inventory over getHeldStacks.
package net.minecraft;

public abstract class class_2621 extends class_2586 implements class_1263 {
    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    protected abstract class_2371<class_1799> method_11282();

    protected abstract class_2561 method_17823();

    protected abstract class_1703 method_5465(int syncId, class_1661 playerInventory);

    public class_1799 method_5438(int slot) {
        return method_11282().get(slot);
    }

    public void method_5447(int slot, class_1799 stack) {
        // No loot is generated, count capped or dirty mark set here, unlike Minecraft.
        method_11282().set(slot, stack);
    }

    public boolean method_5442() {
        return method_11282().stream().allMatch(class_1799::method_7960);
    }

    public int method_5444() {
        return 99;
    }
}
