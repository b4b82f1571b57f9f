/*
 * Boots the Spring application and enables method-level security, so that security annotations on
 * methods can check the caller's roles before a call runs.
 */
package bps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;

@SpringBootApplication
@EnableMethodSecurity
public class Application {
    public static void main(final String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
