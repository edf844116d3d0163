/*
 * Calls ReflectUtils' name-based helpers against EventName, ApiHandler, Integer and ArrayList. One
 * test checks that method calls, field reads and writes, static access and class lookup by name
 * reach their targets. The other checks that misses come back as null or false rather than as an
 * exception.
 */
package com.zy.event.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zy.event.EventName;
import com.zy.event.handler.ApiHandler;

import org.junit.Test;

import java.util.ArrayList;

public class ReflectUtilsTest {

    @Test
    public void reachesMethodsFieldsAndClassesByName() {
        // a subclass, so the private field is found in its superclass
        EventName name = new EventName("a") {
        };
        // The empty Class and Object arrays select the no-argument getName, which returns the "a"
        // given to the constructor.
        assertEquals("a", ReflectUtils.invokeMethod(name, "getName", new Class[0], new Object[0]));
        assertTrue(ReflectUtils.setFieldValue(name, "name", "b"));
        // Reading back "b" shows that the write changed the same instance that getFieldValue
        // reads.
        assertEquals("b", ReflectUtils.getFieldValue(name, "name"));
        assertTrue(ReflectUtils.setStaticFieldValue(ApiHandler.class, "sHandler", ApiHandler.getInstance()));
        // The parameter types must match the declared signature, parseInt(String). The boxed
        // Integer 42 then equals the returned value.
        assertEquals(42, ReflectUtils.invokeStaticMethod(Integer.class, "parseInt", new Class[]{String.class}, new Object[]{"42"}));
        // The parameter type is int.class because valueOf is looked up by its primitive parameter;
        // the argument 7 is passed boxed in the Object array.
        assertEquals(7, ReflectUtils.objectFromClassName("java.lang.Integer", "valueOf", new Class[]{int.class}, new Object[]{7}));
        assertTrue(ReflectUtils.objectFromClassName("java.util.ArrayList") instanceof ArrayList);
    }

    @Test
    public void missesGiveNullOrFalse() {
        EventName name = new EventName("a");
        assertNull(ReflectUtils.invokeMethod(name, "missing", new Class[0], new Object[0]));
        // A null target gives null as well, so an unknown method and a missing object look alike
        // to the caller.
        assertNull(ReflectUtils.invokeMethod(null, "getName", new Class[0], new Object[0]));
        assertFalse(ReflectUtils.setFieldValue(name, "missing", "x"));
        assertNull(ReflectUtils.getFieldValue(name, "missing"));
        // An unknown class name gives null, not an exception.
        assertNull(ReflectUtils.objectFromClassName("no.such.Class"));
    }
}
