/*
 * Executes a console query on a newly opened connection and turns the outcome into a
 * RequestResult. A result set becomes a ValuesTable of column names and string values; any other
 * outcome becomes a localized success or failure message. The connection is closed when the method
 * returns, so the result set is fully copied before that happens.
 */
package bps.module.sql.service;

import bps.core.util.MessageUtils;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.model.table.ValuesTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SQLConsoleServiceImpl implements SQLConsoleService {
    @Autowired
    private SQLConnectionService service;

    @Override
    public RequestResult executeQuery(final String query, final SQLConnection sqlConnection) throws SQLException {
        try (Connection connection = service.getConnection(sqlConnection)) {
            PreparedStatement ps = connection.prepareStatement(query);
            // execute returns true when the first result is a result set. Otherwise getUpdateCount
            // gives the number of affected rows, or -1 when there is no update count.
            boolean isResultSet = ps.execute();
            if (isResultSet) {
                return RequestResult.newResult(printSelect(ps.getResultSet()));
            } else {
                // A count of 0 or more counts as success, and -1 selects the failure message.
                String resultMessage = ps.getUpdateCount() >= 0
                        ? MessageUtils.getMessage("sql.console.execution.successful")
                        : MessageUtils.getMessage("sql.console.execution.failed");
                return RequestResult.newResult(resultMessage);
            }
        }
    }

    private ValuesTable printSelect(final ResultSet resultSet) throws SQLException {
        ValuesTable table = new ValuesTable();
        ResultSetMetaData rsmd = resultSet.getMetaData();
        int columnsNumber = rsmd.getColumnCount();
        ValuesTable.Row header = new ValuesTable.Row();
        List<ValuesTable.Row> body = new ArrayList<>();
        // Add header
        for (int i = 1; i <= columnsNumber; i++) {
            header.addColumn(rsmd.getColumnName(i));
        }
        // Add rows
        while (resultSet.next()) {
            ValuesTable.Row row = new ValuesTable.Row();
            for (int i = 1; i <= columnsNumber; i++) {
                // Each value is read as a string, so every column type is reduced to its text form
                // and SQL NULL becomes null.
                row.addColumn(resultSet.getString(i));
            }
            body.add(row);
        }
        table.setHeader(header);
        table.setBody(body);
        return table;
    }
}
