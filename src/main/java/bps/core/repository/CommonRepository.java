/*
 * Provides type-agnostic JPA save and delete through the injected EntityManager, each in its own
 * transaction.
 */
package bps.core.repository;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class CommonRepository {
    @Autowired
    EntityManager entityManager;

    @Transactional
    public void save(final Object entity) {
        // An entity with no identifier yet is new and is persisted. One that has an id is merged,
        // so a detached copy bound from a form updates the stored row.
        if (entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity) == null) {
            entityManager.persist(entity);
        } else {
            entityManager.merge(entity);
        }
    }

    @Transactional
    public void delete(final Class<?> type, final long id) {
        Object entity = entityManager.find(type, id);
        // An id with no matching row is ignored instead of raising an error.
        if (entity != null) {
            entityManager.remove(entity);
        }
    }
}
