/*
 * JPA entity for a saved database connection, validated on input. Title, type, host and
 * databaseName must be non-empty and port must be non-null. Instance, username and password are
 * optional. The id is generated on the first persist, so CommonRepository.save sees a null
 * identifier for a new record and persists it, and merges one that already has an id.
 * getConnectionString turns these fields into a JDBC URL.
 */
package bps.module.sql.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Entity
public class SQLConnection {
    @Id
    @GeneratedValue
    private Long id;
    @NotEmpty
    private String title;
    @NotEmpty
    private String type;
    @NotEmpty
    private String host;
    @NotNull
    private Integer port;
    private String instance;
    @NotEmpty
    private String databaseName;
    private String username;
    private String password;

    public String getConnectionString() {
        return "jdbc:" + type + "://" + host + ":" + port + "/" + databaseName
                + (instance == null || instance.isEmpty() ? "" : ";instance=" + instance);
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(final Integer port) {
        this.port = port;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(final String instance) {
        this.instance = instance;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(final String databaseName) {
        this.databaseName = databaseName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
