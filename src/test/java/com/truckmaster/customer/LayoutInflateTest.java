package com.truckmaster.customer;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout of the app, so a wrong view class name, a missing resource or an
 * attribute the framework does not know fails the build.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A parent gives item layouts the layout params they would get in a list or a popup.
        FrameLayout parent = new FrameLayout(context);
        Field[] fields = R.layout.class.getFields();
        List<String> failures = new ArrayList<>();
        for (Field field : fields) {
            try {
                inflater.inflate(field.getInt(null), parent, false);
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + cause);
            }
        }
        assertTrue(fields.length + " layouts, these failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
