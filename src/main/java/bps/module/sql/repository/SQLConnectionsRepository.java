/*
 * Extends the core repository contract with a paged, sorted listing of SQL connections driven by a
 * filter and a Table.
 */
package bps.module.sql.repository;

import bps.core.repository.BPSRepository;
import bps.core.repository.Table;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.repository.filter.SQLConnectionsFilter;

import org.springframework.stereotype.Repository;

@Repository
public interface SQLConnectionsRepository extends BPSRepository<SQLConnection> {
    /**
     * Fills the given Table with a total and one page of items and returns that same object.
     */
    Table list(final SQLConnectionsFilter filter, final Table table);
}
