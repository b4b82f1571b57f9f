/*
 * JPA implementation of connection lookups: every row through JPQL, one row by primary key, and a
 * criteria-based listing. The listing computes the total row count with one query, then loads one
 * sorted page with a second, and writes both into the caller's Table.
 */
package bps.module.sql.repository;

import bps.core.repository.Table;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.repository.filter.SQLConnectionsFilter;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SQLConnectionsRepositoryImpl implements SQLConnectionsRepository {

    @Autowired
    EntityManager entityManager;

    @Override
    public List<SQLConnection> all() {
        return entityManager.createQuery("select s from SQLConnection s", SQLConnection.class).getResultList();
    }

    @Override
    public SQLConnection get(final long id) {
        // EntityManager.find returns null when no row has this id.
        return entityManager.find(SQLConnection.class, id);
    }

    /**
     * The sort column is taken only from a fixed set of entity attributes, falling back to host.
     * root.get throws for an unknown attribute name, so an arbitrary order value from the request
     * cannot reach it.
     */
    public Table list(final SQLConnectionsFilter filter, final Table table) {
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<SQLConnection> criteriaQuery = criteriaBuilder.createQuery(SQLConnection.class);
        Root<SQLConnection> root = criteriaQuery.from(SQLConnection.class);
        root.alias("s");
        List<Predicate> predicates = new ArrayList<>();
        // Apply filter
        if (filter != null) {
            // No filtration logic yet, so no predicates are added
            if (predicates.size() > 0) {
                criteriaQuery.where(predicates.toArray(new Predicate[predicates.size()]));
            }
        }
        // The count gets its own query and root, because a root belongs to the query that created
        // it.
        CriteriaQuery<Long> criteriaQueryTotal = criteriaBuilder.createQuery(Long.class);
        Root<SQLConnection> rootTotal = criteriaQueryTotal.from(SQLConnection.class);
        rootTotal.alias("s");
        table.setTotal(entityManager.createQuery(criteriaQueryTotal.select(criteriaBuilder.count(rootTotal)))
                .getSingleResult().intValue());
        // Apply order
        if ("type".equals(table.getOrder()) || "instance".equals(table.getOrder()) ||
                "databaseName".equals(table.getOrder()) || "title".equals(table.getOrder()) ||
                "port".equals(table.getOrder()) || "host".equals(table.getOrder()) ||
                "username".equals(table.getOrder())) {
            // Both branches take the direction from table.isAsc(), so the fallback sort by host
            // still follows the requested direction.
            criteriaQuery.orderBy(table.isAsc() ? criteriaBuilder.asc(root.get(table.getOrder()))
                    : criteriaBuilder.desc(root.get(table.getOrder())));
        } else {
            // Default order for this table
            criteriaQuery.orderBy(table.isAsc() ? criteriaBuilder.asc(root.get("host"))
                    : criteriaBuilder.desc(root.get("host")));
        }

        criteriaQuery.select(root);
        // Pages are 1-based: page 3 with size 20 skips (3-1)*20 = 40 rows and returns up to 20.
        table.setItems(entityManager.createQuery(criteriaQuery)
                .setFirstResult((table.getPage() - 1) * table.getSize())
                .setMaxResults(table.getSize()).getResultList());
        return table;
    }
}
