package installations;

/** Stand-in for the installations library's registration states; files store the ordinal. */
public enum InstallationStatus {
    ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
}
