/*
 * Walks every R.layout field and asks the generated DataBinderMapper for the id of the
 * "layout/<name>_0" tag. Each mapped layout is inflated through the binding class whose name is
 * built from the layout name, and every public instance field of that binding must be non-null.
 * Layouts for which the mapper returns 0 are skipped. The final count fixes the number of binding
 * layouts at 20, so adding or removing a data-binding layout means changing that number.
 */
package com.brivanor.banyarcarmirror.databinding;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** Every layout DataBinderMapper knows inflates through its binding class with all views bound. */
public class BindingTest extends AppTest {

    @Test
    public void everyMappedLayoutInflatesWithAllViewsBound() throws Exception {
        Activity screen = launch(Activity.class);
        Object mapper = ReflectionHelpers.callConstructor(Class.forName("android.databinding.DataBinderMapper"));
        int layouts = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = ReflectionHelpers.callInstanceMethod(mapper, "getLayoutId",
                    ClassParameter.from(String.class, "layout/" + layout.getName() + "_0"));
            // getLayoutId gives 0 for a tag it does not know, so layouts without data binding fall
            // out here.
            if (id == 0) {
                continue;
            }
            // The mapper's id must equal the R.layout constant, or the tag points at another
            // layout.
            assertEquals(layout.getName(), layout.getInt(null), id);
            // Builds the class name from the snake_case layout name: activity_main would become
            // ActivityMainBinding in this package; an empty segment from a doubled underscore
            // would make charAt(0) throw.
            StringBuilder name = new StringBuilder(getClass().getPackage().getName()).append('.');
            for (String word : layout.getName().split("_")) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            Class<?> type = Class.forName(name.append("Binding").toString());
            ViewDataBinding binding = (ViewDataBinding) type.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, LayoutInflater.from(screen));
            assertSame(type, binding.getClass());
            for (Field view : type.getFields()) {
                // Static fields of the binding are skipped; only the instance fields must be
                // bound.
                if (!Modifier.isStatic(view.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + view.getName(), view.get(binding));
                }
            }
            layouts++;
        }
        assertEquals(20, layouts);
    }
}
