/*
 * Contract for presenters that attach to and detach from an MvpView.
 */
package com.rensalor.bizeebus.ui.base;

public interface Presenter<V extends MvpView>  {

    void attachView(V mvpview);

    void detachView();
}
