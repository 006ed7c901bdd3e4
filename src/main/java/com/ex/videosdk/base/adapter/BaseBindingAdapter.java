package com.ex.videosdk.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import holder.BindingViewHolder;

/**
 * Adapter whose rows are ViewBindings of type VB showing items of type T. The binding class is read
 * from the subclass's type arguments, e.g. {@code class A : BaseBindingAdapter<ItemFooBinding, Foo>(list)}
 * inflates ItemFooBinding for every row.
 */
public abstract class BaseBindingAdapter<VB extends ViewBinding, T> extends BaseQuickAdapter {

    private Method inflate;

    public BaseBindingAdapter(List<T> data) {
        super(data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> getItems() {
        return (List<T>) super.getItems();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        return (T) super.getItem(position);
    }

    /**
     * Replaces the item at position and redraws that row.
     */
    public void set(int position, T item) {
        getItems().set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Binds item (null when the position has none) to the row.
     */
    protected abstract void onBindViewHolder(BindingViewHolder<VB> holder, int position, T item);

    @SuppressWarnings("unchecked")
    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        try {
            VB binding = (VB) bindingInflate().invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingViewHolder<>(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate the row binding of " + getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        onBindViewHolder((BindingViewHolder<VB>) holder, position, (T) item);
    }

    /**
     * The static inflate(LayoutInflater, ViewGroup, boolean) of the binding class named as the first
     * type argument of BaseBindingAdapter in the subclass chain.
     */
    private Method bindingInflate() throws NoSuchMethodException {
        if (inflate == null) {
            Type type = getClass().getGenericSuperclass();
            while (!(type instanceof ParameterizedType)
                    || ((ParameterizedType) type).getRawType() != BaseBindingAdapter.class) {
                type = ((Class<?>) (type instanceof ParameterizedType
                        ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
            }
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        }
        return inflate;
    }
}
