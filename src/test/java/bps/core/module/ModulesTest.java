/*
 * Spring Boot integration tests, run on an in-memory H2 datasource. They check that Modules starts
 * an extra mocked Module and that a page receives the signed-in user's menu. They also check role
 * enforcement: the connections list needs ADMIN_BPS and the console needs SQL_ADMIN.
 */
package bps.core.module;

import bps.core.util.MenuItem;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.MockReset;
import org.springframework.security.test.context.support.WithMockUser;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:bps")
@AutoConfigureMockMvc
class ModulesTest {
    /**
     * The mock named otherModule joins the injected Module list. MockReset.NONE keeps the onStart
     * call recorded at context start-up, so it is not reset before the test verifies it.
     */
    @MockBean(name = "otherModule", reset = MockReset.NONE)
    Module otherModule;

    @Autowired
    MockMvc mvc;

    @Test
    void startsEveryModule() {
        verify(otherModule).onStart();
    }

    @Test
    @WithMockUser(roles = "ADMIN_BPS")
    @SuppressWarnings("unchecked")
    void pageHasTheMenuOfTheSignedInUser() throws Exception {
        List<MenuItem> menu = (List<MenuItem>) mvc.perform(get("/sql/connections/add")).andReturn()
                .getModelAndView().getModel().get("menu");
        // By default the mock's getMenu returns an empty list, so it adds no entries. The expected
        // ADMIN_BPS menu is one entry with no url, followed by the connections list link.
        assertThat(menu).extracting("url").containsExactly(null, "sql/connections/list");
    }

    @Test
    @WithMockUser(roles = "SQL_ADMIN")
    void connectionsNeedAdminBps() throws Exception {
        mvc.perform(get("/sql/connections/list")).andExpect(status().isForbidden());
        // The same SQL_ADMIN user who is refused the list can open the console.
        mvc.perform(get("/sql/console")).andExpect(status().isOk());
    }

    @Test
    @WithMockUser(roles = "ADMIN_BPS")
    void consoleNeedsSqlAdmin() throws Exception {
        mvc.perform(get("/sql/console")).andExpect(status().isForbidden());
    }
}
