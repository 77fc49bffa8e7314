// Stand-in for Fabric API's Transaction: closing one uncommitted puts back all it touched.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Transaction implements AutoCloseable {
    private final Transaction parent;
    private final Map<Object, Runnable> undo = new LinkedHashMap<>();
    private boolean committed;

    private Transaction(Transaction parent) {
        this.parent = parent;
    }

    public static Transaction openOuter() {
        return new Transaction(null);
    }

    public Transaction openNested() {
        return new Transaction(this);
    }

    /** Keeps how to put a participant back as it was before its first change here. */
    public void snapshot(Object participant, Runnable restore) {
        undo.putIfAbsent(participant, restore);
    }

    public void commit() {
        committed = true;
        if (parent != null) {
            undo.forEach(parent::snapshot);
        }
    }

    @Override
    public void close() {
        if (!committed) {
            undo.values().forEach(Runnable::run);
        }
    }
}
