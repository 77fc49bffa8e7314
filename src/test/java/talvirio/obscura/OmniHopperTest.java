/*
 * Tests the Omni Hopper through the same calls the game would make. The mod is started once for
 * the whole class, with stderr captured so the start-up log can be checked. Each test gets its own
 * world and places hoppers with Game.place, so they take in from above and give out below. Tests
 * then drive item entities, neighbouring hoppers, redstone power and ticks, and check slot counts.
 * Powered hoppers act as passive sources or targets, because power stops a hopper's own transfers.
 * Later tests cover the screen, comparator output, breaking, waterlogging, saving and Fabric
 * transfer transactions.
 */
package talvirio.obscura;

import static org.junit.jupiter.api.Assertions.*;

import example.Game;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import talvirio.obscura.block.ModBlocks;
import talvirio.obscura.block.TalviRioBlock;
import talvirio.obscura.block.entity.TalviRioBlockEntity;

/** Drives the mod as the game does, through the stand-ins. */
class OmniHopperTest {
    private static final class_2350 UP = class_2350.field_11036;
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private static final class_2248 BLOCK = ModBlocks.OMNI_HOPPER;
    private static String startLog;
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty world while the
     * registrations from startMod remain.
     */
    private final class_1937 world = new class_1937(false);

    @BeforeAll
    static void startMod() throws Exception {
        // stderr is swapped only while the mod starts and is put back in finally even if start
        // throws, so startLog holds only the start-up output.
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Game.start();
        } finally {
            System.setErr(err);
        }
        startLog = log.toString();
    }

    /** Places a hopper at pos that takes in from above and gives out below. */
    private TalviRioBlockEntity hopper(class_2338 pos) {
        // Look (0.1, -1, 0.2) points mostly down, which gives input up and output down, as in
        // Game.main.
        Game.place(world, pos, UP, 0.1, -1, 0.2);
        return (TalviRioBlockEntity) world.method_8321(pos);
    }

    /** A powered, so only receiving, hopper below POS. */
    private TalviRioBlockEntity target() {
        // below is at y 63, right under POS at y 64.
        class_2338 below = POS.method_10093(class_2350.field_11033);
        var target = hopper(below);
        // Power disables the target, so it only receives what POS pushes and never passes items
        // on.
        world.setPowered(below, true);
        return target;
    }

    private static class_1799 stack(int count) {
        return new class_1799(ModBlocks.OMNI_HOPPER_ITEM, count);
    }

    private static void fill(TalviRioBlockEntity hopper, int lastCount) {
        // Slots 0 to 3 get 64 and slot 4 gets lastCount, so fill(h, 60) leaves room for 4 items
        // and fill(h, 64) leaves none.
        for (int slot = 0; slot < 5; slot++) {
            hopper.method_5447(slot, stack(slot < 4 ? 64 : lastCount));
        }
    }

    private class_1542 drop(int count) {
        // Spawned at y 65.2, just above POS's top face at 65.
        var entity = new class_1542(world, 0.5, 65.2, 0.5, stack(count));
        world.method_8649(entity);
        return entity;
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            world.tick();
        }
    }

    private static int count(TalviRioBlockEntity hopper, int slot) {
        return hopper.method_5438(slot).method_7947();
    }

    @Test
    void startRegistersOffersAndLogs() throws Exception {
        var id = class_2960.method_60655("talvirio", "omni_hopper");
        // entrypoints makes a fresh instance, so this checks the class named in fabric.mod.json,
        // not the instance that was started.
        assertInstanceOf(TalviRio.class, Game.entrypoints("main").get(0));
        assertSame(BLOCK, class_7923.field_41175.get(id));
        assertSame(ModBlocks.OMNI_HOPPER_ITEM, class_7923.field_41178.get(id));
        assertSame(ModBlocks.OMNI_HOPPER_BE, class_7923.field_41181.get(id));
        hopper(POS);
        // A non-null storage means a SIDED provider is registered for the hopper's block entity
        // type.
        assertNotNull(ItemStorage.SIDED.find(world, POS, UP));
        assertTrue(startLog.contains("Omni Hopper mod initialized!"), startLog);
    }

    @Test
    void clientStartIsNamedInModJson() throws Exception {
        assertInstanceOf(TalviRioClient.class, Game.entrypoints("client").get(0)).onInitializeClient();
    }

    @Test
    void creativeTabListsTheItem() {
        assertTrue(ItemGroupEvents.buildEntries(class_7706.field_40198).items.contains(ModBlocks.OMNI_HOPPER_ITEM));
    }

    @Test
    void placingFacesThePlayerAndCreatesTheBlockEntity() {
        // The east face is clicked while looking (0.2, -0.3, -1), which method_7718 ranks as north
        // 1, down 0.3, east 0.2.
        class_2680 state = Game.place(world, POS, class_2350.field_11034, 0.2, -0.3, -1);
        assertEquals(class_2350.field_11035, state.method_11654(TalviRioBlock.INPUT_FACING));
        assertEquals(class_2350.field_11039, state.method_11654(TalviRioBlock.OUTPUT_FACING));
        assertTrue(state.method_11654(TalviRioBlock.ENABLED));
        assertFalse(state.method_11654(TalviRioBlock.WATERLOGGED));
        assertInstanceOf(TalviRioBlockEntity.class, world.method_8321(POS));
    }

    @Test
    void placementFallsBackOnClashAndWaterlogsInWater() {
        world.water.add(POS);
        // Looking (1, -0.3, 0.2) ranks east first, the same side that was clicked; the expected
        // facings show how placement settles that.
        class_2680 state = Game.place(world, POS, class_2350.field_11034, 1, -0.3, 0.2);
        assertEquals(class_2350.field_11039, state.method_11654(TalviRioBlock.INPUT_FACING));
        assertEquals(class_2350.field_11034, state.method_11654(TalviRioBlock.OUTPUT_FACING));
        assertTrue(state.method_11654(TalviRioBlock.WATERLOGGED));
    }

    @Test
    void shapesAreBowlCubeAndSpoutWithTheCavityCutOut() {
        class_2680 state = BLOCK.method_9564();
        // The centre and a point near the rim at height 0.8 lie inside the outline, while a bottom
        // corner and the cavity above the centre do not. The cavity point lies outside the second
        // shape but inside the third.
        var outline = BLOCK.method_9530(state, world, POS, null);
        assertTrue(outline.contains(0.05, 0.8, 0.5) && outline.contains(0.5, 0.5, 0.5) && outline.contains(0.5, 0.1, 0.5));
        assertFalse(outline.contains(0.05, 0.1, 0.05) || outline.contains(0.5, 0.8, 0.5));
        assertFalse(BLOCK.method_9549(state, world, POS, null).contains(0.5, 0.8, 0.5));
        assertTrue(BLOCK.method_9584(state, world, POS).contains(0.5, 0.8, 0.5));
    }

    @Test
    void spoutIsPulledBackOffTheBowlsAxis() {
        class_2680 state = BLOCK.method_9564().method_11657(TalviRioBlock.OUTPUT_FACING, class_2350.field_11043);
        var outline = BLOCK.method_9530(state, world, POS, null);
        // With the spout turned north, a low point at the north edge is inside the outline, but
        // the same point at y 0.55 is not.
        assertTrue(outline.contains(0.5, 0.3, 0.1));
        assertFalse(outline.contains(0.5, 0.55, 0.1));
    }

    @Test
    void picksUpWholeStacksOntoMatchingSlotsFirst() {
        var hopper = hopper(POS);
        // With 5 already in slot 1, the 3 dropped merge there to make 8 instead of starting slot
        // 0, and taking the whole stack removes the entity.
        hopper.method_5447(1, stack(5));
        var entity = drop(3);
        tick(1);
        assertFalse(entity.method_5805());
        assertEquals(8, count(hopper, 1));
        assertEquals(0, count(hopper, 0));
    }

    @Test
    void picksUpPartOfAStackAndSkipsEmptyOnes() {
        var hopper = hopper(POS);
        // Slot 4 has room for 4, so 4 of the 10 are taken and 6 stay; the count-0 entity is left
        // alive, not removed.
        fill(hopper, 60);
        var empty = drop(0);
        var entity = drop(10);
        tick(1);
        assertTrue(empty.method_5805());
        assertEquals(6, entity.method_6983().method_7947());
        assertEquals(64, count(hopper, 4));
    }

    @Test
    void fullInventoryPullsNothing() {
        // No slot has room, so all 3 stay on the entity.
        fill(hopper(POS), 64);
        var entity = drop(3);
        tick(1);
        assertEquals(3, entity.method_6983().method_7947());
    }

    @Test
    void pullsOneItemFromTheContainerAbove() {
        class_2338 above = POS.method_10093(UP);
        var source = hopper(above);
        // Powered so the upper hopper does not push on its own; the lower hopper still pulls one
        // of its 3, leaving 2.
        world.setPowered(above, true);
        source.method_5447(0, stack(3));
        var hopper = hopper(POS);
        tick(1);
        assertEquals(2, count(source, 0));
        assertEquals(1, count(hopper, 0));
    }

    @Test
    void pushesOneItemThenSkipsFiveTicks() {
        var target = target();
        hopper(POS).method_5447(0, stack(3));
        // The first tick pushes one item, the next five push nothing, and the seventh tick pushes
        // again: six ticks pass between pushes.
        tick(1);
        assertEquals(1, count(target, 0));
        tick(5);
        assertEquals(1, count(target, 0));
        tick(1);
        assertEquals(2, count(target, 0));
    }

    /** Fails one push into the full target, then makes room in its last slot. */
    private TalviRioBlockEntity failPush(TalviRioBlockEntity target) {
        // A full target makes the first push fail; emptying slot 4 afterwards lets the caller see
        // when the hopper tries again.
        fill(target, 64);
        var hopper = hopper(POS);
        hopper.method_5447(0, stack(1));
        tick(1);
        target.method_5447(4, class_1799.field_8037);
        return hopper;
    }

    @Test
    void failedPushSkipsContainersForEightTicks() {
        var target = target();
        failPush(target);
        // After the failed push, 8 ticks pass with nothing moved, and the ninth moves the item.
        tick(8);
        assertEquals(0, count(target, 4));
        tick(1);
        assertEquals(1, count(target, 4));
    }

    @Test
    void backOffEndsWhenTheInventoryChangesOrTheHopperIsDisabled() {
        var target = target();
        // Adding an item to the hopper's own slot 1 during the back-off makes the very next tick
        // push.
        failPush(target).method_5447(1, stack(1));
        tick(1);
        assertEquals(1, count(target, 4));

        // Refilling slot 4 makes pushes fail again. After it is emptied, one tick disabled by
        // power and one enabled tick are enough for the push, well short of 8.
        target.method_5447(4, stack(64));
        tick(6);
        target.method_5447(4, class_1799.field_8037);
        world.setPowered(POS, true);
        tick(1);
        world.setPowered(POS, false);
        tick(1);
        assertEquals(1, count(target, 4));
    }

    @Test
    void redstoneDisablesTheHopper() {
        hopper(POS);
        var entity = drop(3);
        world.setPowered(POS, true);
        // ENABLED turns false as soon as power is applied, before any tick.
        assertFalse(world.getBlockState(POS).method_11654(TalviRioBlock.ENABLED));
        tick(3);
        assertTrue(entity.method_5805());
        world.setPowered(POS, false);
        // One tick after the power is removed, the item entity is picked up.
        tick(1);
        assertFalse(entity.method_5805());
    }

    @Test
    void useOpensTheHopperScreenOnTheServerOnly() {
        var hopper = hopper(POS);
        class_2680 state = world.getBlockState(POS);
        var player = new class_1657();
        // On a server world, use returns field_21466 and opens a screen titled Omni Hopper over
        // the hopper itself.
        assertEquals(class_1269.field_21466, BLOCK.method_55766(state, world, POS, player, null));
        assertEquals("Omni Hopper", player.screenTitle.getString());
        assertSame(hopper, ((class_1722) player.screen).inventory);
        var clientPlayer = new class_1657();
        // On a client world (constructor argument true), use returns field_5812 and the player
        // gets no screen.
        assertEquals(class_1269.field_5812, BLOCK.method_55766(state, new class_1937(true), POS, clientPlayer, null));
        assertNull(clientPlayer.screen);
    }

    @Test
    void comparatorFollowsFullness() {
        var hopper = hopper(POS);
        assertEquals(0, BLOCK.method_9572(world.getBlockState(POS), world, POS));
        hopper.method_5447(2, stack(64));
        // One full slot out of five gives 1 + floor(64/64 / 5 × 14) = 1 + floor(2.8) = 3, the
        // formula that method_7618 in class_1703 computes.
        assertEquals(3, BLOCK.method_9572(world.getBlockState(POS), world, POS));
    }

    @Test
    void breakingDropsTheContents() {
        hopper(POS).method_5447(0, stack(3));
        // Replacing the block with air at flag 3 removes the block entity and spills its 3 items
        // as one entity.
        world.method_8652(POS, class_1937.AIR, 3);
        assertEquals(3, ((class_1542) world.entities.get(0)).method_6983().method_7947());
        assertNull(world.method_8321(POS));
    }

    @Test
    void stateOnlyChangeKeepsTheContents() {
        var hopper = hopper(POS);
        hopper.method_5447(0, stack(3));
        // Only ENABLED changes, with flag 2: the block entity stays the same object, keeps its
        // items and drops nothing.
        world.method_8652(POS, world.getBlockState(POS).method_11657(TalviRioBlock.ENABLED, false), 2);
        assertSame(hopper, world.method_8321(POS));
        assertEquals(3, count(hopper, 0));
        assertTrue(world.entities.isEmpty());
    }

    @Test
    void waterloggedHopperHoldsWaterAndSchedulesTicks() {
        world.water.add(POS);
        class_2680 state = Game.place(world, POS, UP, 0.1, -1, 0.2);
        var water = class_3612.field_15910;
        assertSame(water, BLOCK.method_9545(state).method_15772());
        hopper(POS.method_10093(class_2350.field_11034));
        // Placing a hopper east of POS changes a neighbour of the waterlogged one, which then
        // schedules a water tick at POS with water's own delay.
        assertTrue(world.fluidTicks.contains(new class_1937.FluidTick(POS, water, water.method_15789(world))));
    }

    @Test
    void savesItemsAndCooldown() {
        var hopper = hopper(POS);
        drop(3);
        tick(1);
        var copy = ModBlocks.OMNI_HOPPER_BE.instantiate(POS, world.getBlockState(POS));
        // Saving and loading copies the items; after a pickup the cooldown is expected to equal
        // TRANSFER_COOLDOWN and to be saved under TransferCooldown.
        copy.load(hopper.save(null), null);
        assertEquals(3, count(copy, 0));
        assertEquals(TalviRioBlockEntity.TRANSFER_COOLDOWN, copy.save(null).method_10550("TransferCooldown"));
    }

    @Test
    void pipesInsertAndExtractInsideTransactions() {
        var hopper = hopper(POS);
        var storage = ItemStorage.SIDED.find(world, POS, UP);
        var item = new ItemVariant(ModBlocks.OMNI_HOPPER_ITEM);
        try (var transaction = Transaction.openOuter()) {
            // Committed, so the 3 inserted items stay.
            assertEquals(3, storage.insert(item, 3, transaction));
            transaction.commit();
        }
        try (var transaction = Transaction.openOuter()) {
            // Never committed: inside the transaction slot 0 shows 1, and closing the transaction
            // puts back the 2, restoring 3.
            assertEquals(2, storage.extract(item, 2, transaction));
            assertEquals(1, count(hopper, 0));
        }
        assertEquals(3, count(hopper, 0));
    }
}
