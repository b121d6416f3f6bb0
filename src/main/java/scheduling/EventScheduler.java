/*
 * Accepts events for a transport context and moves them toward storage off the calling thread.
 * schedule runs on the executor, finds the backend named by the context and lets it decorate the
 * event. It then hands persistAndSchedule to the WorkScheduler, which writes the decorated event
 * to the EventStore and asks the JobScheduler to schedule work for that context.
 */
package scheduling;

import runtime.EventInternal;
import runtime.TransportContext;
import runtime.TransportRuntime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.BackendRegistry;
import backends.TransportBackend;

import jobscheduling.JobScheduler;

import persistence.EventStore;

import transport.TransportCallback;

import work.WorkScheduler;

public class EventScheduler implements Scheduler {
  private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  private final Executor executor;
  private final BackendRegistry backends;
  private final JobScheduler jobScheduler;
  private final EventStore eventStore;
  private final WorkScheduler workScheduler;

  public EventScheduler(
      Executor executor,
      BackendRegistry backends,
      JobScheduler jobScheduler,
      EventStore eventStore,
      WorkScheduler workScheduler) {

    this.executor = executor;
    this.backends = backends;
    this.jobScheduler = jobScheduler;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;

  }

  @Override
  public void schedule(
      TransportContext transportContext,
      final EventInternal event,
      final TransportCallback callback) {
    // schedule returns at once, and everything, including the backend lookup, runs as an executor
    // task.
    executor.execute(() -> {
      try {
        TransportBackend backend = backends.get(transportContext.getBackendName());

        // An unregistered backend name is reported to the callback as an IllegalArgumentException,
        // and the event is dropped without being stored.
        if (backend == null) {
          String message = String.format("Transport backend '%s' is not registered",
              transportContext.getBackendName());
          logger.warning(message);
          callback.onResult(new IllegalArgumentException(message));
          return;
        }

        EventInternal eventDecorated = backend.decorate(event);

        workScheduler.execute(
            () -> persistAndSchedule(transportContext, eventDecorated));
        
        // Success is reported as soon as workScheduler.execute returns, so on its own it does not
        // show that persistAndSchedule has run.
        callback.onResult(null);

      } catch (Exception e) {
        // Exceptions from lookup, decoration or the hand-off are logged and passed to the callback
        // instead of escaping the executor task.
        logger.warning("Error scheduling event " + e.getMessage());
        callback.onResult(e);
      }
    });
  }

  // Stores the event and schedules an upload attempt for its context.
  private Object persistAndSchedule(TransportContext transportContext, EventInternal event) {
    eventStore.persist(transportContext, event);
    jobScheduler.schedule(transportContext, 1);
    return null;
  }

}
