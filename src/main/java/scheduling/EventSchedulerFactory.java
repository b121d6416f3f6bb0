/*
 * Builds EventScheduler instances from five providers: executor, backend registry, job scheduler,
 * event store and work scheduler. create only stores the providers. Each get takes one value from
 * every provider in constructor order and passes them to newInstance, which calls the
 * EventScheduler constructor.
 */
package scheduling;

import java.util.concurrent.Executor;

import backends.BackendRegistry;

import di.Factory;

import jobscheduling.JobScheduler;

import persistence.EventStore;

import inject.Provider;

import work.WorkScheduler;

public final class EventSchedulerFactory implements Factory<EventScheduler> {
  private final Provider<Executor> executorProvider;

  private final Provider<BackendRegistry> backendsProvider;

  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<EventStore> eventStoreProvider;

  private final Provider<WorkScheduler> workSchedulerProvider;

  public EventSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendsProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<WorkScheduler> workSchedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendsProvider = backendsProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  /**
   * Same as the constructor. It stores the providers and calls none of them, so nothing is built
   * until get.
   */
  public static EventSchedulerFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendsProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<WorkScheduler> workSchedulerProvider) {
    return new EventSchedulerFactory(
        executorProvider,
        backendsProvider,
        jobSchedulerProvider,
        eventStoreProvider,
        workSchedulerProvider);
  }

  /**
   * Builds an EventScheduler straight from ready dependencies, with no providers involved.
   */
  public static EventScheduler newInstance(
      Executor executor,
      BackendRegistry backends,
      JobScheduler jobScheduler,
      EventStore eventStore,
      WorkScheduler workScheduler) {
    return new EventScheduler(executor, backends, jobScheduler, eventStore, workScheduler);
  }

  @Override
  public EventScheduler get() {
    // A new EventScheduler is built on every call. Whether two of them share an executor, store or
    // scheduler depends only on what the providers return.
    return newInstance(
        executorProvider.get(),
        backendsProvider.get(),
        jobSchedulerProvider.get(),
        eventStoreProvider.get(),
        workSchedulerProvider.get());
  }
}
