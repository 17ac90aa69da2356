// Stand-in for the Bukkit API type of this name: registers listeners and hands events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class))
			{
				handlers.add(Map.entry(listener, method));
			}
		}
	}
	
	/**
	 * Calls every @EventHandler method whose parameter takes this event.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for(Map.Entry<Listener, Method> handler : handlers)
		{
			if(handler.getValue().getParameterTypes()[0].isInstance(event))
			{
				// A handler's exception reaches the caller, wrapped; Bukkit logs it and calls the
				// remaining handlers.
				handler.getValue().invoke(handler.getKey(), event);
			}
		}
	}
}
