/*
 * Builds, at class load, a fixed set of qualified ids: one per kind in ValueKind.MAPPED_KINDS plus
 * the FIRST, SECOND and THIRD extra names. Both getters return that same set.
 */
package app.sets;

import app.collections.CollectionUtils;
import app.naming.QualifiedId;
import app.naming.QualifiedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class KeySets {
    public static final KeySets instance = new KeySets();
    private static final Set Names;

    static {
        Iterable kinds = ValueKind.MAPPED_KINDS;
        // Capacity comes from sizeOrDefault, with 10 as its default argument.
        Collection collection = new ArrayList<>(CollectionUtils.sizeOrDefault(kinds, 10));
        for (ValueKind kind : (Iterable<ValueKind>) kinds) {
            collection.add(KindNames.nameOf(kind));
        }

        Iterable iterable = (Iterable) CollectionUtils.plus((Collection) CollectionUtils.plus((Collection) CollectionUtils.plus(
                collection, KindNames.Extras.FIRST.toName()), KindNames.Extras.SECOND.toName()),
                KindNames.Extras.THIRD.toName());
        // A LinkedHashSet keeps insertion order and keeps one copy of equal ids.
        LinkedHashSet set = new LinkedHashSet<>();
        QualifiedId.Companion companion = QualifiedId.Companion;
        for (QualifiedName name : (Iterable<QualifiedName>) iterable) {
            set.add(companion.of(name));
        }

        Names = set;
    }

    private KeySets() {
    }

    public final Set getNames() {
        return Names;
    }

    public final Set getAllNames() {
        return Names;
    }
}
