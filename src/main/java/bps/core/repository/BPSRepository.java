/*
 * Read contract for repositories: list every entity of a type, or fetch one by id.
 */
package bps.core.repository;

import java.util.List;

public interface BPSRepository<T> {
    List<T> all();
    T get(final long id);
}
