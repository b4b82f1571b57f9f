/*
 * An empty type; Module implementations return lists of it from getDependencies.
 */
package bps.core.module;

public class Dependency {
}
