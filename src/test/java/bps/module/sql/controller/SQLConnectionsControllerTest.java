/*
 * Drives the connection pages through MockMvc as an ADMIN_BPS user, against the shared H2 server.
 * It covers adding, validation errors, keeping the stored password on edit, connection checks with
 * flash messages, deleting, and sorting and paging of the list. titles reads the list page's Table
 * model attribute and returns the titles in display order.
 */
package bps.module.sql.controller;

import bps.core.repository.Table;
import bps.module.sql.model.SQLConnection;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.security.test.context.support.WithMockUser;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

@WithMockUser(roles = "ADMIN_BPS")
class SQLConnectionsControllerTest extends H2ServerTest {

    private List<String> titles(final String query) throws Exception {
        Table table = (Table) mvc.perform(get("/sql/connections/list" + query)).andReturn()
                .getModelAndView().getModel().get("table");
        return table.getItems().stream().map(c -> ((SQLConnection) c).getTitle()).collect(Collectors.toList());
    }

    @Test
    void addThenListHoldsIt() throws Exception {
        // Every POST adds a CSRF token through csrf(), which Spring Security's CSRF protection
        // requires, and includes the save parameter. A successful save redirects to the list.
        mvc.perform(post("/sql/connections/add").with(csrf()).param("save", "").param("title", "Main")
                .param("type", "jtds:sqlserver").param("host", "db").param("port", "1433")
                .param("databaseName", "sales")).andExpect(redirectedUrl("/sql/connections/list"));
        assertThat(titles("")).containsExactly("Main");
    }

    @Test
    void addWithEmptyTitleReturnsTheForm() throws Exception {
        // An empty title fails @NotEmpty, so the add view comes back with a field error on title
        // and nothing is stored.
        mvc.perform(post("/sql/connections/add").with(csrf()).param("save", "").param("title", "")
                .param("type", "h2:tcp").param("host", "localhost").param("port", "1").param("databaseName", "x"))
                .andExpect(view().name("/sql/connections/add"))
                .andExpect(model().attributeHasFieldErrors("connection", "title"));
        assertThat(service.all()).isEmpty();
    }

    @Test
    void saveFromViewWithEmptyPasswordKeepsTheStoredOne() throws Exception {
        // add stores the password secret. Posting an empty password from the view page must keep
        // that stored value while the title still changes.
        SQLConnection c = add("Old", 1);
        mvc.perform(post("/sql/connections/view/" + c.getId()).with(csrf()).param("save", "").param("title", "New")
                .param("type", "h2:tcp").param("host", "localhost").param("port", "1").param("databaseName", "x")
                .param("password", "")).andExpect(redirectedUrl("/sql/connections/list"));
        assertThat(service.get(c.getId())).extracting("title", "password").containsExactly("New", "secret");
    }

    @Test
    void checkReportsSuccessFailureAndNotFound() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket gives a port that nothing listens on, so the
        // check for that connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        long up = add("Up", server.getPort()).getId();
        long down = add("Down", closedPort).getId();
        mvc.perform(get("/sql/connections/check/" + up))
                .andExpect(flash().attribute("flashmessage", "Connection \"Up\" works"));
        mvc.perform(get("/sql/connections/check/" + down))
                .andExpect(flash().attribute("flasherror", "Connection \"Down\" failed"));
        // An id 100 past the last one saved matches no connection, so the not-found flash error
        // appears.
        mvc.perform(get("/sql/connections/check/" + (down + 100)))
                .andExpect(flash().attribute("flasherror", "Connection not found"));
    }

    @Test
    void deleteRemovesIt() throws Exception {
        long id = add("Gone", 1).getId();
        mvc.perform(post("/sql/connections/delete/" + id).with(csrf()))
                .andExpect(redirectedUrl("/sql/connections/list"));
        // After deletion, the service returns null for that id.
        assertThat(service.get(id)).isNull();
    }

    @Test
    void listOrdersByAColumnAndPages() throws Exception {
        add("b", 1);
        add("a", 2);
        add("c", 3);
        // Descending by title gives c, b, a. With size 2, page 1 holds c and b.
        assertThat(titles("?order=title&asc=false&size=2")).containsExactly("c", "b");
        // Page 2 holds what is left, a.
        assertThat(titles("?order=title&asc=false&size=2&page=2")).containsExactly("a");
        // b, a and c were saved with ports 1, 2 and 3, so the default ascending order by port
        // gives b, a, c.
        assertThat(titles("?order=port")).containsExactly("b", "a", "c");
    }
}
