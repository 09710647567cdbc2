/*
 * Restores android:onClick handling for views inflated below Lollipop; from Lollipop on, the view
 * is returned untouched. On older versions it reads the onClick attribute and, if the factory
 * produced no view, builds one itself. It then installs a listener that finds the named public
 * method by reflection on the first click, walking up the chain of wrapped contexts, and caches
 * both the method and the context that owns it. View creation tries LayoutInflater.createView and
 * falls back to the class's (Context, AttributeSet) constructor.
 */
package com.wellatro.nightmode.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class WidgetUtil {
    static View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return view;
        }

        // Only one attribute is requested, so index 0 holds its value; each return path below
        // recycles the array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.onClick});
        String handlerName = a.getString(0);
        if (handlerName == null) {
            a.recycle();
            return view;
        }

        // A null view means the activity's factory built nothing, so the view is created here to
        // carry the listener; if that also fails, null lets the inflater's normal creation
        // continue.
        if (view == null) {
            view = getViewByName(LayoutInflater.from(context), name, attrs);
            if (view == null) {
                a.recycle();
                return view;
            }
        }
        view.setOnClickListener(new DeclaredOnClickListener(view, handlerName));
        a.recycle();
        return view;
    }

    @Nullable
    private static View getViewByName(LayoutInflater inflater, String name, AttributeSet attrs) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        View view = null;
        try {
            // A null prefix means the name is used as the class name exactly as given.
            view = inflater.createView(name, null, attrs);
        } catch (InflateException e1) {
            e1.printStackTrace();
            view = reflectView(inflater, name, attrs);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return view;
    }

    private static View reflectView(LayoutInflater inflater, String name, AttributeSet attrs) {
        View view = null;
        try {
            Context context = inflater.getContext();
            // asSubclass throws for a class that is not a View; the catch below then yields null.
            Class<? extends View> clazz = context.getClassLoader().loadClass(name).asSubclass(View.class);
            if (clazz != null) {
                Constructor<? extends View> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                if (constructor != null) {
                    view = constructor.newInstance(context, attrs);
                    // A ViewStub inflates its target later, so it receives the same inflater used
                    // here.
                    if (view instanceof ViewStub) {
                        ViewStub viewStub = (ViewStub) view;
                        viewStub.setLayoutInflater(inflater);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private static class DeclaredOnClickListener implements View.OnClickListener {
        private final View mHostView;
        private final String mMethodName;
        /**
         * Set together with mResolvedContext on the first click and reused afterwards.
         */
        private Method mResolvedMethod;
        private Context mResolvedContext;

        DeclaredOnClickListener(@NonNull View hostView, @NonNull String methodName) {
            mHostView = hostView;
            mMethodName = methodName;
        }

        @Override
        public void onClick(@NonNull View v) {
            // resolveMethod either sets both fields or throws, so invoke below always has a
            // method.
            if (mResolvedMethod == null) {
                resolveMethod(mHostView.getContext(), mMethodName);
            }

            try {
                // Invokes the handler on the context where it was found, passing the clicked view.
                mResolvedMethod.invoke(mResolvedContext, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(
                        "Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(
                        "Could not execute method for android:onClick", e);
            }
        }

        private void resolveMethod(@Nullable Context context, @NonNull String name) {
            // Example: a ContextThemeWrapper around the activity lacks the handler, so the search
            // moves to its base context, the activity, where getMethod finds a public
            // handler(View), including inherited ones. Restricted contexts are skipped without a
            // lookup.
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        final Method method = context.getClass().getMethod(name, View.class);
                        if (method != null) {
                            mResolvedMethod = method;
                            mResolvedContext = context;
                            return;
                        }
                    }
                } catch (NoSuchMethodException e) {
                    // Failed to find method, keep searching up the hierarchy.
                }

                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    // Can't search up the hierarchy, null out and fail.
                    context = null;
                }
            }

            // The error names the view's resource entry when it has an id, and adds nothing when
            // it has none.
            final int id = mHostView.getId();
            final String idText = id == View.NO_ID ? "" : " with id '"
                    + mHostView.getContext().getResources().getResourceEntryName(id) + "'";
            throw new IllegalStateException("Could not find method " + name
                    + "(View) in a parent or ancestor Context for android:onClick "
                    + "attribute defined on view " + mHostView.getClass() + idText);
        }
    }
}
