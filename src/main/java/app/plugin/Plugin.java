/*
 * Plugin contract: start, pause and destroy lifecycle calls plus a handle step that reports
 * success.
 */
package app.plugin;

public interface Plugin
{
  public interface Listener
  {
  }

  void start();

  boolean handle(Listener listener);

  void destroy();

  void pause();
}
