package com.rensalor.bizeebus.ui.base;

/**
 * The interface Mvp view.
 *
 */
public interface MvpView {
}
