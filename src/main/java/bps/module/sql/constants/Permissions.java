/*
 * Holds the module's right name and, in Controller, the same right wrapped as a Spring Security
 * expression, hasRole('SQL_ADMIN'), for use in PreAuthorize annotations.
 */
package bps.module.sql.constants;

public final class Permissions {
    public static final String SQL_ADMIN = "SQL_ADMIN";

    private Permissions() {}

    public static class Controller {
        public static final String SQL_ADMIN = "hasRole('" + Permissions.SQL_ADMIN + "')";

        private Controller() {}
    }
}
