/*
 * Registers the SQL module with the core module system: it reports its id and version, contributes
 * one right, and builds the menu a given user sees from that user's rights. The start and close
 * hooks do nothing. The connections group entry appears for users with either the platform admin
 * right or the module right, while the connection list entry appears only for platform admins.
 */
package bps.module.sql;

import bps.core.module.Dependency;
import bps.core.module.Module;
import bps.core.util.MenuItem;
import bps.module.admin.model.Right;
import bps.module.admin.model.User;
import bps.module.sql.constants.Permissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SQLModule implements Module {
    public final static String id = "sql";

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getVersion() {
        return "001.000";
    }

    @Override
    public List<Right> getRights() {
        // The single right this module contributes; the same name is checked in getMenu and
        // wrapped into the console controller's role expression.
        return Collections.singletonList(new Right(Permissions.SQL_ADMIN));
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onClose() {
        // Do nothing
    }

    @Override
    public List<MenuItem> getMenu(final User user) {
        List<MenuItem> result = new ArrayList<>();
        // Holding either right is enough to see the group entry.
        if (user.hasAtLeastRight(new String[] { "ADMIN_BPS", Permissions.SQL_ADMIN })) {
            result.add(new MenuItem("connections", "sql.menu.connections", null, null));
            if (user.hasRight("ADMIN_BPS")) {
                // This entry follows the ADMIN_BPS check on SQLConnectionsController, so a user
                // with only SQL_ADMIN sees the group entry but not the list.
                result.add(new MenuItem("sql.connections", "sql.menu.sql_connections", "sql/connections/list",
                        new String[] { "sql/connections/" }, "connections", "glyphicon glyphicon-list-alt"));
            }
        }
        return result;
    }

    @Override
    public List<Dependency> getDependencies() {
        return null;
    }
}
