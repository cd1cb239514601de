/*
 * Composite plugin that owns a list seeded with one DefaultPlugin and forwards each lifecycle call
 * and handle request to every entry in insertion order.
 */
package app.plugin;

import app.plugin.impl.DefaultPlugin;

import java.util.ArrayList;
import java.util.List;

public class PluginManager implements Plugin
{
  private List<Plugin> plugins;

  public PluginManager()
  {
    plugins = new ArrayList<Plugin>();
    plugins.add(new DefaultPlugin());
  }

  @Override
  public boolean handle(Listener listener)
  {
    // Starts false and is ORed with each result, so the manager returns true when any plugin
    // handled the listener and false for an empty list.
    boolean status = false;

    // every plugin is asked, even after one has handled the listener
    for (Plugin plugin : plugins)
      status |= plugin.handle(listener);

    return status;
  }

  @Override
  public void destroy()
  {
    for (Plugin plugin : plugins)
      plugin.destroy();
  }

  @Override
  public void pause()
  {
    for (Plugin plugin : plugins)
      plugin.pause();
  }

  @Override
  public void start()
  {
    for (Plugin plugin : plugins)
      plugin.start();
  }
}
