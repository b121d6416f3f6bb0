/*
 * Supplies a SchedulerConfig built by SchedulingModule.config from a Clock. get takes a Clock from
 * the provider on each call, and provideConfig passes the module's result through
 * Preconditions.checkNotNull with a message forbidding null.
 */
package scheduling;

import di.Factory;
import di.Preconditions;

import jobscheduling.SchedulerConfig;

import inject.Provider;

import time.Clock;

public final class ConfigFactory implements Factory<SchedulerConfig> {
  private final Provider<Clock> clockProvider;

  public ConfigFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static SchedulerConfig provideConfig(Clock clock) {
    return Preconditions.checkNotNull(SchedulingModule.config(clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(Provider<Clock> clockProvider) {
    return new ConfigFactory(clockProvider);
  }

  @Override
  public SchedulerConfig get() {
    return provideConfig(clockProvider.get());
  }
}
