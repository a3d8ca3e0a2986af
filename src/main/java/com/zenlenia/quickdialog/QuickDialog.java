/*
 * Turns the Builder's settings into a Bundle of arguments, and the DialogFragment re-reads that
 * Bundle each time it builds its dialog, so a re-created instance shows the same title, message
 * and buttons. onCreate restores cancelability and creates the optional controller by class name.
 * onCreateDialog builds the AlertDialog from the arguments and lets the controller adjust the
 * builder. onClick maps the pressed button to an annotation, finds the host and calls its matching
 * methods reflectively. The host reference is only held in memory, so after re-creation findHost
 * searches the fragment tree by the saved class, tag and id, or uses the current activity.
 */
package com.zenlenia.quickdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * An alert dialog kept by a FragmentManager, so it survives re-creation. Everything it shows is
 * kept in its arguments. A button press calls the host's methods annotated with
 * {@link PositiveButtonQD}, {@link NegativeButtonQD} or {@link NeutralButtonQD} whose value is the
 * dialog's tag; the host is the activity or fragment given to the Builder, found again after
 * re-creation by its class, tag and id.
 */
public class QuickDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * These keys share one Bundle with the keys that controllers and putAnyCharSequence add, so a
     * caller key equal to one of them would overwrite it.
     */
    private static final String ARG_TAG = "qd-tag";
    private static final String ARG_TITLE = "qd-title";
    /**
     * The resource-id variants are checked first in onCreateDialog, so they win over ARG_TITLE and
     * ARG_MESSAGE when both are present.
     */
    private static final String ARG_TITLE_RES = "qd-title-res";
    private static final String ARG_MESSAGE = "qd-message";
    private static final String ARG_MESSAGE_RES = "qd-message-res";
    private static final String ARG_POSITIVE = "qd-positive";
    private static final String ARG_NEGATIVE = "qd-negative";
    private static final String ARG_NEUTRAL = "qd-neutral";
    private static final String ARG_CONTROLLER = "qd-controller";
    private static final String ARG_CANCELABLE = "qd-cancelable";
    private static final String ARG_FINISH_POSITIVE = "qd-finish-positive";
    private static final String ARG_FINISH_NEGATIVE = "qd-finish-negative";
    private static final String ARG_FINISH_NEUTRAL = "qd-finish-neutral";
    /**
     * Set only by the Fragment Builder; when it is absent, the host is the activity.
     */
    private static final String ARG_HOST_FRAGMENT = "qd-host-fragment";
    private static final String ARG_HOST_FRAGMENT_TAG = "qd-host-fragment-tag";
    private static final String ARG_HOST_FRAGMENT_ID = "qd-host-fragment-id";

    /**
     * Created again in every onCreate from ARG_CONTROLLER; it stays null when the Builder set no
     * controller.
     */
    private ControllerQD controller;
    /**
     * The Builder's host, until this instance is re-created.
     */
    private Object host;

    /**
     * The FragmentManager re-creates the fragment through this public no-argument constructor,
     * which is why all data travels in the arguments.
     */
    public QuickDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws for an instance made without the Builder, since every setting is
        // read from the arguments.
        Bundle args = requireArguments();
        // The dialog defaults to cancelable when the Builder never called cancelable().
        setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        String controllerClass = args.getString(ARG_CONTROLLER);
        if (controllerClass != null) {
            // A missing class or constructor surfaces here as IllegalStateException, during
            // fragment creation.
            controller = newController(controllerClass);
            controller.onCreate(this, savedInstanceState);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (args.containsKey(ARG_TITLE_RES)) builder.setTitle(args.getInt(ARG_TITLE_RES));
        else if (args.containsKey(ARG_TITLE)) builder.setTitle(args.getCharSequence(ARG_TITLE));
        if (args.containsKey(ARG_MESSAGE_RES)) builder.setMessage(args.getInt(ARG_MESSAGE_RES));
        else if (args.containsKey(ARG_MESSAGE)) builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        // Buttons carry only resource ids. All three buttons share this fragment as their click
        // listener, so onClick tells them apart by which.
        if (args.containsKey(ARG_POSITIVE)) builder.setPositiveButton(args.getInt(ARG_POSITIVE), this);
        if (args.containsKey(ARG_NEGATIVE)) builder.setNegativeButton(args.getInt(ARG_NEGATIVE), this);
        if (args.containsKey(ARG_NEUTRAL)) builder.setNeutralButton(args.getInt(ARG_NEUTRAL), this);
        if (controller != null) {
            // The controller runs after the title, message and buttons are set, so it can add to
            // them or return a different builder; null keeps this one.
            AlertDialog.Builder changed = controller.onCreateBuilder(builder, savedInstanceState);
            if (changed != null) builder = changed;
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller's onResume runs after the fragment's own, when the AlertDialog and its
        // buttons exist.
        if (controller != null) controller.onResume();
    }

    /**
     * Runs the host methods bound to the pressed button (which is BUTTON_POSITIVE, BUTTON_NEGATIVE
     * or BUTTON_NEUTRAL), then finishes the activity if the Builder asked for it. Controllers may
     * call it themselves, e.g. after a list item was picked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle args = requireArguments();
        Class<? extends Annotation> annotation;
        String finishKey;
        // Any other which, such as a list item index, returns without calling host methods or
        // finishing the activity.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                annotation = PositiveButtonQD.class;
                finishKey = ARG_FINISH_POSITIVE;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                annotation = NegativeButtonQD.class;
                finishKey = ARG_FINISH_NEGATIVE;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                annotation = NeutralButtonQD.class;
                finishKey = ARG_FINISH_NEUTRAL;
                break;
            default:
                return;
        }
        // A null target, meaning there is no activity or the host fragment was not found, skips
        // the calls but still checks the finish flag.
        Object target = findHost(args);
        if (target != null) callHostMethods(target, annotation, args.getString(ARG_TAG));
        // The host methods have already run before finish is requested.
        if (args.getBoolean(finishKey, false)) {
            FragmentActivity activity = getActivity();
            if (activity != null) activity.finish();
        }
    }

    private ControllerQD newController(String className) {
        try {
            // getDeclaredConstructor with setAccessible accepts a private or package-private
            // no-argument constructor. A non-static inner class has no such constructor, so it
            // fails here.
            java.lang.reflect.Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (ControllerQD) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create QuickDialog controller " + className, e);
        }
    }

    private Object findHost(Bundle args) {
        String fragmentClass = args.getString(ARG_HOST_FRAGMENT);
        // Activity hosts are not stored by name: whatever activity holds the dialog at click time
        // is the host.
        if (fragmentClass == null) return getActivity();
        // The in-memory host from build() is used while it is still attached; after re-creation it
        // is null and the search below runs.
        if (host instanceof Fragment && ((Fragment) host).isAdded()) return host;
        FragmentActivity activity = getActivity();
        if (activity == null) return null;
        // The search starts from the activity's top-level fragments, and findFragment descends
        // through the child managers.
        return findFragment(activity.getSupportFragmentManager(), fragmentClass,
                args.getString(ARG_HOST_FRAGMENT_TAG), args.getInt(ARG_HOST_FRAGMENT_ID));
    }

    /**
     * Depth-first: each added fragment is compared, then its children are searched before its next
     * sibling, and the first match wins. Class name, tag (null equals null) and id must all match.
     * For example, two fragments of one class with null tags and the same id are
     * indistinguishable, and the one found first is used.
     */
    private static Fragment findFragment(FragmentManager fm, String className, String tag, int id) {
        for (Fragment fragment : fm.getFragments()) {
            if (!fragment.isAdded()) continue;
            if (fragment.getClass().getName().equals(className)
                    && Objects.equals(fragment.getTag(), tag) && fragment.getId() == id) {
                return fragment;
            }
            Fragment found = findFragment(fragment.getChildFragmentManager(), className, tag, id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Calls each method of the target's class and superclasses carrying the annotation with the
     * given tag; an overridden method is called once, in its most derived form. The Android and
     * AndroidX classes at the top of the hierarchy are not searched. Each parameter gets this
     * dialog or the controller, whichever fits its type, else null.
     */
    private void callHostMethods(Object target, Class<? extends Annotation> annotation, String tag) {
        // Holds the signatures already invoked, as name plus parameter types, e.g. "onOk[]" for a
        // method without parameters.
        Set<String> called = new HashSet<>();
        // Walks from the runtime class upward and stops at the first class that is Object or whose
        // name starts with android. or androidx.
        for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation found = method.getAnnotation(annotation);
                // Methods whose annotation names another dialog's tag are skipped.
                if (found == null || !Objects.equals(tag, annotationTag(found))) continue;
                String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                // Subclasses are visited first, so an overriding method claims the signature and
                // the superclass method with the same signature is skipped.
                if (!called.add(signature)) continue;
                invoke(target, method);
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return type == Object.class || name.startsWith("android.") || name.startsWith("androidx.");
    }

    private static String annotationTag(Annotation annotation) {
        // Only the three annotation types chosen in onClick arrive here, so the last case needs no
        // check.
        if (annotation instanceof PositiveButtonQD) return ((PositiveButtonQD) annotation).value();
        if (annotation instanceof NegativeButtonQD) return ((NegativeButtonQD) annotation).value();
        return ((NeutralButtonQD) annotation).value();
    }

    private void invoke(Object target, Method method) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; ++i) {
            // The dialog is tried first, so a parameter typed to a common supertype of both, e.g.
            // Object, gets the dialog rather than the controller.
            if (types[i].isInstance(this)) values[i] = this;
            else if (controller != null && types[i].isInstance(controller)) values[i] = controller;
        }
        try {
            // setAccessible lets private host methods carry the annotations.
            method.setAccessible(true);
            method.invoke(target, values);
        } catch (InvocationTargetException e) {
            // Rethrows what the host method threw, so unchecked exceptions propagate as thrown and
            // checked ones are wrapped in RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects the dialog's arguments. The tag names the dialog in the FragmentManager and picks
     * the annotated host methods.
     */
    public static class Builder {
        /**
         * Handed only to the built instance's host field; it never goes into the arguments.
         */
        private final Object host;
        private final String tag;
        private final Bundle bundle = new Bundle();

        public Builder(Fragment host, String tag) {
            this.host = host;
            this.tag = tag;
            bundle.putString(ARG_TAG, tag);
            // Class name, tag and id are what findHost matches on after re-creation.
            bundle.putString(ARG_HOST_FRAGMENT, host.getClass().getName());
            bundle.putString(ARG_HOST_FRAGMENT_TAG, host.getTag());
            bundle.putInt(ARG_HOST_FRAGMENT_ID, host.getId());
        }

        /**
         * The host is the activity the dialog is shown in.
         */
        public Builder(Context host, String tag) {
            // The context is kept in host, but findHost never reads it for activity hosts; it uses
            // getActivity() at click time instead.
            this.host = host;
            this.tag = tag;
            bundle.putString(ARG_TAG, tag);
        }

        public Builder title(int title) {
            // A resource title wins over a text title in onCreateDialog, whichever setter was
            // called last.
            bundle.putInt(ARG_TITLE_RES, title);
            return this;
        }

        public Builder title(CharSequence title) {
            bundle.putCharSequence(ARG_TITLE, title);
            return this;
        }

        public Builder message(int message) {
            bundle.putInt(ARG_MESSAGE_RES, message);
            return this;
        }

        public Builder message(CharSequence message) {
            bundle.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public Builder positiveButton(int text) {
            // Only string resource ids are accepted, and a button appears only if its setter was
            // called.
            bundle.putInt(ARG_POSITIVE, text);
            return this;
        }

        public Builder negativeButton(int text) {
            bundle.putInt(ARG_NEGATIVE, text);
            return this;
        }

        public Builder neutralButton(int text) {
            bundle.putInt(ARG_NEUTRAL, text);
            return this;
        }

        public Builder controller(Class<? extends ControllerQD> controller) {
            // Only the class name is stored; a fresh instance is made in each onCreate, so
            // controller fields do not survive re-creation.
            bundle.putString(ARG_CONTROLLER, controller.getName());
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            bundle.putBoolean(ARG_CANCELABLE, cancelable);
            return this;
        }

        public Builder finishActivityIfPositiveBTClicked() {
            // The activity holding the dialog is finished after the positive button's host methods
            // have run.
            bundle.putBoolean(ARG_FINISH_POSITIVE, true);
            return this;
        }

        public Builder finishActivityIfNegativeBTClicked() {
            bundle.putBoolean(ARG_FINISH_NEGATIVE, true);
            return this;
        }

        public Builder finishActivityIfNeutralBTClicked() {
            bundle.putBoolean(ARG_FINISH_NEUTRAL, true);
            return this;
        }

        /**
         * Puts a value into the dialog's arguments, read back through getArguments().
         */
        public Builder putAnyCharSequence(String key, CharSequence value) {
            // Any key is accepted, including the qd- keys above, which it would overwrite.
            bundle.putCharSequence(key, value);
            return this;
        }

        /**
         * The dialog's arguments; controllers put their data here before show.
         */
        public Bundle getBundle() {
            // Returns the field itself, not a copy, so values put into it before build() reach the
            // dialog's arguments.
            return bundle;
        }

        public QuickDialog build() {
            QuickDialog dialog = new QuickDialog();
            dialog.setArguments(bundle);
            // host is assigned directly because an object cannot go into the Bundle, so it is lost
            // when the system re-creates the fragment.
            dialog.host = host;
            return dialog;
        }

        /**
         * Throws IllegalStateException once the FragmentManager has saved its state.
         */
        public void show(FragmentManager fragmentManager) {
            // The Builder's tag also becomes the FragmentManager tag.
            build().show(fragmentManager, tag);
        }
    }
}
