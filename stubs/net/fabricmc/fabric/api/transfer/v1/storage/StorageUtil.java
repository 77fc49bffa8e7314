// Stand-in for Fabric API's StorageUtil.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.function.Predicate;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

public final class StorageUtil {
    /** Moves at most maxAmount of the resources passing filter, and returns how many moved. */
    public static <T> long move(Storage<T> from, Storage<T> to, Predicate<T> filter, long maxAmount, Transaction transaction) {
        long moved = 0;
        for (T resource : from.resources()) {
            if (moved == maxAmount || !filter.test(resource)) {
                continue;
            }
            long available;
            try (Transaction simulation = transaction.openNested()) {
                available = from.extract(resource, maxAmount - moved, simulation);
            }
            long inserted = to.insert(resource, available, transaction);
            moved += from.extract(resource, inserted, transaction);
        }
        return moved;
    }
}
