package monitor;

/**
 * How serious a reported event is; the reporter sent for it follows the level (info, warning,
 * error).
 */
public enum LogLevel {
    INFO,
    WARNING,
    ERROR
}
