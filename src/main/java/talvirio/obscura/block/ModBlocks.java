/*
 * Creates the Omni Hopper block and its block item as static constants, then, when register() is
 * called during mod initialization, adds them and a block entity type to their registries under
 * one shared identifier. The block entity type stays null until register() runs, and the
 * item-transfer lookup is attached afterwards so other blocks can move items in and out.
 */
package talvirio.obscura.block;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import talvirio.obscura.TalviRio;
import talvirio.obscura.block.entity.TalviRioBlockEntity;

public class ModBlocks {

    // Block definition
    public static final class_2248 OMNI_HOPPER = new TalviRioBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023)
            .method_29292()
            .method_9629(3.0f, 4.8f)
            .method_9626(class_2498.field_11533)
            .method_22488()
    );

    // Item definition
    public static final class_1747 OMNI_HOPPER_ITEM = new class_1747(
        OMNI_HOPPER,
        new class_1792.class_1793()
    );

    // Block entity type
    public static class_2591<TalviRioBlockEntity> OMNI_HOPPER_BE;

    /**
     * Order matters: OMNI_HOPPER_BE must be assigned before it is passed to ItemStorage.SIDED,
     * which would otherwise receive null.
     */
    public static void register() {
        // Register block
        class_2378.method_10230(class_7923.field_41175, TalviRio.id("omni_hopper"), OMNI_HOPPER);
        
        // Register item
        class_2378.method_10230(class_7923.field_41178, TalviRio.id("omni_hopper"), OMNI_HOPPER_ITEM);
        
        // Register block entity type
        OMNI_HOPPER_BE = class_2378.method_10230(
            class_7923.field_41181,
            TalviRio.id("omni_hopper"),
            class_2591.class_2592.method_20528(TalviRioBlockEntity::new, OMNI_HOPPER).build()
        );

        // Register inventory accessor for pipe/hopper interactions
        ItemStorage.SIDED.registerForBlockEntity(
            (be, dir) -> InventoryStorage.of(be, dir),
            OMNI_HOPPER_BE
        );

        // Uses the mod-wide logger from TalviRio, so the line appears under the talvirio logger
        // name.
        TalviRio.LOGGER.info("Registered Omni Hopper blocks and items");
    }

}
