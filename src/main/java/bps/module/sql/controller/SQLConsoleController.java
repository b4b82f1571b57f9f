/*
 * Runs ad hoc SQL against a stored connection chosen on the console page. The GET renders the form
 * together with all connections. The POST looks up the chosen connection, executes the trimmed
 * query through SQLConsoleService, and puts either the result or an error message into the model
 * before rendering the same page again. The class-level check requires the SQL_ADMIN role.
 */
package bps.module.sql.controller;

import bps.core.util.MessageUtils;
import bps.module.sql.constants.Permissions;
import bps.module.sql.model.SQLConnection;
import bps.module.sql.service.SQLConnectionService;
import bps.module.sql.service.SQLConsoleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/sql/console")
@PreAuthorize(Permissions.Controller.SQL_ADMIN)
public class SQLConsoleController {

    @Autowired
    private SQLConnectionService connectionService;

    @Autowired
    private SQLConsoleService service;

    /**
     * Puts an empty request into every handler's model so the form can bind on GET; on POST Spring
     * fills this instance with the submitted fields.
     */
    @ModelAttribute("sql_ConsoleRequest")
    public ConsoleRequest consoleRequest() {
        return new ConsoleRequest();
    }

    @RequestMapping(method = RequestMethod.GET)
    public String view(final Model model) {
        model.addAttribute("connections", connectionService.all());
        return "sql/console/view";
    }

    @RequestMapping(method = RequestMethod.POST)
    public String processQuery(@ModelAttribute(value = "sql_ConsoleRequest") final ConsoleRequest request,
                               final Model model, final RedirectAttributes ra) {
        // The private fields are read directly, which Java permits because ConsoleRequest is
        // nested in this class; an unknown id gives null.
        SQLConnection connection = connectionService.get(request.connectionId);
        if (connection != null) {
            // Any exception, SQL errors included, is shown as its message instead of propagating,
            // so the console page is still rendered.
            try {
                SQLConsoleService.RequestResult result = service.executeQuery(request.query.trim(), connection);
                model.addAttribute("queryResult", result);
            } catch (Exception e) {
                model.addAttribute("queryError", e.getMessage());
            }
        } else {
            model.addAttribute("queryError", MessageUtils.getMessage("sql.errors.connection_not_found"));
        }
        // The list is loaded again so the connection selector is filled on the re-rendered page.
        model.addAttribute("connections", connectionService.all());
        return "/sql/console/view";
    }

    /**
     * Form-backing bean; its setters let Spring data binding fill connectionId and query from
     * request parameters of the same names.
     */
    public static final class ConsoleRequest {
        private long connectionId;
        private String query;

        public long getConnectionId() {
            return connectionId;
        }

        public void setConnectionId(final long connectionId) {
            this.connectionId = connectionId;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(final String query) {
            this.query = query;
        }
    }
}
