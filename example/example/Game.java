// The game's part, played on the stand-ins: starts the mod as the loader does, then places and runs Omni Hoppers.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1722;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_7706;
import talvirio.obscura.block.ModBlocks;
import talvirio.obscura.block.entity.TalviRioBlockEntity;

/**
 * Runs the mod outside a real game. start() does the loader's part, and place() acts as a player
 * placing the block. main takes two stacked hoppers through pickup, transfer, redstone power,
 * opening, saving and breaking, and prints each result. The tests reuse start(), entrypoints() and
 * place().
 */
public final class Game {
    private static boolean started;

    /** Creates and calls each main, then client, entry point that fabric.mod.json names; once. */
    public static synchronized void start() throws Exception {
        if (!started) {
            // Set before any entry point runs, so if one throws, later calls do not retry the
            // rest; synchronized stops two threads from both passing the check.
            started = true;
            // Every main entry point finishes before any client one starts.
            for (Object main : entrypoints("main")) {
                ((ModInitializer) main).onInitialize();
            }
            for (Object client : entrypoints("client")) {
                ((ClientModInitializer) client).onInitializeClient();
            }
        }
    }

    /** Creates the entry points of one kind that fabric.mod.json names. */
    public static List<Object> entrypoints(String kind) throws Exception {
        // Reads fabric.mod.json from the classpath root on every call. If the file is absent,
        // getResourceAsStream gives null and the reader constructor throws NullPointerException.
        try (var reader = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            List<Object> created = new ArrayList<>();
            // Each array entry is a fully qualified class name. A kind absent from entrypoints
            // gives null from getAsJsonArray, and the loop then throws.
            for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                // Needs a no-argument constructor. Each call makes new instances, separate from
                // the ones start() ran, so calling entrypoints alone initializes nothing.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
            return created;
        }
    }

    /** Places an Omni Hopper at pos as a player looking along (lookX, lookY, lookZ) who clicked side. */
    public static class_2680 place(class_1937 world, class_2338 pos, class_2350 side, double lookX, double lookY, double lookZ) {
        // The context carries the clicked side and the look vector, and the block derives its
        // facings from them; method_7718 ranks the directions by how closely each matches the
        // look.
        class_2680 state = ModBlocks.OMNI_HOPPER.method_9605(new class_1750(world, pos, side, lookX, lookY, lookZ));
        world.method_8652(pos, state, 3);
        // Returns the computed state, not one read back from the world.
        return state;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Creative tab: " + ItemGroupEvents.buildEntries(class_7706.field_40198).items);

        // false makes a server-side world; the test uses class_1937(true) to check that use opens
        // nothing on the client.
        var world = new class_1937(false);
        var bottom = new class_2338(0, 64, 0);
        // top is one block above bottom, at y 65.
        var top = bottom.method_10093(class_2350.field_11036);
        // Looking down at the top face of the block below: input up, output down.
        place(world, bottom, class_2350.field_11036, 0.1, -1, 0.2);
        // In method_7718, look (0.1, -1, 0.2) scores down 1, south 0.2, east 0.1 and up -1, so
        // down leads the order for both hoppers.
        System.out.println("Placed: " + place(world, top, class_2350.field_11036, 0.1, -1, 0.2).values());

        // Three items are dropped at y 66.2, just above the top hopper's upper face at 66, for the
        // first run to act on.
        world.method_8649(new class_1542(world, 0.5, 66.2, 0.5, new class_1799(ModBlocks.OMNI_HOPPER_ITEM, 3)));
        run(world, 20, top, bottom);
        // Powering top turns it off, so the two items dropped next should stay on their entity, as
        // redstoneDisablesTheHopper checks.
        world.setPowered(top, true);
        var item = new class_1542(world, 0.5, 66.2, 0.5, new class_1799(ModBlocks.OMNI_HOPPER_ITEM, 2));
        world.method_8649(item);
        run(world, 20, top, bottom);
        System.out.println("Powered: " + world.getBlockState(top).values() + "; the item entity keeps " + item.method_6983());
        // Unpowering lets the top hopper work for one more tick before it is opened.
        world.setPowered(top, false);
        run(world, 1, top, bottom);

        var player = new class_1657();
        // On this server-side world, use opens the hopper screen on the player; the hit result is
        // passed as null.
        var result = ModBlocks.OMNI_HOPPER.method_55766(world.getBlockState(top), world, top, player, null);
        System.out.println("Use: " + result + ", screen '" + player.screenTitle.getString() + "' with "
                + ((class_1722) player.screen).inventory.method_5439() + " slots");

        // A new block entity loads what the top one saves, showing that its slots survive the
        // round trip; null is passed for the registries.
        var loaded = ModBlocks.OMNI_HOPPER_BE.instantiate(top, world.getBlockState(top));
        loaded.load(world.method_8321(top).save(null), null);
        System.out.println("Top read back from NBT: " + contents(loaded));

        // Setting air with flag 3 removes the top block, and its contents come back as item
        // entities.
        world.method_8652(top, class_1937.AIR, 3);
        // The box covers only the top block's cell, and the alive filter leaves out entities that
        // were already picked up.
        System.out.println("Breaking the top dropped: " + world.method_8390(class_1542.class,
                new class_238(0, 65, 0, 1, 66, 1), class_1297::method_5805).stream().map(class_1542::method_6983).toList());
    }

    /** Ticks the world, then prints both hoppers' slots and comparator outputs. */
    private static void run(class_1937 world, int ticks, class_2338 top, class_2338 bottom) {
        for (int tick = 0; tick < ticks; tick++) {
            world.tick();
        }
        System.out.println("After " + ticks + " tick(s):");
        // pos == top compares references, which works because run receives the very objects that
        // main created.
        for (var pos : List.of(top, bottom)) {
            class_2680 state = world.getBlockState(pos);
            System.out.println((pos == top ? "  top " : "  bottom ") + contents(world.method_8321(pos))
                    + ", comparator " + ModBlocks.OMNI_HOPPER.method_9572(state, world, pos));
        }
    }

    private static List<class_1799> contents(Object hopper) {
        // Reads slots 0 to CONTAINER_SIZE - 1; passing anything other than a TalviRioBlockEntity
        // throws ClassCastException.
        return IntStream.range(0, TalviRioBlockEntity.CONTAINER_SIZE).mapToObj(((TalviRioBlockEntity) hopper)::method_5438).toList();
    }
}
