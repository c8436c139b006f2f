package io.papermc.paper.plugin.lifecycle.event.registrar;

/** Stand-in for Paper's ReloadableRegistrarEvent. */
public interface ReloadableRegistrarEvent<R> {

  R registrar();
}
