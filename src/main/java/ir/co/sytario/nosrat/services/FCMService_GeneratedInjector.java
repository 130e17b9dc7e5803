/*
 * Declares one method through which an FCMService receives injected dependencies.
 */
package ir.co.sytario.nosrat.services;

public interface FCMService_GeneratedInjector {
  void injectFCMService(FCMService fCMService);
}
