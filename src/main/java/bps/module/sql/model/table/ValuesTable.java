/*
 * A plain grid of strings: one header row of column names and a list of body rows. Each row is an
 * ordered list of cell values, filled one cell at a time by addColumn.
 */
package bps.module.sql.model.table;

import java.util.ArrayList;
import java.util.List;

public class ValuesTable {
    private Row header;
    private List<Row> body;

    public Row getHeader() {
        return header;
    }

    public void setHeader(final Row header) {
        this.header = header;
    }

    public List<Row> getBody() {
        return body;
    }

    public void setBody(final List<Row> body) {
        this.body = body;
    }

    public static class Row {
        /**
         * A row starts empty and keeps its cells in the order they were added.
         */
        private final List<String> columns = new ArrayList<>();

        public void addColumn(final String value) {
            columns.add(value);
        }

        public List<String> getColumns() {
            return columns;
        }
    }
}
