/*
 * Declares the entry point Hilt calls to fill a VideoPlayerActivity's injected members.
 */
package ir.co.sytario.nosrat.ui.productdetails;

public interface VideoPlayerActivity_GeneratedInjector {
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}
