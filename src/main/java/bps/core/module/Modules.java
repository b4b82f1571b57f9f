/*
 * Collects every Module bean Spring provides, starts all of them after this bean is built and
 * closes them on shutdown. As controller advice, it also adds a "menu" model attribute to
 * controller models. That menu joins each module's entries for the signed-in user's rights, in the
 * order of the injected bean list.
 */
package bps.core.module;

import bps.core.util.MenuItem;
import bps.module.admin.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ModelAttribute;

@ControllerAdvice
public class Modules {
    @Autowired
    private List<Module> modules;

    @PostConstruct
    public void start() {
        modules.forEach(Module::onStart);
    }

    @PreDestroy
    public void close() {
        modules.forEach(Module::onClose);
    }

    @ModelAttribute("menu")
    public List<MenuItem> menu(final Authentication authentication) {
        // When no Authentication can be resolved, the menu is empty instead of null.
        if (authentication == null) {
            return Collections.emptyList();
        }
        // Spring Security role authorities carry a ROLE_ prefix, which is stripped here. For
        // example, ROLE_ADMIN_BPS becomes the right ADMIN_BPS that modules check.
        User user = new User(authentication.getAuthorities().stream().map(GrantedAuthority::getAuthority)
                .map(a -> a.replaceFirst("^ROLE_", "")).collect(Collectors.toList()));
        List<MenuItem> menu = new ArrayList<>();
        modules.forEach(m -> menu.addAll(m.getMenu(user)));
        return menu;
    }
}
