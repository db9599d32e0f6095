/*
 * Loads the user's reserved games and the recommended games with two parallel requests and builds
 * one list of typed rows for the view. mDataType marks each row: 0 for the no-reservation header,
 * 1 for a reserved game, 2 for a category header and 3 for a recommended game. fetchData resets a
 * CountDownLatch of 2 and the success flag; each subscriber fills its own list and then calls
 * postResponse, and the second call merges the recommended rows after the reserved ones and
 * updates the view. The fill helpers lock on the target list while adding rows.
 */
package com.mitara.common.networkv2.data;

import android.annotation.TargetApi;

import app.util.CollectionUtils;
import app.util.StoreUtils;

import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.gameReservation.CategoryReservation;
import com.mitara.common.model.gameReservation.GameReservationData;
import com.mitara.common.model.gameReservation.MyReserveApp;
import com.mitara.common.model.gameReservation.NoReservation;
import com.mitara.common.networkv2.entity.ManagerSubListEntity;
import com.mitara.common.networkv2.entity.MySubListEntity;
import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.networkv2.entity.SubGroupAppEntity;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.rest.AppStoreV16Rest;
import com.mitara.common.networkv2.subscriber.NSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each fetchData cycle must see two postResponse calls, one per request, before the view is
 * updated.
 */
@TargetApi(11)
public class GameReservationModel {

    public IView<Boolean, ArrayList<GameReservationData>> mView;
    public MySubSciber mReservedGameSciber;
    public ArrayList<GameReservationData> mMyReservedGames =
            new ArrayList<GameReservationData>();
    public RecommmendGameSciber mRecommmendGameSciber;
    public ArrayList<GameReservationData> mRecommendGames =
            new ArrayList<GameReservationData>();
    /**
     * Created anew by every fetchData; postResponse must not run before the first fetchData,
     * because the latch is still null then.
     */
    public CountDownLatch mCountDownLatch;
    /**
     * Tracks only the reserved-games request; a failure of the recommended request leaves it true.
     */
    public AtomicBoolean mRquestResult = new AtomicBoolean(true);

    public class MySubSciber extends NSubscriber<MySubListEntity> {

        private MySubSciber() {}

        @Override
        public void onError(Throwable e) {
            // On failure the reserved list still gets the no-reservation header, so that part of
            // the screen shows the empty state.
            fillNoReservationHeader(mMyReservedGames);
            mRquestResult.set(false);
            postResponse();
        }

        @Override
        public void onNext(MySubListEntity mySubListEntity) {
            if (mySubListEntity != null && mySubListEntity.isOk()) {
                fillMySubList(mySubListEntity, mMyReservedGames);
            } else {
                // A reply that is not OK is treated like an empty reservation list.
                fillNoReservationHeader(mMyReservedGames);
            }
            postResponse();
        }
    }

    public class RecommmendGameSciber extends NSubscriber<ManagerSubListEntity> {

        private RecommmendGameSciber() {}

        @Override
        public void onNext(ManagerSubListEntity managerSubListEntity) {
            if (managerSubListEntity != null && managerSubListEntity.isOk()) {
                fillNewGameList(managerSubListEntity, mRecommendGames);
            }
            postResponse();
        }

        @Override
        public void onError(Throwable e) {
            // A failed recommendation request still counts down, so the view is updated with only
            // the reserved part.
            postResponse();
        }
    }

    public GameReservationModel(IView<Boolean, ArrayList<GameReservationData>> view) {
        mView = view;
    }

    public void fetchData() {
        // The latch is set up before either request starts, so every callback counts down the
        // latch of this cycle.
        mCountDownLatch = new CountDownLatch(2);
        mRquestResult.set(true);

        if (mReservedGameSciber != null) {
            mReservedGameSciber.unsubscribe();
        }
        // Clearing also drops the recommended rows that the previous postResponse appended to this
        // list.
        mMyReservedGames.clear();
        mReservedGameSciber = new MySubSciber();
        AppStoreV15Rest.instance().getMySubList(mReservedGameSciber);

        if (mRecommmendGameSciber != null) {
            mRecommmendGameSciber.unsubscribe();
        }
        mRecommendGames.clear();
        mRecommmendGameSciber = new RecommmendGameSciber();
        AppStoreV16Rest.instance().getManagerSubList(mRecommmendGameSciber);
    }

