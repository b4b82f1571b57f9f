/*
 * Contract for a pluggable module. Modules starts and closes each implementation and asks it for
 * menu entries; each one also exposes its id, version, rights and dependencies.
 */
package bps.core.module;

import bps.core.util.MenuItem;
import bps.module.admin.model.Right;
import bps.module.admin.model.User;

import java.util.List;

public interface Module {
    String getId();
    String getVersion();
    List<Right> getRights();
    void onStart();
    void onClose();
    List<MenuItem> getMenu(final User user);
    List<Dependency> getDependencies();
}
