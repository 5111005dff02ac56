package errors;

/**
 * Carries no fields; callers tell it apart by type only.
 */
public class ConfigurationException extends Exception {
}
