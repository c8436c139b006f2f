package io.papermc.paper.plugin.lifecycle.event.types;

/** Stand-in for Paper's LifecycleEventType: a kind of lifecycle event, carrying E. */
public final class LifecycleEventType<E> {

  LifecycleEventType() {
  }
}
