package talvirio.obscura.block.entity;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageUtil;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1722;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import talvirio.obscura.block.ModBlocks;
import talvirio.obscura.block.TalviRioBlock;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity powering the Omni-Hopper.
 *
 * One configurable input direction and one configurable output direction.
 * The input pulls items from world item entities or item containers; the
 * output pushes items toward a container.
 */
public class TalviRioBlockEntity extends class_2621 implements class_1278 {
    /** Number of inventory slots. */
    public static final int CONTAINER_SIZE = 5;

    /** Ticks to wait after a successful transfer. */
    public static final int TRANSFER_COOLDOWN = 5;

    /** Ticks during which container polling is skipped after a failed transfer. */
    public static final int FAILED_TRANSFER_WAIT = 8;

    private class_2371<class_1799> items = class_2371.method_10213(CONTAINER_SIZE, class_1799.field_8037);

    /**
     * -1 means no cooldown has run yet. Only values above zero block a tick.
     */
    private int transferCooldown = -1;

    /** Remaining ticks during which container transfers are skipped after a failure. */
    private int failedTransferWait;

    private final class_1799[] inventoryAtFailure = new class_1799[CONTAINER_SIZE];

    /**
     * Must list exactly the indices 0 to CONTAINER_SIZE - 1. Every side gets this same array
     * instance.
     */
    private static final int[] SLOTS = {0, 1, 2, 3, 4};

    /** Lazily created transaction-aware view of our own inventory. */
    private InventoryStorage cachedInventoryStorage;

    /** Six pickup boxes, one per possible input facing. */
    private class_238[] cachedPickupBoxes;

    private class_2338 cachedBoxPos;

