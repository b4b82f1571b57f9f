/*
 * Serves the admin pages for stored SQL connections: a paged list whose filter is kept in the HTTP
 * session, add and view/edit forms, a connectivity check, and delete. Saving and cancelling share
 * the form URLs and are told apart by the name of the submit parameter. Each handler renders a
 * view or redirects back to the list, and check results travel as flash messages. The class-level
 * check requires the ADMIN_BPS role.
 */
package bps.module.sql.controller;

import bps.core.repository.Table;
import bps.core.util.MessageUtils;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.repository.filter.SQLConnectionsFilter;
import bps.module.sql.service.SQLConnectionService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/sql/connections/*")
@PreAuthorize("hasRole('ADMIN_BPS')")
public class SQLConnectionsController {
    @Autowired
    SQLConnectionService service;

    /**
     * Chosen over list when the request carries a reset parameter. After the attribute is removed,
     * the redirected parameterless list call finds no stored filter and passes null on, which the
     * repository accepts.
     */
    @RequestMapping(params = { "reset" }, method = RequestMethod.GET, value = "/list")
    public String reset(final HttpSession session) {
        session.removeAttribute(SQLConnectionsFilter.id);
        return "redirect:/sql/connections/list";
    }

    @RequestMapping(value = "/list")
    public String list(@Valid @ModelAttribute(value = "filter") SQLConnectionsFilter filter,
            final HttpSession httpSession, final Table table, final HttpServletRequest request) {
        // A request with no parameters at all, such as the redirect after save or reset, replaces
        // the freshly bound filter with the one kept in the session. Any request parameter keeps
        // the newly bound filter.
        if (request.getParameterMap().isEmpty()) {
            filter = (SQLConnectionsFilter) httpSession.getAttribute(SQLConnectionsFilter.id);
        }
        // Stored back on every call, so the last used filter, possibly null, is reused on later
        // parameterless visits.
        httpSession.setAttribute(SQLConnectionsFilter.id, filter);
        // The service fills this Table with the total count and the current page. Because Table is
        // an unannotated object argument, Spring MVC binds it as a model attribute, so the filled
        // object reaches the view.
        service.list(filter, table);
        return "/sql/connections/list";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/add")
    public String add(final Model model) {
        model.addAttribute("connection", new SQLConnection());
        return "/sql/connections/add";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/view/{id}")
    public String view(@PathVariable final long id, final Model model) {
        model.addAttribute("connection", service.get(id));
        return "/sql/connections/view";
    }

    /**
     * Handles POSTs carrying a save parameter on both form URLs.
     */
    @RequestMapping(params = { "save" }, method = RequestMethod.POST, value = { "/add", "/view/{id}" })
    public String save(@Valid @ModelAttribute("connection") final SQLConnection connection,
            final BindingResult errors, final RedirectAttributes ra) {
        if (errors.hasErrors()) {
            // A null id marks a connection that has not been stored yet, so a failed validation
            // goes back to the add form, and otherwise to the view form.
            return "/sql/connections/" + (connection.getId() == null ? "add" : "view");
        } else {
            // The service keeps the stored password when the form leaves it blank for an existing
            // connection.
            service.save(connection);
        }
        return "redirect:/sql/connections/list";
    }

    @RequestMapping(method = RequestMethod.GET, value = "/check/{id}")
    public String check(@PathVariable("id") final long id, final RedirectAttributes ra) {
        // Returns null for an unknown id, which is why the not-found branch is needed.
        SQLConnection c = service.get(id);
        if (c != null) {
            // check opens a new connection and tests it; the connection title fills the message
            // placeholder.
            if (service.check(c)) {
                ra.addFlashAttribute("flashmessage",
                        MessageUtils.getMessage("sql.pages.connection.check.success", new Object[] { c.getTitle() }));
            } else {
                ra.addFlashAttribute("flasherror",
                        MessageUtils.getMessage("sql.pages.connection.check.failed", new Object[] { c.getTitle() }));
            }
        } else {
            ra.addFlashAttribute("flasherror", MessageUtils.getMessage("sql.errors.connection_not_found"));
        }
        return "redirect:/sql/connections/list";
    }

    @RequestMapping(value = "/delete/{id}", method = RequestMethod.POST)
    public String delete(final @PathVariable long id, final RedirectAttributes ra) {
        service.delete(id);
        return "redirect:/sql/connections/list";
    }

    /**
     * Selected by the cancel parameter; the form is discarded without saving.
     */
    @RequestMapping(params = { "cancel" }, method = RequestMethod.POST, value = { "add", "/view/{id}" })
    public String cancel(final RedirectAttributes ra) {
        return "redirect:/sql/connections/list";
    }
}
