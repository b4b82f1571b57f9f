/*
 * Holds a user's right names in a HashSet copy, so each check is a set lookup.
 */
package bps.module.admin.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class User {
    private final Set<String> rights;

    public User(final Collection<String> rights) {
        this.rights = new HashSet<>(rights);
    }

    public boolean hasRight(final String right) {
        return rights.contains(right);
    }

    /**
     * Returns true if the user holds any one of the given rights. An empty array gives false.
     */
    public boolean hasAtLeastRight(final String[] rights) {
        return Arrays.stream(rights).anyMatch(this::hasRight);
    }
}
