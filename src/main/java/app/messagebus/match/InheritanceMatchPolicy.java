/*
 * Lists the message types a subscriber's class can stand for: the class itself, each superclass up
 * to Object, and every interface reached directly or through other interfaces. Every entry carries
 * the tag of the given message.
 */
package app.messagebus.match;

import app.messagebus.MessageType;

import com.ss.android.messagebus.matchpolicy.MatchPolicy;

import java.util.LinkedList;
import java.util.List;

/**
 * The inheritance match policy.<BR>
 * A tag is kept with every matched type.<BR>
 *
 */
public class InheritanceMatchPolicy implements MatchPolicy {

    /**
     * 寻找订阅类继承的父类, 实现的接口与接口的继承关系类.
     */
    public final void addInterfaces(final List<MessageType> messageTypes, final Class<?> concreteClass,
            final String tag) {
        if (concreteClass == null) {
            return;
        }
        for (Class<?> iface : concreteClass.getInterfaces()) {
            MessageType ifaceType = new MessageType(iface, tag);
            // The contains check keeps each interface once and ends the recursion when an
            // interface is reached by two paths.
            if (!messageTypes.contains(ifaceType)) {
                messageTypes.add(ifaceType);
                addInterfaces(messageTypes, iface, tag);
            }
        }
    }

    @Override
    public List<MessageType> findMatchMessageTypes(final MessageType message,
            final Object subscriber) {
        Class<?> concreteClass = subscriber.getClass();
        List<MessageType> messageTypes = new LinkedList<MessageType> ();
        while (concreteClass != null) {
            // Superclasses are added without a duplicate check, since a class chain never repeats.
            messageTypes.add(new MessageType(concreteClass, message.tag));
            addInterfaces(messageTypes, concreteClass, message.tag);
            concreteClass = concreteClass.getSuperclass();
        }
        return messageTypes;
    }

}
