package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;
import java.util.function.Consumer;

/** Stand-in for Paper's LifecycleEventManager. */
public interface LifecycleEventManager<O> {

  /** Runs the handler each time the server fires an event of that type. */
  <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<? super E> handler);
}
