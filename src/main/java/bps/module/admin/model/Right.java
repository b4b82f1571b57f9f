/*
 * A named right that a module declares; it holds only the name.
 */
package bps.module.admin.model;

public class Right {
    private final String name;

    public Right(final String name) {
        this.name = name;
    }
}
