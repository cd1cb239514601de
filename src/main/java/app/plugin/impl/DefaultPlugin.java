/*
 * Plugin that stores the last non-null listener and, on handle, makes one call on its connector; a
 * thrown b_2 or a NoSuchMethodError becomes a false result, and its lifecycle methods do nothing.
 */
package app.plugin.impl;

import app.plugin.Plugin;

public class DefaultPlugin implements Plugin
{
  private boolean started;
  private Plugin.Listener listener;
  private c.c.a.a.a_2 connector;
  private c.c.a.a.a_2.a_3 callback;

  public DefaultPlugin()
  {
    started = false;
    connector = new c.c.a.a.a_2();
    callback = new PluginHolder(this);
  }

  @Override
  public boolean handle(Listener listener)
  {
    if (listener == null)
      return false;

    // Stored before the connector call, so it stays set even when handle then returns false.
    this.listener = listener;
    try {
      connector.a();
    } catch (c.c.a.a.b_2 e) {
      return false;
    } catch (NoSuchMethodError ignored) {
      return false;
    }

    return true;
  }

  @Override
  public void start()
  {
  }

  @Override
  public void destroy()
  {
  }

  @Override
  public void pause()
  {
  }
}
