package io.papermc.paper.command.brigadier;

/** Stand-in for Paper's Commands registrar. */
public interface Commands {

  /** Registers a command under its label. */
  void register(String label, String description, BasicCommand command);
}
