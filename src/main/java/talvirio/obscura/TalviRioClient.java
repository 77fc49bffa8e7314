/*
 * Client entry point; its initializer currently performs no client-side setup.
 */
package talvirio.obscura;

import net.fabricmc.api.ClientModInitializer;

public class TalviRioClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Client-side initialization if needed
    }

}
