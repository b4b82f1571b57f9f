/*
 * Service contract for stored SQL connections: listing, lookup, save and delete backed by the
 * repository, plus opening a JDBC connection from a stored entry, testing it, and executing a
 * statement on it.
 */
package bps.module.sql.service;

import bps.core.repository.Table;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.repository.filter.SQLConnectionsFilter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public interface SQLConnectionService {
    void list(final SQLConnectionsFilter filter, final Table table);
    List<SQLConnection> all();
    SQLConnection get(final long id);
    void save(final SQLConnection connection);
    void delete(final long id);

    boolean check(final SQLConnection connection);
    void executeQuery(final String query, final SQLConnection connection) throws SQLException;
    /**
     * Opens a new connection on each call; the caller must close it.
     */
    Connection getConnection(final SQLConnection connection) throws SQLException;
}
