package app.error;

/**
   * Base exception that does not fill in its stack trace.
   */
  public abstract class LightweightException extends Exception {
    /**
     * True only when Surefire sets its test class path property.
     */
    protected static final boolean isTestEnvironment = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] emptyStackTrace = {};

    LightweightException() {
    }

    /**
     * Skips capturing the stack, so construction stays cheap.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
      return null;
    }
  }
