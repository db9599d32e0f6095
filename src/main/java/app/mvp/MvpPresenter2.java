/*
 * Declares an empty abstract presenter base, parameterised by an MvpView subtype.
 */
package app.mvp;

import com.bytedance.frameworks.base.mvp.MvpView;

public abstract class MvpPresenter2<V extends MvpView> {
}
