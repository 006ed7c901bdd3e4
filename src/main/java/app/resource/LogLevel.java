/*
 * Five log severities, ordered by ordinal from V at 0 to E at 4.
 */
package app.resource;

public enum LogLevel {V, D, I, W, E}
