/*
 * Filter type for the connection list; its id is the session attribute key under which the
 * controller keeps the last used filter.
 */
package bps.module.sql.repository.filter;

import bps.core.repository.filter.DBEntityFilter;
import bps.module.sql.model.SQLConnection;

public class SQLConnectionsFilter extends DBEntityFilter<SQLConnection> {
    public static String id = "sql.connection.filter";
}
