/*
 * Creates ApiLogging through its no-argument constructor. create returns one shared factory held
 * in InstanceHolder, built on first use, while get and newInstance each build a new ApiLogging.
 */
package ir.co.sytario.nosrat.utils;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiLogging_Factory implements Factory<ApiLogging> {
  @Override
  public ApiLogging get() {
    return newInstance();
  }

  public static ApiLogging_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiLogging newInstance() {
    return new ApiLogging();
  }

  private static final class InstanceHolder {
    private static final ApiLogging_Factory INSTANCE = new ApiLogging_Factory();
  }
}
