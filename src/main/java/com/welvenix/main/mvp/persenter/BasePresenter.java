/*
 * Base for all presenters: holds the attached view and gathers RxJava subscriptions into one
 * CompositeDisposable, so all pending requests are disposed together on detach.
 */
package com.welvenix.main.mvp.persenter;

import com.welvenix.main.mvp.views.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends BaseView> {
	/**
	 * Created lazily on the first addSubscribe, so it stays null for presenters that never
	 * subscribe.
	 */
	private CompositeDisposable mCompositeDisposable;
	protected T mView;

	public final void attachView(T view) {
		mView = view;
	}

	public final void detachView() {
		// Pending requests are cleared before the view is dropped, so no request callback runs
		// after detaching.
		unSubscribe();
		mView = null;
	}

	public void onDestroy() {
		if (mView != null) {
			detachView();
		}
	}

	public final void addSubscribe(Disposable subscription) {
		if (mCompositeDisposable == null) {
			mCompositeDisposable = new CompositeDisposable();
		}
		mCompositeDisposable.add(subscription);
	}

	public final void removeSubscribe(Disposable subscription) {
		if (mCompositeDisposable != null) {
			mCompositeDisposable.remove(subscription);
		}
	}

	public final void unSubscribe() {
		if (mCompositeDisposable != null) {
			// clear disposes every added subscription but keeps the container usable, so
			// addSubscribe still works after a detach.
			mCompositeDisposable.clear();
		}
	}
}
