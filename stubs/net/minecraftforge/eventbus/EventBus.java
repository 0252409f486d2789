// Stand-in for Forge's EventBus: listeners found by @SubscribeEvent or added as consumers, called by priority on post.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type null: a lambda whose event type the JVM does not expose; learnt per event class from its entry cast (see post)
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<Event> call, Map<Class<?>, Boolean> accepts) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> c = statics ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null) continue;
            if (Modifier.isStatic(m.getModifiers()) != statics)
                throw new IllegalArgumentException("@SubscribeEvent method " + m + (statics ? " must be static: register() got a class" : " must not be static: register() got an instance"));
            Class<?>[] p = m.getParameterTypes();
            if (p.length != 1 || !Event.class.isAssignableFrom(p[0])) throw new IllegalArgumentException("@SubscribeEvent method must take one Event: " + m);
            m.setAccessible(true);
            Type g = GenericEvent.class.isAssignableFrom(p[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt ? pt.getActualTypeArguments()[0] : null;
            add(s.priority(), s.receiveCanceled(), p[0], g instanceof Class || g instanceof ParameterizedType ? g : null, e -> invoke(m, statics ? null : target, e));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // May stay null when no typed accept method is found, as with a lambda; Forge resolves the
        // consumer's event type and throws IllegalStateException when it cannot.
        Class<?> type = null;
        for (Method m : consumer.getClass().getDeclaredMethods())
            if (m.getName().equals("accept") && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) type = m.getParameterTypes()[0];
        add(EventPriority.NORMAL, false, type, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(priority, receiveCanceled, eventType, null, consumer);
    }

    @SuppressWarnings("unchecked")
    private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<? extends Event> call) {
        listeners.add(new Listener(priority, receiveCanceled, type, generic, (Consumer<Event>) call, new HashMap<>()));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> ls = new ArrayList<>(listeners);
        ls.sort(Comparator.comparing(Listener::priority));
        for (Listener l : ls) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null && !l.type.isInstance(event)) continue;
            if (l.generic != null && !(event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))) continue;
            Boolean ok = l.type != null ? Boolean.TRUE : l.accepts.get(event.getClass());
            if (ok == Boolean.FALSE) continue;
            try {
                l.call.accept(event);
            } catch (ClassCastException x) {
                // the lambda's own cast of the event fails before its body runs: the top frame is then this method
                StackTraceElement[] st = x.getStackTrace();
                // A listener of unknown type is thus tried once with each new event class and then
                // skipped for classes its cast rejected; Forge calls only listeners registered for
                // the posted event's type.
                if (ok == null && st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().contains("$$Lambda"))) {
                    l.accepts.put(event.getClass(), false);
                    continue;
                }
                throw x;
            }
            if (ok == null) l.accepts.put(event.getClass(), true);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static void invoke(Method m, Object target, Event e) {
        try {
            m.invoke(target, e);
        } catch (InvocationTargetException x) {
            throw EventBus.<RuntimeException>sneaky(x.getCause());
        } catch (IllegalAccessException x) {
            throw new IllegalStateException(x);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }
}
