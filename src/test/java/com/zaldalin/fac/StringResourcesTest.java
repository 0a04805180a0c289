package com.zaldalin.fac;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import de.telekom.hotspotpro.R;

public class StringResourcesTest {

    @Test
    public void everyNameHasTheSameIdAsTheGeneratedResource() throws Exception {
        int count = 0;
        // Only static fields are compared. Each one must exist in R.string under the same name, or
        // getField throws NoSuchFieldException, and it must hold the same id.
        for (Field field : StringResources.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Field generated = R.string.class.getField(field.getName());
            assertEquals(field.getName(), field.getInt(null), generated.getInt(null));
            count++;
        }
        // This pins the number of names, so adding or removing a constant means changing 602.
        assertEquals(602, count);
    }
}
