package io.papermc.paper.command.brigadier;

/** Stand-in for Paper's BasicCommand. */
public interface BasicCommand {

  /** Runs the command with the words typed after its label. */
  void execute(CommandSourceStack commandSourceStack, String[] args);
}
