package pl.bridavik.zamawiaj24.widgets.sorted.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

/**
 * ViewHolder with binder
 * @param <B> Binding instance class
 */
public abstract class ViewHolderBinding<B extends ViewDataBinding, T> extends ViewHolder<T> {

    protected final B binding;
    protected final Context context;

    /**
     * onPostConstructor runs before any subclass constructor body, so subclass fields are not yet
     * set when it is called.
     */
    public ViewHolderBinding(B binder) {
        super(binder.getRoot());
        binding = binder;
        context = binder.getRoot().getContext();
        onPostConstructor(binder);
    }

    /**
     * Final so that item and position are always stored before the subclass bind runs.
     */
    @Override
    public final void bind(T item, int position) {
        super.bind(item, position);
        bind(binding, item, position);
    }

    protected B getBinder() {
        return binding;
    }

    public B getBinding() {
        return binding;
    }

    protected abstract void bind(B binder, T item, int position);

    public CharSequence getText(int resId) {
        return context.getText(resId);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Called at the end of this class's constructor, once the binding and context are set
     * @param binder Binder instance
     */
    protected void onPostConstructor(B binder) {
    }
}
