/*
 * Declares one method through which a PlayerService receives injected dependencies.
 */
package ir.co.sytario.nosrat.services;

public interface PlayerService_GeneratedInjector {
  void injectPlayerService(PlayerService playerService);
}
