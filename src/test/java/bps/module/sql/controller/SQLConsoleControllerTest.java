/*
 * Exercises the SQL console as an SQL_ADMIN user against the shared H2 server. run posts a query
 * for a connection id, and result reads the queryResult model attribute. Statements give a success
 * text, selects give a header of column names plus string rows, and errors or unknown ids appear
 * in queryError.
 */
package bps.module.sql.controller;

import bps.module.sql.model.SQLConnection;
import bps.module.sql.service.SQLConsoleService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.security.test.context.support.WithMockUser;
import org.springframework.test.web.servlet.ResultActions;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

@WithMockUser(roles = "SQL_ADMIN")
class SQLConsoleControllerTest extends H2ServerTest {

    private ResultActions run(final long connectionId, final String query) throws Exception {
        return mvc.perform(post("/sql/console").with(csrf()).param("connectionId", String.valueOf(connectionId))
                .param("query", query));
    }

    private SQLConsoleService.RequestResult result(final long connectionId, final String query) throws Exception {
        return (SQLConsoleService.RequestResult) run(connectionId, query).andReturn().getModelAndView().getModel()
                .get("queryResult");
    }

    @Test
    void runsStatementsAndSelects() throws Exception {
        long id = add("Console", server.getPort()).getId();
        assertThat(result(id, "create table person(id int, name varchar(20))").getStringValue())
                .isEqualTo("Statement executed successfully");
        assertThat(result(id, "insert into person values (1, 'Ann'), (2, 'Bob')").getStringValue())
                .isEqualTo("Statement executed successfully");
        // The query is padded with spaces to check that surrounding whitespace still gives a table
        // result.
        SQLConsoleService.RequestResult select = result(id, " select * from person order by id ");
        // H2 reports unquoted identifiers in upper case, which is why the columns are ID and NAME.
        assertThat(select.getTableValue().getHeader().getColumns()).containsExactly("ID", "NAME");
        // Every cell comes back as a string, so the integer id 1 appears as "1".
        assertThat(select.getTableValue().getBody()).extracting("columns")
                .containsExactly(List.of("1", "Ann"), List.of("2", "Bob"));
    }

    @Test
    void reportsSyntaxErrorsAndUnknownConnections() throws Exception {
        long id = add("Console", server.getPort()).getId();
        // Only part of H2's syntax error message is matched, because the full text also holds the
        // query and position.
        run(id, "selec 1").andExpect(model().attribute("queryError",
                containsString("Syntax error")));
        // An id 100 past the saved one has no connection behind it.
        run(id + 100, "select 1").andExpect(model().attribute("queryError", "Connection not found"));
    }

    @Test
    void connectionServiceExecutesAStatement() throws Exception {
        SQLConnection connection = add("Service", server.getPort());
        // The target H2 database persists for the whole class while the connection rows are
        // cleared, hence if not exists. The statement goes through SQLConnectionService directly,
        // and the row is then read back through the console.
        service.executeQuery("create table if not exists note(text varchar(20))", connection);
        service.executeQuery("insert into note values ('hello')", connection);
        assertThat(result(connection.getId(), "select text from note where text = 'hello'").getTableValue()
                .getBody()).isNotEmpty();
    }
}
