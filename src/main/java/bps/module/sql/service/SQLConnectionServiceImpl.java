/*
 * Delegates listing and lookups to the connection repository, and saving and deleting to the
 * common repository. Each JDBC operation goes through getConnection, which opens a new
 * DriverManager connection from the stored entry; check and executeQuery close it again with
 * try-with-resources.
 */
package bps.module.sql.service;

import bps.core.repository.CommonRepository;
import bps.core.repository.Table;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.repository.SQLConnectionsRepository;
import bps.module.sql.repository.filter.SQLConnectionsFilter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SQLConnectionServiceImpl implements SQLConnectionService {

    @Autowired
    private SQLConnectionsRepository repository;
    @Autowired
    private CommonRepository commonRepository;

    @Override
    public void list(final SQLConnectionsFilter filter, final Table table) {
        repository.list(filter, table);
    }

    @Override
    public List<SQLConnection> all() {
        return repository.all();
    }

    @Override
    public SQLConnection get(final long id) {
        return repository.get(id);
    }

    @Override
    public void save(final SQLConnection connection) {
        // Overwrite password if it wasn't set in the form
        if (connection != null && connection.getId() != null
                && (connection.getPassword() == null || connection.getPassword().isEmpty())) {
            // For an existing entry a blank password means unchanged, so the stored password is
            // copied onto the submitted object before saving.
            SQLConnection saved = repository.get(connection.getId());
            connection.setPassword(saved.getPassword());
        }
        commonRepository.save(connection);
    }

    @Override
    public void delete(final long id) {
        commonRepository.delete(SQLConnection.class, id);
    }

    @Override
    public boolean check(final SQLConnection connection) {
        try (Connection conn = getConnection(connection)) {
            // isValid waits up to 4 seconds. Any SQLException while opening or testing the
            // connection, for example a bad host or bad credentials, is reported as false instead
            // of being thrown.
            return conn.isValid(4);
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public void executeQuery(final String query, final SQLConnection sqlConnection) throws SQLException {
        try (Connection connection = getConnection(sqlConnection)) {
            // The statement's result is discarded; only failures surface, as SQLException.
            connection.prepareStatement(query).execute();
        }
    }

    @Override
    public Connection getConnection(final SQLConnection connection) throws SQLException {
        // Credentials are appended as semicolon-separated properties, so a connection string X
        // becomes X;user=u;password=p, and the stored string must be in a URL form that accepts
        // such properties.
        return DriverManager.getConnection(connection.getConnectionString() +
                ";user=" + connection.getUsername() + ";password=" + connection.getPassword());
    }
}
