/*
 * Supplies a JobScheduler built by JobSchedulingModule.provideJobScheduler from a Context,
 * EventStore, SchedulerConfig and Clock. The module's result passes through
 * Preconditions.checkNotNull with a message forbidding null.
 */
package scheduling;

import android.content.Context;

import di.Factory;
import di.Preconditions;

import jobscheduling.JobScheduler;
import jobscheduling.SchedulerConfig;

import persistence.EventStore;

import inject.Provider;

import time.Clock;

public final class JobSchedulerFactory implements Factory<JobScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<EventStore> eventStoreProvider;

  private final Provider<SchedulerConfig> configProvider;

  private final Provider<Clock> clockProvider;

  public JobSchedulerFactory(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SchedulerConfig> configProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  public static JobSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SchedulerConfig> configProvider,
      Provider<Clock> clockProvider) {
    return new JobSchedulerFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
  }

  /**
   * Usable directly when the four dependencies are already at hand, without any providers.
   */
  public static JobScheduler provideJobScheduler(
      Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
    return Preconditions.checkNotNull(
        JobSchedulingModule.provideJobScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public JobScheduler get() {
    // Takes one value from each provider per call and runs the module method again each time, so
    // sharing of JobScheduler instances is up to JobSchedulingModule and the providers.
    return provideJobScheduler(
        contextProvider.get(),
        eventStoreProvider.get(),
        configProvider.get(),
        clockProvider.get());
  }
}
