/*
 * Fetches three kinds of app-manager data (counts, recommended apps, category apps) through the
 * REST singletons and passes each response body to the view. Each request method first
 * unsubscribes the previous subscriber of its kind and stores a new one in its field, so only the
 * latest request of each kind can reach the view. onDestroy unsubscribes and clears all three
 * fields. Counts and recommend results are reported with code 0 and their errors are only logged;
 * category results and errors both use code 1600000.
 */
package com.mitara.common.networkv2.data;

import app.util.LogUtils;

import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.networkv2.entity.AppManagerCountsEntity;
import com.mitara.common.networkv2.entity.AppManagerRecomendAppsEntity;
import com.mitara.common.networkv2.entity.CategoryAppsEntity;
import com.mitara.common.networkv2.rest.AppStoreV14Rest;
import com.mitara.common.networkv2.rest.AppStoreV16Rest;

import retrofit2.Response;

import rx.Subscriber;

/**
 * T is the view's data type; every response body is cast to T unchecked, so the view must be ready
 * to receive whichever entity type arrives under each code.
 */
public class AppManagerDataModel<T> {

    public static final String PATH_NAME_RECOMMEND = "recommend";
    public static final String PATH_NAME_UPDATE = "Updatable";
    public static final String PATH_NAME_WISH = "wish";
    public AppManagerCountsSubscriber mCountSubscriber;
    public IView<T, String> mView;
    public CategoryAppsSubscriber mCategoryAppsEntity;
    public AppManagerRecommendSubscriber mRecommendSubscriber;

    public AppManagerDataModel(IView<T, String> view) {
        mView = view;
    }

    public class AppManagerCountsSubscriber extends Subscriber<Response<AppManagerCountsEntity>> {

        private AppManagerCountsSubscriber() {}

        @Override
        public void onCompleted() {
            LogUtils.info("Counts onCompleted:");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.info("sync count error:" + e.getMessage());
        }

        @Override
        public void onNext(Response<AppManagerCountsEntity> entity) {
            // A null response or a null body is dropped silently, so the view gets no callback at
            // all for that request.
            if (entity != null && entity.body() != null) {
                AppManagerCountsEntity body = entity.body();
                if (mView != null) {
                    mView.onUpdateView(0, (T) body, null);
                }
            }
        }
    }

    public class AppManagerRecommendSubscriber extends
            Subscriber<Response<AppManagerRecomendAppsEntity>> {

        private AppManagerRecommendSubscriber() {}

        @Override
        public void onCompleted() {
            LogUtils.info("Recommend,onCompleted:");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.info("sync recomend apps error:" + e.getMessage());
        }

        @Override
        public void onNext(Response<AppManagerRecomendAppsEntity> entity) {
            if (entity != null && entity.body() != null) {
                AppManagerRecomendAppsEntity body = entity.body();
                if (mView != null) {
                    mView.onUpdateView(0, (T) body, null);
                }
            }
        }
    }

    /**
     * The type is forwarded to the REST call unchanged; calling again before the previous reply
     * arrives cancels that reply's delivery.
     */
    public void getAppManagerRecommendApps(String type) {
        if (mRecommendSubscriber != null) {
            mRecommendSubscriber.unsubscribe();
        }

        // The new subscriber is kept in the field so a later call or onDestroy can cancel it.
        mRecommendSubscriber = new AppManagerRecommendSubscriber();
        AppStoreV16Rest.instance().getAppManagerRecommendApps(type, mRecommendSubscriber);
    }

    public void getCountData() {
        if (mCountSubscriber != null) {
            mCountSubscriber.unsubscribe();
        }

        mCountSubscriber = new AppManagerCountsSubscriber();
        AppStoreV16Rest.instance().getCountData(mCountSubscriber);
    }

    public class CategoryAppsSubscriber extends Subscriber<Response<CategoryAppsEntity>> {

        private CategoryAppsSubscriber() {}

        @Override
        public void onCompleted() {
            LogUtils.info("Category,onCompleted:");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.info("sync Category apps error:" + e.getMessage());
            // The error is reported with the same code as a success but with null data, so the
            // view has to null-check the data to tell a failure apart.
            if (mView != null) {
                mView.onUpdateView(1600000, null, null);
            }
        }

        @Override
        public void onNext(Response<CategoryAppsEntity> categoryAppsEntityResponse) {
            if (categoryAppsEntityResponse != null && categoryAppsEntityResponse.body() != null) {
                CategoryAppsEntity body = categoryAppsEntityResponse.body();
                if (mView != null) {
                    mView.onUpdateView(1600000, (T) body, null);
                }
            }
        }
    }

    public void getSystemApps() {
        if (mCategoryAppsEntity != null) {
            mCategoryAppsEntity.unsubscribe();
        }
        mCategoryAppsEntity = new CategoryAppsSubscriber();
        // The category id and page are fixed here, so this always requests the same first page.
        AppStoreV14Rest.instance().getCategoryApps("122", 1, mCategoryAppsEntity);
    }

    /**
     * Nulling each field after unsubscribing lets a later request start clean, because the request
     * methods only unsubscribe a non-null field.
     */
    public void onDestroy() {
        if (mCountSubscriber != null) {
            mCountSubscriber.unsubscribe();
            mCountSubscriber = null;
        }
        if (mRecommendSubscriber != null) {
            mRecommendSubscriber.unsubscribe();
            mRecommendSubscriber = null;
        }
        if (mCategoryAppsEntity != null) {
            mCategoryAppsEntity.unsubscribe();
            mCategoryAppsEntity = null;
        }
    }
}