    private void fillMySubList(MySubListEntity myGameList, ArrayList<GameReservationData> list) {
        synchronized (list) {
            // A missing body or an empty app list both produce the single no-reservation header
            // instead of game rows.
            if (myGameList == null || myGameList.getBody() == null) {
                fillNoReservationHeader(list);
                return;
            }
            List<SubAppEntity> apps = myGameList.getBody().getApps();
            if (CollectionUtils.isEmpty(apps)) {
                fillNoReservationHeader(list);
                return;
            }
            for (SubAppEntity game : apps) {
                MyReserveApp reserveApp = new MyReserveApp();
                // Type 1 marks a reserved-game row; unlike recommended rows it carries no
                // category.
                reserveApp.mDataType = 1;
                reserveApp.mUrl = game.getLogo();
                reserveApp.mGameName = game.getName();
                reserveApp.mAppId = game.getId();
                reserveApp.mGameOnlineTime = StoreUtils.formatBetaDate(game.getOnline_time());
                reserveApp.mGameState = game.getStatus();
                list.add(reserveApp);
            }
        }
    }

    private void fillNoReservationHeader(ArrayList<GameReservationData> models) {
        synchronized (models) {
            NoReservation noReservation = new NoReservation();
            noReservation.mDataType = 0;
            models.add(noReservation);
        }
    }

    private void fillNewGameList(ManagerSubListEntity gameList, ArrayList<GameReservationData> list) {

        synchronized (list) {
            // With no body nothing is added, so the recommended part stays empty.
            if (gameList.getBody() == null || list == null) {
                return;
            }

            for (SubGroupAppEntity group : gameList.getBody()) {
                CategoryReservation categoryReservation = new CategoryReservation();
                // Each group starts with a type 2 header row, followed by one type 3 row per game.
                categoryReservation.mDataType = 2;
                categoryReservation.mCategory = group.getName();

                ArrayList<GameReservationData> gameGroup =
                        new ArrayList<GameReservationData>();
                gameGroup.add(categoryReservation);

                for (SubAppEntity game : group.getApps()) {
                    MyReserveApp reserveApp = new MyReserveApp();
                    reserveApp.mDataType = 3;
                    reserveApp.mAppId = game.getId();
                    reserveApp.mUrl = game.getLogo();
                    reserveApp.mGameName = game.getName();
                    reserveApp.mGameOnlineTime = StoreUtils.formatBetaDate(game.getOnline_time());
                    reserveApp.mGameCategory = game.getCategory();
                    reserveApp.mGameState = game.getStatus();
                    gameGroup.add(reserveApp);
                }

                // a category without games is left out
                if (gameGroup.size() == 1) {
                    gameGroup.clear();
                }
                list.addAll(gameGroup);
            }
        }
    }

    /**
     * Unsubscribed subscribers no longer call postResponse, so a pending cycle's latch never
     * reaches zero and the view is not updated.
     */
    public void onDestroy() {
        if (mReservedGameSciber != null) {
            mReservedGameSciber.unsubscribe();
            mReservedGameSciber = null;
        }

        if (mRecommmendGameSciber != null) {
            mRecommmendGameSciber.unsubscribe();
            mRecommmendGameSciber = null;
        }
    }

    // updates the view once both requests have finished
    public void postResponse() {
        // The count reaches zero only on the second call of the cycle, so the view is updated
        // once.
        mCountDownLatch.countDown();
        if (mView != null && mCountDownLatch.getCount() <= 0) {
            // The view gets false only when the reserved request failed and there are no
            // recommended rows. Example: reserved fails and two groups of games arrive, so the
            // view gets true with the header row, then the two category blocks.
            if (!mRquestResult.get() && mRecommendGames.isEmpty()) {
                mView.onUpdateView(0, false, null);
            } else {
                // Recommended rows are appended after the reserved ones in the same list that is
                // passed to the view.
                mMyReservedGames.addAll(mRecommendGames);
                mView.onUpdateView(0, true, mMyReservedGames);
            }
        }
    }
}
