package com.rensalor.bizeebus.util;

import dagger.internal.Factory;

/**
 * RxEventBus needs nothing, so one stateless factory serves every component. Each get() makes a
 * new bus; sharing one is left to the DoubleCheck wrapper in the component.
 */
public enum RxEventBus_Factory implements Factory<RxEventBus> {
  INSTANCE;

  @Override
  public RxEventBus get() {
    return new RxEventBus();
  }

  public static Factory<RxEventBus> create() {
    return INSTANCE;
  }
}
