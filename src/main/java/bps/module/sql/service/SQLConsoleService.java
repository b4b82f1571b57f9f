/*
 * Contract for running a console query. The result holder carries either a table of rows or a
 * message, and the other value stays null, because its private constructor is reachable only
 * through the two factories.
 */
package bps.module.sql.service;

import bps.module.sql.model.SQLConnection;
import bps.module.sql.model.table.ValuesTable;

import java.sql.SQLException;

public interface SQLConsoleService {

    RequestResult executeQuery(final String query, final SQLConnection connection) throws SQLException;

    class RequestResult {
        private final ValuesTable tableValue;
        private final String stringValue;

        private RequestResult(final ValuesTable tableValue, final String stringValue) {
            this.tableValue = tableValue;
            this.stringValue = stringValue;
        }

        /**
         * The factory chosen decides which getter returns a value; the other getter returns null.
         */
        public static RequestResult newResult(final ValuesTable tableValue) {
            return new RequestResult(tableValue, null);
        }

        public static RequestResult newResult(final String string) {
            return new RequestResult(null, string);
        }

        public ValuesTable getTableValue() {
            return tableValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }
}
