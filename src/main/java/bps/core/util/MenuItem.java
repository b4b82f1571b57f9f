/*
 * Immutable menu entry that modules build their menus from. Only title and url have getters here.
 */
package bps.core.util;

public class MenuItem {
    private final String id;
    private final String title;
    private final String url;
    /**
     * The caller's array is stored by reference, not copied.
     */
    private final String[] urlPrefixes;
    private final String parentId;
    private final String icon;

    /**
     * Shorthand for an entry with no parent id and no icon; both are left null.
     */
    public MenuItem(final String id, final String title, final String url, final String[] urlPrefixes) {
        this(id, title, url, urlPrefixes, null, null);
    }

    public MenuItem(final String id, final String title, final String url, final String[] urlPrefixes,
            final String parentId, final String icon) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.urlPrefixes = urlPrefixes;
        this.parentId = parentId;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
