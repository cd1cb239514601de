/*
 * Implements the a_3 callback type, holding a back-reference to its DefaultPlugin.
 */
package app.plugin.impl;

class PluginHolder implements c.c.a.a.a_2.a_3
{
  final DefaultPlugin plugin;

  PluginHolder(DefaultPlugin plugin)
  {
    this.plugin = plugin;
  }
}
