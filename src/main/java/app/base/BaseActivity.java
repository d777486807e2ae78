package app.base;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's activities. Subscriptions given to autoDispose (or addSubscription) are
 * disposed when the activity is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void autoDispose(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        autoDispose(disposable);
    }

    public void addDisposable(Disposable disposable) {
        autoDispose(disposable);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
