// Stand-in for the androidx.databinding runtime (not served). No generated mapper exists here, so a
// layout finds its binding class by name, as the data-binding compiler names them: layout
// "fragment_index_near_by" binds to FragmentIndexNearByBindingImpl (or a concrete
// FragmentIndexNearByBinding) in the databinding package of the binding class that asked, else in
// <application package>.databinding.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class DataBindingUtil {
    private static final Map<Integer, Constructor<? extends ViewDataBinding>> CONSTRUCTORS = new HashMap<>();

    private DataBindingUtil() {
    }

    /** No default component is ever set in this app. */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        boolean attach = parent != null && attachToParent;
        int start = attach ? parent.getChildCount() : 0;
        // Only the first added child is bound, unlike the androidx library, which binds every view
        // that inflation added to the parent, as a merge layout adds several.
        View view = inflater.inflate(layoutId, parent, attach);
        // When attached, inflate returns the parent; the layout root is the child it added.
        View root = attach ? parent.getChildAt(start) : view;
        return bind(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root, int layoutId) {
        // The stub returns the root's existing binding. The library's package-private
        // bind(component, root, layoutId) skips this check and always asks its generated mapper
        // for a new binding.
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Constructor<? extends ViewDataBinding> constructor = findConstructor(root.getContext(), layoutId);
        try {
            return (T) constructor.newInstance(bindingComponent, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Constructor<? extends ViewDataBinding> findConstructor(Context context,
            int layoutId) {
        Constructor<? extends ViewDataBinding> constructor = CONSTRUCTORS.get(layoutId);
        if (constructor != null) {
            return constructor;
        }
        String layoutName = context.getResources().getResourceEntryName(layoutId);
        StringBuilder base = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                base.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        base.append("Binding");
        for (String pkg : candidatePackages(context)) {
            constructor = load(pkg + "." + base + "Impl");
            if (constructor == null) {
                constructor = load(pkg + "." + base);
            }
            if (constructor != null) {
                CONSTRUCTORS.put(layoutId, constructor);
                return constructor;
            }
        }
        // A layout without a binding class throws here, whereas the library's mapper returns null
        // and the caller receives a null binding.
        throw new IllegalArgumentException("No data binding class for layout " + layoutName);
    }

    /** The databinding packages on the caller's stack, then the application's. */
    private static Iterable<String> candidatePackages(Context context) {
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            int dot = className.lastIndexOf('.');
            if (dot > 0 && className.substring(0, dot).endsWith(".databinding")
                    && !className.startsWith("androidx.databinding.")) {
                packages.add(className.substring(0, dot));
            }
        }
        String appClass = context.getApplicationContext().getClass().getName();
        int dot = appClass.lastIndexOf('.');
        if (dot > 0) {
            packages.add(appClass.substring(0, dot) + ".databinding");
        }
        return packages;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static Constructor<? extends ViewDataBinding> load(String className) {
        try {
            Class<?> type = Class.forName(className, true, DataBindingUtil.class.getClassLoader());
            if (!ViewDataBinding.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                return null;
            }
            return (Constructor<? extends ViewDataBinding>)
                    type.getConstructor(DataBindingComponent.class, View.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }
}
