/*
 * Unit test of SQLModule's menu, built without Spring. ADMIN_BPS sees both entries, SQL_ADMIN sees
 * only the connections entry, and any other right sees nothing.
 */
package bps.module.sql;

import bps.core.util.MenuItem;
import bps.module.admin.model.User;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class SQLModuleTest {

    private List<String> menu(final String... rights) {
        // Compares entry titles, which come back as message codes such as sql.menu.connections.
        return new SQLModule().getMenu(new User(List.of(rights))).stream().map(MenuItem::getTitle)
                .collect(Collectors.toList());
    }

    @Test
    void menuFollowsTheUsersRights() {
        assertThat(menu("ADMIN_BPS")).containsExactly("sql.menu.connections", "sql.menu.sql_connections");
        assertThat(menu("SQL_ADMIN")).containsExactly("sql.menu.connections");
        assertThat(menu("OTHER")).isEmpty();
    }
}