    public TalviRioBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.OMNI_HOPPER_BE, pos, state);
    }

    /**
     * Allocate-once InventoryStorage. The direction passed on the first call
     * is the one the cached wrapper keeps.
     */
    private InventoryStorage getInventoryStorage(@Nullable class_2350 direction) {
        // The direction given on the first call is the only one the wrapper ever uses, so pulls
        // and pushes share one wrapper whichever direction created it.
        if (cachedInventoryStorage == null) {
            cachedInventoryStorage = InventoryStorage.of(this, direction);
        }
        return cachedInventoryStorage;
    }

    /**
     * Compute (and cache) the pickup area: a one-block box whose centre is
     * shifted 0.75 blocks from the block centre in the input-facing direction.
     */
    private class_238 getPickupArea(class_2338 pos, class_2350 inputDir) {
        // The cache is keyed by position and rebuilt only when the position changes.
        if (cachedPickupBoxes == null || !pos.equals(cachedBoxPos)) {
            cachedBoxPos = pos.method_10062();
            cachedPickupBoxes = new class_238[6];
            for (class_2350 dir : class_2350.values()) {
                // Points towards the face from block centre
                double x = pos.method_10263() + 0.5 + dir.method_10148() * 0.75;
                double y = pos.method_10264() + 0.5 + dir.method_10164() * 0.75;
                double z = pos.method_10260() + 0.5 + dir.method_10165() * 0.75;

                // One-block box around the offset point
                cachedPickupBoxes[dir.ordinal()] = new class_238(
                        x - 0.5, y - 0.5, z - 0.5,
                        x + 0.5, y + 0.5, z + 0.5);
            }
        }
        return cachedPickupBoxes[inputDir.ordinal()];
    }

    /**
     * Per-tick logic: does nothing while disabled, otherwise counts down,
     * pulls, then pushes, and on success restarts the cooldown.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, TalviRioBlockEntity blockEntity) {
        // Disabling clears the failure wait, so containers are tried as soon as the block is
        // enabled again. The cooldown keeps its value.
        if (!state.method_11654(TalviRioBlock.ENABLED)) {
            blockEntity.failedTransferWait = 0;
            return;
        }
        if (blockEntity.transferCooldown > 0) {
            blockEntity.transferCooldown--;
            return;
        }
        // This also turns the initial -1 into 0, so a new block acts on its first enabled tick.
        blockEntity.transferCooldown = 0;

        class_2350 inputDir = state.method_11654(TalviRioBlock.INPUT_FACING);
        class_2350 outputDir = state.method_11654(TalviRioBlock.OUTPUT_FACING);

        boolean didTransfer = false;
        // This call decrements failedTransferWait as a side effect, so it must run exactly once
        // per tick.
        boolean containers = blockEntity.isContainerAttemptDue();

        // Container transfers run only when due, or when a pull already
        // succeeded this tick; pushing needs a non-empty inventory.
        if (!blockEntity.isFull()) {
            didTransfer = blockEntity.pullItems(world, pos, inputDir, containers);
            // A successful pull allows a push in the same tick, even while the failure wait is
            // running.
            containers |= didTransfer;
        }
        if (containers && !blockEntity.method_5442()) {
            didTransfer |= blockEntity.pushItems(world, pos, outputDir);
        }

        // Cooldown only after a successful transfer; empty checks retry
        // next tick so an item entity that lands a tick later is still caught.
        if (didTransfer) {
            // A cooldown of 5 skips five ticks, and the next transfer comes on the sixth.
            blockEntity.transferCooldown = TRANSFER_COOLDOWN;
            blockEntity.failedTransferWait = 0;
            class_2621.method_31663(world, pos, state);
        } else if (containers) {
            blockEntity.startFailedTransferWait();
        }
    }

    private boolean isContainerAttemptDue() {
        if (failedTransferWait <= 0) {
            return true;
        }

        // Starting from 8, eight ticks skip containers and the ninth tries again.
        failedTransferWait--;

        // Any change to the inventory since the failure ends the wait early. The snapshot is
        // always filled before the wait can be above zero.
        for (int i = 0; i < CONTAINER_SIZE; i++) {
            if (!class_1799.method_7973(this.items.get(i), this.inventoryAtFailure[i])) {
                failedTransferWait = 0;
                return true;
            }
        }

        return false;
    }

    private void startFailedTransferWait() {
        failedTransferWait = FAILED_TRANSFER_WAIT;
        for (int i = 0; i < CONTAINER_SIZE; i++) {
            // These are copies, because slot stacks get grown in place and would otherwise change
            // the snapshot along with them.
            inventoryAtFailure[i] = this.items.get(i).method_7972();
        }
    }

    /**
     * Pull items, preferring loose item entities then adjacent containers.
     * @return true if something moved, false otherwise (lets the tick caller
     * skip restarting cooldown when we had nothing to do).
     */
    private boolean pullItems(class_1937 world, class_2338 pos, class_2350 inputDir,
                               boolean containers) {
        // Item entities first
        if (pullItemEntities(world, pos, inputDir)) return true;
        // Item entities are checked every tick, but containers only when due.
        if (!containers) return false;

        // Then containers (chest / barrel / furnace / hopper).
        // find() with the neighbour's side that faces us
        class_2338 inputPos = pos.method_10093(inputDir);
        // The neighbour is queried on its side facing this block, which is the opposite of
        // inputDir.
        Storage<ItemVariant> inputStorage = ItemStorage.SIDED.find(world, inputPos, inputDir.method_10153());
        if (inputStorage != null) {
            // Move a single item inside a transaction
            try (Transaction transaction = Transaction.openOuter()) {
                // Moves at most one item per call. Closing the transaction without a commit
                // discards the move.
                long moved = StorageUtil.move(
                        inputStorage,
                        getInventoryStorage(inputDir),
                        v -> true,
                        1L,
                        transaction);

                if (moved > 0) {
                    transaction.commit();
                    return true;
                }
            }
        }
        return false;
    }

    private boolean pullItemEntities(class_1937 world, class_2338 pos, class_2350 inputDir) {
        class_238 pickupArea = getPickupArea(pos, inputDir);
        List<class_1542> itemEntities = world.method_8390(class_1542.class, pickupArea, class_1297::method_5805);
        if (itemEntities.isEmpty()) return false;

        // Take from the first item entity that fits at least partly
        for (class_1542 itemEntity : itemEntities) {
            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7960()) continue;
            // A copy is passed so the entity's stack stays untouched until the leftover is known.
            class_1799 remaining = addItemToInventory(stack.method_7972());
            if (remaining.method_7960()) {
                itemEntity.method_31472();
                return true;
            }

            // Partial fit: the entity keeps only the leftover count.
            if (remaining.method_7947() < stack.method_7947()) {
                itemEntity.method_6979(remaining);
                return true;
            }
        }

        return false;
    }

    private boolean pushItems(class_1937 world, class_2338 pos, class_2350 outputDir) {
        class_2338 outputPos = pos.method_10093(outputDir);
        Storage<ItemVariant> outputStorage = ItemStorage.SIDED.find(world, outputPos, outputDir.method_10153());

        if (outputStorage != null) {
            try (Transaction transaction = Transaction.openOuter()) {
                long moved = StorageUtil.move(getInventoryStorage(outputDir), outputStorage, v -> true, 1L, transaction);
                if (moved > 0) {
                    transaction.commit();
                    return true;
                }
            }
        }
        return false;
    }

    private class_1799 addItemToInventory(class_1799 stack) {
        class_1799 remaining = stack.method_7972();

        // First pass: stack onto matching existing slots
        for (int slot = 0; slot < CONTAINER_SIZE && !remaining.method_7960(); slot++) {
            class_1799 slotStack = this.method_5438(slot);
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, remaining)) {
                // Room is limited by the slot stack's own method_7914.
                int canAdd = Math.min(remaining.method_7947(), slotStack.method_7914() - slotStack.method_7947());
                if (canAdd > 0) {
                    slotStack.method_7933(canAdd);
                    remaining.method_7934(canAdd);
                }
            }
        }

        // Second pass: drop into empty slots
        for (int slot = 0; slot < CONTAINER_SIZE && !remaining.method_7960(); slot++) {
            if (this.method_5438(slot).method_7960()) {
                // The amount is capped by method_5444 as well as by what is left.
                int toAdd = Math.min(remaining.method_7947(), this.method_5444());
                // method_7971 splits toAdd off remaining, shrinking it.
                this.method_5447(slot, remaining.method_7971(toAdd));
            }
        }

        return remaining;
    }

    private boolean isFull() {
        for (int i = 0; i < CONTAINER_SIZE; i++) {
            class_1799 stack = this.items.get(i);
            // An empty slot, or any slot below its method_7914, means not full.
            if (stack.method_7960() || stack.method_7947() < stack.method_7914()) return false;
        }
        return true;
    }

    public void dropContents() {
        if (this.field_11863 != null) {
            double cx = this.field_11867.method_10263() + 0.5;
            double cy = this.field_11867.method_10264() + 0.5;
            double cz = this.field_11867.method_10260() + 0.5;

            for (int i = 0; i < CONTAINER_SIZE; i++) {
                class_1799 stack = this.items.get(i);
                if (!stack.method_7960()) {
                    this.field_11863.method_8649(new class_1542(this.field_11863, cx, cy, cz, stack));
                }
            }
            // Cleared after spawning so the contents are not left behind as well as dropped.
            this.items.clear();
        }
    }

    public int getComparatorOutput() {
        return class_1703.method_7618(this);
    }

    protected class_2561 method_17823() {
        return class_2561.method_43471("container.talvirio.omni_hopper");
    }

    protected class_2371<class_1799> method_11282() {
        return this.items;
    }

    protected void method_11281(class_2371<class_1799> items) {
        this.items = items;
    }

    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new class_1722(syncId, playerInventory, this);
    }

    public int method_5439() {
        return CONTAINER_SIZE;
    }

    /**
     * Slot access: any side sees all five slots.
     */
    public int[] method_5494(class_2350 side) {
        return SLOTS;
    }

    /**
     * Insertion is accepted for any slot, stack and side.
     */
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return true;
    }

    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return !stack.method_7960();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        class_1262.method_5426(nbt, this.items, registries);
        // Only the cooldown is saved. The failure wait and snapshot start empty after a load, so
        // containers are tried at once.
        nbt.method_10569("TransferCooldown", this.transferCooldown);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A fresh list is created first, so slots missing from the data load as empty.
        this.items = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt, this.items, registries);
        this.transferCooldown = nbt.method_10550("TransferCooldown");
        // Dropped so the next use recreates them.
        cachedInventoryStorage = null;
        cachedPickupBoxes = null;
    }
}
