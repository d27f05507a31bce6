// Stand-in for iknow android-utils (iknow.android.utils.callback.SingleCallback): a two-value callback.
package iknow.android.utils.callback;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
