package app.error;

/**
   * Shared exception instance without a stack trace.
   * <p/>
   * A fresh instance is returned when running under Surefire tests.
   */
  public final class SingletonException extends LightweightException {
    /**
     * The shared instance has its stack trace emptied once, in the static block.
     */
    private static final SingletonException instance = new SingletonException();

    static {
      instance.setStackTrace(emptyStackTrace);
    }

    private SingletonException() {
    }

    public static SingletonException getInstance() {
      // Under Surefire each call returns a new instance; otherwise all callers share one object.
      if (isTestEnvironment) {
        return new SingletonException();
      } else {
        return instance;
      }
    }
  }
