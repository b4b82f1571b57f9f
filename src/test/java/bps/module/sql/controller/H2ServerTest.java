/*
 * Shared base for the SQL controller tests. A real H2 TCP server, started once per test class, is
 * the target database, while the application's own data lives in an in-memory H2. Each test starts
 * with no saved connections. add saves a connection to localhost on the given port with the
 * password secret.
 */
package bps.module.sql.controller;

import bps.module.sql.model.SQLConnection;
import bps.module.sql.service.SQLConnectionService;

import java.nio.file.Files;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:bps")
@AutoConfigureMockMvc
abstract class H2ServerTest {
    static Server server;

    @Autowired
    MockMvc mvc;

    @Autowired
    SQLConnectionService service;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets H2 choose a free port, which tests read back through server.getPort(). The
        // -ifNotExists flag lets clients create the database inside a new temporary base
        // directory.
        server = Server.createTcpServer("-tcpPort", "0", "-ifNotExists", "-baseDir",
                Files.createTempDirectory("h2").toString()).start();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void deleteConnections() {
        // Removing every stored connection before each test keeps titles and counts from leaking
        // between tests.
        service.all().forEach(c -> service.delete(c.getId()));
    }

    SQLConnection add(final String title, final int port) {
        SQLConnection connection = new SQLConnection();
        connection.setTitle(title);
        connection.setType("h2:tcp");
        connection.setHost("localhost");
        connection.setPort(port);
        connection.setDatabaseName("./test");
        connection.setUsername("sa");
        connection.setPassword("secret");
        service.save(connection);
        return connection;
    }
}
