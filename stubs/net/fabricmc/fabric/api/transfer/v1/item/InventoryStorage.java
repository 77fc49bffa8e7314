// Stand-in for Fabric API's InventoryStorage: an inventory's slots seen from one side.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.Arrays;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public final class InventoryStorage implements Storage<ItemVariant> {
    private final class_1278 inventory;
    private final class_2350 side;

    private InventoryStorage(class_1278 inventory, class_2350 side) {
        this.inventory = inventory;
        this.side = side;
    }

    public static InventoryStorage of(class_1278 inventory, class_2350 side) {
        return new InventoryStorage(inventory, side);
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, Transaction transaction) {
        return change(resource, maxAmount, transaction, 1);
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, Transaction transaction) {
        return change(resource, maxAmount, transaction, -1);
    }

    @Override
    public List<ItemVariant> resources() {
        return Arrays.stream(inventory.method_5494(side)).mapToObj(inventory::method_5438)
                .filter(stack -> !stack.method_7960()).map(stack -> new ItemVariant(stack.method_7909())).toList();
    }

    /** Adds (sign 1) or takes (sign -1) up to maxAmount, slot by slot, within the stack limit. */
    private long change(ItemVariant resource, long maxAmount, Transaction transaction, int sign) {
        // Unlike Fabric API, this stub does not reject a blank variant or a negative amount, and
        // it never marks the inventory dirty after the final commit.
        var offered = new class_1799(resource.item(), 1);
        long changed = 0;
        for (int slot : inventory.method_5494(side)) {
            class_1799 stack = inventory.method_5438(slot);
            boolean allowed = (stack.method_7960() ? sign > 0 : stack.method_7909() == resource.item())
                    && (sign > 0 ? inventory.method_5492(slot, offered, side) : inventory.method_5493(slot, stack, side));
            int room = sign > 0 ? Math.min(inventory.method_5444(), offered.method_7914()) - stack.method_7947() : stack.method_7947();
            int amount = allowed ? (int) Math.min(maxAmount - changed, room) : 0;
            if (amount > 0) {
                snapshot(transaction);
                inventory.method_5447(slot, new class_1799(resource.item(), stack.method_7947() + sign * amount));
                changed += amount;
            }
        }
        return changed;
    }

    private void snapshot(Transaction transaction) {
        class_1799[] stacks = new class_1799[inventory.method_5439()];
        Arrays.setAll(stacks, slot -> inventory.method_5438(slot).method_7972());
        transaction.snapshot(inventory, () -> {
            for (int slot = 0; slot < stacks.length; slot++) {
                inventory.method_5447(slot, stacks[slot]);
            }
        });
    }
}
