// Stand-in for the data-binding runtime's BaseObservable: tells the registered callbacks which property changed.
package android.databinding;

public class BaseObservable implements Observable {

    private final CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks =
            new CallbackRegistry<OnPropertyChangedCallback, Observable, Void>(
                    new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                        @Override
                        public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender,
                                                     int fieldId, Void arg) {
                            callback.onPropertyChanged(sender, fieldId);
                        }
                    });

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Only per-field notices exist here; the library's BaseObservable also has notifyChange, which
     * notifies every callback with field id 0.
     */
    public void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }
}
