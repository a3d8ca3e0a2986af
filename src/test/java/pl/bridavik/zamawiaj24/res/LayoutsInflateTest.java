/*
 * Walks every XML file in src/main/res/layout and inflates each one in its own themed
 * AppCompatActivity. When a generated binding class exists, the layout goes through its static
 * inflate method, and every final public field holding a View or nested ViewBinding must be
 * non-null unless the class file marks it androidx Nullable. Otherwise the layout is only inflated
 * plainly. Faults are collected instead of thrown, so one run lists every broken layout together
 * with its root cause.
 */
package pl.bridavik.zamawiaj24.res;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.bridavik.zamawiaj24.R;

/**
 * Every layout of res/layout inflates through its binding class (a layout without one, plainly) in an
 * activity with the app's theme, and every view field of the binding is filled.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        List<String> faults = new ArrayList<>();
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        File[] layouts = new File("src/main/res/layout").listFiles();
        for (File file : layouts) {
            // For example main_activity.xml gives main_activity, which is also the R.layout field
            // name.
            String name = file.getName().replace(".xml", "");
            try {
                // A file without a matching R.layout field throws NoSuchFieldException and is
                // recorded like any inflation fault.
                inflate(name, R.layout.class.getField(name).getInt(null));
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                faults.add(name + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        // Comparing against an empty string makes a failure print every fault, one per line, with
        // the layout count as the message.
        assertEquals(layouts.length + " layouts", "", String.join("\n", faults));
    }

    /** Inflates one layout in a fresh activity (a <fragment> id may occur in one activity only) and checks its binding. */
    private static void inflate(String name, int layout) throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so it is already in place when the activity's onCreate
        // runs.
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = host.setup().get();
        // A nav drawer fragment casts its own activity to its listener in onAttach (the job tests open those
        // activities); here its class is loaded and an empty fragment takes its place in the layout.
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader loader, String className) {
                // super.instantiate still runs, so a fragment class that cannot be loaded still
                // fails the layout.
                Fragment fragment = super.instantiate(loader, className);
                return className.endsWith("NavDrawerFragment") ? new Fragment(R.layout.nothing) : fragment;
            }
        });
        LayoutInflater inflater = activity.getLayoutInflater();
        // The parent is passed with attachToRoot false, so the root's layout params are resolved
        // without adding the view.
        FrameLayout parent = new FrameLayout(activity);
        Class<?> type;
        try {
            // main_activity becomes MainActivityBinding in the databinding package, through camel.
            type = Class.forName("pl.bridavik.zamawiaj24.databinding." + camel(name) + "Binding");
        } catch (ClassNotFoundException noBinding) {
            // Without a binding class only the inflation is checked.
            inflater.inflate(layout, parent, false);
            return;
        }
        Object binding;
        try {
            binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException mergeRoot) {
            binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
        }
        if (binding == null) throw new AssertionError("null binding");
        Set<String> nullable = nullableFields(type);
        for (Field field : type.getFields()) {
            boolean holdsView = View.class.isAssignableFrom(field.getType()) || ViewBinding.class.isAssignableFrom(field.getType());
            // Only final fields holding a View or another ViewBinding are checked; the nullable
            // set exempts views that some layout variants lack.
            if (Modifier.isFinal(field.getModifiers()) && holdsView && !nullable.contains(field.getName()) && field.get(binding) == null) {
                throw new AssertionError("null field " + field.getName());
            }
        }
    }

    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        // For example item_order_line gives ItemOrderLine; an empty part, as from two underscores
        // in a row, makes charAt(0) throw and is reported as that layout's fault.
        for (String part : name.split("_")) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return out.toString();
    }

    /** androidx.annotation.Nullable is kept in the class file only, so it is read from there. */
    private static Set<String> nullableFields(Class<?> type) throws Exception {
        Set<String> nullable = new HashSet<>();
        // The class file is read by name, and SKIP_CODE skips method bodies because only field
        // annotations matter here.
        new ClassReader(type.getName()).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public FieldVisitor visitField(int access, String field, String desc, String signature, Object value) {
                return new FieldVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        // The annotation arrives as a type descriptor, hence the L...; form;
                        // returning null skips its values.
                        if (annotation.equals("Landroidx/annotation/Nullable;")) nullable.add(field);
                        return null;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return nullable;
    }
}
