package talvirio.obscura;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_2960;
import net.minecraft.class_7706;

import talvirio.obscura.block.ModBlocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point that registers content, then adds the item to a creative tab.
 */
public class TalviRio implements ModInitializer {

    public static final String MODID = "talvirio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    @Override
    public void onInitialize() {
        // Register all blocks and items
        ModBlocks.register();

        // Add item to creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(entries -> {
            // OMNI_HOPPER_ITEM must already be registered before this listener fires.
            entries.method_45421(ModBlocks.OMNI_HOPPER_ITEM);
        });

        LOGGER.info("Omni Hopper mod initialized!");
    }

    /**
     * Builds an identifier namespaced under MODID, e.g. id("omni_hopper") gives
     * "talvirio:omni_hopper".
     */
    public static class_2960 id(String name) {
        return class_2960.method_60655(MODID, name);
    }

}
